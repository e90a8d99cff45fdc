package com.novell.admin.ndscommon.snapins;

import com.novell.admin.common.exceptions.SPIException;
import com.novell.admin.common.exceptions.SimpleSPIException;
import com.novell.admin.common.ui.NSPIExceptionMsgBox;
import com.novell.admin.ns.AuthenticationNamespace;
import com.novell.admin.ns.nds.NDSNamespace;
import com.novell.admin.ns.nw.NetWareNamespace;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.MenuSnapin;
import com.novell.application.console.snapin.NamespaceSnapin;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.ObjectEntryCollection;
import com.novell.application.console.snapin.ObjectType;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.snapin.context.MenuSnapinContext;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;

public class NDSAuthenticationMenuSnapin implements MenuSnapin, ActionListener {

	private JMenuItem menuItem;                    // the menu item
	private Shell shell;                           // snapin's environment
	private MenuSnapinContext context;             // the context object
	private String AUTHENTICATE_MENU_LOCATION = "File"; //NOI18N

	/*
	  The Snapin's name
	*/

    public String getSnapinName() {
        return NDSCommonSnapins.getString("s22");
    }

	/*
	  The Snapin's description
	*/

	public String getSnapinDescription() {
        return NDSCommonSnapins.getString("s23");
	}


	public NDSAuthenticationMenuSnapin() {
		super();
		// create menu item
        menuItem = new JMenuItem(NDSCommonSnapins.getString("s32"));
	}

	/*
	  Initializes the snapin - should set object fields to the default values
	  and should not fail unless there is a real problem. Can return false to
	  indicate that the snapin is not applicable and should be unloaded.
	  @param info The info for initializing the snapin
	*/

	public boolean initSnapin(InitSnapinInfo info) {

		shell = info.getShell();
		context = (MenuSnapinContext) info.getSnapinContext();
		// add a listener to the menu item
		menuItem.addActionListener(this);
        // The mnemonic is the first character of the resource, so the resource must not be empty.
        char[] show = NDSCommonSnapins.getString("s36").toCharArray();
		menuItem.setMnemonic(show[0]);
		// The enabled state is computed once, at init, from the snapin context. getMenuItems
		// returns the item without recomputing it.
		setMenus();
		return true;
	}

	/*
	  Here is where the snapin can do anything unique needed. Such as releasing resources.
	*/

	public void shutdownSnapin() {
		return;
	}

	/*
	  This will be called when the menu items are created.
	  @return Array of menu items to add
	*/

	public JMenuItem[] getMenuItems() {
		// return the only menu item
		JMenuItem[] menuItems = new JMenuItem[1];
		menuItems[0] = menuItem;
		return menuItems;
	}

	/*
	  This will be called to determine where to place the
	  menu items from getMenuItems().

	  @return Location for menu
	*/

	public String getMenuLocation() {
		//use File menu
		return AUTHENTICATE_MENU_LOCATION;
	}

	/*
	  Listener that performs the authentication
	*/

	public void actionPerformed(ActionEvent ev) {

		// The action uses the shell's current selection, not the snapin context, and acts only
		// when exactly one entry is selected.
		ObjectEntryCollection oeCol = shell.getCurrentSelections();
		if (oeCol != null && oeCol.hasSingleElement()) {
			try {
				ObjectEntry oe = null;
				// Perform authentication
				oe = oeCol.getFirstElement();
				NamespaceSnapin namespace = oe.getObjectType().getNamespace();
				// if selected object is from the NDS snapin , do the authentication                            
				if (namespace instanceof NDSNamespace) {
					((NDSNamespace) namespace).authenticate(oe);
				} else if (namespace instanceof NetWareNamespace) {
					//Authenticate through the NDS snapin namespace instance obtained from the shell
					NamespaceSnapin ns = shell.getNamespaceSnapin(NDSNamespace.name);
					ObjectEntry objectEntry = ((NDSNamespace) ns).getObjectEntry(oe.getName() + "/");                         //NOI18N
					shell.refreshParentTreeSelection();
				}
			} catch (SPIException spie) {
				// Error spi7 is ignored. Error spi2 and any SPIException that is not a
				// SimpleSPIException are shown in a message box. Other SimpleSPIException ids pass
				// without a message.
				if (spie instanceof SimpleSPIException) {
					SimpleSPIException simpleSPIException = (SimpleSPIException) spie;
					if (simpleSPIException.getErrorId() == "spi7") //NOI18N
					{
						// no action necessary
						return;
					} else if (simpleSPIException.getErrorId() == "spi2")//NOI18N
					{
						new NSPIExceptionMsgBox(shell, spie).show();
						return;
					}
				} else {
					new NSPIExceptionMsgBox(shell, spie).show();
					return;
				}
			}
		}
	}

	/*
	  Enables the menu items for this context
	*/

	private void setMenus() {

		// The item is enabled only when the first entry's authenticated identity is null or
		// "[Public]". Every other path, including an exception, disables it.
		ObjectEntry oe = null;

		ObjectEntryCollection oeCol = context.getObjectCollection();

		if (oeCol != null && (!oeCol.hasNoElements())) {
			//-- Check if the selection has a valid object type
			oe = oeCol.getFirstElement();
			AuthenticationNamespace ns1 = null;
			NamespaceSnapin namespace = oe.getObjectType().getNamespace();
			try {
				// A NetWare entry must be of type "Tree". It is checked through the NDS namespace
				// as a "Top" entry with the same name.
				if (namespace instanceof NetWareNamespace) {
					//oe is NetWare Tree entry
					String objectName = oe.getObjectType().getName();
					String tree = "Tree";                     //NOI18N
					// check for selected object being a tree
					if (!objectName.equals(tree)) {
						menuItem.setEnabled(false);
						return;
					}
					// authenticate to the selected tree
					AuthenticationNamespace ns = (NDSNamespace) shell.getNamespaceSnapin(NDSNamespace.name);
					String NDSWideTree = ("Top");                    //NOI18N
					ObjectType topObjType = new ObjectType(NDSWideTree, (NamespaceSnapin) ns, true);
					ObjectEntry ndsTreeRoot = new ObjectEntry(oe.getName(), topObjType);
					ns1 = ns;
					oe = ndsTreeRoot;
				} else {
					// Entries outside the NetWare namespace are taken to belong to the NDS
					// namespace.
					ns1 = (NDSNamespace) namespace;
				}
				ObjectEntry authenticatedID = ns1.getAuthenticatedIdentity(oe);
				if (authenticatedID == null || (authenticatedID.getName().equals("[Public]"))) {
					menuItem.setEnabled(true);
					return;
				}
			} catch (SPIException spie) {
				// After the message box, falls through and disables the item.
				new NSPIExceptionMsgBox(shell, spie).show();
			}
		}
		menuItem.setEnabled(false);
	}
}
