package com.novell.admin.ndssnapins.classes.shared;

import com.novell.admin.common.snapins.AdminPageSnapin;
import com.novell.application.console.snapin.InitSnapinInfo;

/**
 * Postal address page: street, post office box, city, state and zip code, and the six lines of
 * the mailing label ("Postal Address").
 */
public final class PostalAddressSnapin extends AdminPageSnapin
{
	public PostalAddressSnapin()
	{
		super();
	}

	public boolean initSnapin(InitSnapinInfo info)
	{
		if (!super.initSnapin(info))
			return false;
		tabName = shared.getString("POSTAL_ADDRESS_PAGE_TAB");
		menuName = shared.getString("POSTAL_ADDRESS_PAGE_MENU");
		snapin_name = shared.getString("POSTAL_ADDRESS_PAGE_NAME");
		snapin_description = shared.getString("POSTAL_ADDRESS_PAGE_DESCRIPTION");
		thePanel = new PostalAddressPanel(super.info, this, nsObj);
		return true;
	}

	public void showHelp()
	{
		shell.launchHelp("novellndsadmin", "postaladdress");
	}
}
