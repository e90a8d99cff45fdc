package com.novell.admin.ndssnapins.classes.user;

import com.novell.admin.common.snapins.AdminPageSnapin;
import com.novell.application.console.snapin.InitSnapinInfo;

/**
 * Implements a user object's Intruder Lockout page extension.
 */
public final class IntruderLockoutSnapin extends AdminPageSnapin  {

    /**
     * Constructs the extension.
     */

	public IntruderLockoutSnapin() {
	}

    /**
     * Initializes the extension with data available from the
     * snapin initialization object.
     *
     * @param initInfo the snapin initialization object.
     */
	public boolean initSnapin(InitSnapinInfo initInfo) {
	
		if (super.initSnapin(initInfo) == true) {
		
			// When isMOD() is true, initSnapin returns false and the page is not offered.
			if (isMOD()) {
				return false;
				}
				
			super.tabName = user.getString("INTRUDER_LOCKOUT_PAGE_TAB");
			super.menuName = user.getString("INTRUDER_LOCKOUT_PAGE_MENU");
			super.snapin_name = user.getString("INTRUDER_LOCKOUT_PAGE_NAME");
			super.snapin_description = user.getString("INTRUDER_LOCKOUT_PAGE_DESCRIPTION");
			// The panel is built only after base initialization succeeds, because it uses the info
			// and nsObj set by super.initSnapin.
			super.thePanel = new IntruderLockoutPanel(super.info, this, super.nsObj);
			return true;
			}

		return false;
	}

    /**
     * Tells the shell to launch HTML online help.
     */
	public void showHelp() {
        super.shell.launchHelp("novellndsadmin", "userlockout");
  	}
}
