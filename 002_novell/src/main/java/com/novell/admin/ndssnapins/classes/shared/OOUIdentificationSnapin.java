/*
 * Sets up the OOU identification property page. After the base initialization succeeds, it loads
 * the tab, menu, name and description strings from the shared resources and builds an
 * OOUIdentificationPanel for the object, and showHelp opens the containerident help topic.
 */
package com.novell.admin.ndssnapins.classes.shared;

import com.novell.admin.common.snapins.AdminPageSnapin;
import com.novell.application.console.snapin.InitSnapinInfo;

/*****************************************************************************
 * Snapin for the OOU identification page
 ****************************************************************************/
public final class OOUIdentificationSnapin extends AdminPageSnapin
{
	public OOUIdentificationSnapin()
	{
		super();
	}

	public boolean initSnapin(InitSnapinInfo info)
	{
		// If the base initialization fails, false is returned before any strings are loaded or a
		// panel is built.
		if (!super.initSnapin(info))
			return false;

		tabName = shared.getString("OOU_IDENTIFICATION_PAGE_TAB");
		menuName = shared.getString("OOU_IDENTIFICATION_PAGE_MENU");
		snapin_name = shared.getString("OOU_IDENTIFICATION_PAGE_NAME");
		snapin_description = shared.getString("OOU_IDENTIFICATION_PAGE_DESCRIPTION");

		thePanel = new OOUIdentificationPanel(super.info, this, nsObj);	
		return true;	
	}

	public void showHelp()
	{
		// Launch the help section for this snapin //
		shell.launchHelp("novellndsadmin", "containerident");
	}
}
