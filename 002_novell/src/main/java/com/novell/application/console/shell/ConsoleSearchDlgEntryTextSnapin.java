package com.novell.application.console.shell;

import com.novell.application.console.snapin.NamespaceSnapin;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.util.vlist.VListEntryTextSnapin;

/**
 * This is for use by the ConsoleSearchDlg class.
 */

public class ConsoleSearchDlgEntryTextSnapin implements VListEntryTextSnapin
{
    /**
     * Return the name that will be used to render the text of the
     * VListRowItemEntry.
     * <P>
     * @return the name that will be used to render the text of the
     * VListRowItemEntry.
     */
    public String getName(ObjectEntry objentry)
    {
        NamespaceSnapin nsSnapin = objentry.getNamespace();
        String displayName = nsSnapin.getFullName(objentry);

        // NDS names only. Everything up to and including the first "/" is dropped, so "T/ou/x"
        // shows as "ou/x".
        if ((displayName.length() > 1)               &&
            (nsSnapin.getUniqueID().compareTo("NDS") == 0))
        {
            //Remove the tree name from the display value
            // Find the first occurrence of a "/" and remove everything before
            // it.

            int index = displayName.indexOf("/");

            // A name with no "/" or ending in "/" is left unchanged, so the result is never
            // emptied.
            if ((index != -1) && (index < (displayName.length() - 1)))
            {
                index = index + 1;
                displayName = displayName.substring(index);
            }
        }
        return(displayName);
    }
}
