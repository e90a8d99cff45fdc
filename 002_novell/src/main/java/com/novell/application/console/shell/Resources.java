package com.novell.application.console.shell;

import java.awt.Font;
import java.awt.Image;
import java.awt.Toolkit;
import java.net.URL;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Static lookups in a single resource bundle. setBundle must run first, since every getter
 * dereferences bundle.
 */
public class Resources
{
    private static ResourceBundle bundle;

    static void setBundle()
    {
        bundle = ConsoleShell.snapinBundleLoader.getBundle("com.novell.application.console.shell.resources.ConsoleOneResourceBundle");
    }

    public static Object getObject(String key) throws MissingResourceException
    {
        // Check for key to be null or an empty string.
        D.assertTrue(key != null && !(key.equals("")));

        Object value = null;
        try
        {
            // Only MissingResourceException is handled; it is logged and rethrown unchanged.
            value = bundle.getObject(key);
        }
        catch (MissingResourceException e)
        {
            D.out("Missing resource, throwing exception to caller:" + key);
            throw e;
        }

        return value;
    }

    public static Object getObject(String key, Object defaultObj) throws MissingResourceException
    {
        // Check for key to be null or an empty string.
        D.assertTrue(key != null && !(key.equals("")));

        Object value = null;
        try
        {
            // A missing key yields defaultObj, which may itself be null.
            value = bundle.getObject(key);
        }
        catch (MissingResourceException e)
        {
            D.out("Missing resource, returning default:" + key);
            value = defaultObj;
        }

        return value;
    }

    public static String getString(String key) throws MissingResourceException
    {
        // Check for key to be null or an empty string.
        D.assertTrue(key != null && !(key.equals("")));

        String value = null;

        try
        {
            // Check for bogus string keys
            D.assertTrue(bundle.getObject(key) instanceof java.lang.String);

            // A missing key already throws from the getObject check above, inside this try, so the
            // handler covers both lookups.
            value = bundle.getString(key);
        }
        catch (MissingResourceException e)
        {
            D.out("Missing resource, throwing exception to caller:" + key);

            throw e;
        }

        return value;
    }

    public static String getString(String key, String defaultString)
    {
        // Check for key to be null or an empty string.
        D.assertTrue(key != null && !(key.equals("")));

        String value = null;

        try
        {
            // Check for bogus string keys
            D.assertTrue(bundle.getObject(key) instanceof java.lang.String);

            // Only a missing key falls back to defaultString; a value of another type makes
            // getString throw ClassCastException out of this method.
            value = bundle.getString(key);
        }
        catch (MissingResourceException e)
        {
            D.out("Missing resource, returning default:" + key);
            value = defaultString;
        }

        return value;
    }

    public static Image getImage(String imageFileName)
    {
        // Check for imageFileName to be null or an empty string.
        D.assertTrue(imageFileName != null && !(imageFileName.equals("")));

        Image img = null;
        URL myURL;
        String imageFileString;

        imageFileString = "/com/novell/application/console/shell/resources/images/" +
                          imageFileName;
        // The leading slash makes the path absolute, resolved through the bundle class's loader.
        // If the file isn't found the URL is null and img stays null.
        myURL = bundle.getClass().getResource(imageFileString);

        if (myURL != null)
        {
            Toolkit toolkit = Toolkit.getDefaultToolkit();
            // Toolkit.getImage returns at once and loads the data later, so a non-null result
            // doesn't prove the file decodes.
            img = toolkit.getImage(myURL);
        }

        D.assertTrue(img != null, "Cannot load image file:" + imageFileName);
        return img;
    }

    /**
     * Returned by getFont(String) when the key is missing.
     */
    public static final Font DEFAULT_FONT = new Font("Dialog", Font.PLAIN, 11);

    public static Font getFont(String key) throws MissingResourceException
    {
        // Check for key to be null or an empty string.
        D.assertTrue(key != null && !(key.equals("")));

        Font f;
        try
        {
            // Check for bogus string keys
            D.assertTrue(bundle.getObject(key) instanceof java.awt.Font);
            // Despite the throws clause, a missing key falls back to DEFAULT_FONT instead of
            // propagating. A value of another type fails this cast with ClassCastException.
            f = (Font)bundle.getObject(key);
        }
        catch (MissingResourceException mre)
        {
            D.out("Missing resource:" + key);
            f = DEFAULT_FONT;
        }
        return f;
    }

    public static Font getFont(String key, Font defaultFont)
    {
        // Check for key to be null or an empty string.
        D.assertTrue(key != null && !(key.equals("")));

        Font f;

        try
        {
            // Check for bogus string keys
            D.assertTrue(bundle.getObject(key) instanceof java.awt.Font);
            f = (Font)bundle.getObject(key);
        }
        catch (MissingResourceException mre)
        {
            D.out("Missing resource:" + key);
            f = defaultFont;
        }
        return f;
    }

    public static int getInt(String key, int defaultInt)
    {
        // Check for key to be null or an empty string.
        D.assertTrue(key != null && !(key.equals("")));

        int value = 0;

        try
        {
            // Check for bogus string keys
            D.assertTrue(bundle.getObject(key) instanceof java.lang.Integer);

            // Only a missing key yields defaultInt; a value that isn't an Integer fails this cast.
            value = ((Integer)bundle.getObject(key)).intValue();
        }
        catch (MissingResourceException e)
        {
            D.out("Missing resource, returning default passed in:" + key);
            value = defaultInt;
        }

        return value;
    }

    public static int getInt(String key) throws MissingResourceException
    {
        // Check for key to be null or an empty string.
        D.assertTrue(key != null && !(key.equals("")));

        int value = 0;

        try
        {
            // Check for bogus string keys
            D.assertTrue(bundle.getObject(key) instanceof java.lang.Integer);

            value = ((Integer)bundle.getObject(key)).intValue();
        }
        catch (MissingResourceException e)
        {
            D.out("Missing resource, throwing exception to caller:" + key);

            throw e;
        }

        return value;
    }

    public static float getFloat(String key, float defaultFloat)
    {
        // Check for key to be null or an empty string.
        D.assertTrue(key != null && !(key.equals("")));

        float value = 0;

        try
        {
            // Check for bogus string keys
            D.assertTrue(bundle.getObject(key) instanceof java.lang.Float);

            // Only a missing key yields defaultFloat; a value that isn't a Float fails this cast.
            value = ((Float)bundle.getObject(key)).floatValue();
        }
        catch (MissingResourceException e)
        {
            D.out("Missing resource, returning default passed in:" + key);
            value = defaultFloat;
        }

        return value;
    }

    public static float getFloat(String key) throws MissingResourceException
    {
        // Check for key to be null or an empty string.
        D.assertTrue(key != null && !(key.equals("")));

        float value = 0;

        try
        {
            // Check for bogus string keys
            D.assertTrue(bundle.getObject(key) instanceof java.lang.Float);

            value = ((Float)bundle.getObject(key)).floatValue();
        }
        catch (MissingResourceException e)
        {
            D.out("Missing resource, throwing exception to caller:" + key);

            throw e;
        }

        return value;
    }
}
