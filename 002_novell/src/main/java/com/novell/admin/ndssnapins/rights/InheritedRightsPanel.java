/*
 * Implements a property-book page for editing the "[Inheritance Mask]" ACL entries of a directory
 * object. It shows a list of properties beside a card panel of rights and Add/Delete buttons. The
 * constructor registers listeners, and setActive builds the controls and reloads the list whenever
 * needToRead is set. Adding a property or changing a card calls dispatch, which marks the page
 * modified. killActive calls updateData, which first removes deleted entries from rObj and then
 * writes every dirty node back to it; property-change events set needToRead again.
 */
package com.novell.admin.ndssnapins.rights;

import com.novell.admin.ns.ObjectAttribute;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.PageSnapin;
import com.novell.application.console.snapin.PropertyBook;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.snapin.context.PageSnapinContext;
import com.novell.application.console.widgets.NDialog;
import com.novell.application.console.widgets.NList;
import com.novell.application.console.widgets.NListNode;
import com.novell.application.console.widgets.NVerticalFlowLayout;
import com.novell.utility.localization.Loc;
import com.novell.utility.nmsgbox.NMsgBox;
import com.objectspace.jgl.HashSetIterator;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.EventObject;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

//**************************************************************************\
//  class InheritedRightsPanel
//**************************************************************************/

public class InheritedRightsPanel extends JPanel implements PropertyChangeListener
{
	/**
	 * Holds one node per inheritance-mask entry; it stays null until layoutControls runs on the
	 * first activation.
	 */
	private PropertyRightsList list;
	private RightsObject rObj;
	PropertyBook pBook;
	PageSnapin pSnapin;
	private Shell shell;
	/**
	 * Nodes removed by Delete that already existed in the ACL, queued so updateData can delete
	 * them; deletedIndex is the number of slots in use.
	 */
	private NListNode[] deletedNodes;
	private int deletedIndex;
	private ActionPanel actionPanel;
	/**
	 * Set at construction and on every property change; setActive clears it after reloading the
	 * list.
	 */
	private boolean needToRead;
	/**
	 * Guards addAttrListener so the ACL attribute gets this listener at most once.
	 */
	private boolean listenersAdded;
	private boolean ignoreDirty;
	private boolean isContainer;
	private boolean hasACLWriteRights;
	/**
	 * True when rObj reports no ACL write rights; it disables both buttons and is passed to the
	 * privilege cards.
	 */
	private boolean readOnly;
	/**
	 * Lets paint request list focus only once per activation; killActive resets it.
	 */
	private boolean focusRequested;

	/**
	 * Pairs a label with the property list and keeps the rights card in step with the list
	 * selection.
	 */
	private static class PropertyPanel extends JPanel implements ListSelectionListener
	{
		private InheritedRightsPanel irp;

		PropertyPanel(InheritedRightsPanel inhrPanel)
		{
			irp = inhrPanel;
			this.irp = inhrPanel;

			setLayout(new BorderLayout(5, 5));

			JLabel propertiesLbl = new JLabel();
			Loc.setText(propertiesLbl, ((NList)irp.list).getList(), rights.getString("propertyKey"));
			add(propertiesLbl, BorderLayout.NORTH);

			JPanel panel = new JPanel();
			panel.setLayout(new BorderLayout());
			panel.add(irp.list, BorderLayout.CENTER);

			add(panel, BorderLayout.CENTER);

			((NList)irp.list).getList().addListSelectionListener(this);
		}

		/**
		 * Compares the source with the inner Swing list, so only selections from that list switch
		 * the card.
		 */
		public void valueChanged(ListSelectionEvent value)
		{
			if (value.getSource() == ((NList)irp.list).getList())
			{
				irp.actionPanel.showCard((PropertyRightsNode)((NList)irp.list).getSelectedNode());
			}
		}
	}

	/**
	 * Holds the rights cards plus the Add and Delete buttons, and edits the shared list of the
	 * outer panel.
	 */
	private static class ActionPanel extends JPanel implements ActionListener
	{
		private InheritedRightsPanel irp;
		private PrivilegesPanel privPanel;
		private JButton addBtn;
		private JButton delBtn;

		ActionPanel(InheritedRightsPanel inhrPanel, PropertyRightsNode pr)
		{
			irp = inhrPanel;
			this.irp = inhrPanel;

			NVerticalFlowLayout vlayout = new NVerticalFlowLayout();
			vlayout.setExternalPadTop(0);
			setLayout(vlayout);

			//--- Create the other side panel
			privPanel = new PrivilegesPanel(irp, pr, irp.readOnly);
			JLabel rightsLbl = new JLabel(rights.getString("rightsKey"));
			add(rightsLbl, "Left");

			//--- Create the button panel at the side
			addBtn = new JButton(){public boolean isDefaultCapable(){return false;}};
			Loc.setText(addBtn, rights.getString("addFilterKey"));
			delBtn = new JButton(){public boolean isDefaultCapable(){return false;}};
			Loc.setText(delBtn, rights.getString("deleteFilterKey"));
			addBtn.addActionListener(this);
			delBtn.addActionListener(this);

			JPanel buttonPanel = new JPanel();
			buttonPanel.setLayout(new BorderLayout(0, 0));

			buttonPanel.add(addBtn, BorderLayout.NORTH);
			buttonPanel.add(delBtn, BorderLayout.SOUTH);

			//Add it all to the panel
			add(privPanel, "Left");
			add(buttonPanel, "Left");

			if (irp.readOnly)
			{
				addBtn.setEnabled(false);
				delBtn.setEnabled(false);
			}

			// With nothing in the list there is nothing to delete, so Delete starts disabled.
			if (((NList)irp.list).getNumNodes() == 0)
			{
				delBtn.setEnabled(false);
			}
		}

		public void actionPerformed(ActionEvent value)
		{
			if (value.getSource() == addBtn)
			{
				addPressed();
			}

			if (value.getSource() == delBtn)
			{
				deletePressed();
			}
		}

		void showCard(PropertyRightsNode pr)
		{
			privPanel.showCard(pr);
		}

		/**
		 * Opens a property chooser; on OK it rejects a property whose text already appears in the
		 * list, otherwise it adds a node with default rights, selects it and marks the page
		 * modified.
		 */
		private void addPressed()
		{
			boolean dupe = false;

			PropertyChoiceDlg chooser = new PropertyChoiceDlg(irp.shell.getShellFrame(), rights.getString("addPropertyTitleKey"), irp.rObj, irp.shell);
			chooser.show();

			if (chooser.getPressedButton() == NDialog.OK_BUTTON)
			{
				NListNode[] nodeList = ((NList)irp.list).getNodes();

				for(int i = 0; i < ((NList)irp.list).getNumNodes(); i++)
				{
					if (((PropertyRightsNode)nodeList[i]).getText().equals(chooser.getProperty()))
					{
						dupe = true;
						break;
					}
				}

				if (dupe == true)
				{
					NMsgBox dupeDlg = new NMsgBox(irp.shell.getShellFrame(), rights.getString("duplicatePropertyKey"), rights.getString("duplicateINHPropertyMsgKey"), 1);
					dupeDlg.setVisible(true);

					((NList)irp.list).getList().requestFocus();
				}
				else
				{
					PropertyRightsNode pr = new PropertyRightsNode(chooser.getProperty(), irp.list, false, chooser.isPropertyInClass());
					// The list collects dirtied nodes in its dirty list, which updateData later
					// writes back.
					pr.addDirtyListener(irp.list);
					pr.setData(irp.createDefaultDataObject(chooser.getProperty()));

					// Delete was disabled while the list was empty, so the first added node turns
					// it back on.
					if (((NList)irp.list).getNumNodes() == 0)
					{
						delBtn.setEnabled(true);
					}

					pr.setDirty();
					// Marks the node as not yet in the ACL, so deleting it before saving does not
					// queue an ACL deletion.
					pr.setACLState(false);

					((NList)irp.list).addNode(pr);
					((NList)irp.list).sort();
					irp.list.selectNode(pr);
					showCard((PropertyRightsNode)((NList)irp.list).getSelectedNode());

					irp.dispatch();
				}
			}

			((NList)irp.list).getList().repaint();

			irp.pBook.getComponent().requestFocus();
			((NList)irp.list).getList().requestFocus();
		}

		/**
		 * Removes the selected node and shows another card; only nodes already in the ACL are
		 * queued for deletion on save.
		 */
		private void deletePressed()
		{
			if (((NList)irp.list).getNumNodes() == 0)
			{
				return;
			}

			PropertyRightsNode node = (PropertyRightsNode)((NList)irp.list).getSelectedNode();
			((NList)irp.list).removeNode(node);

			if (node.getACLState())
			{
				irp.deletedNodes[irp.deletedIndex++] = node;
			}

			if (((NList)irp.list).getNumNodes() == 0)
			{
				// An empty list gets a placeholder "defaultCard" node with zero rights; it is
				// never added to the list and only feeds the read-only object card.
				PropertyRightsNode pr = new PropertyRightsNode("defaultCard", irp.list, true, false);
				pr.setData(new ObjectRightsData(0));
				showCard(pr);
				delBtn.setEnabled(false);
			}
			else
			{
				// If the removal left no selection, the last remaining node is selected, for
				// example index 2 when three nodes remain.
				if ((PropertyRightsNode)((NList)irp.list).getSelectedNode() == null)
				{
					((NList)irp.list).setSelectedIndex(((NList)irp.list).getNumNodes() - 1);
				}

				showCard((PropertyRightsNode)((NList)irp.list).getSelectedNode());
			}

			((NList)irp.list).getList().repaint();

			((NList)irp.list).getList().requestFocus();

			irp.dispatch();
		}
	}

	/**
	 * Switches between an object-rights card and a property-rights card, and forwards any card
	 * edit to dispatch.
	 */
	private static class PrivilegesPanel extends JPanel implements DirtyListener
	{
		private InheritedRightsPanel irp;
		private final String OBJECT_CARD = "Object";
		private final String PROPERTY_CARD = "Property";

		private InheritedObjectCard ioCard;
		private InheritedPropertyCard ipCard;

		private CardLayout cardLayout;
		private boolean readOnlyState;

		PrivilegesPanel(InheritedRightsPanel inhrPanel, PropertyRightsNode pr, boolean ro)
		{
			irp = inhrPanel;
			this.irp = inhrPanel;

			readOnlyState = ro;

			initPanel(pr);
		}

		public void itemDirtied(EventObject e)
		{
			irp.dispatch();
		}

		void showCard(PropertyRightsNode pr)
		{
			// A null node with an empty list gets the same zero-rights placeholder used by
			// deletePressed.
			if ((pr == null) && (((NList)irp.list).getNumNodes() == 0))
			{
				pr = new PropertyRightsNode("defaultCard", irp.list, true, false);
				pr.setData(new ObjectRightsData(0));
			}

			// The placeholder is always shown read-only, "[Entry Rights]" uses the object card,
			// and any other property uses the property card with the page's read-only state.
			if (pr.getText().equals("defaultCard"))
			{
				cardLayout.show(this, OBJECT_CARD);
				ioCard.setPrivileges(pr, true);
			}
			else if (pr.getText().equals("[Entry Rights]"))
			{
				cardLayout.show(this, OBJECT_CARD);
				ioCard.setPrivileges(pr, readOnlyState);
			}
			else
			{
				cardLayout.show(this, PROPERTY_CARD);
				ipCard.setPrivileges(pr, readOnlyState);
			}
		}

		private void initPanel(PropertyRightsNode pr)
		{
			cardLayout = new CardLayout();
			this.setLayout(cardLayout);

			ioCard = new InheritedObjectCard();
			ioCard.addDirtyListener(this);
			add(OBJECT_CARD, ioCard);

			ipCard = new InheritedPropertyCard();
			ipCard.addDirtyListener(this);
			add(PROPERTY_CARD, ipCard);

			showCard(pr);
		}
	}

	/**
	 * Makes the page read-only when rObj lacks ACL write rights, and listens on both the object
	 * and its ACL attribute.
	 */
	public InheritedRightsPanel(InitSnapinInfo initInfo, PageSnapin pSnapin, RightsObject rObj)
	{
		this.rObj = rObj;
		this.pSnapin = pSnapin;
		shell = initInfo.getShell();

		PageSnapinContext context = (PageSnapinContext)initInfo.getSnapinContext();
		pBook = context.getPropertyBook();

		ignoreDirty = false;
		needToRead = true;
		listenersAdded = false;
		readOnly = false;
		deletedIndex = 0;
		list = null;
		focusRequested = false;

		if (!rObj.aclWriteRights())
		{
			readOnly = true;
		}

		rObj.getNSObject().addPropertyChangeListener(this);
		addAttrListener();
	}

	/**
	 * Requests focus for the list on the first paint after each activation.
	 */
	public void paint(Graphics g)
	{
		super.paint(g);

		if (!focusRequested)
		{
			((NList)this.list).getList().requestFocus();
			focusRequested = true;
		}
	}

	/**
	 * Saves pending edits before the page is left; returning true lets the switch proceed.
	 */
	public boolean killActive()
	{
		focusRequested = false;
		updateData();

		return true;
	}

	/**
	 * layoutControls must run before refresh, because refresh uses the list and actionPanel that
	 * it creates.
	 */
	public void setActive(boolean activeValue)
	{
		if (activeValue)
		{
			layoutControls();
		}

		if (needToRead)
		{
			refresh();
			needToRead = false;
		}
	}

	/**
	 * Detaches the listeners added by the constructor and addAttrListener.
	 */
	public void shutdownPage()
	{
		if (listenersAdded)
		{
			ObjectAttribute aclAttr = rObj.getACLAttribute();
			if (aclAttr != null)
			{
				aclAttr.removePropertyChangeListener(this);
				listenersAdded = false;
			}
		}

		rObj.getNSObject().removePropertyChangeListener(this);
	}

	public void setupMOD()
	{
		System.out.println("Received setupMOD in irPanel");
	}

	/**
	 * Deletions go first, each using the node's original rights, and the queue is then reset.
	 * After that every dirty node's current rights are written as inherited filters, and both the
	 * per-node and list-wide dirty state are cleared.
	 */
	public void updateData()
	{
		int rights;
		String propertyName;
		PropertyRightsNode pr;

		//delete all the deleted inherited properties
		for (int i = 0; i < deletedIndex; i++)
		{
			rights = ((PropertyRightsNode)deletedNodes[i]).getOriginalRights();

			propertyName = ((PropertyRightsNode)deletedNodes[i]).getText();

			rObj.deleteACL("[Inheritance Mask]", propertyName, rights);
		}
		deletedIndex = 0;

		if (list.isDirty())
		{
			HashSetIterator iter = list.getDirtyList().begin();

			while(!iter.atEnd())
			{
				pr = (PropertyRightsNode)iter.get();
				iter.advance();

				rObj.setPropertyInheritedFilters(pr.getText(), pr.getData().getRights());

				pr.getData().clearDirty();
			}

			list.getDirtyList().clear();
		}
	}

	public java.awt.Insets getInsets()
	{
		Insets ins = super.getInsets();
		// Adds a 10-pixel margin on each side; a border inset of 2 becomes 12.
		return new Insets(ins.top + 10, ins.left + 10, ins.bottom + 10, ins.right + 10);
	}

	/**
	 * Any change forces a reload on the next activation and retries attaching to the ACL
	 * attribute, which addAttrListener skips while getACLAttribute returns null.
	 */
	public void propertyChange(PropertyChangeEvent value)
	{
		needToRead = true;
		addAttrListener();
	}

	// private section

	private void dispatch()
	{
		//Call back to the Master PageSnapin to set it to modified
		pBook.setModified(true, pSnapin);
	}

	/**
	 * Re-reads the list and then shows the card for whatever is now selected.
	 */
	private void refresh()
	{
		list.refresh();
		actionPanel.showCard((PropertyRightsNode)((NList)list).getSelectedNode());
	}

	private void addAttrListener()
	{
		//If we have not added the attribute listener, add it.
		if (listenersAdded == false)
		{
			ObjectAttribute aclAttr = rObj.getACLAttribute();
			if (aclAttr != null)
			{
				aclAttr.addPropertyChangeListener(this);
				listenersAdded = true;
			}
		}
	}

	/**
	 * "[Entry Rights]" gets object rights data with the value 31; every other property gets
	 * property rights data with the value 47 and false.
	 */
	private RightsData createDefaultDataObject(String propertyName)
	{
		RightsData defaultData;

		if (propertyName.equals("[Entry Rights]"))
		{
			defaultData = new ObjectRightsData(31);
		}
		else
		{
			defaultData = new PropertyRightsData(47, false);
		}

		return defaultData;
	}

	/**
	 * Builds a freshly filled list, selects its first node and then creates the panels that depend
	 * on that list.
	 */
	private void layoutControls()
	{
		this.setLayout(new BorderLayout(10, 10));

		list = new PropertyRightsList("[Inheritance Mask]", rObj);
		list.fill(false);
		((NList)list).setSelectedIndex(0);

		// The deletion queue has one slot per entry loaded from the ACL, and its count starts at
		// zero.
		deletedNodes = new NListNode[((NList)list).getNumNodes()];
		deletedIndex = 0;

		// An empty ACL still needs a node for the initial card, so the zero-rights placeholder is
		// passed instead.
		if (((NList)list).getNumNodes() == 0)
		{
			PropertyRightsNode pr = new PropertyRightsNode("defaultCard", this.list, true, false);
			pr.setData(new ObjectRightsData(0));

			actionPanel = new ActionPanel(this, pr);
		}
		else
		{
			actionPanel = new ActionPanel(this, (PropertyRightsNode)((NList)list).getSelectedNode());
		}

		PropertyPanel propertyPanel = new PropertyPanel(this);

		((Component)list).setName("List");

		//Layout the panel
		this.add(propertyPanel, BorderLayout.CENTER);
		this.add(actionPanel, BorderLayout.EAST);
	}
}
