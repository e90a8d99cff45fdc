package com.novell.admin.ndssnapins.rights;

import com.novell.application.console.snapin.Shell;
import com.novell.application.console.widgets.NDialog;
import com.novell.application.console.widgets.NList;
import com.novell.application.console.widgets.NListNode;
import com.novell.utility.localization.Loc;
import com.novell.utility.nmsgbox.NMsgBox;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.EventObject;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * The rights one trustee (or several new trustees) holds on the object of rObj: the properties
 * with assigned rights on the left, the object or property card of the selected one on the right,
 * and buttons that add and delete properties. New trustees (dirtyAtStart) start with Browse entry
 * rights and Compare and Read to all attributes. Card changes and key events are passed on to the
 * listeners; deleted nodes that came from the ACL are kept for the dialog to delete.
 */
public class RightsAssignedPanel extends JPanel
	implements ActionListener, ListSelectionListener, DirtyListener, RightsListener
{
	private PropertyRightsList list;
	private RightsObject rObj;
	private Shell shell;
	private boolean readOnly;
	private ObjectCard oCard;
	private PropertyCard pCard;
	private CardLayout cardLayout;
	private JPanel cardPanel;
	private JButton addBtn;
	private JButton delBtn;
	private Vector dirtyListeners = new Vector();
	private Vector rightsListeners = new Vector();
	private Vector deletedNodes = new Vector();

	public RightsAssignedPanel(Vector trustees, RightsObject rObj, boolean dirtyAtStart, Shell shell)
	{
		this.rObj = rObj;
		this.shell = shell;
		readOnly = !rObj.aclWriteRights();
		setLayout(new BorderLayout(10, 10));

		list = new PropertyRightsList(trustees, rObj);
		list.fill(true);
		if (dirtyAtStart)
		{
			addNode(RightsGlobalID.NDS_ENTRY_RIGHTS_STRING, true, new ObjectRightsData(ObjectRightsData.RIGHTS_BROWSE));
			addNode(RightsGlobalID.NDS_ALL_ATTRIBUTES_RIGHTS_STRING, true, new PropertyRightsData(
				PropertyRightsData.RIGHTS_COMPARE | PropertyRightsData.RIGHTS_READ, true));
		}
		list.setName("List");
		list.getList().addListSelectionListener(this);

		JPanel left = new JPanel(new BorderLayout(5, 5));
		JLabel propertiesLbl = new JLabel();
		Loc.setText(propertiesLbl, list.getList(), rights.getString("propertyRightsKey"));
		left.add(propertiesLbl, BorderLayout.NORTH);
		left.add(list, BorderLayout.CENTER);
		JPanel buttons = new JPanel(new BorderLayout(5, 0));
		addBtn = new JButton() { public boolean isDefaultCapable() { return false; } };
		Loc.setText(addBtn, rights.getString("addPropertyKey"));
		delBtn = new JButton() { public boolean isDefaultCapable() { return false; } };
		Loc.setText(delBtn, rights.getString("deletePropertyKey"));
		addBtn.addActionListener(this);
		delBtn.addActionListener(this);
		buttons.add(addBtn, BorderLayout.WEST);
		buttons.add(delBtn, BorderLayout.EAST);
		left.add(buttons, BorderLayout.SOUTH);
		add(left, BorderLayout.CENTER);

		cardLayout = new CardLayout();
		cardPanel = new JPanel(cardLayout);
		oCard = new ObjectCard();
		pCard = new PropertyCard();
		oCard.addDirtyListener(this);
		pCard.addDirtyListener(this);
		oCard.addRightsListener(this);
		pCard.addRightsListener(this);
		cardPanel.add("Object", oCard);
		cardPanel.add("Property", pCard);
		JPanel right = new JPanel(new BorderLayout(5, 5));
		right.add(new JLabel(rights.getString("rightsKey")), BorderLayout.NORTH);
		right.add(cardPanel, BorderLayout.CENTER);
		add(right, BorderLayout.EAST);

		addBtn.setEnabled(!readOnly);
		if (list.getNumNodes() > 0)
			list.setSelectedIndex(0);
		showCard();
	}

	private PropertyRightsNode addNode(String name, boolean inClass, RightsData data)
	{
		PropertyRightsNode node = new PropertyRightsNode(name, list, true, inClass);
		node.addDirtyListener(list);
		node.setData(data);
		node.setACLState(false);
		node.setDirty();
		list.addNode(node);
		list.sort();
		return node;
	}

	private void showCard()
	{
		PropertyRightsNode node = (PropertyRightsNode)list.getSelectedNode();
		delBtn.setEnabled(!readOnly && node != null);
		cardPanel.setVisible(node != null);
		if (node == null)
			return;
		if (node.getText().equals(RightsGlobalID.NDS_ENTRY_RIGHTS_STRING))
		{
			cardLayout.show(cardPanel, "Object");
			oCard.setPrivileges(node, readOnly);
		}
		else
		{
			cardLayout.show(cardPanel, "Property");
			pCard.setPrivileges(node, readOnly);
		}
	}

	public void valueChanged(ListSelectionEvent e)
	{
		showCard();
	}

	public void actionPerformed(ActionEvent e)
	{
		if (e.getSource() == addBtn)
			addPressed();
		else if (e.getSource() == delBtn)
			deletePressed();
	}

	/** A property already in the list is refused with a message. */
	private void addPressed()
	{
		PropertyChoiceDlg chooser = new PropertyChoiceDlg(shell.getShellFrame(),
			rights.getString("addPropertyTitleKey"), rObj, shell);
		chooser.show();
		if (chooser.getPressedButton() != NDialog.OK_BUTTON)
			return;
		String name = chooser.getProperty();
		NListNode[] nodes = list.getNodes();
		for (int i = 0; i < list.getNumNodes(); i++)
		{
			if (((PropertyRightsNode)nodes[i]).getText().equals(name))
			{
				new NMsgBox(shell.getShellFrame(), rights.getString("duplicatePropertyKey"),
					rights.getString("duplicateINHPropertyMsgKey"), 1).setVisible(true);
				return;
			}
		}
		RightsData data;
		if (name.equals(RightsGlobalID.NDS_ENTRY_RIGHTS_STRING))
			data = new ObjectRightsData(ObjectRightsData.RIGHTS_BROWSE);
		else
			data = new PropertyRightsData(PropertyRightsData.RIGHTS_COMPARE | PropertyRightsData.RIGHTS_READ,
				name.equals(RightsGlobalID.NDS_ALL_ATTRIBUTES_RIGHTS_STRING));
		list.selectNode(addNode(name, chooser.isPropertyInClass(), data));
		showCard();
		itemDirtied(new EventObject(this));
	}

	private void deletePressed()
	{
		PropertyRightsNode node = (PropertyRightsNode)list.getSelectedNode();
		if (node == null)
			return;
		list.removeNode(node);
		if (node.getACLState())
			deletedNodes.addElement(node);
		if (list.getNumNodes() > 0 && list.getSelectedNode() == null)
			list.setSelectedIndex(list.getNumNodes() - 1);
		showCard();
		itemDirtied(new EventObject(this));
	}

	public NList getList()
	{
		return list;
	}

	public NListNode[] getNodesToBeDeleted()
	{
		NListNode[] nodes = new NListNode[deletedNodes.size()];
		deletedNodes.copyInto(nodes);
		return nodes;
	}

	public int getNumberOfNodesToBeDeleted()
	{
		return deletedNodes.size();
	}

	public void setListFocus()
	{
		list.getList().requestFocus();
	}

	public void addDirtyListener(DirtyListener listener)
	{
		if (!dirtyListeners.contains(listener))
			dirtyListeners.addElement(listener);
	}

	public void addRightsListener(RightsListener listener)
	{
		if (!rightsListeners.contains(listener))
			rightsListeners.addElement(listener);
	}

	public void itemDirtied(EventObject e)
	{
		for (Enumeration en = ((Vector)dirtyListeners.clone()).elements(); en.hasMoreElements();)
			((DirtyListener)en.nextElement()).itemDirtied(new EventObject(this));
	}

	public void processRightsEvent(RightsEvent re)
	{
		for (Enumeration en = ((Vector)rightsListeners.clone()).elements(); en.hasMoreElements();)
			((RightsListener)en.nextElement()).processRightsEvent(new RightsEvent(re.getID(), this));
	}
}
