/*
 * Registers the user Environment property page. Once base initialization succeeds, it sets the
 * localized tab, menu, name and description text and creates an EnvironmentPanel for the object;
 * its help shows the user-environment topic.
 */
package com.novell.admin.ndssnapins.classes.user;

import com.novell.admin.common.snapins.AdminPageSnapin;
import com.novell.application.console.snapin.InitSnapinInfo;

public final class EnvironmentSnapin extends AdminPageSnapin
{
	public boolean initSnapin( InitSnapinInfo info)
	{
		if ( super.initSnapin( info))
		{
			super.tabName = user.getString("ENVIRONMENT_PAGE_TAB");
			super.menuName = user.getString("ENVIRONMENT_PAGE_MENU");
			super.snapin_name = user.getString("ENVIRONMENT_PAGE_NAME");
			super.snapin_description = user.getString("ENVIRONMENT_PAGE_DESCRIPTION");

			super.thePanel = new EnvironmentPanel( super.info, this, super.nsObj);
			return true;
		}
		return false;
	}

	public void showHelp()
	{
		super.shell.launchHelp("novellndsadmin","userenvironment");
	}
}
