package com.novell.admin.ndssnapins.classes.user;

import com.novell.admin.common.snapins.AdminPageSnapin;
import com.novell.application.console.snapin.InitSnapinInfo;

/**
 * Implements the Password Restrictions page snapin
 */
public final class PasswordRestrictionsSnapin extends AdminPageSnapin {

	public PasswordRestrictionsSnapin() {
		super();
	}

	 /**
	 * This creates the header info & calls the super
	 * @param initInfo this is the InitSnapinInfo object for the snapin
	 * configuration info
	 */
	public boolean initSnapin(InitSnapinInfo initInfo) {
		// The strings are looked up only after base initialization succeeds. A missing key throws
		// AdminError out of this method instead of returning false.
		if (super.initSnapin(initInfo) == true) {
			super.tabName = user.getString("PASSWORD_RESTRICTIONS_PAGE_TAB");
			super.menuName = user.getString("PASSWORD_RESTRICTIONS_PAGE_MENU");
			super.snapin_name = user.getString("PASSWORD_RESTRICTIONS_PAGE_NAME");
			super.snapin_description = user.getString("PASSWORD_RESTRICTIONS_PAGE_DESCRIPTION");
			// This page has no isMOD check, so it is added whenever base initialization succeeds.
			super.thePanel = new PasswordRestrictionsPanel(super.info, this, super.nsObj);
			return true;
			}

		return false;
	}


	/**
	 * Displays help information for a user object.
	 */
	public void showHelp() {
		super.shell.launchHelp("novellndsadmin", "userpasswordrestr");
  	}
}
