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
public final class FileSystemCutSnapin extends FileSystemBaseSnapin {

    /**
     * Creates a new instance of FileSystemCutSnapin.
     */
    public FileSystemCutSnapin() {
        super();
    }


    /**
     * Initializes included snapins.
     */
    protected void Init() {
        // Same menu location as Copy; only the strings and icon differ.
        menuName = FileSystem.getString("KEY_FS_CUT_SNAPIN_MENU_NAME");
        toolTip = FileSystem.getString("KEY_FS_CUT_SNAPIN_TOOLTIP");
        menuLocation = FileSystemGlobalID.EDIT_MENU_LOC_STRING;
        snapinName = FileSystem.getString("KEY_FS_CUT_SNAPIN_NAME");
        snapinDescription = FileSystem.getString("KEY_FS_CUT_SNAPIN_DESC");
        processGif = FileSystemGlobalID.CUT_GIF_STRING;
    }


    /**
     * Processes the snapin.
     *
     * @param theShell The snapin shell.
     */
    public static void process(Shell theShell) {
        // Engine.cut takes the selection from the shell.
        Engine.cut(theShell);
    }


    /**
     * Processes snapin operation.
     */
    public void execute() {
        process(shell);
    }


    /**
     * Checks to see if selected object has rights to be cut.
     *
     * @param theEntry Object entry object.
     * @returns True iff object entry has delete and read rights.
     */
    protected boolean hasRights(ObjectEntry theEntry) {
        // Assumes a file system entry. A different namespace makes the cast throw, uncaught.
        FileSystemNamespace theNS = (FileSystemNamespace) theEntry.getObjectType().getNamespace();

        try {
            FileSystemRights theRights = (FileSystemRights) theNS.getObjectEffectiveRights(theEntry);

            // Both delete and read rights are needed. If either is missing, or reading rights
            // fails, the result is false.
            if (theRights.hasDeleteRights() && theRights.hasReadRights())
                return true;

        } catch (SPIException spi) {
            ;
        }
        return false;
    }


    /**
     * Key handler.  Invokes <code>execute()</code> when Ctrl+X is pressed,
     * consumes event.
     *
     * @param evt Key event object.
     */
    public void keyPressed(KeyEvent evt) {
        // Matches the key's display text "X" with Ctrl held, then consumes the event so it is not
        // handled twice.
        if (KeyEvent.getKeyText(evt.getKeyCode()).equals("X") && evt.isControlDown()) {
            execute();
            evt.consume();
        }
    }

}
