/*
 * Shows one trustee's object rights as six check boxes and writes each click straight back into
 * the ObjectRightsData held by the current PropertyRightsNode. setPrivileges must run first. It
 * stores the node, loads the boxes from the rights bit mask with item listeners detached, and
 * applies the read-only and container rules. After that, itemStateChanged routes each box to its
 * own handler, which updates one bit and, on the first change since the load, marks the node dirty
 * and notifies DirtyListeners. Releasing ENTER or ESCAPE on any box is passed to RightsListeners
 * as a RightsEvent.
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
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.UIManager;

/**
 * The card is the item and key listener for its own check boxes, and the node and dirty flag are
 * shared by every handler.
 */
public class ObjectCard
		extends JPanel
		implements ItemListener, KeyListener
{
	private JCheckBox supervisorCB;
	private JCheckBox browseCB;
	private JCheckBox createCB;
	private JCheckBox renameCB;
	private JCheckBox deleteCB;
	private JCheckBox inheritableCB;
	/**
	 * Node whose data the boxes edit; it stays null until setPrivileges runs, so every handler and
	 * setInheritableState depend on that call having happened.
	 */
	private PropertyRightsNode node;
	/**
	 * Both listener vectors are created on the first add, so dispatch and remove treat null as
	 * having no listeners.
	 */
	private Vector dirtyListeners;
	private Vector rightsListeners;
	/**
	 * Set once any box changes after the last setPrivileges, so the dirty notification goes out
	 * once per load.
	 */
	private boolean dirty;

	RightsPanel rightsPanel;

	/**
	 * Holds the five right boxes in a five-row, one-column grid with the list background colour,
	 * so they read as a list inside the scroll pane.
	 */
	static class RightsPanel extends JPanel{
		private ObjectCard owner;

		RightsPanel(ObjectCard owner){
			super();
			this.owner = owner;
			this.setLayout( new GridLayout( 5, 1 ) );
			this.setBackground( UIManager.getColor("List.background") );
		}
		/**
		 * Adds 10 pixels on the left and 5 at the bottom and right to whatever insets the panel
		 * already has.
		 */
		public Insets getInsets(){
            Insets defaultInsets = super.getInsets();
			return new Insets( defaultInsets.top, defaultInsets.left + 10,
							   defaultInsets.bottom + 5, defaultInsets.right + 5 );
		}

	}

	public ObjectCard()
	{
		super();

		this.setLayout( new NVerticalFlowLayout() );
		this.supervisorCB = new JCheckBox(rights.getString("supervisorKey"));
		this.supervisorCB.addItemListener( this );
		this.supervisorCB.addKeyListener( this );
		this.supervisorCB.setBackground(UIManager.getColor("List.background"));
		this.browseCB = new JCheckBox(rights.getString("browseKey"));
		this.browseCB.addItemListener( this );
		this.browseCB.addKeyListener( this );
		this.browseCB.setBackground(UIManager.getColor("List.background"));
		this.createCB = new JCheckBox(rights.getString("createKey"));
		this.createCB.addItemListener( this );
		this.createCB.addKeyListener( this );
		this.createCB.setBackground(UIManager.getColor("List.background"));
		this.renameCB = new JCheckBox(rights.getString("renameKey"));
		this.renameCB.addItemListener( this );
		this.renameCB.addKeyListener( this );
		this.renameCB.setBackground(UIManager.getColor("List.background"));
		this.deleteCB = new JCheckBox(rights.getString("deleteKey"));
		this.deleteCB.addItemListener( this );
		this.deleteCB.addKeyListener( this );
		this.deleteCB.setBackground(UIManager.getColor("List.background"));
		this.inheritableCB = new JCheckBox( );
		// The inheritable box gets its label through Loc.setText rather than the constructor, and
		// it keeps the default background because it sits outside the scroll pane.
		Loc.setText ( inheritableCB,rights.getString("inheritableKey") ) ;
		this.inheritableCB.addItemListener( this );
		this.inheritableCB.addKeyListener( this );
        rightsPanel = new RightsPanel( this );
		rightsPanel.add( supervisorCB );
		rightsPanel.add( browseCB );
		rightsPanel.add( createCB );
		rightsPanel.add( renameCB );
		rightsPanel.add( deleteCB );

		// The preferred size is copied from rightsPanel so the pane asks for room to show all five
		// boxes, and an X alignment of 0 keeps it flush left in the vertical flow layout.
		JScrollPane spane = new JScrollPane(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER){
			public Dimension getPreferredSize(){
				return new Dimension(rightsPanel.getPreferredSize().width, rightsPanel.getPreferredSize().height );
			}
			public float getAlignmentX(){
				return 0f;
			}
		};
		spane.getViewport().add(rightsPanel);


		// The scroll pane and the inheritable box are stacked in that order, both added with the
		// "Left" constraint.
		this.add( spane, "Left" );
		this.add( inheritableCB, "Left" );
	}

	/** Adds a RightsListener to the ObjectCard */
	public void addRightsListener(RightsListener listener)
	{
		if (rightsListeners == null)
		{
			rightsListeners = new Vector();
		}

		// Adding the same listener twice leaves a single entry, so it is called once per event.
		if (!rightsListeners.contains(listener))
		{
			rightsListeners.addElement(listener);
		}
	}

	/** Removes a RightsListener from the ObjectCard */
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

	/** Adds a DirtyListener to the ObjectCard. */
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

	/** Removes a DirtyListener from the ObjectCard. */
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
		// Only ESCAPE and ENTER produce events, and the key code itself becomes the RightsEvent
		// type, so listeners compare it with KeyEvent.VK_ESCAPE or VK_ENTER.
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
				// A fresh EventObject with this card as its source is built for each listener in
				// turn.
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
	 * Runs on both select and deselect, and each handler reads isSelected to get the new state; an
	 * event from any other source is ignored.
	 */
	public void itemStateChanged(ItemEvent e)
	{
		if (e.getSource() == supervisorCB)
		{
			supervisorPressed();
		}
		else if (e.getSource() == browseCB)
		{
			browsePressed();
		}
		else if (e.getSource() == createCB)
		{
			createPressed();
		}
		else if (e.getSource() == renameCB)
		{
			renamePressed();
		}
		else if (e.getSource() == deleteCB)
		{
			deletePressed();
		}
		else if (e.getSource() == inheritableCB)
		{
			inheritablePressed();
		}
	}

	public void setPrivileges(PropertyRightsNode node, boolean readOnly)
	{
		this.node = node;

		//throws itemStateChanged event on following statements also so remove the listeners.
		dirty = false;

		// Listeners come off before any setSelected, so clearing and loading the boxes does not
		// run the handlers, write back into the data or mark the node dirty. Each box is then
		// cleared and enabled, so nothing from the previously shown node carries over.
		supervisorCB.removeItemListener(this);
		browseCB.removeItemListener(this);
		createCB.removeItemListener(this);
		renameCB.removeItemListener(this);
		deleteCB.removeItemListener(this);
		inheritableCB.removeItemListener(this);
		supervisorCB.setSelected(false);
		browseCB.setSelected(false);
		createCB.setSelected(false);
		renameCB.setSelected(false);
		deleteCB.setSelected(false);
		inheritableCB.setSelected(false);

		supervisorCB.setEnabled( true );
		browseCB.setEnabled( true );
		createCB.setEnabled( true );
		renameCB.setEnabled( true );
		deleteCB.setEnabled( true );
		inheritableCB.setEnabled( true );

		// Each right box is checked when its bit is set; for example, rights 0x13 checks
		// supervisor (16), add (2) and browse (1) and nothing else.
		if ((node.getData().getRights() &  ObjectRightsData.RIGHTS_SUPERVISOR)  == ObjectRightsData.RIGHTS_SUPERVISOR)
		{
			supervisorCB.setSelected(true);
		}
		if ((node.getData().getRights() &  ObjectRightsData.RIGHTS_BROWSE)  == ObjectRightsData.RIGHTS_BROWSE)
		{
			browseCB.setSelected(true);
		}
		if ((node.getData().getRights() &  ObjectRightsData.RIGHTS_ADD)  == ObjectRightsData.RIGHTS_ADD)
		{
			createCB.setSelected(true);
		}
		if ((node.getData().getRights() &  ObjectRightsData.RIGHTS_RENAME)  == ObjectRightsData.RIGHTS_RENAME)
		{
			renameCB.setSelected(true);
		}
		if ((node.getData().getRights() &  ObjectRightsData.RIGHTS_DELETE)  == ObjectRightsData.RIGHTS_DELETE)
		{
			deleteCB.setSelected(true);
		}
		// The inheritable box is inverted and is checked when bit 0x40 is clear, matching
		// ObjectRightsData; 0x13 shows it checked, while 0x53 shows it clear.
		if ((node.getData().getRights() &  ObjectRightsData.RIGHTS_INHERITABLE)  == 0)
		{
			inheritableCB.setSelected(true);
		}

		// Read-only disables every box but keeps the loaded selection visible.
		if ( readOnly == true){
			supervisorCB.setEnabled( false );
			browseCB.setEnabled( false );
			createCB.setEnabled( false );
			renameCB.setEnabled( false );
			deleteCB.setEnabled( false );
			inheritableCB.setEnabled( false );
		}



		//disable the create and inherit CBs for non-container objects

		if ( node.getOwnerList().getRightsObject().getNSObject().getObjectEntry().getObjectType().isContainer() == false ) {
			createCB.setEnabled( false );
			// With listeners still detached, this clears only the box on screen, and the node's
			// inheritable bit keeps the value it had.
			inheritableCB.setSelected( false );
			inheritableCB.setEnabled( false );
		}

		// Listeners go back on only after all programmatic changes, so from here on only user
		// clicks reach the handlers.
		supervisorCB.addItemListener( this );
		browseCB.addItemListener( this );
		createCB.addItemListener( this );
		renameCB.addItemListener( this );
		deleteCB.addItemListener( this );
		inheritableCB.addItemListener( this );
	}

	/**
	 * Changes only the enabled state and only for containers, so a non-container keeps the box
	 * disabled as setPrivileges left it.
	 */
	public void setInheritableState( boolean setting ){
		if ( node.getOwnerList().getRightsObject().getNSObject().getObjectEntry().getObjectType().isContainer() == true ) {
			inheritableCB.setEnabled( setting );
		}
	}

	private void supervisorPressed()
	{
		boolean orphanPrevented = false;
		((ObjectRightsData)node.getData()).setSupervisor(supervisorCB.isSelected());

		// The data is changed first and then undone if needed. When the box was cleared, the owner
		// list has exactly one trustee, and the rights object says orphaning must be prevented for
		// that trustee, supervisor is set back and the box is re-checked with its listener
		// detached so this handler does not run again. For example, 0x13 drops to 0x03 and is
		// restored to 0x13.
		if (!supervisorCB.isSelected() && node.getOwnerList().getTrustees().size() == 1 && node.getOwnerList().getRightsObject().needToPreventOrphaning(node.getOwnerList().getTrustee()))
		{
			supervisorCB.removeItemListener(this);
			((ObjectRightsData)node.getData()).setSupervisor(true);
			supervisorCB.setSelected(true);
			supervisorCB.addItemListener(this);
			orphanPrevented = true;
		}
		// A prevented change does not count as an edit, so it neither marks the node dirty nor
		// notifies listeners.
		if (!dirty && !orphanPrevented)
		{
			dirty = true;
			node.setDirty();
			dispatchDirtyEvent();
		}
	}

	private void browsePressed()
	{
		((ObjectRightsData)node.getData()).setBrowse(browseCB.isSelected());

		// Only the first change after a load marks the node dirty and notifies listeners. Later
		// changes update the data alone until setPrivileges resets the flag.
		if (!dirty)
		{
			dirty = true;
			node.setDirty();
			dispatchDirtyEvent();
		}
	}

	private void createPressed()
	{
		((ObjectRightsData)node.getData()).setAdd(createCB.isSelected());

		if (!dirty)
		{
			dirty = true;
			node.setDirty();
			dispatchDirtyEvent();
		}
	}

	private void renamePressed()
	{
		((ObjectRightsData)node.getData()).setRename(renameCB.isSelected());

		if (!dirty)
		{
			dirty = true;
			node.setDirty();
			dispatchDirtyEvent();
		}
	}

	private void deletePressed()
	{
		((ObjectRightsData)node.getData()).setDelete(deleteCB.isSelected());

		if (!dirty)
		{
			dirty = true;
			node.setDirty();
			dispatchDirtyEvent();
		}
	}

	private void inheritablePressed()
	{
		((ObjectRightsData)node.getData()).setInheritable(inheritableCB.isSelected());
		// The node's image is updated to follow the inheritable setting as well as its data.
		node.changeNodeImage(inheritableCB.isSelected());

		if (!dirty)
		{
			dirty = true;
			node.setDirty();
			dispatchDirtyEvent();
		}
	}
}
