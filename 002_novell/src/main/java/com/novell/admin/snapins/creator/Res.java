package com.novell.admin.snapins.creator;

import com.novell.utility.localization.Loc;

import java.awt.Dimension;
import java.util.ResourceBundle;

/**
 * Reads the strings, sizes and numbers of CreatorResourceBundle.
 */
final class Res
{
	private static final ResourceBundle bundle = ResourceBundle.getBundle("com.novell.admin.snapins.creator.CreatorResourceBundle");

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

	/** The mnemonic marked by '&' in a label. */
	static char getHotChar(String text)
	{
		return Loc.getHotChar(text);
	}

	/** The label without its '&'. */
	static String removeHotChar(String text)
	{
		return Loc.removeHotChar(text);
	}
}
