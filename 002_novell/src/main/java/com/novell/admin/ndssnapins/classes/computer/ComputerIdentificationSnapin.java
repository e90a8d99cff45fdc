package com.novell.admin.ndssnapins.classes.computer;

import com.novell.admin.common.snapins.AdminPageSnapin;
import com.novell.application.console.snapin.InitSnapinInfo;

/**
 * The Identification property page for a computer object in NDS.
 */
public final class ComputerIdentificationSnapin extends AdminPageSnapin
{
	/*****************************************************************************
	 * The initialization method that will be called before the snapin ui is 
	 * displayed.  It will fill in the appropriate names for the tab, menu, and 
	 * panel.
	 *   @param info  The InitSnapinInfo to initialize this snapin.
	 *   @return True if successful, false otherwise.
	 *****************************************************************************/
	public boolean initSnapin(InitSnapinInfo info)
	{
		// Names and the panel are assigned only when base initialization succeeds; otherwise
		// nothing is set and false is returned. A missing resource key throws AdminError from
		// computer.getString, which escapes this method instead of giving false.
		if (super.initSnapin(info)) {
			// Set up the ids needed by AdminPageSnapin

			super.tabName = computer.getString("ID_PAGE_TAB");
			super.menuName = computer.getString("ID_PAGE_MENU");
			super.snapin_name = computer.getString("ID_PAGE_NAME");
			super.snapin_description = computer.getString("ID_PAGE_DESCRIPTION");
			// The panel gets this snapin and the object whose page it shows.
			super.thePanel = new ComputerIdentificationPanel(super.info,
														   this,
														   super.nsObj);
			return true;
		}

		// The snapin could not be initialized
		return false;
	}

	/*****************************************************************************
	 * Launches the help topic for the computer Identification page.
	 *****************************************************************************/
	public void showHelp()
	{
		// Opens the "computerident" topic in the "novellndsadmin" help set.
		super.shell.launchHelp("novellndsadmin", "computerident");
	}
}
