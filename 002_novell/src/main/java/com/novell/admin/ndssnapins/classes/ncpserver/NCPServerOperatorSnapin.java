/*
 * Registers an operators page for NCP Server objects in the NDS namespace. The page has no panel
 * class of its own and reuses the shared MultiDNPanel. It hands that panel the Operator attribute
 * name, a localized label and the class names User and Group.
 */
package com.novell.admin.ndssnapins.classes.ncpserver;

import com.novell.admin.common.snapins.AdminPageSnapin;
import com.novell.admin.ndssnapins.classes.shared.MultiDNPanel;
import com.novell.admin.ns.nds.NDSNamespace;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.Registration;
import com.novell.application.console.snapin.RegistrationItem;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.snapin.scope.NamespaceTypeScope;

final public class NCPServerOperatorSnapin extends AdminPageSnapin implements Registration
{	
	public RegistrationItem[] getRegistration()
	{
		NamespaceTypeScope nwServerScope =
								new NamespaceTypeScope(Shell.SNAPIN_PAGE, NDSNamespace.name, "NCP Server");
		RegistrationItem[] items = { new RegistrationItem(nwServerScope, this.getClass().getName())};
		return items;
	}
	
	public boolean initSnapin(InitSnapinInfo initInfo)
	{
		// If base initialization fails, nothing is set, no panel is built and false is returned.
		if (super.initSnapin(initInfo))
		{
			super.tabName			 = ncpserver.getString("OPERATOR_PAGE_TAB");
			super.menuName			 = ncpserver.getString("OPERATOR_PAGE_MENU");
			super.snapin_name 		 = ncpserver.getString("OPERATOR_PAGE_NAME");
			super.snapin_description = ncpserver.getString("OPERATOR_PAGE_DESCRIPTION");
			// These two class names are the only ones given to MultiDNPanel with the Operator
			// attribute.
			String[] mandatoryClasses = {"User", "Group"};
			super.thePanel = new MultiDNPanel(super.info, this, super.nsObj,
											"Operator",
											ncpserver.getString("OPERATORS"),
											mandatoryClasses);
			return true;
		}
		else
		{
			return false;
		}
	}
	
	public void showHelp()
	{
		// Opens the operators help topic through the shell.
		super.shell.launchHelp("novellndsadmin","ncpserveroperators");
	}
}
