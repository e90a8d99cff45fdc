package com.novell.application.console.shell;

import java.net.URL;
import java.util.Hashtable;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * Bundles and image folders snapins add to the shell's pool of translated strings and icons.
 * A string bundle is added under a name (a namespace's) with the class name of its resource bundle.
 */
public class TranslationResources
{
	private static Hashtable bundleNames = new Hashtable();
	private static Vector imageDirs = new Vector();

	public static void addResBundle(String name, String bundleClassName)
	{
		bundleNames.put(name, bundleClassName);
	}

	public static void addImageDir(String imageDirectory, String platform)
	{
		if (!imageDirs.contains(imageDirectory))
			imageDirs.addElement(imageDirectory);
	}

	/** The name translated by the bundle added under bundleName; a name it does not translate reads as itself. */
	public static String getTranslatedString(String bundleName, String key)
	{
		String bundle = (String) bundleNames.get(bundleName);
		try
		{
			if (bundle != null)
				return ResourceBundle.getBundle(bundle, Locale.getDefault(), SnapinLoader.snapinClassLoader).getString(key);
		}
		catch (MissingResourceException e)
		{
		}
		return key;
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
