package com.novell.admin.ndscommon.snapins;

import com.novell.admin.common.exceptions.SPIException;
import com.novell.admin.common.exceptions.SimpleSPIException;
import com.novell.admin.common.ui.NSPIExceptionMsgBox;
import com.novell.admin.ns.AuthenticationNamespace;
import com.novell.admin.ns.nds.NDSNamespace;
import com.novell.admin.ns.nw.NetWareNamespace;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.NamespaceSnapin;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.ObjectEntryCollection;
import com.novell.application.console.snapin.ObjectType;
import com.novell.application.console.snapin.PopupMenuSnapin;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.snapin.context.PopupMenuSnapinContext;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;

/*
	Popup menu snapin for the Authenticate menu option.
	Determines if the selected context menu item should be enabled
	(not previously authenticated) or if the menu should
	be greyed (already authenticated).
*/

public class NDSAuthenticatePopupSnapin implements PopupMenuSnapin, ActionListener {
    private Shell shell;
    private PopupMenuSnapinContext context;
    private JMenuItem menuItem;
    /**
     * Only the first character is used as the mnemonic, so this resource must not be empty.
     */
    private String mnemonic = NDSCommonSnapins.getString("s36");


    public NDSAuthenticatePopupSnapin() {
    }

    /*
            The Snapin's name
    */

    public String getSnapinName() {
        return NDSCommonSnapins.getString("s20");
    }

	/*
		The Snapin's description
	*/

    public String getSnapinDescription() {
        return NDSCommonSnapins.getString("s21");
    }


/*
		Initializes the snapin - should set object fields to the default values
		and should not fail unless there is a real problem. Can return false to
		indicate that the snapin is not applicable and should be unloaded.
		@param info The info for initializing the snapin
	*/

    public boolean initSnapin(InitSnapinInfo info) {
        this.shell = info.getShell();
        this.context = (PopupMenuSnapinContext) info.getSnapinContext();
        return true;
    }

    /*
		Here is where the snapin can do anything unique needed. Such as releasing resources.
	*/

    public void shutdownSnapin() {}

    /*
		This will be called when the menu items are created.
		@return Array of menu items to add
	*/

    public JMenuItem[] getMenuItems() {
        // A new item is built on every call, and setMenus sets its enabled state from the current
        // context before it is returned.
        menuItem = new JMenuItem(NDSCommonSnapins.getString("s32"), mnemonic.charAt(0));
        menuItem.addActionListener(this);

        JMenuItem[] menuItems = {menuItem};
        setMenus();

        return menuItems;
    }

    /*
		This will be called to determine where to place the
		menu items from getMenuItems().	If menu items are returned
		then return a menu location.
		@return Location for menu, or empty string
	*/
    public String getMenuLocation() {
        return "";
    }

    /*
		Listener that performs the authentication
	*/
    public void actionPerformed(ActionEvent ev) {
        // Uses the popup context's collection, and only its first entry. A null collection does
        // nothing.
        ObjectEntryCollection oeCol = context.getObjectCollection();

        if (oeCol != null) {
            try {
                ObjectEntry oe = null;
                // Perform authentication
                oe = oeCol.getFirstElement();
                NamespaceSnapin namespace = oe.getObjectType().getNamespace();
                // For a NetWare entry, the entry is looked up in the NDS namespace with "/"
                // appended to its name, then the parent tree selection is refreshed. Entries from
                // other namespaces get no action here.
                if (namespace instanceof NetWareNamespace) {
                    NamespaceSnapin ns = shell.getNamespaceSnapin(NDSNamespace.name);
                    ObjectEntry objectEntry = ((NDSNamespace) ns).getObjectEntry(oe.getName() + "/");
                    shell.refreshParentTreeSelection();
                }

            } catch (SPIException spie) {
                // Error spi7 is ignored. Error spi2 and any SPIException that is not a
                // SimpleSPIException are shown in a message box. Other SimpleSPIException ids pass
                // without a message.
                if (spie instanceof SimpleSPIException) {
                    SimpleSPIException simpleSPIException = (SimpleSPIException) spie;
                    if (simpleSPIException.getErrorId() == "spi7") {
                        return;
                    } else if (simpleSPIException.getErrorId() == "spi2") {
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
        // The item is enabled only when the authenticated identity is null or "[Public]". Every
        // other path, including an exception, ends disabled.
        ObjectEntry oe = null;

        ObjectEntryCollection oeCol = context.getObjectCollection();
        if (oeCol != null && (!oeCol.hasNoElements())) {
            ////-- Check if the selection has a valid object type
            oe = oeCol.getFirstElement();

            AuthenticationNamespace ns = null;
            NamespaceSnapin ns1 = oe.getObjectType().getNamespace();
            try {
                // A NetWare entry must be of type "Tree". It is then checked through the NDS
                // namespace as a "Top" entry with the same name.
                if (ns1 instanceof NetWareNamespace) {
                    String objectName = oe.getObjectType().getName();
                    String tree = "Tree";

                    // check for selected object being a tree
                    if (!objectName.equals(tree)) {
                        menuItem.setEnabled(false);
                        return;
                    }

                    // authenticate to the selected tree
                    AuthenticationNamespace ns2 = (NDSNamespace) shell.getNamespaceSnapin(NDSNamespace.name);
                    ObjectType topObjType = new ObjectType("Top", (NamespaceSnapin) ns2, true);
                    ObjectEntry ndsTreeRoot = new ObjectEntry(oe.getName(), topObjType);
                    ns = ns2;
                    oe = ndsTreeRoot;

                } else
                    ns = (NDSNamespace) ns1;
                ObjectEntry authenticatedID = ns.getAuthenticatedIdentity(oe);
                if (authenticatedID == null || authenticatedID.getName().equals("[Public]")) {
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
