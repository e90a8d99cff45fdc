package com.novell.admin.fssnapins;

import com.novell.admin.common.exceptions.SPIException;
import com.novell.admin.jfssnapins.Engine;
import com.novell.admin.ns.fs.FileSystemNamespace;
import com.novell.admin.ns.fs.FileSystemRights;
import com.novell.application.console.snapin.DefaultMenuItem;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.ObjectEntryCollection;
import com.novell.application.console.snapin.PopupMenuSnapin;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.snapin.SnapinException;
import com.novell.utility.localization.Loc;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;

/**
 * Popup menu items for <code>FileSystemNamespace</code>.
 * <p> The menu has following menu items: <ul> <li> paste
 * </ul>
 * 
 */
public class FileSystemVolumePopupSnapin implements PopupMenuSnapin, ActionListener {

    private Shell shell;

    private DefaultMenuItem propertiesMenuItem;

    private JMenuItem pasteMenuItem;

    /**
     * For <code>Volume</code> it disables the Items if rights are not
     * available.
     */
    private void setMenus() {

        ObjectEntry oe = null;

        // With nothing selected in the view, the tree selection is used. Otherwise only the first
        // selected entry decides the menu state.
        ObjectEntryCollection oec = shell.getCurrentSelections();
        ObjectEntry fileSystemObjectEntry;
        if (oec.hasNoElements()) {
            fileSystemObjectEntry = shell.getTreeSelection();
        } else {
            fileSystemObjectEntry = oec.getFirstElement();
        }

        try {
            // Entries from other namespaces are mapped to the file system. If there is no mapping
            // or the mapping fails, paste is disabled and nothing else is checked.
            oe = shell.mapObjectEntryToNamespace(fileSystemObjectEntry, FileSystemNamespace.name);
            if (oe == null) {
                pasteMenuItem.setEnabled(false);
                return;
            }
        } catch (SnapinException e) {
            pasteMenuItem.setEnabled(false);
            return;
        }

        FileSystemNamespace namespace = (FileSystemNamespace) oe.getObjectType().getNamespace();

        FileSystemRights fsr = null;

        try {
            fsr = (FileSystemRights) namespace.getObjectEffectiveRights(oe);
        } catch (SPIException ex) {
            // Fall back to empty rights so the menu item state is still set
            fsr = new FileSystemRights();
        }

        // For paste option we need the add rights.
        if (oe.getObjectType().getName().equals("Volume")) {
            // Paste needs both add rights on the volume and a true result from Engine.canPaste.
            // Every other object type gets paste disabled.
            pasteMenuItem.setEnabled(fsr.hasAddRights() && Engine.canPaste(oe));
        } else {
            pasteMenuItem.setEnabled(false);
        }

    }

    public FileSystemVolumePopupSnapin() {
    }

    /**
     * This method implements <code>getMenuitems</code> method to return the
     * paste menu item for FileSystem.
     * 
     * @see Shell see snapin core class
     * @return an array of JMenuItems
     */
    public JMenuItem[] getMenuItems() {
        // Label and mnemonic come from the same localized string: removeHotChar strips the marker
        // for the text, and getHotChar extracts the mnemonic.
        pasteMenuItem = new JMenuItem(Loc.removeHotChar(FileSystem.getString("KEY_PASTE")),
                Loc.getHotChar(FileSystem.getString("KEY_PASTE")));
        pasteMenuItem.addActionListener(this);

        JMenuItem menuItems[] = { pasteMenuItem };
        // Must run after pasteMenuItem is created, since it sets that item's enabled state. A
        // fresh item per call means the state matches the selection when the popup opens.
        setMenus();
        return menuItems;
    }

    /**
     * Returns an empty menu location.
     * 
     * @return an empty string
     * @see Shell see snapin core class
     */
    public String getMenuLocation() {
        return ""; //$NON-NLS-1$
    }

    /**
     * Gets the common name of the snapin.
     * 
     * @return a common snapin name.
     */
    public String getSnapinName() {
        return FileSystem.getString("KEY_POPUP_NAME");
    }

    /**
     * Returns a brief description of the snapin.
     * 
     * @return description of the snapin
     */
    public String getSnapinDescription() {
        return FileSystem.getString("KEY_POPUP_DESCRIPTION");
    }

    /**
     * Initializes the snapin.
     * 
     * @param e
     *            an <code>InitSnapinInfo</code> indicating the snapin host
     *            information.
     */
    public boolean initSnapin(InitSnapinInfo e) {
        shell = e.getShell();

        return true;
    }

    /**
     * Used for cleanup before a snapin is removed.
     */
    public void shutdownSnapin() {
    }

    /**
     * Process the paste action for FileSystem.
     */
    public void actionPerformed(ActionEvent e) {

        if (e.getSource() == pasteMenuItem) {
            // The paste work itself is delegated, with the shell, to FileSystemPasteSnapin.
            FileSystemPasteSnapin.process(shell);
        }

    }

}
