/*
 * Registers this class as the icon provider for every file-system object, and registers the
 * console's generic view for that namespace's container types. Icons are then resolved from the
 * object type name alone, with a special image folder used for deleted files.
 */
package com.novell.admin.fssnapins;

import com.novell.admin.common.ui.ImageLoader;
import com.novell.admin.common.ui.uicommon;
import com.novell.admin.ns.fs.FileSystemNamespace;
import com.novell.application.console.snapin.DisplayIconSnapin;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.ObjectType;
import com.novell.application.console.snapin.Registration;
import com.novell.application.console.snapin.RegistrationItem;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.snapin.scope.NamespaceContainerTypesScope;
import com.novell.application.console.snapin.scope.NamespaceScope;

import java.awt.Image;
import java.util.Hashtable;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public class FileSystemNamespaceSnapins implements DisplayIconSnapin, Registration
{
	private Shell shell;
	private Hashtable imageCache = new Hashtable(10);

	/**
	 * The icon registration uses a NamespaceScope, so it covers all objects in the namespace. The
	 * view registration uses NamespaceContainerTypesScope, so it only applies to container types.
	 */
	public RegistrationItem[] getRegistration()
	{
		NamespaceContainerTypesScope scope1 = new NamespaceContainerTypesScope(Shell.SNAPIN_VIEW,
																			   FileSystemNamespace.name);
		NamespaceScope scope2 = new NamespaceScope(Shell.SNAPIN_DISPLAYICON,FileSystemNamespace.name);

		RegistrationItem[] registrationItems = {
			new RegistrationItem(scope2,this.getClass().getName()), // display icon
			new RegistrationItem(scope1,"com.novell.application.console.consolesnapins.ConsoleView") // view
		};
		return registrationItems;
	}

	public Icon getDisplayIcon( String nameSpaceName, String objectTypeName)
	{
		// "Deleted File" is loaded from this package's image folder. Other types use uicommon with
		// the type name plus ".gif", so "Directory" looks up "Directory.gif".
		if (objectTypeName.equals("Deleted File"))
		{
			ImageLoader imageLoader = new ImageLoader("/com/novell/admin/fssnapins/images/");
			Image image;
			image = imageLoader.get("deleted file.gif");
			return new ImageIcon(image);
		}

		return uicommon.getImageIcon( objectTypeName + ".gif");
	}

	public Icon getDisplayIcon(ObjectEntry object)
	{
		// The namespace name is passed as empty because the type-name overload never reads it.
		return getDisplayIcon("",object.getObjectType().getName());
	}

	public boolean doesIconChangePerEntry(ObjectType objectType)
	{
		return true;
	}

	public String getSnapinName()
	{
		return FileSystem.getString("KEY_NAMESPACE_SNAPINS_NAME");
	}

	public String getSnapinDescription()
	{
		return FileSystem.getString("KEY_NAMESPACE_SNAPINS_DESCRIPTION");
	}

	public boolean initSnapin(InitSnapinInfo info)
	{
		// No shell is kept, because none of the icon and registration methods above use one.
		return true;
	}
	public void shutdownSnapin()
	{
	}
}
