/*
 * Sets up the identification property page: once base initialization succeeds, it loads the tab,
 * menu, name and description strings from Profile and builds the ProfileIdentificationPanel.
 */
package com.novell.admin.ndssnapins.classes.profile;

import com.novell.admin.common.snapins.AdminPageSnapin;
import com.novell.application.console.snapin.InitSnapinInfo;

public final class ProfileIdentificationSnapin extends AdminPageSnapin {

    public boolean initSnapin(InitSnapinInfo newInfo)
	{
		// On base failure, return before any page strings or panel exist.
		if (super.initSnapin(newInfo) == false)
			return false;

    	super.tabName = Profile.getString("ID_PAGE_TAB");
    	super.menuName = Profile.getString("ID_PAGE_MENU");
    	super.snapin_name = Profile.getString("ID_PAGE_NAME");
    	super.snapin_description = Profile.getString("ID_PAGE_DESCRIPTION");
	    // Uses info and nsObj filled in by super.initSnapin.
	    super.thePanel = new ProfileIdentificationPanel(super.info, this, super.nsObj);

		return true;
    }//end initSnapin

    public void showHelp()
    {
    	super.shell.launchHelp("novellndsadmin", "profileident");
    }//end showHelp
}//end class
