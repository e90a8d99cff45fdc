/*
 * Registers the user Identification property page. Once base initialization succeeds, it sets the
 * localized tab, menu, name and description text and creates an IdentificationPanel; its help
 * shows the user identification topic.
 */
package com.novell.admin.ndssnapins.classes.user;

import com.novell.admin.common.snapins.AdminPageSnapin;
import com.novell.application.console.snapin.InitSnapinInfo;

public final class IdentificationSnapin extends AdminPageSnapin
{
	public boolean initSnapin( InitSnapinInfo info)
	{
		if ( super.initSnapin( info))
		{
			super.tabName = user.getString("ID_PAGE_TAB");
			super.menuName = user.getString("ID_PAGE_MENU");
			super.snapin_name = user.getString("ID_PAGE_NAME");
			super.snapin_description = user.getString("ID_PAGE_DESCRIPTION");

			super.thePanel = new IdentificationPanel( super.info, this, super.nsObj);
			return true;
		}
		return false;
	}

	public void showHelp()
	{
		super.shell.launchHelp("novellndsadmin","userident");
	}
}
