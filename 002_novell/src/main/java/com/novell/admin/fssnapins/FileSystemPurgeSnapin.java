package com.novell.admin.fssnapins;

import com.novell.admin.common.exceptions.SPIException;
import com.novell.admin.common.ui.NSPIExceptionMsgBox;
import com.novell.admin.ns.ValueList;
import com.novell.admin.ns.fs.DeletedFileInfoFacade;
import com.novell.admin.ns.fs.FileSystemNamespace;
import com.novell.admin.ns.fs.FileSystemRights;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.ObjectEntryEnumeration;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.snapin.SnapinVetoException;

/**
 * Purges the selected deleted files: they can no longer be salvaged.
 */
public final class FileSystemPurgeSnapin extends DeletedFileSnapin {

    /**
     * Creates a new instance of FileSystemPurgeSnapin.
     */
    public FileSystemPurgeSnapin() {
        super();
    }


    /**
     * Initializes included snapins.
     */
    protected void Init() {
        menuName = FileSystem.getString("KEY_FS_PURGE_SNAPIN_MENU_NAME");
        toolTip = FileSystem.getString("KEY_FS_PURGE_SNAPIN_TOOLTIP");
        menuLocation = FileSystem.getString("KEY_FS_PURGE_SNAPIN_MENU_L");
        snapinName = FileSystem.getString("KEY_FS_PURGE_SNAPIN_NAME");
        snapinDescription = FileSystem.getString("KEY_FS_PURGE_SNAPIN_DESC");
        processGif = FileSystemGlobalID.PURGE_GIF_STRING;
    }


    /**
     * Purges the selected deleted files.
     *
     * @param theShell The snapin shell.
     */
    public static void process(Shell theShell) {
        for (ObjectEntryEnumeration e = theShell.getCurrentSelections().elements(); e.hasMoreElements();) {
            ObjectEntry theEntry = e.next();
            FileSystemNamespace theNS = (FileSystemNamespace) theEntry.getObjectType().getNamespace();

            try {
                // The deleted file's information names it to the server (name and unique id).
                DeletedFileInfoFacade facts = (DeletedFileInfoFacade) ((ValueList) theNS.getAttributes(theEntry)[0]
                        .getValueComponents().nextElement()).createFacade();
                theNS.purge(theEntry.getParent(), facts);
            } catch (SPIException spi) {
                new NSPIExceptionMsgBox(theShell, spi).setVisible(true);
            } catch (SnapinVetoException veto) {
                break;
            }
        }
        // The view lists the folder again without the purged files.
        theShell.refreshCurrentTreeSelection();
    }


    /**
     * Processes snapin operation.
     */
    public void execute() {
        process(shell);
    }


    /**
     * A deleted file may be purged in a folder that grants the erase right.
     */
    protected boolean granted(FileSystemRights theRights) {
        return theRights.hasDeleteRights();
    }
}
