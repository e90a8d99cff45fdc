package com.novell.admin.fssnapins;

import com.novell.admin.common.snapins.AdminPageSnapin;
import com.novell.application.console.snapin.InitSnapinInfo;

/**
 * Directory facts page. Its tab, menu and names come from resource keys, and the panel is created
 * only after base init succeeds.
 */
public final class DirectoryFactsSnapin extends AdminPageSnapin
{
  public DirectoryFactsSnapin()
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
		tabName = FileSystem.getString("KEY_DIR_FACTS_PAGE_TAB");
		menuName = FileSystem.getString("KEY_DIR_FACTS_PAGE_MENU");
		snapin_name = FileSystem.getString("KEY_DIR_FACTS_PAGE_NAME");
		snapin_description = FileSystem.getString("KEY_DIR_FACTS_PAGE_DESCRIPTION");

		// create the panel on to which we're going to add the widgets
		thePanel = new DirectoryFactsPanel(super.info, this, super.nsObj);
	}

	return state;
  }

  public void showHelp()
  {
	// Help is opened by book and topic name rather than by a file path.
	shell.launchHelp("novellfs", "folderfacts");
  }

}
