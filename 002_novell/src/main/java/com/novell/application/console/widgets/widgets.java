package com.novell.application.console.widgets;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Image;
import java.awt.Toolkit;
import java.net.URL;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

/**
 * Resources of the widget kit: the values of WidgetResourceBundle (the shell sets the bundle at
 * start) and the images of its images folder.
 */
public class widgets
{
    private static ResourceBundle bundle;

    /** Background of read-only text areas. */
    public static Color bgColor = UIManager.getColor("control") != null
        ? UIManager.getColor("control") : Color.lightGray;

    private static final String IMAGE_PATH = "/com/novell/application/console/widgets/images/";

    public static String getBundleName()
    {
        return "com.novell.application.console.widgets.WidgetResourceBundle";
    }

    public static void setBundle(ResourceBundle newBundle)
    {
        bundle = newBundle;
    }

    public static Object getObject(String key)
    {
        if (bundle == null)
            bundle = ResourceBundle.getBundle(getBundleName());
        return bundle.getObject(key);
    }

    public static String getString(String key)
    {
        return (String) getObject(key);
    }

    public static int getInt(String key)
    {
        return ((Integer) getObject(key)).intValue();
    }

    public static Font getFont(String key)
    {
        return (Font) getObject(key);
    }

    /** An image of the widgets' image folder, or null when it is missing. */
    public static Image getImage(String name)
    {
        URL url = widgets.class.getResource(IMAGE_PATH + name);
        return url == null ? null : Toolkit.getDefaultToolkit().getImage(url);
    }

    public static ImageIcon getImageIcon(String name)
    {
        URL url = widgets.class.getResource(IMAGE_PATH + name);
        return url == null ? null : new ImageIcon(url);
    }

    /** The frame holding the component, or null. */
    public static JFrame getFrame(Component component)
    {
        return component instanceof JFrame ? (JFrame) component
            : (JFrame) SwingUtilities.getAncestorOfClass(JFrame.class, component);
    }
}
