/*
 * Registers the template Environment property page. After base initialization succeeds, it loads
 * its localized page strings and creates a TEnvironmentPanel for the selected object. Help opens
 * the template environment topic.
 */
package com.novell.admin.ndssnapins.classes.template;

import com.novell.admin.common.snapins.AdminPageSnapin;
import com.novell.application.console.snapin.InitSnapinInfo;

public final class TEnvironmentSnapin extends AdminPageSnapin
{
	public boolean initSnapin(InitSnapinInfo info)
	{
		// When base initialization fails, no panel is created and false is returned.
		if (super.initSnapin(info))
		{
			tabName = template.getString("ENVIRONMENT_PAGE_TAB");
			menuName = template.getString("ENVIRONMENT_PAGE_MENU");
			snapin_name = template.getString("ENVIRONMENT_PAGE_NAME");
			snapin_description = template.getString("ENVIRONMENT_PAGE_DESCRIPTION");

			thePanel = new TEnvironmentPanel(super.info, this, nsObj);

			return true;
		}

		return false;
	}

	public void showHelp()
	{
		shell.launchHelp("novellndsadmin","templateenvironment");
	}
}
