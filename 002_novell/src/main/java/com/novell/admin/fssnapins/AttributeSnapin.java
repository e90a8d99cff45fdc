/*
 * Registers the attribute page for a selected entry, first mapping the entry into the file-system
 * namespace when it belongs to another namespace. After the base initialization succeeds outside
 * MOD mode, it sets the page's localized strings and creates an AttributePanel.
 */
package com.novell.admin.fssnapins;

import com.novell.admin.common.snapins.AdminPageSnapin;
import com.novell.admin.ns.fs.FileSystemNamespace;
import com.novell.application.console.snapin.DefaultObjectEntryCollection;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.snapin.SnapinException;
import com.novell.application.console.snapin.context.PageSnapinContext;

public final class AttributeSnapin extends AdminPageSnapin
{
  public AttributeSnapin()
  {
  }

  public boolean initSnapin(InitSnapinInfo info)
  {
	boolean state = true;
	PageSnapinContext context = (PageSnapinContext)info.getSnapinContext();
	context.getPropertyBook();
	Shell shell = info.getShell();
	// Only the first entry of the selected collection is used.
	ObjectEntry oEntry = ((PageSnapinContext)info.getSnapinContext()).getObjectCollection().getFirstElement();		
	// map the entry into the file system namespace when it comes from another one
	if( !(oEntry.getObjectType().getNamespace() instanceof FileSystemNamespace) )
	{
	try
	{
	    oEntry = shell.mapObjectEntryToNamespace(oEntry, FileSystemNamespace.name);
	    if( oEntry == null )
	      state = false;
	    else
	      state = true;
	}
	catch( SnapinException snpe )
	{
	    state = false;
	}
	// A failed mapping, by exception or by a null result, rejects the page before base
	// initialization runs.
	if( !state )
	{
	    return false;
	}
	ObjectEntry[] objects = new ObjectEntry[1];
	objects[0] = oEntry;
	// The mapped entry replaces the collection so base initialization works on the file-system
	// object.
	setObjectEntryCollection(new DefaultObjectEntryCollection(objects));
	}
	if (super.initSnapin(info))
	{
		// In MOD mode the page is not offered, so initSnapin returns false.
		if( isMOD() )
		{
			state = false;
		}
		else
		{
			state = true;
		}
	}
	else
	{
		state = false;
	}

	if( state )
	{
		// sets all the strings about us
		tabName = FileSystem.getString("KEY_ATTRIBUTE_PAGE_TAB");
		menuName = FileSystem.getString("KEY_ATTRIBUTE_PAGE_MENU");
		snapin_name = FileSystem.getString("KEY_ATTRIBUTE_PAGE_NAME");
		snapin_description = FileSystem.getString("KEY_ATTRIBUTE_PAGE_DESCRIPTION");
		// create the panel on to which we're going to add the widgets
		thePanel = new AttributePanel(info, this, nsObj);
	}

	return state;
  }

  public void showHelp()
  {
	// Opens the folder-attributes topic of the file-system help set.
	shell.launchHelp("novellfs", "folderattrs");
  }
}
