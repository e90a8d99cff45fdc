/*
 * Edits one entry's property rights through five arrow check boxes (supervisor, compare, read,
 * write, add self) in a scrolling panel. setPrivileges decodes the node's rights bitmask into the
 * boxes while the listeners are detached. Each later toggle writes its flag into the node's
 * PropertyRightsData. The first toggle after a load also marks the node dirty and notifies the
 * DirtyListeners once. Unlike InheritedObjectCard, it has no container check and no orphaning
 * veto.
 */
package com.novell.admin.ndssnapins.rights;

import com.novell.application.console.widgets.NArrowCheckBox;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Enumeration;
import java.util.EventObject;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.UIManager;

public class InheritedPropertyCard
	extends JPanel
	implements ItemListener
{
	RightsPanel rightsPanel;
	private NArrowCheckBox supervisorCB;
	private NArrowCheckBox compareCB;
	private NArrowCheckBox readCB;
	private NArrowCheckBox writeCB;
	private NArrowCheckBox selfCB;
	/**
	 * The node being edited. It is null until setPrivileges runs, and each press handler relies on
	 * it.
	 */
	private PropertyRightsNode node;
	private Vector dirtyListeners;
	/**
	 * True once the current node has changed since the last load; it keeps node.setDirty and
	 * dispatch to a single call per setPrivileges.
	 */
	private boolean dirty;

	public InheritedPropertyCard()
	{
		setLayout(new BorderLayout());

		// Supervisor.
		supervisorCB = new NArrowCheckBox(rights.getString("supervisorKey"), false, "List.background");
		supervisorCB.addItemListener(this);

		// Compare.
		compareCB = new NArrowCheckBox(rights.getString("compareKey"), false, "List.background");
		compareCB.addItemListener(this);

		// Read.
		readCB = new NArrowCheckBox(rights.getString("readKey"), false, "List.background");
		readCB.addItemListener(this);

		// Write.
		writeCB = new NArrowCheckBox(rights.getString("writeKey"), false, "List.background");
		writeCB.addItemListener(this);

		// Add SELF.
		selfCB = new NArrowCheckBox(rights.getString("addSelfKey"), false, "List.background");
		selfCB.addItemListener(this);

		// GUI Layout.
		rightsPanel = new RightsPanel(this);
		rightsPanel.add(supervisorCB);
		rightsPanel.add(compareCB);
		rightsPanel.add(readCB);
		rightsPanel.add(writeCB);
		rightsPanel.add(selfCB);

		// Scrolls vertically only when needed and never horizontally, so the rights panel sets the
		// width.
		JScrollPane rightsScroller = new JScrollPane(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
			ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER) {
			// preferred size is the preferred size of the rights panel
			public Dimension getPreferredSize() {
				// Matches the rights panel's preferred size, so the scroller asks for exactly the
				// room all five rows need.
				return new Dimension(rightsPanel.getPreferredSize().width,
					rightsPanel.getPreferredSize().height);
			}

			// left aligned
			public float getAlignmentX() {
				return Component.LEFT_ALIGNMENT;
			}
		};

		// add rights panel to the scroll pane's viewport
		rightsScroller.getViewport().add(rightsPanel);

		add(rightsScroller, BorderLayout.CENTER);
	}

	public void addDirtyListener(DirtyListener dl)
	{
		if (dirtyListeners == null)
			dirtyListeners = new Vector();
		if (!dirtyListeners.contains(dl))
			dirtyListeners.addElement(dl);
	}

	public void removeDirtyListener(DirtyListener dl)
	{
		if (dirtyListeners != null && dirtyListeners.contains(dl))
			dirtyListeners.removeElement(dl);
	}

	/**
	 * Each listener receives its own EventObject with this card as the source; there is no effect
	 * when no listener was added.
	 */
	public void dispatch()
	{
		if (dirtyListeners != null) {
			for (Enumeration listeners = dirtyListeners.elements();
				listeners.hasMoreElements(); ) {
				EventObject e = new EventObject(this);
				((DirtyListener)listeners.nextElement()).itemDirtied(e);
			}
		}
	}

	// ItemListener method.
	public void itemStateChanged(ItemEvent ie)
	{
		if (ie.getSource() == supervisorCB)
			supervisorPressed();
		else if (ie.getSource() == compareCB)
			comparePressed();
		else if (ie.getSource() == readCB)
			readPressed();
		else if (ie.getSource() == writeCB)
			writePressed();
		else if (ie.getSource() == selfCB)
			selfPressed();
	}

	public void setPrivileges(PropertyRightsNode n, boolean inheritedReadOnly)
	{
		node = n;
		dirty = false;

		// Remove listener while we're changing the property privileges.
		supervisorCB.removeItemListener(this);
		compareCB.removeItemListener(this);
		readCB.removeItemListener(this);
		writeCB.removeItemListener(this);
		selfCB.removeItemListener(this);

		// Every box is cleared and enabled so no state from the previous node remains before its
		// bits are applied.
		supervisorCB.setSelected(false);
		compareCB.setSelected(false);
		readCB.setSelected(false);
		writeCB.setSelected(false);
		selfCB.setSelected(false);

		supervisorCB.setEnabled(true);
		compareCB.setEnabled(true);
		readCB.setEnabled(true);
		writeCB.setEnabled(true);
		selfCB.setEnabled(true);

		// Get property privileges.
		int privileges = node.getData().getRights();
		// Masks used: 0x20 supervisor, 1 compare, 2 read, 4 write, 8 add self. Example: rights
		// 0x26 selects supervisor, read and write, and leaves compare and add self clear.
		if ((privileges & 0x20) == 0x20)
			supervisorCB.setSelected(true);
		if ((privileges & 1) == 1)
			compareCB.setSelected(true);
		if ((privileges & 2) == 2)
			readCB.setSelected(true);
		if ((privileges & 4) == 4)
			writeCB.setSelected(true);
		if ((privileges & 8) == 8)
			selfCB.setSelected(true);

		// if inherited rights can't be modified, disable checkboxes
		if (inheritedReadOnly == true) {
			// Read-only is the only case that disables boxes here; otherwise all five stay
			// enabled.
			supervisorCB.setEnabled(false);
			compareCB.setEnabled(false);
			readCB.setEnabled(false);
			writeCB.setEnabled(false);
			selfCB.setEnabled(false);
		}
		// Restore listeners.
		supervisorCB.addItemListener(this);
		compareCB.addItemListener(this);
		readCB.addItemListener(this);
		writeCB.addItemListener(this);
		selfCB.addItemListener(this);
	}

	private void supervisorPressed()
	{
		// Get status of checkboxes.
		((PropertyRightsData)node.getData()).setSupervisor(supervisorCB.isSelected());
		// Only the first change since setPrivileges marks the node dirty and notifies listeners;
		// later toggles just update the data.
		if (dirty == false) {
			dirty = true;
			node.setDirty();
			dispatch();
		}
	}

	private void comparePressed()
	{
		// Get status of checkboxes.
		((PropertyRightsData)node.getData()).setCompare(compareCB.isSelected());
		if (dirty == false) {
			dirty = true;
			node.setDirty();
			dispatch();
		}
	}

	private void readPressed()
	{
		// Get status of checkboxes.
		((PropertyRightsData)node.getData()).setRead(readCB.isSelected());
		if (dirty == false) {
			dirty = true;
			node.setDirty();
			dispatch();
		}
	}

	private void writePressed()
	{
		// Get status of check boxes.
		((PropertyRightsData)node.getData()).setWrite(writeCB.isSelected());
		if (dirty == false) {
			dirty = true;
			node.setDirty();
			dispatch();
		}
	}

	private void selfPressed()
	{
		// Get status of check boxes.
		((PropertyRightsData)node.getData()).setSelf(selfCB.isSelected());
		if (dirty == false) {
			dirty = true;
			node.setDirty();
			dispatch();
		}
	}

	// Panel to display arrows next to checkboxes
	static class RightsPanel extends JPanel
	{
		private InheritedPropertyCard owner;

		RightsPanel(InheritedPropertyCard pc)
		{
			owner = pc;
			// One row per check box: five rows in a single column.
			setLayout(new GridLayout(5, 1));
			setBackground(UIManager.getColor("List.background"));
		}

		// add an empty border around the panel
		public Insets getInsets()
		{
			Insets i = super.getInsets();
			// Adds 5 pixels on each side beyond the border insets, which gives the rows an empty
			// margin.
			return new Insets(i.top+5, i.left+5, i.bottom+5, i.right+5);
		}
	}
}
