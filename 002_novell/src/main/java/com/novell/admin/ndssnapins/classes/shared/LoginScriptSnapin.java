package com.novell.admin.ndssnapins.classes.shared;

import com.novell.admin.common.snapins.AdminPageSnapin;
import com.novell.application.console.snapin.InitSnapinInfo;

/**
 * Snapin class is the main entry point for any Novell Admin console snap-in. 
 */
public final class LoginScriptSnapin extends AdminPageSnapin
{

	/**
	 * Help topic used by showHelp. It is replaced only when the first selected object is a
	 * Profile.
	 */
	String helpTag = "containerloginscript";
	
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
            tabName = shared.getString("LOGIN_SCRIPT_PAGE_TAB");
            menuName = shared.getString("LOGIN_SCRIPT_PAGE_MENU");
            snapin_name = shared.getString("LOGIN_SCRIPT_PAGE_NAME");
            snapin_description = shared.getString("LOGIN_SCRIPT_PAGE_DESCRIPTION");
            
		    // context help
			// for profile object
			String objectType = getObjectEntryCollection().getFirstElement().getObjectType().getName();     
			// Only the first entry of the selection is checked.
			if (objectType.equals("Profile" ))
			{
				helpTag = "profileloginscript";
			}
            
			// The panel is created only after a successful base init. A failed init leaves
			// thePanel unset and returns false.
			thePanel = new LoginScriptPanel(info, this, nsObj);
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
