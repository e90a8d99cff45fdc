/*
 * Keeps the console's preference key/value pairs in a shell.properties file, loading it in
 * initSnapin and writing it back through save. The file's directory comes from the
 * consoleone.preferences.dir system property: the value "user.home" (in any case) selects the
 * user's home directory, and an empty result means the working directory. setProperty and
 * removeProperty set the modified flag, which save clears and shutdownSnapin checks, so an
 * unchanged set is never written. initSnapin must run before any get, set, remove or save call,
 * since properties stays null until then.
 */
package com.novell.application.console.consolesnapins;

import com.novell.application.console.shell.D;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.PersistenceSnapin;
import com.novell.application.console.snapin.Shell;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

public class ConsoleProperties implements PersistenceSnapin 
{
  static final String SNAPIN_NAME = 
    ConsoleResources.getString( "GlobalPropertiesNameKey");
  static final String SNAPIN_DESCRIPTION = 
    ConsoleResources.getString( "GlobalPropertiesDescriptionKey");

  private Shell shell;

  private static final String PREFERENCES_DIR_PROPERTY = 
    "consoleone.preferences.dir";
  private static final String USER_HOME_PROPERTY = "user.home";
  private static final String HOME_PROPERTY = "user.home";
  
  /**
   * After initSnapin this is either empty or ends with the platform separator, so the file name
   * can be appended directly.
   */
  private String preferencesDir = "";
  private boolean modified = false;
 
  Properties properties = null;

  public ConsoleProperties()
  {
  }

  public void setProperty( String key, String value)
  {
    modified = true;
    properties.put( key, value);
  }
  
  public String getProperty( String key) 
  {
    return properties.getProperty( key);
  }
  
  public void removeProperty( String key)
  {
    // Marks the set dirty, so a removal alone is written by save() and shutdownSnapin().
    modified = true;
    properties.remove( key);
  }
  
  public void save()
  {
    // The flag is cleared after the attempt even when the write throws, so a failed save is not
    // repeated by shutdownSnapin.
    if ( modified)
    {
      try
      {
        FileOutputStream fos = 
          new FileOutputStream( preferencesDir + "shell.properties");
        properties.save( fos, null);
        fos.close();
      } 
      catch (IOException ioe)
      {
        D.out( "IOException trying to save console preferences - " + ioe);
      }
      modified = false;
    }
  }
  
  // methods of the ShellSnapin interface
  
  public String getSnapinName() 
  {
    return SNAPIN_NAME;  
  }
  
  public String getSnapinDescription() 
  {
    return SNAPIN_DESCRIPTION;
  }
  
  public boolean initSnapin( InitSnapinInfo initSnapInfo) 
  {
    shell = initSnapInfo.getShell();
    preferencesDir = System.getProperty( PREFERENCES_DIR_PROPERTY, "");
    // Example: with the property set to USER.HOME, the directory becomes the value of user.home,
    // such as /home/x, and becomes /home/x/ below.
    if ( (preferencesDir != null) && 
         (preferencesDir.equalsIgnoreCase( USER_HOME_PROPERTY)) )
    {
      preferencesDir = System.getProperty( HOME_PROPERTY, "");
    } 
    if ( preferencesDir == null)
    {
      preferencesDir = "";
    }
    if ( !preferencesDir.equals( "") && 
         !preferencesDir.endsWith( File.separator))
    {
      preferencesDir = preferencesDir + File.separator;
    }
    // A repeated initSnapin discards unsaved changes: the flag is reset and the set is replaced by
    // a fresh load.
    if ( properties != null)
    {
      modified = false;
    }
    try
    {
      // The set is replaced before the file is opened, so a missing or unreadable file leaves it
      // empty and initSnapin returns false.
      properties = new Properties();
      FileInputStream fis = 
        new FileInputStream( preferencesDir + "shell.properties");
      try
      {
        properties.load( fis);
      }
      finally
      {
        fis.close();
      }
    } 
    catch (IOException ioe)
    {
      D.out( "IOException trying to load console preferences - " + ioe);
      return false;
    }
    return true;
  }
  
  public void shutdownSnapin() 
  {
    if ( modified)
    {
      save();
    }
  }
}
