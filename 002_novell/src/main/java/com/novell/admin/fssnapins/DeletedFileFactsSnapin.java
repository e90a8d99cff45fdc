/*
 * Registers the deleted-file facts page. Only when base initialization succeeds does it set the
 * localized tab, menu, name and description and create a DeletedFileFactsPanel.
 */
package com.novell.admin.fssnapins;

import com.novell.admin.common.snapins.AdminPageSnapin;
import com.novell.application.console.snapin.InitSnapinInfo;

public final class DeletedFileFactsSnapin extends AdminPageSnapin
{
  public DeletedFileFactsSnapin()
  {
  }

  public boolean initSnapin(InitSnapinInfo info)
  {
	boolean state;
	if (super.initSnapin(info))
	{
		state = true;
	}
	else
	{
		state = false;
	}

	if( state )
	{
		// sets all the strings about us
		tabName = FileSystem.getString("KEY_DELETED_FILE_FACTS_PAGE_TAB");
		menuName = FileSystem.getString("KEY_DELETED_FILE_FACTS_PAGE_MENU");
		snapin_name = FileSystem.getString("KEY_DELETED_FILE_FACTS_PAGE_NAME");
		snapin_description = FileSystem.getString("KEY_DELETED_FILE_FACTS_PAGE_DESCRIPTION");

		// create the panel on to which we're going to add the widgets
		thePanel = new DeletedFileFactsPanel(super.info, this, super.nsObj);
	}

	return state;
  }

  public void showHelp()
  {
  	// Builds the help file path by appending the page's HTML file name to the help folder with a
  	// backslash separator.
  	String path = shell.getHelpPath("Novell_Mach1");
	path += "\\" + "DeletedFileFactsSnapin.html";
	shell.launchHelp(path);
  }
}
