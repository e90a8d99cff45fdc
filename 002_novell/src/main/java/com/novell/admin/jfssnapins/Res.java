package com.novell.admin.jfssnapins;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Image;
import java.net.URL;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;

/**
 * Reads the values of the Resources bundle and the images of the images folder beside it.
 */
final class Res
{
	private static final String IMAGE_PATH = "/com/novell/admin/jfssnapins/images/";
	private static ResourceBundle bundle;

	private static ResourceBundle getBundle()
	{
		if (bundle == null)
			bundle = ResourceBundle.getBundle("com.novell.admin.jfssnapins.Resources");
		return bundle;
	}

	static String getString(String key)
	{
		return getBundle().getString(key);
	}

	static int getInt(String key)
	{
		return ((Integer)getBundle().getObject(key)).intValue();
	}

	static Dimension getSize(String key)
	{
		return (Dimension)getBundle().getObject(key);
	}

	/** The icon, or null when the image is missing. */
	static ImageIcon getImageIcon(String name)
	{
		URL url = Res.class.getResource(IMAGE_PATH + name);
		return url == null ? null : new ImageIcon(url);
	}

	/**
	 * The image, fully loaded, or null when it is missing. The images are drawn whole, so
	 * clipRightEdge changes nothing here.
	 */
	static Image getImage(Component comp, String name, boolean clipRightEdge)
	{
		ImageIcon icon = getImageIcon(name);
		return icon == null ? null : icon.getImage();
	}
}
