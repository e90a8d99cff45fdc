package com.novell.admin.fssnapins;

import com.novell.admin.common.exceptions.SPIException;
import com.novell.admin.common.ui.NSPIExceptionMsgBox;
import com.novell.admin.ns.fs.FileSystemNamespace;
import com.novell.admin.ns.fs.FileSystemRights;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.ObjectEntryEnumeration;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.snapin.SnapinVetoException;

import java.util.Enumeration;

/**
 * Salvages the selected deleted files into their folders; a file whose name
 * is taken again gets the name asked for in the salvage dialog.
 */
public final class FileSystemSalvageSnapin extends DeletedFileSnapin {

    /**
     * Creates a new instance of FileSystemSalvageSnapin.
     */
    public FileSystemSalvageSnapin() {
        super();
    }


    /**
     * Initializes included snapins.
     */
    protected void Init() {
        menuName = FileSystem.getString("KEY_FS_SALVAGE_SNAPIN_MENU_NAME");
        toolTip = FileSystem.getString("KEY_FS_SALVAGE_SNAPIN_TOOLTIP");
        menuLocation = FileSystem.getString("KEY_FS_SALVAGE_SNAPIN_MENU_L");
        snapinName = FileSystem.getString("KEY_FS_SALVAGE_SNAPIN_NAME");
        snapinDescription = FileSystem.getString("KEY_FS_SALVAGE_SNAPIN_DESC");
        processGif = FileSystemGlobalID.SALVAGE_GIF_STRING;
    }


    /**
     * The name a deleted file had, from its entry name "name*deletedDateAndTime".
     */
    static String deletedName(ObjectEntry theEntry) {
        String name = theEntry.getName();
        return name.substring(0, name.lastIndexOf('*') < 0 ? name.length() : name.lastIndexOf('*'));
    }


    /**
     * Salvages the selected deleted files.
     *
     * @param theShell The snapin shell.
     */
    public static void process(Shell theShell) {
        for (ObjectEntryEnumeration e = theShell.getCurrentSelections().elements(); e.hasMoreElements();) {
            ObjectEntry theEntry = e.next();
            FileSystemNamespace theNS = (FileSystemNamespace) theEntry.getObjectType().getNamespace();
            ObjectEntry theFolder = theEntry.getParent();
            String name = deletedName(theEntry);

            try {
                // The namespace names a deleted file by its place among the deleted files of
                // that name, in the order the server lists them: "name[index]".
                int index = 0;
                for (Enumeration d = theNS.getDeletedFileList(theFolder, null); d.hasMoreElements();) {
                    ObjectEntry other = (ObjectEntry) d.nextElement();
                    if (other.getName().equals(theEntry.getName()))
                        break;
                    if (deletedName(other).equals(name))
                        index++;
                }

                String newName = null;
                if (theNS.doesExist(theFolder, name)) {
                    SalvageFileDlg dlg = new SalvageFileDlg(theShell.getShellFrame(), theShell);
                    dlg.setVisible(true);
                    if (dlg.isCancelAll())
                        break;
                    if (!dlg.isOK())
                        continue;
                    newName = dlg.getName();
                }
                theNS.salvage(new ObjectEntry(name + "[" + index + "]", theNS.deletedFileOT, theFolder), newName);
            } catch (SPIException spi) {
                new NSPIExceptionMsgBox(theShell, spi).setVisible(true);
            } catch (SnapinVetoException veto) {
                break;
            }
        }
        // The view lists the folder again with the salvaged files.
        theShell.refreshCurrentTreeSelection();
    }


    /**
     * Processes snapin operation.
     */
    public void execute() {
        process(shell);
    }


    /**
     * A deleted file may be salvaged in a folder that grants the create right.
     */
    protected boolean granted(FileSystemRights theRights) {
        return theRights.hasAddRights();
    }
}
