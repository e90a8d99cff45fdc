/*
 * Implements the rename command on FileSystemBaseSnapin. Init sets the labels and icon, process
 * passes the first current selection's namespace to Engine.rename through an FSExtraProcess, and
 * hasRights requires modify rights.
 */
package com.novell.admin.fssnapins;

import com.novell.admin.common.exceptions.SPIException;
import com.novell.admin.jfssnapins.Engine;
import com.novell.admin.ns.fs.FileSystemNamespace;
import com.novell.admin.ns.fs.FileSystemRights;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.ObjectEntryCollection;
import com.novell.application.console.snapin.Shell;

public final class FileSystemRenameSnapin extends FileSystemBaseSnapin
{
	protected void Init()
	{
		menuName = FileSystem.getString("KEY_FS_RENAME_SNAPIN_MENU_NAME");
		toolTip = FileSystem.getString("KEY_FS_RENAME_SNAPIN_TOOLTIP");
		menuLocation = "File";
		snapinName = FileSystem.getString("KEY_FS_RENAME_SNAPIN_NAME");
		snapinDescription = FileSystem.getString("KEY_FS_RENAME_SNAPIN_DESC");
		processGif = "rename.gif";
	}

	/**
	* The rename process
	*/
	public static void process (Shell shell)
	{
		ObjectEntryCollection objectCollection = shell.getCurrentSelections();

		// Unlike paste, no namespace mapping is done here. The cast requires the first selection
		// to already belong to a FileSystemNamespace.
		FSExtraProcess extra = new FSExtraProcess(shell,(FileSystemNamespace)objectCollection.getFirstElement().getObjectType().getNamespace());
		Engine.rename(shell,extra);
	}

	/**
	* Lauches the logic to rename directories or files.
	*/
	public void execute()
	{
		process(shell);
	}

	/**
	 * Requires modify rights. The method returns false when the rights lookup fails, and the cast
	 * assumes the entry is already in the file system namespace.
	 */
	protected boolean hasRights(ObjectEntry object)
	{
		FileSystemNamespace ns = (FileSystemNamespace)object.getObjectType().getNamespace();
		try
		{
			FileSystemRights rights = (FileSystemRights)ns.getObjectEffectiveRights(object);
			return rights.hasModifyRights();
		}
		catch (SPIException ex)
		{
			return false;
		}
	}
}
