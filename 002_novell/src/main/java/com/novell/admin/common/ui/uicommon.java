package com.novell.admin.common.ui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Image;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

/**
 * Resources shared by the admin snap-ins: the strings of CommonResourceBundle and the images of
 * the images folder beside it (loaded once and cached by name).
 */
public class uicommon
{
	/** Background of read-only fields. */
	public static Color bgColor = UIManager.getColor("control") != null
		? UIManager.getColor("control") : Color.lightGray;

	private static final ImageLoader loader = new ImageLoader("/com/novell/admin/common/ui/images/");
	private static final ImageCache cache = new ImageCache();
	private static ResourceBundle bundle;

	public static String getString(String key)
	{
		if (bundle == null)
			bundle = ResourceBundle.getBundle("com.novell.admin.common.ui.CommonResourceBundle");
		return bundle.getString(key);
	}

	/** The image, or null when it is missing. */
	public static Image getImage(String name)
	{
		return loader.get(name);
	}

	/** The image from the cache, loaded on first use; null when it is missing. */
	public static synchronized Image getCachedImage(String name)
	{
		Image image = cache.find(name);
		if (image == null)
		{
			image = loader.get(name);
			if (image != null)
				cache.add(image, name);
		}
		return image;
	}

	public static ImageIcon getImageIcon(String name)
	{
		Image image = getCachedImage(name);
		return image == null ? null : new ImageIcon(image);
	}

	/** The frame holding the component, or null. */
	public static JFrame getFrame(Component component)
	{
		return component instanceof JFrame ? (JFrame)component
			: (JFrame)SwingUtilities.getAncestorOfClass(JFrame.class, component);
	}
}
