/*
 * Builds the trustees property page for the object the user selected. initSnapin takes the first
 * selected entry and, if it belongs to another namespace, maps it into the file system namespace.
 * It then runs the base initialization and turns the page down in MOD mode. Otherwise it sets the
 * localized tab, menu, name and description and creates a TrusteesPanel on nsObj. Each false
 * return means no trustee page is offered.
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

/**
 * This is the base snapin for the trustees property pages. The snapin extends
 * the AdminPageSnapin and associates the panel TrusteesPanel with the Snapin.
 */

public final class TrusteesSnapin extends AdminPageSnapin
{
    /** *************************************************************************** */
    // Constructor
    /** *************************************************************************** */
    public TrusteesSnapin()
    {
        super();
    }

    /** *************************************************************************** */
    /** Constructs the individual property pages for this object */
    /** *************************************************************************** */
    public boolean initSnapin(InitSnapinInfo snapinInfo)
    {
        PageSnapinContext context = (PageSnapinContext)snapinInfo.getSnapinContext();

        context.getPropertyBook();
        Shell shell = snapinInfo.getShell();

        // Only the first element of the selection is used; any further selected entries are
        // ignored.
        ObjectEntry selObjEntry = ((PageSnapinContext)snapinInfo.getSnapinContext()).getObjectCollection().getFirstElement();

        // Entries already in the file system namespace skip the mapping and keep the original
        // collection.
        if (!(selObjEntry.getObjectType().getNamespace() instanceof FileSystemNamespace))
        {
            try
            {
                // Map the user selection to the appropriate product.
                ObjectEntry objEntry = shell.mapObjectEntryToNamespace(selObjEntry, FileSystemNamespace.name);

                // A null mapping means the entry has no file system counterpart, so the page is
                // declined.
                if (objEntry == null)
                {
                    return false;
                }
                // Replaces the page's object collection with the single mapped entry before the
                // base class is initialized below.
                setObjectEntryCollection(new DefaultObjectEntryCollection(new ObjectEntry[] { objEntry }));
            }
            catch (SnapinException e)
            {
                return false;
            }
        }

        if (super.initSnapin(snapinInfo))
        {
            if (isMOD())
            {
                // The trustee page is not offered in MOD mode
                return false;
            }

            tabName = FileSystem.getString("KEY_TRUSTEES_PAGE_TAB");
            menuName = FileSystem.getString("KEY_TRUSTEES_PAGE_MENU");
            snapin_name = FileSystem.getString("KEY_TRUSTEES_PAGE_NAME");
            snapin_description = FileSystem.getString("KEY_TRUSTEES_PAGE_DESCRIPTION");

            // The panel is created only after the base initialization succeeds and MOD mode has
            // been ruled out.
            thePanel = new TrusteesPanel(snapinInfo, // From base
                    this, // reference to snapin
                    nsObj); // resource object

            return true;
        }

        return false;
    }

    /** *************************************************************************** */
    /** Show help */
    /** *************************************************************************** */
    public void showHelp()
    {
        // Opens the trustees topic of the novellfs help set through the console shell.
        shell.launchHelp("novellfs", "trustees");
    }
}
