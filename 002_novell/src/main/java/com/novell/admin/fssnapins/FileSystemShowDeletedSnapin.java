package com.novell.admin.fssnapins;

import com.novell.admin.ns.fs.FileSystemNamespace;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.MenuSnapin;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.snapin.ShellEvent;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenuItem;

/**
 * Plugin that toggles whether deleted files are displayed.  This menu item
 * has a boolean state.
 *
 */
public final class FileSystemShowDeletedSnapin implements MenuSnapin, ActionListener {

    // name and description of the snapin
    private final String menuName = FileSystem.getString("KEY_FS_SHOW_DELETED_SNAPIN_MENU_NAME");
    /**
     * The location is a fixed string, unlike the localized name and description.
     */
    private final String menuLocation = "View";
    private final String snapinName = FileSystem.getString("KEY_FS_SHOW_DELETED_SNAPIN_NAME");
    private final String snapinDescription = FileSystem.getString("KEY_FS_SHOW_DELETED_SNAPIN_DESC");

    private Shell shell;
    /**
     * A new item is created on every getMenuItems call; actionPerformed and execute use only the
     * latest one.
     */
    private JCheckBoxMenuItem showDeletedMenuItem;

    public FileSystemShowDeletedSnapin() {
    }


    /**
     * Initialize this SnapinPlugin.  Keep a reference to the Shell object.
     *
     * @param info the InitSnapinInfo object passed in to the plugin.
     * @return true if the plugin was initialized successfully; false otherwise.
     */
    public boolean initSnapin(InitSnapinInfo info) {
        // The shell is kept so execute can pass it along with the new setting.
        shell = info.getShell();
        return true;
    }

    /**
     * Shutdown the plugin.
     */
    public void shutdownSnapin() {
    }

    /**
     * Create a checkbox menu item showing whether the deleted files are displayed
     * in the tree.
     *
     * @return the menu item
     * @see MenuSnapin
     */
    public JMenuItem[] getMenuItems() {
        // The check state starts from the namespace's current setting, so a rebuilt menu reflects
        // the last toggle.
        showDeletedMenuItem = new JCheckBoxMenuItem(menuName, FileSystemNamespace.showDeletedFiles());
        showDeletedMenuItem.addActionListener(this);
        return new JMenuItem[] { showDeletedMenuItem };
    }

    /**
     * Show or hide the deleted files according to the state of the menu item.
     */
    public void execute() {
        // Requires getMenuItems to have run first. A check box item has already flipped its state
        // when it fires the action, so getState is the new value.
        FileSystemNamespace.showDeletedFiles(showDeletedMenuItem.getState(), shell);
    }

    /**
     * Unimplemented method in MenuSnapin
     * @param event the ShellEvent object.
     */
    public void pageHostInit(ShellEvent event) {
    }

    /**
     * Unimplemented method in MenuSnapin
     * @param event the ShellEvent object.
     */
    public void pageHostShutdown(ShellEvent event) {
    }

    /**
     * Get the Location where FileSystemShowDeletedSnapin should be added in the
     * Menu.
     *
     * @return the associated menu location.
     */
    public String getMenuLocation() {
        return menuLocation;
    }

    /**
     * Get the name to be used for this snapin.
     *
     * @return the snapin name.
     */
    public String getSnapinName() {
        return snapinName;
    }

    /**
     * Get the snapin description.
     *
     * @return the snapin description.
     */
    public String getSnapinDescription() {
        return snapinDescription;
    }

    /**
     * Processes the action performed on the menu item generated for this snapin.
     * @param e the <code>ActionEvent</code> object.
     */
    public void actionPerformed(ActionEvent e) {

        // Identity test: events from any other source, including items from earlier getMenuItems
        // calls, are ignored.
        if (e.getSource() == showDeletedMenuItem) {
            execute();
        }
    }

}
