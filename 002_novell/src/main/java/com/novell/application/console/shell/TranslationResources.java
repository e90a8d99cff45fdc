package com.novell.application.console.shell;

import java.net.URL;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * Bundles and image folders snapins add to the shell's pool of translated strings and icons.
 * The platform argument is kept with them but any platform is searched.
 */
public class TranslationResources
{
	private static Vector bundleNames = new Vector();
	private static Vector imageDirs = new Vector();

	public static void addResBundle(String bundleName, String platform)
	{
		if (!bundleNames.contains(bundleName))
			bundleNames.addElement(bundleName);
	}

	public static void addImageDir(String imageDirectory, String platform)
	{
		if (!imageDirs.contains(imageDirectory))
			imageDirs.addElement(imageDirectory);
	}

	/** The value of key in the first added bundle that has it, for the locale ("en_US"); else null. */
	public static String getTranslatedString(String key, String locale)
	{
		Locale loc = locale == null ? Locale.getDefault() : new Locale(locale);
		if (locale != null && locale.indexOf('_') > 0)
			loc = new Locale(locale.substring(0, locale.indexOf('_')), locale.substring(locale.indexOf('_') + 1));
		for (int i = 0; i < bundleNames.size(); i++)
		{
			try
			{
				return ResourceBundle.getBundle((String) bundleNames.elementAt(i), loc,
					SnapinLoader.snapinClassLoader).getString(key);
			}
			catch (MissingResourceException e)
			{
			}
		}
		return null;
	}

	/** The image path in imageDirectory, else in the added image folders (class path names). */
	public static Icon getIcon(String path, String imageDirectory)
	{
		Vector dirs = new Vector();
		if (imageDirectory != null)
			dirs.addElement(imageDirectory);
		dirs.addAll(imageDirs);
		for (int i = 0; i < dirs.size(); i++)
		{
			String dir = (String) dirs.elementAt(i);
			URL url = SnapinLoader.snapinClassLoader.getResource(
				(dir.endsWith("/") ? dir : dir + "/").replaceFirst("^/", "") + path);
			if (url != null)
				return new ImageIcon(url);
		}
		return null;
	}
}
