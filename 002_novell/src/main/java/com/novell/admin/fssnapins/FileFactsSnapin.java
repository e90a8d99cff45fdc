/*
 * Registers the file facts property page. Once base initialization succeeds, it takes its tab,
 * menu, name and description from the localized bundle and builds a FileFactsPanel for the same
 * object. It returns false when base initialization fails, and showHelp opens the file facts help
 * topic.
 */
package com.novell.admin.fssnapins;

import com.novell.admin.common.snapins.AdminPageSnapin;
import com.novell.application.console.snapin.InitSnapinInfo;

public final class FileFactsSnapin extends AdminPageSnapin 
{
    public boolean initSnapin(InitSnapinInfo info)
    {
		if ( super.initSnapin(info) ) {

			// Initialize variables
			tabName = FileSystem.getString("KEY_FILE_FACTS_PAGE_TAB");
			menuName =  FileSystem.getString("KEY_FILE_FACTS_PAGE_MENU");
			snapin_name = FileSystem.getString("KEY_FILE_FACTS_PAGE_NAME");
			snapin_description = FileSystem.getString("KEY_FILE_FACTS_PAGE_DESCRIPTION");
    
			// Create the page.
			thePanel = new FileFactsPanel(super.info, this, super.nsObj);
			return(true);
		}
		return(false);
    }

    /**
     * Launch the help for this page
     */
    public void showHelp()
    {
		super.shell.launchHelp( "novellfs", "filefacts" );
    }
}
