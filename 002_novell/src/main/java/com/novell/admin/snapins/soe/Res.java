package com.novell.admin.snapins.soe;

import com.novell.utility.localization.Loc;

import java.awt.Dimension;
import java.awt.event.KeyEvent;
import java.util.ResourceBundle;

/**
 * The editor's resources from SOEResourceBundle. A label's hot character is the one after '&'.
 */
final class Res
{
	private static ResourceBundle bundle = ResourceBundle.getBundle("com.novell.admin.snapins.soe.SOEResourceBundle");

	static String getString(String key)
	{
		return bundle.getString(key);
	}

	static int getInt(String key)
	{
		return ((Integer)bundle.getObject(key)).intValue();
	}

	static Dimension getSize(String key)
	{
		return (Dimension)bundle.getObject(key);
	}

	/** The key code of the character after '&', or 0 if the label has none. */
	static int getHotChar(String label)
	{
		return KeyEvent.getExtendedKeyCodeForChar(Loc.getHotChar(label));
	}

	static String removeHotChar(String label)
	{
		return Loc.removeHotChar(label);
	}
}
