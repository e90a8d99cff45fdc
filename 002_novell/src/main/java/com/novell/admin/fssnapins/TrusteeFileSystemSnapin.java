/*
 * Page snapin for an object's file system rights. It returns true only after the base init
 * succeeds, isMOD() reports false, the localized tab, menu, name and description are set and the
 * TrusteeFileSystemPanel is built. In every other case it returns false. Help opens a fixed topic.
 */
package com.novell.admin.fssnapins;

import com.novell.admin.common.snapins.AdminPageSnapin;
import com.novell.application.console.snapin.InitSnapinInfo;

/**
* <b>Trustee Filesystem root Snapin</b><p>
*
* Page snapin showing the filesystem rights of an object.
*
*/
public final class TrusteeFileSystemSnapin extends AdminPageSnapin
{
	public boolean initSnapin( InitSnapinInfo sii )
	{
	 	if( super.initSnapin( sii))
		{
			if( isMOD() )
			{
				return false;
			}
			super.tabName = FileSystem.getString( "KEY_TRUSTEE_FS_PAGE_TAB" );
			super.menuName = FileSystem.getString( "KEY_TRUSTEE_FS_PAGE_MENU" );
			super.snapin_name = FileSystem.getString( "KEY_TRUSTEE_FS_PAGE_NAME" );
			super.snapin_description = FileSystem.getString( "KEY_TRUSTEE_FS_PAGE_DESCRIPTION" );
			super.thePanel = new TrusteeFileSystemPanel( sii, this, nsObj );
			
			return true;
		}
		return false;
	}

	public void showHelp()
	{
		shell.launchHelp("novellfs", "rightstofiles");
	}
}
