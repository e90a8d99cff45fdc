/*
 * Creates the volume user-restriction property page for the console. initSnapin first makes sure
 * the selected object is in the file system namespace, mapping it there and replacing the object
 * collection when it is not. Only after the base initialization succeeds does it refuse the page
 * when isMOD() is true, then set the localized tab, menu, name and description and build
 * UserRestrictionPanel.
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
 * This class is attached to the visual page and is invoked by the 
 * Console Shell. the methods of this class presently include 
 * the constructor, initSnapin and showHelp.
 *      
 */

public final class UserRestrictionSnapin extends AdminPageSnapin
{
    public UserRestrictionSnapin()
    {
    }

    public boolean initSnapin(InitSnapinInfo initInfo)
    {
		((PageSnapinContext)initInfo.getSnapinContext()).getPropertyBook();
		Shell root = initInfo.getShell();
        // Only the first object in the collection is used.
        ObjectEntry objectEntry = ((PageSnapinContext)initInfo.getSnapinContext()).getObjectCollection().getFirstElement();

        if (!(objectEntry.getObjectType().getNamespace() instanceof FileSystemNamespace))
        {
            try
			{				
                // If mapping yields null or throws a SnapinException, initSnapin returns false.
                objectEntry = root.mapObjectEntryToNamespace(objectEntry, FileSystemNamespace.name);	// Map to FileSystem view
                if (objectEntry == null)
                    return false;
			}
			catch(SnapinException e)
			{
                return false;
			}

            ObjectEntry[] oEntry = new ObjectEntry[1];
            oEntry[0] = objectEntry;
			// The mapped entry replaces the collection before the base class is initialized.
			setObjectEntryCollection(new DefaultObjectEntryCollection(oEntry));
        }

		boolean b = super.initSnapin(initInfo);

		if (b)
		{
			// When isMOD() is true, the page is not shown even though base initialization
			// succeeded.
			if (isMOD() == true)
				return false;
			super.tabName = FileSystem.getString("KEY_USER_RES_PAGE_TAB");
			super.menuName = FileSystem.getString("KEY_USER_RES_PAGE_MENU");
			super.snapin_name = FileSystem.getString("KEY_USER_RES_PAGE_NAME");
			super.snapin_description = FileSystem.getString("KEY_USER_RES_PAGE_DESCRIPTION");
			// The panel is built with the nsObj that the base class set during initSnapin.
			super.thePanel = new UserRestrictionPanel(initInfo, this, super.nsObj);
		}
        return b;
    }

	public void showHelp()
	{
		
		super.shell.launchHelp("novellfs", "space");
	}
}
