package com.novell.application.console.util.objectentryselector;

import com.novell.application.console.snapin.MainShell;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.SnapinException;

/**
 * The top entries above a context: the initial entries of its namespace, or the entries at the
 * root of the shell tree when there is no context or the namespace gives none.
 */
final class RootEntryProvider
{
    private final ObjectEntry context;

    RootEntryProvider(ObjectEntry context)
    {
        this.context = context;
    }

    ObjectEntry [] getInitialObjectEntries()
    {
        if (context != null){
            try{
                ObjectEntry [] roots = context.getObjectType().getNamespace().getInitialObjectEntries();
                if (roots != null && roots.length > 0)
                    return roots;
            } catch(SnapinException e) {
                MainShell.getInstance().handleSnapinException(e);
            }
        }
        return MainShell.getInstance().getRootTreeList();
    }
}
