package com.novell.application.console.consolesnapins;

import com.novell.application.console.shell.D;

import java.awt.Font;
import java.awt.Image;
import java.awt.Toolkit;
import java.net.URL;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Static access to this package's resource bundle and image directory. Every getter asserts a
 * non-null, non-empty key through D.assert_.
 */
public class ConsoleResources
{
  /**
   * Loaded once at class initialization. If the bundle is missing, initialization fails, and so do
   * classes whose static fields call these getters.
   */
  private static final ResourceBundle bundle = 
    ResourceBundle.getBundle(
      "com.novell.application.console.consolesnapins.resources.ConsoleResourceBundle");

	/**
	 * Returned by getFont(String) when the key is missing.
	 */
	public static final Font DEFAULT_FONT = new Font("Dialog",Font.PLAIN, 11);

  /**
   * Gets a <i>Object</i> from the resource data file.
   * 
   * @param key - resource key
   * @return java.lang.Object
   *
   * @exception MissingResourceException
   */
  public static Object getObject(String key) throws MissingResourceException
  {
    Object resObject = null;

    D.assert_(key != null && !key.equals(""));

    try
    {
      resObject = bundle.getObject(key);
    }
    catch(MissingResourceException e)
    {
      D.out("Missing resource, throwing exception to caller:" + key);
      // Logged and rethrown, so the caller still receives the MissingResourceException.
      throw e;
    }
    return (resObject);
  }

  /** 
   * Gets a <i>Object</i> from the resource data file.
   * <p>
   * This overload version provides a default return object on error.
   *
   * @param key - java.lang.String, resource key
   * @param defaultObj - java.lang.Object, returned on failure
   * @return java.lang.Object
   */
  public static Object getObject(String key, Object defaultObj) throws MissingResourceException
  {
    Object resObject = null;

    D.assert_(key != null && !key.equals(""));
    
    try
    {
      resObject = bundle.getObject(key);
    }
    catch(MissingResourceException e)
    {
      D.out("Missing resource, returning default:" + key);
      // Only a missing key falls back to defaultObj.
      resObject = defaultObj;  /* return default on failure */
    }
    return (resObject);
  }

  /**
   * Gets a <i>String</i> from the resource data file.
   *
   * @param key - java.lang.String, resource key
   * @return java.lang.String
   *
   * @exception MissingResourceException
   */
  public static String getString(String key) throws MissingResourceException
  {
    String resString = null;

    D.assert_(key != null && !key.equals(""));

    try
    {
      // If the value is not a String, bundle.getString throws ClassCastException, which this catch
      // does not handle.
      D.assert_(bundle.getObject(key) instanceof String);
      resString = bundle.getString(key);
    }
    catch(MissingResourceException e)
    {
      D.out("Missing resource, throwing exception to caller:" + key);
      throw e;
    }
    return (resString);
  }
  
  /**
   * Gets a <i>String</i> from the resource data file.
   * <p>
   * This overload version provides a default return string on error.
   *
   * @param key - java.lang.String, resource key
   * @param defaultString - java.lang.String, returned on failure
   * @return java.lang.String
   */
  public static String getString(String key, String defaultString)
  {
    String resString = null;

    D.assert_(key != null && !key.equals(""));

    try
    {
      // Only a missing key gives defaultString; a value of the wrong type still throws
      // ClassCastException.
      D.assert_(bundle.getObject(key) instanceof String);
      resString = bundle.getString(key);
    }
    catch(MissingResourceException e)
    {
      D.out("Missing resource, returning default:" + key);
      resString = defaultString;  /* return default on failure */
    }
    return (resString);
  }
  
  /**
   * Loads the image associated with the given key in the image resource file.
   *
   * @param key - the key associated with the specific image in the resource file
   * @return the Image
   */
  public static Image getImage( String key) 
  {
    Image image = null;
    
    D.assert_(key != null && !key.equals(""));
    
    // The path to the images directory starts from the base resource directory.
    String imagePath = "/com/novell/application/console/consolesnapins/resources/images/";

    URL url = null;
    // The key is a file name relative to the images directory. For example, "x.gif" resolves to
    // ".../resources/images/x.gif".
    imagePath += key;
    // Looked up through the bundle's class, so the absolute path is resolved by that class's
    // loader.
    Class cls = bundle.getClass();
    
    url = cls.getResource( imagePath);
    if (url != null) 
    {
      // Toolkit.getImage does not wait for the image data, so a non-null image can still fail to
      // load later. Here null means only that the resource was not found.
      image = Toolkit.getDefaultToolkit().getImage( url);
    }
    if (image == null) 
    {
      D.out("ConsoleResources::getImage, could not load image file:" + key);
    }
    
    return image;
  }

  /**
   * Gets a <i>Font</i> from the resource data file.
   * <p>
   * Returns DEFAULT_FONT if the resource is missing.
   *
   * @param key - resource key
   * @return java.awt.Font
   */
  public static Font getFont(String key) throws MissingResourceException
  {
    Font resFont = null;

    D.assert_(key != null && !key.equals(""));

    try
    {
      D.assert_(bundle.getObject(key) instanceof Font);
      // A value that is not a Font throws ClassCastException instead of falling back to
      // DEFAULT_FONT.
      resFont = (Font)bundle.getObject(key);
    }
    catch(MissingResourceException e)
    {
      D.out("Missing resource:" + key);
      resFont =  DEFAULT_FONT;  /* return default on failure */
    }
    return (resFont);
  }

  /** 
   * Gets a <i>Font</i> from the resource data file.
   * <p>
   * This overload version provides a default return font on error.
   *
   * @param key - java.lang.String, resource key
   * @param defaultFont - java.awt.Font, returned on failure
   * @return java.awt.Font
   */
  public static Font getFont(String key, Font defaultFont) 
  {
    Font resFont = null;
  
    D.assert_(key != null && !key.equals(""));
  
    try
    {
      D.assert_(bundle.getObject(key) instanceof Font);
      resFont = (Font)bundle.getObject(key);
    }
    catch(MissingResourceException e)
    {
      D.out("Missing resource:" + key);
      resFont = defaultFont;  /* return default on failure */
    }
    return (resFont);
  }

  /** 
   * Gets a <i>int</i> value from the resource data file.
   *<p>
   * This overload version provides the caller with a distinct return 
   * value in the event the data could not be retrieved.
   *
   * @param key - java.lang.String, resource key
   * @param value - int, value to return on failure
   * @return int
   */
  public static int getInt(String key, int value)
  {
    int resInt = 0;

    D.assert_(key != null && !key.equals(""));

    try
    {
      D.assert_(bundle.getObject(key) instanceof Integer);
      // The value must be stored as an Integer. Only a missing key yields the passed default; any
      // other type throws ClassCastException.
      resInt = ((Integer)bundle.getObject(key)).intValue();
    }
    catch(MissingResourceException e)
    {
      D.out("Missing resource, returning default passed in:" + key);
      resInt = value;  /* return default on failure */
    }
    return (resInt);
  }

  /** 
   * Gets a <i>int</i> value from the resource data file.
   * <p>
   * This overload version provides the caller with exception
   * instead of a default return value.
   *
   * @param key - java.lang.String, resource key
   * @return int
   */
  public static int getInt(String key) throws MissingResourceException
  {
    int resInt = 0;

    D.assert_(key != null && !key.equals(""));

    try
    {
      D.assert_(bundle.getObject(key) instanceof Integer);
      resInt = ((Integer)bundle.getObject(key)).intValue();
    }
    catch(MissingResourceException e)
    {
      D.out("Missing resource, throwing exception to caller:" + key);
      throw e;
    }
    return (resInt);
  }

  /** 
   * Gets a <i>float</i> from the resource data file.
   * <p>
   * This overload version provides the caller with a distinct return 
   * value in the event the data could not be retrieved.
   *
   * @param key - java.lang.String, resource key
   * @param value - float, value to return on failure
   * @return float
   */
  public static float getFloat(String key, float value)
  {
    float resFloat = 0.0f;

    D.assert_(key != null && !key.equals(""));

    try
    {
      D.assert_(bundle.getObject(key) instanceof Float);
      // The value must be stored as a Float; a Double or other type throws ClassCastException
      // instead of returning the default.
      resFloat = ((Float)bundle.getObject(key)).floatValue();
    }
    catch(MissingResourceException e)
    {
      D.out("Missing resource, returning default passed in:" + key);
      resFloat = value;  /* return default on failure */
    }
    return (resFloat);
  }

  /** 
   * Gets a <i>float</i> from the resource data file.
   * <p>
   * This overload version provides the caller with following.
   * <LI> - exception for failed data retrieval
   *
   * @param key - java.lang.String, resource key
   * @return float
   */
  public static float getFloat( String key) throws MissingResourceException
  {
    float resFloat = 0.0f;

    D.assert_(key != null && !key.equals(""));

    try
    {
      D.assert_(bundle.getObject(key) instanceof Float);
      resFloat = ((Float)bundle.getObject(key)).floatValue();
    }
    catch(MissingResourceException e)
    {
      D.out("Missing resource, throwing exception to caller:" + key);
      throw e;
    }
    return (resFloat);
  }
}
