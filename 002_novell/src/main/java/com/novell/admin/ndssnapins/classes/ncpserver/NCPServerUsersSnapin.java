package com.novell.admin.ndssnapins.classes.ncpserver;

import com.novell.admin.common.snapins.AdminPageSnapin;
import com.novell.admin.ndssnapins.classes.shared.MultiDNPanel;
import com.novell.admin.ns.nds.NDSNamespace;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.Registration;
import com.novell.application.console.snapin.RegistrationItem;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.snapin.scope.NamespaceTypeScope;

/**
 * The purpose of this NCPServerUsersSnapin class is to define all of the
 * aspects of this snapin to the framework
 *
 *
 */
public final class NCPServerUsersSnapin extends AdminPageSnapin
	implements Registration
{
	public NCPServerUsersSnapin()
	{
		super();
	}

	/**
	 * Registers this page for "NCP Server" objects in the NDS namespace, under this class's own
	 * name, the same way the Resource page registers.
	 */
	public RegistrationItem[] getRegistration()
	{
		NamespaceTypeScope[] namespaceScopes = new NamespaceTypeScope[1];

		// register this page for NCP Server objects in the NDS namespace
		namespaceScopes[0] = new NamespaceTypeScope(Shell.SNAPIN_PAGE,
													NDSNamespace.name,
													"NCP Server");

		// Set up the actual registration items to be used in the snapin registration
		RegistrationItem[] registrationItems = new RegistrationItem[1];

		// This registration item holds the actual class name that will be invoked
		// when the defined registration (via the NamespaceTypeScopes) is encountered
		registrationItems[0] = new RegistrationItem(namespaceScopes[0], this.getClass().getName());

		return (registrationItems);
	}

	/**
	 * The page strings and panel are set only after the base init succeeds. Otherwise false is
	 * returned and no panel is built.
	 */
	public boolean initSnapin(InitSnapinInfo info)
	{
		if (super.initSnapin(info))
		{
			super.tabName = ncpserver.getString("USERS_PAGE_TAB");
			super.menuName = ncpserver.getString("USERS_PAGE_MENU");
			super.snapin_name = ncpserver.getString("USERS_PAGE_NAME");
			super.snapin_description = ncpserver.getString("USERS_PAGE_DESCRIPTION");

			// "User" is the only entry passed in the panel's type list.
			String[] containableTypes = {"User"};
			// The first "User" is the attribute whose DN values the panel shows. The localized
			// "USERS" string is only its label.
			super.thePanel = new MultiDNPanel(super.info, this, nsObj, "User",
											  ncpserver.getString("USERS"),
											  containableTypes);
			return true;
		}
		else
		{
			return false;
		}
	}

	public void showHelp()
	{
		// Opens the "ncpserverusers" help topic in the "novellndsadmin" help set.
		super.shell.launchHelp("novellndsadmin","ncpserverusers");
	}
}
