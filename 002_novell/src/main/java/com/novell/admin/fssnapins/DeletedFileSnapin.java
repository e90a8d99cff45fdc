package com.novell.admin.fssnapins;

import com.novell.admin.common.exceptions.SPIException;
import com.novell.admin.ns.fs.FileSystemNamespace;
import com.novell.admin.ns.fs.FileSystemRights;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.ShellEvent;

/**
 * Base of the commands on deleted files (salvage, purge): enabled when deleted files are
 * selected whose folders grant the right the command needs.
 */
abstract class DeletedFileSnapin extends FileSystemBaseSnapin {

    /**
     * True iff the rights in a deleted file's folder allow the command.
     */
    protected abstract boolean granted(FileSystemRights theRights);


    /**
     * Enables the command when deleted files are selected whose folders
     * grant the right.
     */
    public void selectionChanged(ShellEvent theEvent) {
        setEnabled(theEvent.getObjectCollection() != null
                   && theEvent.getObjectCollection().hasSomeElements()
                   && hasRights(theEvent.getObjectCollection().elements()));
    }


    /**
     * Checks to see if the command may be used on a deleted file.
     *
     * @param theEntry Object entry object.
     * @returns True iff the entry is a deleted file and its folder grants the right.
     */
    protected boolean hasRights(ObjectEntry theEntry) {
        if (!theEntry.getObjectType().getName().equals("Deleted File"))
            return false;
        FileSystemNamespace theNS = (FileSystemNamespace) theEntry.getObjectType().getNamespace();

        try {
            return granted((FileSystemRights) theNS.getObjectEffectiveRights(theEntry.getParent()));
        } catch (SPIException spi) {
            // A failure to read rights counts as no rights.
            ;
        }
        return false;
    }
}
