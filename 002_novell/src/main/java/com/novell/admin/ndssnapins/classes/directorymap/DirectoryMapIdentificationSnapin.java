/*
 * Registers an identification property page for Directory Map objects in the NDS namespace. When
 * the console initializes it, the page fills its tab, menu, name and description strings from keys
 * and builds a DirectoryMapIdentificationPanel.
 */
package com.novell.admin.ndssnapins.classes.directorymap;

import com.novell.admin.common.snapins.AdminPageSnapin;
import com.novell.admin.ns.nds.NDSNamespace;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.Registration;
import com.novell.application.console.snapin.RegistrationItem;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.snapin.scope.NamespaceTypeScope;

public final class DirectoryMapIdentificationSnapin extends AdminPageSnapin implements Registration
{
	public DirectoryMapIdentificationSnapin()
	{
	}

   public RegistrationItem[] getRegistration()
   {
		// The scope ties the page to the Directory Map object class in the NDS namespace, and the
		// registered item names this class so the shell knows which snapin supplies the page.
		NamespaceTypeScope scope = new NamespaceTypeScope(Shell.SNAPIN_PAGE,
			                                          NDSNamespace.name,
                                                                  "Directory Map");
		RegistrationItem[] items = new RegistrationItem[1];
		items[0] = new RegistrationItem(scope,
                                                getClass().getName());
		return(items);
	}

	public boolean initSnapin(InitSnapinInfo info)
	{
		// The strings and the panel are set only when the superclass initialization succeeds;
		// otherwise false is returned and no panel exists.
		if (super.initSnapin(info) == true)
		{
                        tabName = directorymap.getString("ID_PAGE_TAB");
                        menuName = directorymap.getString("ID_PAGE_MENU");
                        snapin_name = directorymap.getString("ID_PAGE_NAME");
                        snapin_description = directorymap.getString("ID_PAGE_DESCRIPTION");

			thePanel = new DirectoryMapIdentificationPanel(super.info, this, nsObj);
			return(true);
		}
		return(false);
	}


   public void showHelp()
   {    
      // Help is opened by a help set name and a topic id rather than by a file path.
      shell.launchHelp("novellndsadmin", "dirmapident");
   }

}
