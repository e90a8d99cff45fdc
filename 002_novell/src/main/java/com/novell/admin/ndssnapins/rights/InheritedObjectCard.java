/*
 * Edits one entry's object rights through five arrow check boxes (supervisor, browse, create,
 * rename, delete) stacked in a scrolling panel. setPrivileges loads a PropertyRightsNode by
 * decoding its rights bitmask into the boxes while the listeners are detached. After that, each
 * toggle writes its flag back into the node's ObjectRightsData. The first toggle after a load also
 * marks the node dirty and notifies the DirtyListeners once. Clearing supervisor can be vetoed by
 * the rights object when it needs to prevent orphaning.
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

public class InheritedObjectCard
	extends JPanel
	implements ItemListener
{
	RightsPanel rightsPanel;
	private NArrowCheckBox supervisorCB;
	private NArrowCheckBox browseCB;
	private NArrowCheckBox createCB;
	private NArrowCheckBox renameCB;
	private NArrowCheckBox deleteCB;
	/**
	 * The node being edited. It is null until setPrivileges runs, and every press handler
	 * dereferences it.
	 */
	private PropertyRightsNode node;
	private Vector dirtyListeners;
	/**
	 * True once the current node has changed since the last setPrivileges call; it limits
	 * node.setDirty and dispatch to one call per load.
	 */
	private boolean dirty;

	public InheritedObjectCard()
	{
		setLayout(new BorderLayout());

		// Supervisor.
		supervisorCB = new NArrowCheckBox(rights.getString("supervisorKey"), false, "List.background");
		supervisorCB.addItemListener(this);

		// Browse.
		browseCB = new NArrowCheckBox(rights.getString("browseKey"), false, "List.background");
		browseCB.addItemListener(this);

		// Add.
		createCB = new NArrowCheckBox(rights.getString("createKey"), false, "List.background");
		createCB.addItemListener(this);

		// Rename.
		renameCB = new NArrowCheckBox(rights.getString("renameKey"), false, "List.background");
		renameCB.addItemListener(this);

		// Delete.
		deleteCB = new NArrowCheckBox(rights.getString("deleteKey"), false, "List.background");
		deleteCB.addItemListener(this);

		// GUI Layout.
		rightsPanel = new RightsPanel(this);
		rightsPanel.add(supervisorCB);
		rightsPanel.add(browseCB);
		rightsPanel.add(createCB);
		rightsPanel.add(renameCB);
		rightsPanel.add(deleteCB);

		// The vertical scrollbar appears only when the five rows don't fit. There is never a
		// horizontal one, so the width follows the rights panel.
		JScrollPane rightsScroller = new JScrollPane(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
			ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER) {
			// preferred size is the preferred size of the rights panel
			public Dimension getPreferredSize() {
				// Reports the rights panel's own preferred size, so a layout with enough room
				// shows every row without scrolling.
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
	 * Each listener gets its own EventObject with this card as the source. Nothing happens if no
	 * listener was ever added.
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

	// ItemListener method
	public void itemStateChanged(ItemEvent ie)
	{
		if (ie.getSource() == supervisorCB)
			supervisorPressed();
		else if (ie.getSource() == browseCB)
			browsePressed();
		else if (ie.getSource() == createCB)
			createPressed();
		else if (ie.getSource() == renameCB)
			renamePressed();
		else if (ie.getSource() == deleteCB)
			deletePressed();
	}

	public void setPrivileges(PropertyRightsNode n, boolean inheritedReadOnly)
	{
		node = n;
		dirty = false;

		// Remove listener while we're changing the object privileges.
		supervisorCB.removeItemListener(this);
		browseCB.removeItemListener(this);
		createCB.removeItemListener(this);
		renameCB.removeItemListener(this);
		deleteCB.removeItemListener(this);

		// Every box is cleared and enabled so nothing carries over from the previous node before
		// its bits are applied.
		supervisorCB.setSelected(false);
		browseCB.setSelected(false);
		createCB.setSelected(false);
		renameCB.setSelected(false);
		deleteCB.setSelected(false);

		supervisorCB.setEnabled(true);
		browseCB.setEnabled(true);
		createCB.setEnabled(true);
		renameCB.setEnabled(true);
		deleteCB.setEnabled(true);

		// Get object privileges.
		int privileges = node.getData().getRights();
		// Masks used: 0x10 supervisor, 1 browse, 2 create, 8 rename, 4 delete. Example: rights
		// 0x13 selects supervisor, browse and create, and leaves rename and delete clear.
		if ((privileges & 0x10) == 0x10)
			supervisorCB.setSelected(true);
		if ((privileges & 1) == 1)
			browseCB.setSelected(true);
		if ((privileges & 2) == 2)
			createCB.setSelected(true);
		if ((privileges & 8) == 8)
			renameCB.setSelected(true);
		if ((privileges & 4) == 4)
			deleteCB.setSelected(true);

		// if inherited rights can't be modified, disable checkboxes
		if (inheritedReadOnly == true) {
			// Read-only disables all five boxes. Separately, create is disabled after this
			// whenever the entry's object is not a container.
			supervisorCB.setEnabled(false);
			browseCB.setEnabled(false);
			createCB.setEnabled(false);
			renameCB.setEnabled(false);
			deleteCB.setEnabled(false);
		}

		// If this object is not a container; disable the CREATE option.
		if (node.getOwnerList().getRightsObject().getNSObject().getObjectEntry().getObjectType().isContainer() == false)
			createCB.setEnabled(false);

		// Restore listeners.
		supervisorCB.addItemListener(this);
		browseCB.addItemListener(this);
		createCB.addItemListener(this);
		renameCB.addItemListener(this);
		deleteCB.addItemListener(this);
	}

	private void supervisorPressed()
	{
		// Get status of checkboxes.
		boolean preventResetPrivileges = false;
		((ObjectRightsData)node.getData()).setSupervisor(supervisorCB.isSelected());

		// The data was already set to false on the line above. If needToPreventOrphaning("")
		// returns true, supervisor is restored to true in both the data and the box, with this
		// listener detached so setSelected does not re-enter this method.
		if (supervisorCB.isSelected() == false) {
			if (node.getOwnerList().getRightsObject().needToPreventOrphaning("") == true) {
				supervisorCB.removeItemListener(this);
				((ObjectRightsData)node.getData()).setSupervisor(true);
				preventResetPrivileges = true;
				supervisorCB.setSelected(true);
				supervisorCB.addItemListener(this);
			}
		}
		// A vetoed clear leaves the net state unchanged, so the node is not marked dirty and no
		// listener is notified.
		if (dirty == false && preventResetPrivileges == false) {
			dirty = true;
			node.setDirty();
			dispatch();
		}
	}

	private void browsePressed()
	{
		// Get status of checkboxes.
		((ObjectRightsData)node.getData()).setBrowse(browseCB.isSelected());
		// Every handler follows the same pattern: copy the box state into the data, then mark the
		// node dirty and notify listeners only on the first change since setPrivileges.
		if (dirty == false) {
			dirty = true;
			node.setDirty();
			dispatch();
		}
	}

	private void createPressed()
	{
		// Get status of checkboxes.
		((ObjectRightsData)node.getData()).setAdd(createCB.isSelected());
		if (dirty == false) {
			dirty = true;
			node.setDirty();
			dispatch();
		}
	}

	private void renamePressed()
	{
		// Get status of check boxes.
		((ObjectRightsData)node.getData()).setRename(renameCB.isSelected());
		if (dirty == false) {
			dirty = true;
			node.setDirty();
			dispatch();
		}
	}

	private void deletePressed()
	{
		// Get status of check boxes.
		((ObjectRightsData)node.getData()).setDelete(deleteCB.isSelected());
		if (dirty == false) {
			dirty = true;
			node.setDirty();
			dispatch();
		}
	}

	// Panel to display arrows next to checkboxes
	static class RightsPanel extends JPanel
	{
		private InheritedObjectCard owner;

		RightsPanel(InheritedObjectCard pc)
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
			// Adds 5 pixels on every side beyond the border insets; with zero border insets the
			// result is (5, 5, 5, 5).
			return new Insets(i.top+5, i.left+5, i.bottom+5, i.right+5);
		}
	}
}
