package com.novell.admin.fssnapins;

import com.novell.admin.common.snapins.AdminPageSnapin;
import com.novell.application.console.snapin.InitSnapinInfo;

/**
 * Page snapin that shows the user a page with the file attributes panel.
 */
public final class FileAttributeSnapin extends AdminPageSnapin
{
	/**
	 * Initializes the page snapin and creates the FileAttributePanel.
	 */
	public boolean initSnapin(InitSnapinInfo info)
 	{
		// Names and the panel are only set when base initialization succeeds; on failure no panel
		// is created.
		if(super.initSnapin(info))
		{
			super.tabName = FileSystem.getString("KEY_FILE_ATTRIBUTE_PAGE_TAB");
			super.menuName = FileSystem.getString("KEY_FILE_ATTRIBUTE_PAGE_MENU");
			super.snapin_name = FileSystem.getString("KEY_FILE_ATTRIBUTE_PAGE_NAME");
			super.snapin_description =
						FileSystem.getString("KEY_FILE_ATTRIBUTE_PAGE_DESCRIPTION");
			// The panel is built from the info and object that base initialization stored.
			super.thePanel = new FileAttributePanel(super.info, this, super.nsObj);
			return true;
		}else{
			return false;
		}
	}

	/**
	 * Called if user requests help from the menu
	 */
	public void showHelp()
	{
    	// Opens the "fileattrs" topic in the "novellfs" help set.
    	this.shell.launchHelp("novellfs", "fileattrs");
   }
}  //end FileAttributeSnapin class
