/*
 * Shows a directory object's network address values in a sorted list and lets the user add or
 * delete them. It edits the "Network Address" attribute for Computer objects and "Network Address
 * Restriction" for all others. checkRights fetches the effective rights on that attribute, and
 * layoutControls reads them to decide whether the buttons are enabled. readData fills the list
 * from the attribute and registers the page as its property-change listener. addPressed and
 * deletePressed change the list and the attribute's value components together and mark the
 * property book modified, so saveData has nothing left to write.
 */
package com.novell.admin.ndssnapins.classes.shared;

import com.novell.admin.common.exceptions.AdminError;
import com.novell.admin.common.exceptions.SPIException;
import com.novell.admin.common.snapins.AdminPageSnapin;
import com.novell.admin.common.ui.AdminPage;
import com.novell.admin.common.ui.NSPIExceptionMsgBox;
import com.novell.admin.ndscommon.ui.CreateNetworkAddressDlg;
import com.novell.admin.ns.NSObject;
import com.novell.admin.ns.NamespaceException;
import com.novell.admin.ns.Rights;
import com.novell.admin.ns.ValueList;
import com.novell.admin.ns.nds.NDSAttributeDefinition;
import com.novell.admin.ns.nds.NDSNamespace;
import com.novell.admin.ns.nds.NDSObjectAttribute;
import com.novell.admin.ns.nds.NDSPropertyRights;
import com.novell.admin.ns.nds.NetAddressFacade;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.widgets.NList;
import com.novell.application.console.widgets.NListNode;
import com.novell.utility.localization.Loc;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Enumeration;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 *  (Network) Address Restrictions (Network) Address page
 */
public final class NetworkAddressRestrictionsPanel
	extends AdminPage
	implements ActionListener, KeyListener, ListSelectionListener
{
	/**
	 * Starts true in the constructor and is replaced by the property rights in layoutControls;
	 * while false, updateButtonStates changes nothing, so both buttons stay disabled.
	 */
	private boolean canModify;
	private final String NET_ADDRESS = "Network Address";
	private final String NET_ADDR_RESTRICTION = "Network Address Restriction";
	/**
	 * Attribute this page reads and edits, fixed in the constructor from the object type; it is
	 * also the only name returned by getHandledAttributeNames.
	 */
	private String attribName;	
	/**
	 * Filled by checkRights for the names from getHandledAttributeNames, so index 0 holds the
	 * rights for attribName.
	 */
	private Rights[] rights;

	private NList list ;
	private JButton addButton, deleteButton;
	/**
	 * The object's attribute as read in readData, or null when the object has none yet; addPressed
	 * creates it with the first added value.
	 */
	private NDSObjectAttribute attrib;

	public NetworkAddressRestrictionsPanel(InitSnapinInfo info, 
							AdminPageSnapin pageSnapin, NSObject obj)
	{
		super(info, pageSnapin, obj);

		setLayout(new BorderLayout(0, 5));	
		if (obj.getObjectEntry().getObjectType().getName()
				.equals("Computer")) {
			attribName = NET_ADDRESS;
		}
		else {
			attribName = NET_ADDR_RESTRICTION;
		}

		canModify = true ;
	}


	public void setActive(boolean active)
	{
		super.setActive(active);
		// Focus goes to the inner list so that the Insert and Delete keys handled in keyReleased
		// act on it right away; list must already exist, so layoutControls has to run first.
		list.getList().requestFocus();
	}

	/** 
	  * Override to make sure the property change listener added
	  * to the attribute in readData is removed before shutdown.
	  */
	public void shutdownSnapin()
	{
		if (attrib != null)
		{
			attrib.removePropertyChangeListener(this);
		}

		super.shutdownSnapin();
	}

	public void keyReleased(KeyEvent e){
		// Only key releases on the inner list count; Insert and Delete run the same actions as the
		// buttons, and only while the matching button is enabled, so the keyboard obeys the same
		// rights.
		if (e.getSource() == list.getList())
		{
			switch(e.getKeyCode())  {
				case KeyEvent.VK_INSERT: {
					if (addButton.isEnabled())
					{
						addPressed();
					}
					break;
				}
				case KeyEvent.VK_DELETE: {
					if (deleteButton.isEnabled())
					{
						deletePressed();
					}
					break;
				}
				default :
					break;
			}
		}
	}
	public void keyTyped(KeyEvent e){
		
	}
	public void keyPressed(KeyEvent e){
		
	}
	public void actionPerformed(ActionEvent e){
		if (e.getSource() == addButton) 
		{
			addPressed();
		}
		else if (e.getSource() == deleteButton)
		{
			deletePressed();
		}
	}
	public void valueChanged(ListSelectionEvent e){
		updateButtonStates();
	}

	private void updateButtonStates()
	{
		if (canModify)
		{
			// Delete is enabled only when the list has nodes and at least one is selected; for
			// example, 2 nodes with none selected disables it.
			if (list.getNumNodes() <= 0 || list.getNumSelectedNodes()==0 )
			{
				deleteButton.setEnabled(false);
			}
			else
			{
				deleteButton.setEnabled(true);
			}
		}
	}

	private void addAddress(ValueList value)
	{
		NetAddressFacade netaddr;
		netaddr = (NetAddressFacade)value.createFacade();
		// The list shows the address string in upper case, so "ab12" becomes "AB12", while the
		// node keeps the original ValueList so that deletion can remove that exact component from
		// the attribute.
		String str = netaddr.getAddressString().toUpperCase();
		 
		ValueComponentNode node = new ValueComponentNode(str, value);
		list.addNode(node);
	}
	
	private void addPressed()
	{
		try {
			CreateNetworkAddressDlg dlg = new CreateNetworkAddressDlg(shell);
			dlg.show();

			fixFocus();	

			// Get back the value list, will be null if the user hit cancel //
			ValueList value = dlg.getValueList();
			if (value == null) {
				return;
			}

			propertyBook.setModified(true, pageSnapin);

			addAddress(value);

			// When the object has no attribute yet, one is built from the namespace definition for
			// attribName and given the value, and only then attached to the object, so a new
			// attribute is added once, already holding its first value.
			boolean firstTimeValue = false;
			if (attrib == null) {
				firstTimeValue = true;
				// We don't have the attribute so create it //
				ObjectEntry objEntry = nsObj.getObjectEntry();
				NDSNamespace namespace = (NDSNamespace)objEntry.getObjectType().getNamespace();
				NDSAttributeDefinition definition = (NDSAttributeDefinition)namespace.getAttributeDefinition(objEntry, attribName);
				attrib = new NDSObjectAttribute(definition);
			}

			attrib.addComponent(value);
			if (firstTimeValue) {
				// Add the attribute to the object //
				nsObj.addAttribute(attrib);
			}

			list.sort();
			list.repaint();

			updateButtonStates();	
		}
		catch (NamespaceException ex) {
			// A NamespaceException is rethrown as an AdminError, while an SPIException is reported
			// to the user in a message box.
			throw new AdminError(2, getClass());
		}
		catch (SPIException e) {
			NSPIExceptionMsgBox msgbox = new NSPIExceptionMsgBox(shell, e, shared.getString("ADD_FAILED"));
			msgbox.setVisible(true);
			fixFocus();	
		}
	}

	private void deletePressed()
	{
		// Runs only when the list has nodes and the selected index is below the node count; each
		// selected node is removed from the list and its ValueList is removed from the attribute.
		// The page is marked modified even when nothing was removed.
		if (list.getNumNodes() > 0 && list.getNumNodes() > list.getSelectedIndex())
		{
			NListNode[] toBeDeleted = list.getSelectedNodes();
			for (int i=0; i < toBeDeleted.length; i++)
			{
				list.removeNode(toBeDeleted[i]);
				attrib.removeComponent(((ValueComponentNode)toBeDeleted[i]).getValueComponent());
			}

			list.sort();
			list.repaint();
		}
		updateButtonStates();
		propertyBook.setModified(true, pageSnapin);
	}	
	

	protected void layoutControls()
	{
		list = new NList();
		addButton = new JButton(); 
		Loc.setText(addButton,shared.getString("ADD"));

		deleteButton = new JButton();
		Loc.setText(deleteButton,shared.getString("DELETE"));
		
		list.setName("NetworkAddressList");
		addButton.setName("Add");
		deleteButton.setName("Delete");

		// With no rights entry for attribName, the page is treated as read-only.
		if (rights[0] != null) {
			NDSPropertyRights tmpRights = (NDSPropertyRights) rights[0];
			canModify = tmpRights.canModify();
		}
		else
		{
			canModify=false;
		}
		if (canModify) {
			addButton.setEnabled(true);
			deleteButton.setEnabled(true);
		}
		else {
			addButton.setEnabled(false);
			deleteButton.setEnabled(false);
		}
			
		JLabel lab = new JLabel();
		if (attribName.equals(NET_ADDRESS)) {
			Loc.setText(lab, list.getList(), shared.getString("NETWORK_ADDRESS"));
		}
		else {
			Loc.setText(lab, list.getList(), shared.getString("NETWORK_ADDRESS_RESTRICTIONS"));
		}
		add(lab, BorderLayout.NORTH);
		add(list, BorderLayout.CENTER);
		list.getList().addKeyListener(this);
		list.getList().addListSelectionListener(this);

		JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttonPanel.add(addButton);	
		addButton.addActionListener(this);
		
		buttonPanel.add(deleteButton);
		deleteButton.addActionListener(this);
		
		add(buttonPanel, BorderLayout.SOUTH);
	}

	public String[] getHandledAttributeNames()
	{
		String[] attribs = {attribName};
		return attribs;
	}


	protected void checkRights()
		throws SPIException
	{
		ObjectEntry objEntry = nsObj.getObjectEntry();
		NDSNamespace namespace = (NDSNamespace)objEntry.getObjectType().getNamespace();
		
		// Asks the namespace for the rights the authenticated identity holds on each handled
		// attribute; layoutControls reads the result, so this must run before it.
		rights = namespace.getPropertyEffectiveRights(objEntry,
			namespace.getAuthenticatedIdentity(objEntry), getHandledAttributeNames());
	}


	protected void readData()
	{
		// Clearing first lets readData run again without duplicating nodes.
		list.removeAllNodes();

		attrib = (NDSObjectAttribute)nsObj.getAttribute(attribName);
		if (attrib != null)
		{	
			attrib.addPropertyChangeListener(this);
			Enumeration e = attrib.getValueComponents();
			while (e.hasMoreElements()) {
				addAddress((ValueList)e.nextElement());
			}
			list.sort();
		}	
		updateButtonStates();
	}


	/**
	 * Returns true without writing, because add and delete have already changed the attribute held
	 * by nsObj.
	 */
	public boolean saveData()
	{
		return true;
	}
}
