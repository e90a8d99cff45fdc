/*
 * Adds a date and time property page for file-system objects to the console. initSnapin first
 * makes sure the object it was opened on belongs to the file-system namespace, mapping it there
 * when it does not. It then runs the base initialization, sets the localized tab, menu, name and
 * description, and creates a VolumeDateTimesPanel on the resulting object.
 */
package com.novell.admin.fssnapins;

import com.novell.admin.common.snapins.AdminPageSnapin;
import com.novell.admin.ns.fs.FileSystemNamespace;
import com.novell.application.console.snapin.DefaultObjectEntryCollection;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.snapin.SnapinException;
import com.novell.application.console.snapin.context.PageSnapinContext;

public final class VolumeDateTimesSnapin extends AdminPageSnapin
{

    public VolumeDateTimesSnapin()
    {
    }

    public boolean initSnapin(InitSnapinInfo initsnapininfo)
    {
        PageSnapinContext pagesnapincontext = (PageSnapinContext)initsnapininfo.getSnapinContext();
        pagesnapincontext.getPropertyBook();
        Shell shell = initsnapininfo.getShell();
        ObjectEntry objectentry = pagesnapincontext.getObjectCollection().getFirstElement();
        // An entry from another namespace is mapped to the file-system one. A null result or a
        // SnapinException makes the page decline by returning false, and on success the collection
        // is replaced with just the mapped entry, so only the first original entry is used.
        if(!(objectentry.getObjectType().getNamespace() instanceof FileSystemNamespace))
        {
            try
            {
                objectentry = shell.mapObjectEntryToNamespace(objectentry, FileSystemNamespace.name);
                if(objectentry == null)
                    return false;
            }
            catch(SnapinException snapinexception)
            {
                return false;
            }
            ObjectEntry entries[] = new ObjectEntry[1];
            entries[0] = objectentry;
            setObjectEntryCollection(new DefaultObjectEntryCollection(entries));
        }
        if(super.initSnapin(initsnapininfo))
        {
            // The page is not offered when isMOD is true, even though base initialization
            // succeeded.
            if(isMOD())
                return false;
            super.tabName = FileSystem.getString("KEY_DATE_TIME_PAGE_TAB");
            super.menuName = FileSystem.getString("KEY_DATE_TIME_PAGE_MENU");
            super.snapin_name = FileSystem.getString("KEY_DATE_TIME_PAGE_NAME");
            super.snapin_description = FileSystem.getString("KEY_DATE_TIME_PAGE_DESCRIPTION");
            super.thePanel = new VolumeDateTimesPanel(initsnapininfo, this, super.nsObj);
            return true;
        } else
        {
            return false;
        }
    }

    public void showHelp()
    {
        // Opens the datetime help topic in the novellfs help set.
        super.shell.launchHelp("novellfs", "datetime");
    }
}
