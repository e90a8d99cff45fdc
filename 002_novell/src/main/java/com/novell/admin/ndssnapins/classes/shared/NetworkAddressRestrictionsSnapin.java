package com.novell.admin.ndssnapins.classes.shared;

import com.novell.admin.common.snapins.AdminPageSnapin;
import com.novell.application.console.snapin.InitSnapinInfo;

/**
  * The PageSnapin for the (Network) Address Restrictions/(Network) Address (Attribute)
  * on Users, Tree Roots and Computers
  */
public final class NetworkAddressRestrictionsSnapin extends AdminPageSnapin
{
	/**
	 * Used for every type except Computer, which switches it below.
	 */
	String helpTag = "useraddressrestr";

	public NetworkAddressRestrictionsSnapin()
	{
		super();
	}

	public boolean initSnapin(InitSnapinInfo info)
	{
		if(!super.initSnapin(info))
			return false;


		// The same snapin is used for Computer objects, which get the Network Address page instead.
		if(getObjectEntryCollection().getFirstElement().getObjectType().getName().equals("Computer"))
		{
			// Only the first selected entry's type decides which page texts and help tag are used.
			tabName = shared.getString("NETWORK_ADDRESS_PAGE_TAB");
			menuName = shared.getString("NETWORK_ADDRESS_PAGE_MENU");
			snapin_name = shared.getString("NETWORK_ADDRESS_PAGE_NAME");

		    // Set the obtained description to the snapin //
			snapin_description = shared.getString("NETWORK_ADDRESS_PAGE_DESCRIPTION");
			helpTag = "computernetaddress";	
		}
		else
		{
			tabName = shared.getString("NETWORK_ADDRESS_RESTRICTIONS_PAGE_TAB");
			menuName = shared.getString("NETWORK_ADDRESS_RESTRICTIONS_PAGE_MENU");
			snapin_name = shared.getString("NETWORK_ADDRESS_RESTRICTIONS_PAGE_NAME");

		    // Set the obtained description to the snapin //
			snapin_description = shared.getString("NETWORK_ADDRESS_RESTRICTIONS_PAGE_DESCRIPTION");
		}

		// The panel repeats the Computer check on its own to choose the attribute it edits.
		thePanel = new NetworkAddressRestrictionsPanel(super.info, this, nsObj);	
		return true;	
	}

	public void showHelp()
	{
		// Launch the help section for this snapin //
		shell.launchHelp("novellndsadmin", this.helpTag);
	}
}
