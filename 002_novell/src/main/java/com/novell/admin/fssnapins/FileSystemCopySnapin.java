package com.novell.admin.fssnapins;

import com.novell.admin.common.exceptions.SPIException;
import com.novell.admin.jfssnapins.Engine;
import com.novell.admin.ns.fs.FileSystemNamespace;
import com.novell.admin.ns.fs.FileSystemRights;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.Shell;

import java.awt.event.KeyEvent;

/**
 * Defines Process snapin
 */
public final class FileSystemCopySnapin extends FileSystemBaseSnapin {


    /**
     * Creates a new instance of FileSystemCopySnapin.
     */
    public FileSystemCopySnapin() {
        super();
    }


    /**
     * Initializes included snapins.
     */
    protected void Init() {
        menuName = com.novell.admin.fssnapins.FileSystem.getString("KEY_FS_COPY_SNAPIN_MENU_NAME");
        toolTip = com.novell.admin.fssnapins.FileSystem.getString("KEY_FS_COPY_SNAPIN_TOOLTIP");
        menuLocation = FileSystemGlobalID.EDIT_MENU_LOC_STRING;
        snapinName = com.novell.admin.fssnapins.FileSystem.getString("KEY_FS_COPY_SNAPIN_NAME");
        snapinDescription = com.novell.admin.fssnapins.FileSystem.getString("KEY_FS_COPY_SNAPIN_DESC");
        processGif = FileSystemGlobalID.COPY_GIF_STRING;
    }


    /**
     * Processes the snapin.
     *
     * @param theShell The snapin shell.
     */
    public static void process(Shell theShell) {
        // Engine.copy works from the shell alone, so the current selection is what gets copied.
        Engine.copy(theShell);
    }


    /**
     * Processes snapin operation.
     */
    public void execute() {
        process(shell);
    }


    /**
     * Key handler.  Invokes <code>execute()</code> when Ctrl+C is pressed,
     * consumes event.
     *
     * @param evt Key event object.
     */
    public void keyPressed(KeyEvent evt) {
        // Compares the key's display text rather than its key code, and requires Ctrl. Consuming
        // the event keeps other handlers from acting on it.
        if (KeyEvent.getKeyText(evt.getKeyCode()).equals("C") && evt.isControlDown()) {
            execute();
            evt.consume();
        }
    }


    /**
     * Checks to see if selected object has rights to be copied.
     *
     * @param theEntry Object entry object.
     * @returns True iff object entry has read rights.
     */
    protected boolean hasRights(ObjectEntry theEntry) {
        // Assumes the entry lives in the file system namespace. Any other namespace makes this
        // cast throw, and that exception is not caught here.
        FileSystemNamespace theNS = (FileSystemNamespace) theEntry.getObjectType().getNamespace();

        try {
            FileSystemRights theRights = (FileSystemRights) theNS.getObjectEffectiveRights(theEntry);

            return theRights.hasReadRights();

        } catch (SPIException spi) {
            // A failure to read effective rights counts as no rights, which disables the command.
            ;
        }
        return false;
    }
}
