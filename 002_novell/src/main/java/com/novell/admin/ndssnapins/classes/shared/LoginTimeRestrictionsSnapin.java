package com.novell.admin.ndssnapins.classes.shared;

import com.novell.admin.common.snapins.AdminPageSnapin;
import com.novell.application.console.snapin.InitSnapinInfo;

/**
 * Snapin class is the main entry point for any Novell Admin console snap-in. 
 */
public final class LoginTimeRestrictionsSnapin extends AdminPageSnapin
{	
	/**
	 * @param initInfo includes snapin name, description, context, shell object
	 * @return boolean true or false as the snapin is initialized
	 */
	public boolean initSnapin(InitSnapinInfo initInfo)
    {
        boolean successfulInit = false;
        
        // Page names and the panel are set only when the base init succeeds. The base result is
        // returned unchanged.
        successfulInit = super.initSnapin(initInfo);
        
        if (successfulInit)
        {
            tabName = shared.getString("LOGIN_TIME_RESTRICTIONS_PAGE_TAB");
            menuName = shared.getString("LOGIN_TIME_RESTRICTIONS_PAGE_MENU");
            snapin_name = shared.getString("LOGIN_TIME_RESTRICTIONS_PAGE_NAME");
            snapin_description = shared.getString("LOGIN_TIME_RESTRICTIONS_PAGE_DESCRIPTION");
            
            thePanel = new LoginTimeRestrictionsPanel(info, this, nsObj);
        }
        
        return successfulInit;
    }
	
	/**
	 * Launch the help utility to get context help on this snap-in
	 */
	public void showHelp()
	{
		// Same help topic for every object type, unlike the login restrictions and login script
		// pages, which switch by object class.
		shell.launchHelp("novellndsadmin", "usertimerestr");
	}
}
