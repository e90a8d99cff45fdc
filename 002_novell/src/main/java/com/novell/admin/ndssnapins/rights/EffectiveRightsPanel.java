/*
 * Shows the effective rights of one trustee to the object of rObj. The constructor builds the
 * attribute list and two mark lists, one for entry rights and one for property rights. On first
 * activation setActive fills the list and selects row 0, which fires valueChanged. valueChanged
 * asks rObj for the effective rights of the selected row and shows the matching mark list in
 * rightsPanel. shutdownPage drops the RightsListeners.
 */
package com.novell.admin.ndssnapins.rights;

import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.PageSnapin;
import com.novell.utility.localization.Loc;

import java.awt.BorderLayout;
import java.awt.Insets;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Effective rights of one trustee to the object of rObj: a list of "[Entry Rights]",
 * "[All Attributes Rights]" and the object's attributes, and beside it the rights, marked where
 * the directory grants them. In a dialog (inPage false) Enter and Escape in the list are passed on
 * to the RightsListeners.
 */
public class EffectiveRightsPanel extends JPanel implements ListSelectionListener
{
	private RightsObject rObj;
	private ObjectEntry trustee;
	private boolean inPage;
	private JList propertyList;
	private StaticXList objectRights;
	private StaticXList propertyRights;
	private JLabel[] objectLabels;
	private JLabel[] propertyLabels;
	private JPanel rightsPanel;
	private Vector rightsListeners = new Vector();
	/**
	 * Makes setActive fill the list only on its first activation.
	 */
	private boolean needToRead = true;

	public EffectiveRightsPanel(InitSnapinInfo si, PageSnapin pageSnapin, RightsObject rObj,
		ObjectEntry trustee, boolean inPage)
	{
		this.rObj = rObj;
		this.trustee = trustee;
		this.inPage = inPage;
		setLayout(new BorderLayout(10, 10));

		JLabel trusteeLbl = new JLabel();
		// With no trustee, the label shows only the localized prefix.
		Loc.setText(trusteeLbl, rights.getString("forTrusteeLabelKey")
			+ (trustee == null ? "" : trustee.getName()));
		add(trusteeLbl, BorderLayout.NORTH);

		propertyList = new JList();
		propertyList.setName("List");
		propertyList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		propertyList.addListSelectionListener(this);
		propertyList.addKeyListener(new KeyAdapter() {
			// Acts on key release; in a page (inPage true) Enter and Escape do nothing here, and
			// in a dialog the key code becomes the RightsEvent id.
			public void keyReleased(KeyEvent e)
			{
				if (!EffectiveRightsPanel.this.inPage && (e.getKeyCode() == KeyEvent.VK_ENTER
					|| e.getKeyCode() == KeyEvent.VK_ESCAPE))
					dispatchRightsEvent(e.getKeyCode());
			}
		});
		JPanel left = new JPanel(new BorderLayout(5, 5));
		JLabel propertyLbl = new JLabel();
		Loc.setText(propertyLbl, propertyList, rights.getString("EffectiveRightsPropertyKey"));
		left.add(propertyLbl, BorderLayout.NORTH);
		left.add(new JScrollPane(propertyList), BorderLayout.CENTER);
		add(left, BorderLayout.CENTER);

		// The order of these keys matches the setMark calls in valueChanged: index 0 is
		// Supervisor, then the four rights that follow.
		objectLabels = labels(new String[] { "supervisorKey", "browseKey", "createKey", "deleteKey", "renameKey" });
		propertyLabels = labels(new String[] { "supervisorKey", "compareKey", "readKey", "writeKey", "addSelfKey" });
		objectRights = list(objectLabels);
		propertyRights = list(propertyLabels);
		rightsPanel = new JPanel(new BorderLayout(5, 5));
		rightsPanel.add(new JLabel(rights.getString("EffectiveRightsKey")), BorderLayout.NORTH);
		add(rightsPanel, BorderLayout.EAST);
	}

	private static JLabel[] labels(String[] keys)
	{
		JLabel[] l = new JLabel[keys.length];
		for (int i = 0; i < keys.length; i++)
			l[i] = new JLabel(Loc.removeHotChar(rights.getString(keys[i])));
		return l;
	}

	/**
	 * The same JLabel objects are the list's items and the keys that setMark uses, so marks are
	 * addressed through these arrays.
	 */
	private static StaticXList list(JLabel[] labels)
	{
		Vector v = new Vector();
		for (int i = 0; i < labels.length; i++)
			v.addElement(labels[i]);
		StaticXList x = new StaticXList();
		x.addItems(v);
		return x;
	}

	public void addRightsListener(RightsListener listener)
	{
		// Adding a listener that is already registered has no effect.
		if (!rightsListeners.contains(listener))
			rightsListeners.addElement(listener);
	}

	public void removeRightsListener(RightsListener listener)
	{
		rightsListeners.removeElement(listener);
	}

	private void dispatchRightsEvent(int id)
	{
		RightsEvent re = new RightsEvent(id, this);
		// Iterates over a copy, so a listener that removes itself during dispatch does not disturb
		// the loop.
		Vector v = (Vector)rightsListeners.clone();
		for (Enumeration e = v.elements(); e.hasMoreElements();)
			((RightsListener)e.nextElement()).processRightsEvent(re);
	}

	/** The list is read on the first activation; the selection then shows its rights. */
	public void setActive(boolean active)
	{
		// Entry Rights and All Attributes Rights always come first, followed by the object's
		// attribute names. Selecting index 0 fires valueChanged, so the entry rights are shown at
		// once.
		if (active && needToRead)
		{
			Vector names = new Vector();
			names.addElement(RightsGlobalID.NDS_ENTRY_RIGHTS_STRING);
			names.addElement(RightsGlobalID.NDS_ALL_ATTRIBUTES_RIGHTS_STRING);
			for (Enumeration e = rObj.getAttributeNames(); e.hasMoreElements();)
				names.addElement(e.nextElement().toString());
			propertyList.setListData(names);
			propertyList.setSelectedIndex(0);
			needToRead = false;
		}
	}

	public boolean killActive()
	{
		// Always lets the page be left, since nothing here is edited.
		return true;
	}

	public void shutdownPage()
	{
		rightsListeners.removeAllElements();
	}

	/** Shows the effective rights of the trustee to the selected entry or property. */
	public void valueChanged(ListSelectionEvent e)
	{
		Object selected = propertyList.getSelectedValue();
		// Ignores an empty selection and the intermediate events of a selection still being
		// adjusted.
		if (selected == null || e.getValueIsAdjusting())
			return;
		// Removes both lists; only the one currently shown is a child, and removing a component
		// that is not a child does nothing.
		rightsPanel.remove(objectRights);
		rightsPanel.remove(propertyRights);
		// Only the Entry Rights row uses object rights; All Attributes Rights and every attribute
		// name are looked up as property rights by their text.
		if (selected.equals(RightsGlobalID.NDS_ENTRY_RIGHTS_STRING))
		{
			ObjectRightsData d = rObj.getEffectiveObjectRights(trustee);
			objectRights.clearAllMarks();
			objectRights.setMark(objectLabels[0], d.hasSupervisorRights());
			objectRights.setMark(objectLabels[1], d.hasBrowseRights());
			// The Create label is marked from hasAddRights.
			objectRights.setMark(objectLabels[2], d.hasAddRights());
			objectRights.setMark(objectLabels[3], d.hasDeleteRights());
			objectRights.setMark(objectLabels[4], d.hasRenameRights());
			rightsPanel.add(objectRights, BorderLayout.CENTER);
		}
		else
		{
			PropertyRightsData d = rObj.getEffectivePropertyRights(trustee, (String)selected);
			propertyRights.clearAllMarks();
			propertyRights.setMark(propertyLabels[0], d.hasSupervisorRights());
			propertyRights.setMark(propertyLabels[1], d.hasCompareRights());
			propertyRights.setMark(propertyLabels[2], d.hasReadRights());
			propertyRights.setMark(propertyLabels[3], d.hasWriteRights());
			propertyRights.setMark(propertyLabels[4], d.hasSelfRights());
			rightsPanel.add(propertyRights, BorderLayout.CENTER);
		}
		// Revalidates and repaints because a child of rightsPanel was swapped.
		rightsPanel.revalidate();
		rightsPanel.repaint();
	}

	public Insets getInsets()
	{
		Insets ins = super.getInsets();
		// Adds 10 pixels on each side; for example, insets of 2 become 12.
		return new Insets(ins.top + 10, ins.left + 10, ins.bottom + 10, ins.right + 10);
	}
}
