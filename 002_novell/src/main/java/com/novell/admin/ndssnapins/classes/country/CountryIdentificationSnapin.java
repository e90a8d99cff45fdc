package com.novell.admin.ndssnapins.classes.country;

import com.novell.admin.common.snapins.AdminPageSnapin;
import com.novell.admin.ns.nds.NDSNamespace;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.Registration;
import com.novell.application.console.snapin.RegistrationItem;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.snapin.scope.NamespaceTypeScope;

/**
 * The Identification property page for a Country object in NDS.
 */
public final class CountryIdentificationSnapin extends AdminPageSnapin implements Registration
{
	/**
	 * Registers this snapin as a property page for NDS Country objects.
	 * @return The registration items for this snapin.
 	 */
	public RegistrationItem[] getRegistration()
	{	
		// This registers the page for NDS objects of class "Country" only.
		NamespaceTypeScope scope = new NamespaceTypeScope(Shell.SNAPIN_PAGE, NDSNamespace.name, "Country");
		RegistrationItem[] items = new RegistrationItem[1];
		// The class name is taken at run time, so the registration follows the class if it is
		// renamed.
		items[0] = new RegistrationItem(scope, this.getClass().getName());

		return items;
	}

	/** 
	 * The initialization method that will be called before the snapin ui is 
	 * displayed.  It will fill in the appropriate names for the tab, menu, and 
	 * panel.
	 *   @param info  The InitSnapinInfo to initialize this snapin.
	 *   @return True if successful, false otherwise.
	 ********************************************************************************
	 */
	public boolean initSnapin(InitSnapinInfo info)
	{
		// Names and the panel are assigned only when base initialization succeeds. A missing
		// resource key throws AdminError out of this method.
		if (super.initSnapin(info)) {
			// Set up the ids needed by AdminPageSnapin

			super.tabName = country.getString("ID_PAGE_TAB");
			super.menuName = country.getString("ID_PAGE_MENU");
			super.snapin_name = country.getString("ID_PAGE_NAME");
			super.snapin_description = country.getString("ID_PAGE_DESCRIPTION");
			// The panel gets this snapin and the Country object whose page it shows.
			super.thePanel = new CountryIdentificationPanel(super.info,
														   		this,
														   		super.nsObj);
			return true;
		}

		// The snapin could not be initialized
		return false;
	}
	
	/*****************************************************************************
	 * Launches the help topic for the country Identification page.
	 ****************************************************************************/
	public void showHelp()
	{
		// Opens the "countryident" topic in the "novellndsadmin" help set.
		super.shell.launchHelp("novellndsadmin", "countryident");
	}
}
