/*
 * Shows one trustee's rights to a property as six check boxes and writes each change back into the
 * PropertyRightsData of the current PropertyRightsNode. setPrivileges loads the boxes from the
 * node's rights mask with item listeners detached and then applies the read-only and container
 * rules. It must run before any click or any setInheritableState call. itemStateChanged routes
 * each box to a handler that updates one bit and, on the first change since the load, marks the
 * node dirty and tells DirtyListeners. Releasing ENTER or ESCAPE on a box reaches RightsListeners
 * as a RightsEvent whose type is the key code.
 */
package com.novell.admin.ndssnapins.rights;

import com.novell.application.console.widgets.NVerticalFlowLayout;
import com.novell.utility.localization.Loc;

import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.EventObject;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.UIManager;

/**
 * The card listens to its own boxes, and the node and dirty flag are shared by every handler and
 * reset by each setPrivileges call.
 */
public class PropertyCard extends JPanel implements ItemListener, KeyListener{
	private JCheckBox supervisorCB;
	private JCheckBox compareCB;
	private JCheckBox readCB;
	private JCheckBox writeCB;
	private JCheckBox selfCB;
	private JCheckBox inheritableCB;
	/**
	 * Null until setPrivileges stores a node, so the handlers and setInheritableState depend on
	 * that call.
	 */
	private PropertyRightsNode node;
	/**
	 * Both vectors are created on the first add, so remove and dispatch treat null as having no
	 * listeners.
	 */
	private Vector dirtyListeners;
	private Vector rightsListeners;
	/**
	 * Keeps the dirty notification to one per setPrivileges load.
	 */
	private boolean dirty;

	RightsPanel rightsPanel;

	/**
	 * Lays out the five right boxes in a five-row, one-column grid with the list background
	 * colour.
	 */
	static class RightsPanel extends JPanel{
		private PropertyCard owner;

		RightsPanel(PropertyCard owner){
			super();
			this.owner = owner;
			this.setLayout( new GridLayout( 5, 1 ) );
			this.setBackground( UIManager.getColor("List.background") );
		}
		/**
		 * Widens the inherited insets by 10 pixels on the left and 5 at the bottom and right.
		 */
		public Insets getInsets(){
            Insets defaultInsets = super.getInsets();
			return new Insets( defaultInsets.top, defaultInsets.left + 10,
							   defaultInsets.bottom + 5, defaultInsets.right + 5 );
		}

	}

	public PropertyCard(){
		super();

		this.setLayout( new NVerticalFlowLayout() );
		this.supervisorCB = new JCheckBox(rights.getString("supervisorKey"));
		this.supervisorCB.addItemListener( this );
		this.supervisorCB.addKeyListener( this );
		this.supervisorCB.setBackground(UIManager.getColor("List.background"));
		this.compareCB = new JCheckBox(rights.getString("compareKey"));
		this.compareCB.addItemListener( this );
		this.compareCB.addKeyListener( this );
		this.compareCB.setBackground(UIManager.getColor("List.background"));
		this.readCB = new JCheckBox(rights.getString("readKey"));
		this.readCB.addItemListener( this );
		this.readCB.addKeyListener( this );
		this.readCB.setBackground(UIManager.getColor("List.background"));
		this.writeCB = new JCheckBox(rights.getString("writeKey"));
		this.writeCB.addItemListener( this );
		this.writeCB.addKeyListener( this );
		this.writeCB.setBackground(UIManager.getColor("List.background"));
		// The fifth box carries the "addSelfKey" label and drives the self bit.
		this.selfCB = new JCheckBox(rights.getString("addSelfKey"));
		this.selfCB.addItemListener( this );
		this.selfCB.addKeyListener( this );
		this.selfCB.setBackground(UIManager.getColor("List.background"));
		this.inheritableCB = new JCheckBox( );
		// The label is set through Loc.setText instead of the constructor, and the box keeps the
		// default background because it lies outside the scroll pane.
		Loc.setText ( inheritableCB,rights.getString("inheritableKey") ) ;
		this.inheritableCB.addItemListener( this );
		this.inheritableCB.addKeyListener( this );
        rightsPanel = new RightsPanel( this );
		rightsPanel.add( supervisorCB );
		rightsPanel.add( compareCB );
		rightsPanel.add( readCB );
		rightsPanel.add( writeCB );
		rightsPanel.add( selfCB );

		// The preferred size is taken from rightsPanel so all five boxes show, and an X alignment
		// of 0 keeps the pane left-aligned in the vertical flow layout.
		JScrollPane spane = new JScrollPane(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER){
			public Dimension getPreferredSize(){
				return new Dimension(rightsPanel.getPreferredSize().width, rightsPanel.getPreferredSize().height );
			}
			public float getAlignmentX(){
				return 0f;
			}
		};
		spane.getViewport().add(rightsPanel);

		this.add( spane, "Left" );
		this.add( inheritableCB, "Left" );
	}

	/** Adds a RightsListener to the PropertyCard */
	public void addRightsListener(RightsListener listener)
	{
		if (rightsListeners == null)
		{
			rightsListeners = new Vector();
		}

		// A listener added twice is stored once, so it receives each event once.
		if (!rightsListeners.contains(listener))
		{
			rightsListeners.addElement(listener);
		}
	}

	/** Removes a RightsListener from the PropertyCard */
	public void removeRightsListener(RightsListener listener)
	{
		if (rightsListeners != null)
		{
			if (rightsListeners.contains(listener))
			{
				rightsListeners.removeElement(listener);
			}
		}
	}

	/** Adds a DirtyListener to the PropertyCard. */
	public void addDirtyListener(DirtyListener listener)
	{
		if (dirtyListeners == null)
		{
			dirtyListeners = new Vector();
		}

		if (!dirtyListeners.contains(listener))
		{
			dirtyListeners.addElement(listener);
		}
	}

	/** Removes a DirtyListener from the PropertyCard. */
	public void removeDirtyListener(DirtyListener listener)
	{
		if (dirtyListeners != null)
		{
			if (dirtyListeners.contains(listener))
			{
				dirtyListeners.removeElement(listener);
			}
		}
	}

	/** Not implemented */
	public void keyPressed(KeyEvent event){}

	/** Not implemented */
	public void keyTyped(KeyEvent event){}

	/** Fires a RightsEvent only on ESCAPE and ENTER key events */
	public void keyReleased(KeyEvent event)
	{
		// The key code is passed on as the event type; all other keys are ignored.
		if (event.getKeyCode() == KeyEvent.VK_ESCAPE)
		{
			dispatchRightsEvent(KeyEvent.VK_ESCAPE);
		}
		if (event.getKeyCode() == KeyEvent.VK_ENTER)
		{
			dispatchRightsEvent(KeyEvent.VK_ENTER);
		}
	}

	/** Fires a DirtyEvent to all DirtyListeners */
	public void dispatchDirtyEvent()
	{
		if (dirtyListeners != null)
		{
			java.util.Enumeration e = dirtyListeners.elements();
			EventObject dirtyEvent = null;

			while (e.hasMoreElements())
			{
				// Each listener receives its own new EventObject whose source is this card.
				dirtyEvent = new EventObject(this);
				((DirtyListener)e.nextElement()).itemDirtied(dirtyEvent);
			}
		}
	}

	/** Fires a RightsEvent to all RightsListeners */
	public void dispatchRightsEvent(int type)
	{
		if (rightsListeners != null)
		{
			java.util.Enumeration e = rightsListeners.elements();
			RightsEvent rightsEvent = null;

			while (e.hasMoreElements())
			{
				rightsEvent = new RightsEvent(type, this);
				((RightsListener)e.nextElement()).processRightsEvent(rightsEvent);
			}
		}
	}

	/**
	 * Fires on both selection and deselection, so the handlers read isSelected for the new value;
	 * other sources are ignored.
	 */
	public void itemStateChanged(ItemEvent e)
	{
		if (e.getSource() == supervisorCB)
		{
			supervisorPressed();
		}
		else if (e.getSource() == compareCB)
		{
			comparePressed();
		}
		else if (e.getSource() == readCB)
		{
			readPressed();
		}
		else if (e.getSource() == writeCB)
		{
			writePressed();
		}
		else if (e.getSource() == selfCB)
		{
			selfPressed();
		}
		else if (e.getSource() == inheritableCB)
		{
			inheritablePressed();
		}
	}

	public void setPrivileges(PropertyRightsNode node, boolean readOnly)
	{
		this.node = node;

		//throws itemStateChanged event on following statements.
		dirty = false;


		// Removing the listeners first keeps each setSelected below from running a handler,
		// writing back into the data and marking the node dirty.
		supervisorCB.removeItemListener(this);
		compareCB.removeItemListener(this);
		readCB.removeItemListener(this);
		writeCB.removeItemListener(this);
		selfCB.removeItemListener(this);
		inheritableCB.removeItemListener(this);

		// Every box is cleared and enabled before loading, so state from the previous node never
		// carries over.
		supervisorCB.setSelected(false);
		compareCB.setSelected(false);
		readCB.setSelected(false);
		writeCB.setSelected(false);
		selfCB.setSelected(false);
		inheritableCB.setSelected(false);

		supervisorCB.setEnabled( true );
		compareCB.setEnabled( true );
		readCB.setEnabled( true );
		writeCB.setEnabled( true );
		selfCB.setEnabled( true );
		inheritableCB.setEnabled( true );

		// property right bits: compare 0x01, read 0x02, write 0x04, self 0x08, supervisor 0x20, inheritable 0x40
		if ((node.getData().getRights() &  0x20)  == 0x20)
		{
			supervisorCB.setSelected(true);
		}
		if ((node.getData().getRights() &  0x01)  == 0x01)
		{
			compareCB.setSelected(true);
		}
		if ((node.getData().getRights() &  0x02)  == 0x02)
		{
			readCB.setSelected(true);
		}
		if ((node.getData().getRights() &  0x04)  == 0x04)
		{
			writeCB.setSelected(true);
		}
		if ((node.getData().getRights() &  0x08)  == 0x08)
		{
			selfCB.setSelected(true);
		}

		// Bit 0x40 is read differently by node. On the node labelled "[All Attributes Rights]" the
		// box is checked when the bit is clear, and on any other node when it is set. For example,
		// rights 0x43 leaves the box clear on the "[All Attributes Rights]" node but checks it on
		// any other node.
		if ( ((JLabel)node).getText().equals("[All Attributes Rights]")){
			if ((node.getData().getRights() &  0x40)  == 0)
			{
				inheritableCB.setSelected(true);
			}
		}
		else { 
			if ((node.getData().getRights() &  0x40)  == 0x40)
			{
				inheritableCB.setSelected(true);
			}
		}

		// Read-only disables every box while leaving the loaded values shown.
		if ( readOnly == true ){
			supervisorCB.setEnabled( false );
			compareCB.setEnabled( false );
			readCB.setEnabled( false );
			writeCB.setEnabled( false );
			selfCB.setEnabled( false );
			inheritableCB.setEnabled( false );
		}

		//disable the inherit CB for non-container objects

		if ( node.getOwnerList().getRightsObject().getNSObject().getObjectEntry().getObjectType().isContainer() == false ) {
			// The listeners are still detached, so this changes only the box on screen and not the
			// node's data.
			inheritableCB.setSelected( false );
			inheritableCB.setEnabled( false );
			System.out.println("inside PropertyCard not container");
		}


		// Listeners return only after every programmatic change, so only user clicks reach the
		// handlers from now on.
		supervisorCB.addItemListener( this );
		compareCB.addItemListener( this );
		readCB.addItemListener( this );
		writeCB.addItemListener( this );
		selfCB.addItemListener( this );
		inheritableCB.addItemListener( this );
	}

	/**
	 * Only containers have their enabled state changed, so a non-container keeps the box disabled.
	 */
	public void setInheritableState( boolean setting ){
		if ( node.getOwnerList().getRightsObject().getNSObject().getObjectEntry().getObjectType().isContainer() == true ) {
			inheritableCB.setEnabled( setting );
		}
	}

	/**
	 * The supervisor change is written straight to the data with no check on the number of
	 * trustees.
	 */
	private void supervisorPressed(){
		((PropertyRightsData)node.getData()).setSupervisor(supervisorCB.isSelected());
		// Only the first change after a load marks the node dirty and notifies listeners, and
		// later ones update the data alone.
		if (!dirty){
			dirty = true;
			node.setDirty();
			dispatchDirtyEvent();
		}
	}

	private void comparePressed(){
		((PropertyRightsData)node.getData()).setCompare(compareCB.isSelected());
		if (!dirty){
			dirty = true;
			node.setDirty();
			dispatchDirtyEvent();
		}
	}

	private void readPressed(){
		((PropertyRightsData)node.getData()).setRead(readCB.isSelected());
		if (!dirty){
			dirty = true;
			node.setDirty();
			dispatchDirtyEvent();
		}
	}

	private void writePressed(){
		((PropertyRightsData)node.getData()).setWrite(writeCB.isSelected());
		if (!dirty){
			dirty = true;
			node.setDirty();
			dispatchDirtyEvent();
		}
	}

	private void selfPressed(){
		((PropertyRightsData)node.getData()).setSelf(selfCB.isSelected());
		if (!dirty){
			dirty = true;
			node.setDirty();
			dispatchDirtyEvent();
		}
	}

	private void inheritablePressed(){
		((PropertyRightsData)node.getData()).setInheritable(inheritableCB.isSelected());
		// The node's image is updated with the inheritable setting after the data is written.
		node.changeNodeImage( inheritableCB.isSelected() );
		if (!dirty){
			dirty = true;
			node.setDirty();
			dispatchDirtyEvent();
		}
	}
}
