/*
 * Finds the name and icon shown for an object entry, or for a name within a namespace. Entries of
 * the shell's own namespace are answered directly, without consulting snapins. Otherwise the
 * DISPLAYNAME or DISPLAYICON snapins returned by Registry for the scopes are asked in order, and
 * the first non-null answer wins. The fallback is the entry's own name, or a shared unknown-object
 * icon.
 */
package com.novell.application.console.shell;

import com.novell.application.console.snapin.DisplayIconSnapin;
import com.novell.application.console.snapin.DisplayNameSnapin;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.MainShell;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.snapin.scope.GlobalScope;
import com.novell.application.console.snapin.scope.NamespaceScope;
import com.novell.application.console.snapin.scope.Scope;
import com.objectspace.jgl.Array;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * Names and icons of object entries: the shell's own entries (My World, place holders) first,
 * then the first DISPLAYNAME / DISPLAYICON snapin of the entry's scopes that answers; otherwise
 * the entry's name and the unknown-object icon.
 */
public class DisplayNames
{
	/**
	 * Loaded on first use and then shared by every lookup that finds no icon.
	 */
	private static Icon unknownIcon;

	public static String getDisplayName(ObjectEntry oe)
	{
		// && binds tighter than ||, so the top name is used for the root entry itself, or for an
		// entry named TOP_OE_NAME that belongs to the shell namespace.
		if (oe == ShellNamespace.getRootObjectEntry() || ShellNamespace.TOP_OE_NAME.equals(oe.getName())
			&& ShellNamespace.getShellNamespace() == oe.getNamespace())
			return ShellNamespace.getTopName();
		Array snapins = snapins(Shell.SNAPIN_DISPLAYNAME, SnapinScopes.forEntry(Shell.SNAPIN_DISPLAYNAME, oe));
		for (int i = 0; i < snapins.size(); i++)
		{
			try
			{
				String name = ((DisplayNameSnapin) snapins.at(i)).getDisplayName(oe);
				if (name != null)
					return name;
			}
			catch (Exception e)
			{
				// A failing snapin is reported and the next snapin is asked.
				D.reportSnapinError(e);
			}
		}
		return oe.getName();
	}

	public static String getDisplayName(String name, String namespaceUniqueID)
	{
		Array snapins = snapins(Shell.SNAPIN_DISPLAYNAME, scopes(Shell.SNAPIN_DISPLAYNAME, namespaceUniqueID));
		for (int i = 0; i < snapins.size(); i++)
		{
			// Unlike the ObjectEntry overload, this loop catches nothing, so a snapin's exception
			// reaches the caller.
			String displayName = ((DisplayNameSnapin) snapins.at(i)).getDisplayName(namespaceUniqueID, name);
			if (displayName != null)
				return displayName;
		}
		return name;
	}

	public static Icon getDisplayIcon(ObjectEntry oe)
	{
		// Entries of the shell namespace never consult snapins; when the namespace has no icon for
		// an entry, the top icon is used.
		if (oe.getNamespace() == ShellNamespace.getShellNamespace())
		{
			Icon icon = ShellNamespace.getDisplayIcon(oe);
			return icon != null ? icon : ShellNamespace.getTopIcon();
		}
		Array snapins = snapins(Shell.SNAPIN_DISPLAYICON, SnapinScopes.forEntry(Shell.SNAPIN_DISPLAYICON, oe));
		for (int i = 0; i < snapins.size(); i++)
		{
			try
			{
				Icon icon = ((DisplayIconSnapin) snapins.at(i)).getDisplayIcon(oe);
				if (icon != null)
					return icon;
			}
			catch (Exception e)
			{
				D.reportSnapinError(e);
			}
		}
		return getUnknownIcon();
	}

	public static Icon getDisplayIcon(String name, String namespaceUniqueID)
	{
		Array snapins = snapins(Shell.SNAPIN_DISPLAYICON, scopes(Shell.SNAPIN_DISPLAYICON, namespaceUniqueID));
		for (int i = 0; i < snapins.size(); i++)
		{
			Icon icon = ((DisplayIconSnapin) snapins.at(i)).getDisplayIcon(namespaceUniqueID, name);
			if (icon != null)
				return icon;
		}
		return getUnknownIcon();
	}

	private static Icon getUnknownIcon()
	{
		if (unknownIcon == null)
			unknownIcon = new ImageIcon(Resources.getImage(Resources.getString("UnknownImageNameKey")));
		return unknownIcon;
	}

	private static Scope[] scopes(Object type, String namespaceUniqueID)
	{
		// The namespace scope is listed before the global scope.
		return new Scope[] { new NamespaceScope(type, namespaceUniqueID), new GlobalScope(type) };
	}

	private static Array snapins(Object type, Scope[] scopes)
	{
		// Each lookup builds a new InitSnapinInfo for the main shell instance and the snapin type.
		return Registry.getSnapins(scopes, new InitSnapinInfo(MainShell.getInstance(), type));
	}
}
