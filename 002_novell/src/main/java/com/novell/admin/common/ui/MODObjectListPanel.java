/*
 * Lists the objects that a multiple-object change will apply to, and lets the user add objects
 * through a selector dialog or remove selected ones, with Insert and Delete as key shortcuts. The
 * base class drives the page: the first activation calls layoutControls, and a pending read then
 * calls readData to fill the list from the page context's object collection. Adding or removing
 * sets isDirty. When the page is left, killActive posts a MODSnapinEvent with the current entries,
 * or blocks leaving if the list is empty.
 */
package com.novell.admin.common.ui;

import com.novell.admin.common.events.MODSnapinEvent;
import com.novell.admin.common.snapins.AdminPageSnapin;
import com.novell.admin.ns.NSObject;
import com.novell.admin.ns.nds.NDSNamespace;
import com.novell.application.console.snapin.DefaultObjectEntryCollection;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.ObjectEntryCollection;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.snapin.context.PageSnapinContext;
import com.novell.application.console.util.objectentryselector.ObjectEntrySelector;
import com.novell.application.console.widgets.NList;
import com.novell.application.console.widgets.NListNode;
import com.novell.application.console.widgets.NVerticalFlowLayout;
import com.novell.utility.localization.Loc;
import com.novell.utility.nmsgbox.NMsgBox;

import java.awt.BorderLayout;
import java.awt.Canvas;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Enumeration;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Displays the list of objects that will be affected by Multiple Object
 * Dialog (MOD) changes.
 *
 */
public final class MODObjectListPanel extends AdminPage
                                   implements ActionListener, ListSelectionListener, KeyListener
{
    private NList list;
	private JButton addButton;
	private JButton removeButton;
	private JLabel totalObjectsLabel;
	private int total;
	/**
	 * Filled by readData; addPressed uses the type of its first element as the selector filter, so
	 * readData must run before any add.
	 */
	private ObjectEntryCollection startEntries;

	/**
	 * List node that keeps its object entry next to its display name and the icon the shell gives
	 * for that entry.
	 */
	private static class ObjectEntryNode extends NListNode
	{
		private MODObjectListPanel outer;
		private ObjectEntry oe;

		public ObjectEntryNode(MODObjectListPanel outer, ObjectEntry oe, String name, Shell shell) 
		{
			super(name, shell.getDisplayIcon(oe));

			this.outer = outer;
			this.oe = oe;
		}
		public ObjectEntry getObjectEntry() {return oe;}
}

	/**
	 * Set by add and remove and cleared on each setActive, so killActive only posts changes made
	 * during the current activation.
	 */
	private boolean isDirty = false;
	private boolean paintCalled = false;
	/**
	 * Set only when the object's namespace is NDS; when it is null, entries are shown by their
	 * full names instead of unrooted names.
	 */
	private NDSNamespace ns;

	public MODObjectListPanel(InitSnapinInfo info, AdminPageSnapin pageSnapin, NSObject object)
	{
		super(info, pageSnapin, object);
		setLayout(new BorderLayout(10, 5));	// hgap, vgap
		if (object.getObjectEntry().getObjectType().getNamespace() instanceof NDSNamespace)
			ns = (NDSNamespace)object.getObjectEntry().getObjectType().getNamespace();
	}

		/**
		 * The first paint only moves keyboard focus to the inner list; later paints just delegate.
		 */
		public void paint (Graphics g)
	{
		if (!paintCalled)
		{
			paintCalled = true;
				list.getList().requestFocus();	
		}			
		super.paint (g);
	}

	/**
	 * The super call comes first because it lays out the controls on the first activation, and
	 * list must exist before requestFocus.
	 */
	public void setActive(boolean active)
	{
		super.setActive(active);
		
		isDirty = false;
		list.getList().requestFocus();
	}
	
	public boolean killActive() 
	{
		//saveData will be called when the page looses focus
		if(isDirty)
		{
			// The array is sized to the current node count; with zero nodes an error box is shown
			// and false keeps the page active.
			ObjectEntry oes[] = new ObjectEntry[list.getNumNodes()];
			if(oes.length<1)
			{
				(new NMsgBox(shell.getShellFrame(),uicommon.getString("errorTitleKey"),uicommon.getString("noMembersForMODKey"),
					3)).setVisible(true);
				return false;
			}

			for(int i = 0; i<oes.length; i++)
			{
				oes[i] = ((ObjectEntryNode)list.getNodeAt(i)).getObjectEntry();
			}

			MODSnapinEvent mevent;		
			// The event carries the entries in the list's current order.
			mevent = new MODSnapinEvent(this,
				new DefaultObjectEntryCollection(oes));
			shell.postSnapinEvent(mevent);
		}
		// The base killActive calls saveData, which here always returns true.
		return super.killActive();
	}
	public void setupMOD()
	{
		
		return;
	}

   /**
     * Handles the add and remove buttons
     */
    public void actionPerformed(ActionEvent ae)
    {
        Object src = ae.getSource();
        if(src==addButton)
            addPressed();
        else if(src==removeButton)
            removePressed();
    }

	/**
	 * State of list has changed. Enable remove button if any items in the
	 * list are selected.
	 */
	public void valueChanged(ListSelectionEvent e) {
		enableButtons();
	}

	/**
	 * Insert and Delete on the list act only when the matching button is enabled, so they follow
	 * the same rules as the buttons.
	 */
	public void keyReleased (KeyEvent e)
	{ 
		if (e.getSource() == list.getList())
		{ 
			int code = e.getKeyCode();
			
			if (code == KeyEvent.VK_INSERT)
			{
				if (addButton.isEnabled())
					addPressed();
			}
			else if (code == KeyEvent.VK_DELETE)
			{ 
				if (removeButton.isEnabled())
					removePressed();
			}
		}
	}
	
    public void keyTyped(KeyEvent e) {}
    public void keyPressed(KeyEvent e) {}
	
	public void shutdownSnapin() 
	{
		super.shutdownSnapin();
	}


	public void checkRights()
	{
		
	}

    /**
     * Builds the caption label, the multi-select list, the total count row and the button column;
     * isDefaultCapable returning false stops either button becoming the window's default button.
     */
    protected void layoutControls()
	{
		list = new NList();

		JLabel label = new JLabel();
		
        Loc.setText(label, list.getList(), uicommon.getString("changesAppliedToKey"));
		add(label, BorderLayout.NORTH);

		list.getList().setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		list.getList().addKeyListener(this);
		list.getList().addListSelectionListener(this);
		add(list, BorderLayout.CENTER);

		JPanel totalPanel = new JPanel(new BorderLayout(5, 0));	// hgap
		JLabel totalLabel = new JLabel(uicommon.getString("totalObjectsKey"));
		// This text is replaced with the real count by readData, addPressed and removePressed.
		totalObjectsLabel = new JLabel("0000");
		// could add a canvas here to expand to the total label,
		// right align the total number
		totalPanel.add(totalLabel, BorderLayout.WEST);
		totalPanel.add(totalObjectsLabel, BorderLayout.EAST);

		JPanel panel = new JPanel(new BorderLayout(0, 20));	// vgap
		panel.add(new Canvas(), BorderLayout.NORTH);
		panel.add(totalPanel, BorderLayout.WEST);
		add(panel, BorderLayout.SOUTH);

		JPanel buttonPanel = new JPanel(new NVerticalFlowLayout());
		addButton = new JButton()
		{ 
			public boolean isDefaultCapable()
			{
				return false;
			}
		};
		Loc.setText(addButton, uicommon.getString("addKey"));
		addButton.addActionListener(this);
		
		removeButton = new JButton()
		{ 
			public boolean isDefaultCapable()
			{
				return false;
			}
		};
		Loc.setText(removeButton, uicommon.getString("removeKey"));
		removeButton.addActionListener(this);

		buttonPanel.add(addButton);
		buttonPanel.add(removeButton);
		add(buttonPanel, BorderLayout.EAST);

		list.setName("Changes");
		addButton.setName("Add");
		removeButton.setName("Remove");
	}

	protected void readData()
   	{
	   	// Each entry in the context's collection is appended to the list under its unrooted or
	   	// full name.
	   	startEntries = ((PageSnapinContext)info.getSnapinContext()).getObjectCollection();
	   	ObjectEntry oe;
	   	String name;

	   Enumeration enumeration = startEntries.elements();
	   while(enumeration.hasMoreElements())
	   {
			   oe = (ObjectEntry)enumeration.nextElement();
			   if(ns!=null)
				   name = ns.getUnrootedName(oe);
			   else
				   name = oe.getFullName();
			   list.addNode(new ObjectEntryNode(this, oe, name, shell));

	   }

		totalObjectsLabel.setText((new Integer(list.getNumNodes())).toString());

		// Selecting the first node lets enableButtons turn Remove on right away when the list is
		// not empty.
		if (list.getNumNodes() > 0)
			list.setSelectedIndex(0);
		enableButtons();
   }

   public boolean saveData()
   {
	   return true;
   }

	private void enableButtons()
	{
		// Remove is enabled only when the list has nodes and at least one of them is selected.
		if ((list.getNumNodes() > 0) && (list.getNumSelectedNodes() != 0))
			removeButton.setEnabled(true);
		else
			removeButton.setEnabled(false);
	}

	/**
	 * Displays the object chooser dialog and adds the selected objects to this page's list.
	 */
	private void addPressed()
	{
		ObjectEntrySelector selector;
		String name;
		// The selector opens at the page object's entry, or at its parent when that entry is not a
		// container.
		ObjectEntry oe = nsObj.getObjectEntry();
		// if the specified default is a leaf, open it's parent
		if (!oe.getObjectType().isContainer())
			oe = oe.getParent();

		String[] xtype = new String[1];
		// Only objects of the same type as the first starting entry are offered, so the list stays
		// of one type.
		xtype[0] = startEntries.getFirstElement().getObjectType().getName();
		selector = new ObjectEntrySelector(parentFrame, oe, "" /* context */, xtype);

		selector.setSelectionMode(2);
		selector.setRootSelectable(false); // Can't add root objects

		// Show object chooser dialog
		selector.show();
		
		// Don't do anything if user cancels dialog
		ObjectEntry[] selected = selector.getSelectedObjectEntries();
		if (selected == null)
			return;
		
		// Add all selected objects to the listbox
		for (int i = 0; i < selected.length; i++)
		{
			if(ns!=null)
				name = ns.getUnrootedName(selected[i]);
			else
				name = selected[i].getFullName();

			// A name already in the list is skipped, compared ignoring case, so "Admin.Org" and
			// "admin.org" count as the same; isDirty is set even if every selection was a
			// duplicate.
			int existVal = existsInList(name);
			if (existVal == -1)// does not exist
				list.addNode(new ObjectEntryNode(this, selected[i], name, shell));
	
		}
		isDirty = true;	
		enableButtons();
		totalObjectsLabel.setText((new Integer(list.getNumNodes())).toString());
	}
	
	/**
	 * Remove the selected items from the list.  Adjust the selection.
	 */
	private void removePressed()
	{
		// Returns without change when the list is empty or the selected index is not below the
		// node count.
		if ((list.getNumNodes() < 1) ||
			(list.getNumNodes() <= list.getSelectedIndex()) )
			return;

		NListNode selectedNodes[] = list.getSelectedNodes();
		for (int i = 0; i < selectedNodes.length; i++)
			list.removeNode(selectedNodes[i]);
		isDirty = true;

		// The remaining nodes are sorted after removal, and the count label is refreshed to the
		// new size.
		list.sort();
		list.repaint(); // Needed, otherwise listbox may not repaint properly.
		enableButtons();
		totalObjectsLabel.setText((new Integer(list.getNumNodes())).toString());
	}
	// could return just boolean but...
	private int existsInList(String newItem)
	{
		String oldItem;

		int i;
		// Linear scan over the nodes' string forms; returns the first index that matches ignoring
		// case, or -1 when none does.
		for (i=0; i < list.getNumNodes(); i++)
		{
			oldItem = list.getNodeAt(i).toString();
			if (newItem.equalsIgnoreCase(oldItem))
				return (i);
		}
		return (-1);
	}

	/**
	 * Returns an empty array, since this page edits no attributes of its own.
	 */
	public String[] getHandledAttributeNames()
    {
		/* attributes were read from objectcollection and cannot be changed here. return empty array*/
   		return new String[0];
	}

}
