/*
 * Registers this page for NCP Server objects in the NDS namespace. Once the base snapin
 * initializes, it sets the tab, menu, name and description from the ncpserver resources and
 * creates the identification panel that does the editing.
 */
package com.novell.admin.ndssnapins.classes.ncpserver;

import com.novell.admin.common.snapins.AdminPageSnapin;
import com.novell.admin.ns.nds.NDSNamespace;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.Registration;
import com.novell.application.console.snapin.RegistrationItem;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.snapin.scope.NamespaceTypeScope;

final public class NCPServerIdentificationSnapin extends AdminPageSnapin implements Registration
{	
	public RegistrationItem[] getRegistration()
    {
    	// The page scope binds this snapin, by class name, to NDS objects of class NCP Server.
    	NamespaceTypeScope nwServerScope = new NamespaceTypeScope(Shell.SNAPIN_PAGE, NDSNamespace.name, "NCP Server");
        RegistrationItem[] items = { new RegistrationItem(nwServerScope, this.getClass().getName())};
        return items;
    }
	
	public boolean initSnapin(InitSnapinInfo initInfo)
	{
		// If base initialization fails, no names are set, no panel is created and false is
		// returned.
		if (super.initSnapin(initInfo))
		{
			super.tabName		 = ncpserver.getString("ID_PAGE_TAB");
			super.menuName		 = ncpserver.getString("ID_PAGE_MENU");
			super.snapin_name 	 = ncpserver.getString("ID_PAGE_NAME");
			super.snapin_description = ncpserver.getString("ID_PAGE_DESCRIPTION");
			super.thePanel = new NCPServerIdentificationPanel (super.info, this, super.nsObj);

			return true;
		}
		else
		{
			return false;
		}
	}

    public void showHelp()
    {
        // Opens this page's help topic through the shell.
        super.shell.launchHelp("novellndsadmin","ncpserverident");
    }
}
