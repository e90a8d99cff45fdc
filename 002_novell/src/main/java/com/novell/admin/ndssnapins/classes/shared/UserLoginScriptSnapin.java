package com.novell.admin.ndssnapins.classes.shared;

import com.novell.admin.common.snapins.AdminPageSnapin;
import com.novell.application.console.snapin.InitSnapinInfo;

/**
 * This is the UserLoginScript Snapin class.
 */
public final class UserLoginScriptSnapin extends AdminPageSnapin
{
	public UserLoginScriptSnapin()
	{
		super();
	} //end Constructor

	/**
	 *  Initializes all page (tab) specific stuff
	 */
	public boolean initSnapin(InitSnapinInfo info)
	{
		// Base class does all the work
		if (super.initSnapin(info) == false)
		{
			// A failed base initialization stops here, before any strings or panel are set.
			return false;
		}

		// Initialize all page (tab) specific stuff
		tabName       	   = new String (shared.getString( "LOGIN_SCRIPT_PAGE_TAB"));
		menuName     	   = new String (shared.getString( "LOGIN_SCRIPT_PAGE_MENU"));
		snapin_name   	   = new String (shared.getString( "LOGIN_SCRIPT_PAGE_NAME"));
		snapin_description = new String (shared.getString( "LOGIN_SCRIPT_PAGE_DESCRIPTION"));

		// The panel is built only after a successful base init. It gets this snapin as its owning
		// page.
		thePanel = new UserLoginScriptPanel( super.info, this, nsObj );
		return true;
	} // initSnapin

	/**
	 *  Show the on-line help.
	 */
	public void showHelp()
	{
		// These keys select the help topic for this page.
		shell.launchHelp( "novellndsadmin", "userloginscript" );
	} // showHelp

} // class UserLoginScriptSnapin
