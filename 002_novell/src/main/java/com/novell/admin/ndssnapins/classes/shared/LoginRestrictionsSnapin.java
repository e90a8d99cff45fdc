package com.novell.admin.ndssnapins.classes.shared;

import com.novell.admin.common.snapins.AdminPageSnapin;
import com.novell.application.console.snapin.InitSnapinInfo;

/**
 * Snapin class is the main entry point for any Novell Admin console snap-in. 
 */
public final class LoginRestrictionsSnapin extends AdminPageSnapin
{

	/**
	 * Help topic used by showHelp. It stays the user topic unless initSnapin finds a Template
	 * object.
	 */
	String helpTag = "userloginrestr";
	
	/**
	 * @param initInfo includes snapin name, description, context, shell object
	 * @return boolean true or false as the snapin is initialized
	 */
	public boolean initSnapin(InitSnapinInfo initInfo)
    {
        boolean successfulInit = false;
        
        successfulInit = super.initSnapin(initInfo);
        if (successfulInit)
        {
            tabName = shared.getString("LOGIN_RESTRICTIONS_PAGE_TAB");
            menuName = shared.getString("LOGIN_RESTRICTIONS_PAGE_MENU");
            snapin_name = shared.getString("LOGIN_RESTRICTIONS_PAGE_NAME");
            snapin_description = shared.getString("LOGIN_RESTRICTIONS_PAGE_DESCRIPTION");
            
		    // context help
			// for template object
			String objectType = getObjectEntryCollection().getFirstElement().getObjectType().getName();     
			// Only the first entry of the selection decides the help topic, so a mixed selection
			// gets the topic of whichever entry comes first.
			if (objectType.equals("Template" ))
			{
				helpTag = "templateloginrestr";
			}
            
			// The panel is built only when the base init succeeds. Otherwise thePanel stays unset
			// and false is returned.
			thePanel = new LoginRestrictionsPanel(info, this, nsObj);
        }
        return successfulInit;
    }
	
	/**
	 * Launch the help utility to get context help on this snap-in
	 */
	public void showHelp()
	{
		shell.launchHelp("novellndsadmin", helpTag);
	}
}
