package com.novell.application.aboutdlg;

import java.awt.Image;
import java.awt.Toolkit;
import java.net.URL;
import java.util.ResourceBundle;

/**
 * Strings and images of the about dialogs; the shell sets the bundle at start.
 */
public class Res
{
    private static ResourceBundle bundle;

    public static String getBundleName()
    {
        return "com.novell.application.aboutdlg.resources.AboutResourceBundle";
    }

    public static void setBundle(ResourceBundle newBundle)
    {
        bundle = newBundle;
    }

    public static String getString(String key)
    {
        if (bundle == null)
            bundle = ResourceBundle.getBundle(getBundleName());
        return bundle.getString(key);
    }

    /** An image of the dialogs' image folder, or null when it is missing. */
    public static Image getImage(String name)
    {
        URL url = Res.class.getResource(Constants.IMAGE_PATH + name);
        return url == null ? null : Toolkit.getDefaultToolkit().getImage(url);
    }
}
