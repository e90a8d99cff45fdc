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
 * The purpose of this NCPServerResourceSnapin class is to define all of the
 * aspects of this snapin to the framework
 *
 */
public final class NCPServerResourceSnapin extends AdminPageSnapin
	implements Registration
{
	public NCPServerResourceSnapin()
	{
		super();
	}

	/**
	 * Registers this page for objects of class "NCP Server" in the NDS namespace. The one scope
	 * maps to one item that names this class.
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
	 * The page strings and panel are set only after the base init succeeds. If it fails, false is
	 * returned and no panel is built.
	 */
	public boolean initSnapin(InitSnapinInfo info)
	{
		if (super.initSnapin(info))
		{
			super.tabName = ncpserver.getString("RESOURCE_PAGE_TAB");
			super.menuName = ncpserver.getString("RESOURCE_PAGE_MENU");
			super.snapin_name = ncpserver.getString("RESOURCE_PAGE_NAME");
			super.snapin_description = ncpserver.getString("RESOURCE_PAGE_DESCRIPTION");

			// This is a zero-length array rather than null, so MultiDNPanel gets no entries in
			// this slot.
			String[] excludeDNAttrs = new String[0];

			// The MultiDNPanel shows the values of the Resource attribute
			super.thePanel = new MultiDNPanel(super.info,
											  this,
											  nsObj,
											  "Resource",
											  ncpserver.getString("RESOURCES"),
											  excludeDNAttrs);
			return true;
		}
		else
			return false;
	}

	public void showHelp()
	{
		// Opens the "ncpserverresources" help topic in the "novellndsadmin" help set.
		super.shell.launchHelp("novellndsadmin", "ncpserverresources");
	}
}
