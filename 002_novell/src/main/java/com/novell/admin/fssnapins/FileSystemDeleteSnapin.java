package com.novell.admin.fssnapins;

import com.novell.admin.common.exceptions.SPIException;
import com.novell.admin.jfssnapins.Engine;
import com.novell.admin.ns.fs.FileSystemNamespace;
import com.novell.admin.ns.fs.FileSystemRights;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.ObjectEntryCollection;
import com.novell.application.console.snapin.Shell;

import java.awt.event.KeyEvent;

/**
 * Defines Process snapin
 */
public final class FileSystemDeleteSnapin extends FileSystemBaseSnapin {

    /**
     * Creates a new instance of FileSystemDeleteSnapin.
     */
    public FileSystemDeleteSnapin() {
        super();
    }


    /**
     * Initializes included snapins.
     */
    protected void Init() {
        menuName = FileSystem.getString("KEY_FS_DELETE_SNAPIN_MENU_NAME");
        toolTip = FileSystem.getString("KEY_FS_DELETE_SNAPIN_TOOLTIP");
        // Delete sits in the File menu, whereas Copy and Cut sit in Edit.
        menuLocation = FileSystemGlobalID.FILE_MENU_LOC_STRING;
        snapinName = FileSystem.getString("KEY_FS_DELETE_SNAPIN_NAME");
        snapinDescription = FileSystem.getString("KEY_FS_DELETE_SNAPIN_DESC");
        processGif = FileSystemGlobalID.DELETE_GIF_STRING;
    }


    /**
     * Processes the snapin.
     *
     * @param theShell The snapin shell.
     */
    public static void process(Shell theShell) {
        // Requires at least one selection in the file system namespace. The first entry's
        // namespace is used for the whole delete.
        ObjectEntryCollection theCollection = theShell.getCurrentSelections();

        Engine.delete(theShell, new FSExtraProcess(theShell, (FileSystemNamespace) theCollection.getFirstElement().getObjectType().getNamespace()));
    }


    /**
     * Processes snapin operation.
     */
    public void execute() {
        process(shell);
    }


    /**
     * Checks to see if selected object has rights to be deleted.
     *
     * @param theEntry Object entry object.
     * @returns True iff object entry has delete rights.
     */
    protected boolean hasRights(ObjectEntry theEntry) {
        FileSystemNamespace theNS = (FileSystemNamespace) theEntry.getObjectType().getNamespace();

        try {
            FileSystemRights theRights = (FileSystemRights) theNS.getObjectEffectiveRights(theEntry);

            // Delete needs delete rights only; read rights are not checked.
            return theRights.hasDeleteRights();

        } catch (SPIException spi) {
            // A failure to read rights counts as no rights.
            ;
        }
        return false;
    }


    /**
     * Key handler.  Invokes <code>execute()</code> when Delete is pressed,
     * consumes event.
     *
     * @param evt Key event object.
     */
    public void keyPressed(KeyEvent evt) {
        // Compared by key code, with no modifier required, unlike the Ctrl+C and Ctrl+X handlers.
        if (evt.getKeyCode() == KeyEvent.VK_DELETE) {
            execute();
            evt.consume();
        }

    }
}
