/*
 * Registers the account balance property page: after base initialization succeeds it sets the
 * localized tab, menu, name and description strings and builds the panel for the same object; help
 * opens a fixed topic.
 */
package com.novell.admin.ndssnapins.classes.shared;

import com.novell.admin.common.snapins.AdminPageSnapin;
import com.novell.application.console.snapin.InitSnapinInfo;

public final class AccountBalanceSnapin extends AdminPageSnapin
{

	public boolean initSnapin (InitSnapinInfo info)
	{
		// If base initialization fails, no panel is built and false is returned.
		if (super.initSnapin(info))
		{
			tabName = shared.getString("ACCOUNT_BALANCE_PAGE_TAB");
			menuName = shared.getString("ACCOUNT_BALANCE_PAGE_MENU");
			snapin_name = shared.getString("ACCOUNT_BALANCE_PAGE_NAME");
			snapin_description = shared.getString("ACCOUNT_BALANCE_PAGE_DESCRIPTION");
			thePanel = new AccountBalancePanel(super.info, this, super.nsObj);
			return true;
		} else
		{
			return false;
		}
	}

	public void showHelp()
	{
		super.shell.launchHelp("novellndsadmin", "useraccountbalance");
	}
}
