package com.novell.admin.jfssnapins;

import com.novell.admin.ns.jfs.JFSNamespace;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.ObjectEntryCollection;
import com.novell.application.console.snapin.Shell;

import javax.swing.JMenuItem;

/**
 * A MenuSnapin implementation to add the "New Folder" menu item in the menu
 * bar under "File" / "New".
 */
public final class NewMenuSnapin implements com.novell.application.console.snapin.MenuSnapin,
                                                    java.awt.event.ActionListener,
                                            com.novell.application.console.snapin.ShellListener
{
    private Shell shell;
    private JMenuItem newFolderMenuItem;

    public NewMenuSnapin()
    {
    }

    /**
     * Not used.
     *
     * @param data the data to initialize the snapin with
     */
    public void setInstanceData(Object data)
    {
    }

    /**
     * Returns the menuItems to be added to the menu bar
     *
     * @return list of menu items to add to the menu
     */
    public JMenuItem[] getMenuItems()
    {
        // A new item replaces the stored one on every call. Only the most recent item is enabled,
        // disabled or acted on. selectionChanged dereferences this field, so this method must run
        // before any selection event.
        newFolderMenuItem = new JMenuItem(Res.getString("NEW_FOLDER"));
        newFolderMenuItem.addActionListener(this);
        return new JMenuItem[] {newFolderMenuItem};
    }

    /**
     * Get the menu location where the new menu item should be added.
     *
     * @return the location on the menu
     */
    public String getMenuLocation()
    {
        // Menu path is "File", the shared submenu separator, then "New".
        return new StringBuffer("File")
                                .append(com.novell.admin.common.util.Util.getSubMenuString())
                                .append("New").toString();
    }

    /**
     * Return the name of the Snapin
     */
    public String getSnapinName()
    {
        return Res.getString("NEW_MENU_SNAPIN_NAME");
    }

    /**
     * Return the description of the Snapin
     */
    public String getSnapinDescription()
    {
        return Res.getString("NEW_MENU_SNAPIN_DESC");
    }

    /**
     * Perform the initialization of our snapin.
     *
     * @param initInfo Info required to use initialize the snapin
     * @return true if snapin init succeeded, false otherwise
     */
    public boolean initSnapin(InitSnapinInfo initInfo)
    {
        shell = initInfo.getShell();
        // The listener added here is removed in shutdownSnapin, which relies on shell having been
        // set by this method.
        shell.addShellListener(this);
        return true;
    }

    /**
     * Allow snapin to shutdown and release resources
     */
    public void shutdownSnapin()
    {
        shell.removeShellListener(this);
    }

    /**
     * This is called by the java.awt.event system.
     */
    public void actionPerformed(java.awt.event.ActionEvent e)
    {
        if (e.getSource() == newFolderMenuItem) {
            Engine.newFolder(shell);
        }
    }

    /**
     * Method provided by the ShellListener class. This method is responsible
     * for the validation of the menu items
     *
     * @param event a shell event that describes which object has the selection
     */
    public void selectionChanged(com.novell.application.console.snapin.ShellEvent event)
    {
        ObjectEntryCollection objectCollection = event.getObjectCollection();

        // Focus state 1 marks the tree as focused and 2 marks it as not focused. Util.getTargetOE
        // reads that flag to choose the paste target. Any other state changes nothing.
        switch (event.getFocusState())
        {
        case 1:
            Util.treeFocus = true;
            // An empty or non-JFS selection returns early and leaves the item enabled or disabled
            // as it was.
            if (objectCollection.hasNoElements()) {
                return;
            }
            // check out the right context
            ObjectEntry objEntry = objectCollection.getFirstElement();
            if (!(objEntry.getObjectType().getNamespace() instanceof JFSNamespace)) {
                return;
            }

            // Enabled only for a single selected Directory or Volume.
            newFolderMenuItem.setEnabled(Util.isNewFolderValid(shell, objectCollection));

            return;

        case 2:
            Util.treeFocus = false;
            if (objectCollection.hasNoElements()) {
                return;
            }
            // check out the right context
            objEntry = objectCollection.getFirstElement();
            if (!(objEntry.getObjectType().getNamespace() instanceof JFSNamespace)) {
                return;
            }

            newFolderMenuItem.setEnabled(Util.isNewFolderValid(shell, objectCollection));
            return;

        default:
            return;
        }
    }
}
