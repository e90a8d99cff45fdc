/*
 * Adds a property page for a template's members. Once base initialization succeeds, the page loads
 * its tab, menu, name and description strings from the template resources. It then builds a
 * MultiDNPanel whose list only offers User objects. Help opens the template members topic.
 */
package com.novell.admin.ndssnapins.classes.template;

import com.novell.admin.common.snapins.AdminPageSnapin;
import com.novell.admin.ndssnapins.classes.shared.MultiDNPanel;
import com.novell.application.console.snapin.InitSnapinInfo;

public final class MembersOfTemplateSnapin extends AdminPageSnapin
{
	private final String MEMBERS_OF_TEMPLATE = "Members Of Template"; 

	/**
	 * Method initSnapin.
	 * @param info
	 * @return boolean
	 */
	public boolean initSnapin(InitSnapinInfo info)
	{
		// When base initialization fails, no panel is built and false is returned.
		if (super.initSnapin(info))
		{
			tabName = template.getString("MEMBERS_PAGE_TAB");
			menuName = template.getString("MEMBERS_PAGE_MENU");
			snapin_name = template.getString("MEMBERS_PAGE_NAME");
			snapin_description = template.getString("MEMBERS_PAGE_DESCRIPTION");

			String membersListHeader = template.getString(
												"MEMBERS_LIST_HEADER");

            // This one-element array limits the panel's selectable class to User.
            String[] classNames = new String[1];
            classNames[0] = "User";

			thePanel = new MultiDNPanel(
									super.info,
									this,
									nsObj,
									MEMBERS_OF_TEMPLATE,
									membersListHeader,
                                    classNames);

			return true;
		}

		return false;
	}

	/**
	 * Method showHelp.
	 */
	public void showHelp()
	{
		shell.launchHelp("novellndsadmin","templatemembers");
	}
}
