/*
 * Reads this package's localized strings and sizing values from one resource bundle by key. A
 * missing key is reported as AdminError rather than returned as a default value.
 */
package com.novell.admin.ndssnapins.classes.volume;

import com.novell.admin.common.exceptions.AdminError;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Class which specifies the string used in localizing the text values in this snapin.
 */
class volume
{

   /**
    * Package name kept as a separate String instance.
    */
   static public final String NAME = new String("com.novell.admin.ndssnapins.classes.volume");      //$NON-NLS-1$

   /**
    * Loaded once when the class is initialized; if the bundle cannot be found, that initialization
    * fails.
    */
   static final ResourceBundle res = ResourceBundle.getBundle("com.novell.admin.ndssnapins.classes.volume.VolumeResourceBundle"); //$NON-NLS-1$

   /*==========================================================================
   * Constants
   *==========================================================================
   */

   private static final int MISSING_RESOURCE = 1;

   /**
    * Keys for the property page's tab, menu, name and description text.
    */
   public static final String ID_PAGE_TAB = "ID_PAGE_TAB";                             //$NON-NLS-1$
   public static final String ID_PAGE_MENU = "ID_PAGE_MENU";                           //$NON-NLS-1$
   public static final String ID_PAGE_NAME = "ID_PAGE_NAME";                           //$NON-NLS-1$
   public static final String ID_PAGE_DESCRIPTION = "ID_PAGE_DESCRIPTION";             //$NON-NLS-1$
   public static final String SNAPIN_NAME = "SNAPIN_NAME";                             //$NON-NLS-1$
   public static final String SNAPIN_DESC = "SNAPIN_DESC";                             //$NON-NLS-1$

   public static final String INVALID_OBJECT = "INVALID_OBJECT";                       //$NON-NLS-1$

   /**
    * Keys for the labels of the identification fields.
    */
   public static final String HOST_SERVER = "HOST_SERVER";                             //$NON-NLS-1$
   public static final String VERSION = "VERSION";                                     //$NON-NLS-1$
   public static final String HOST_VOLUME = "HOST_VOLUME";                             //$NON-NLS-1$
   public static final String NO_VOLUME = "NO_VOLUME";                                 //$NON-NLS-1$
   public static final String NO_SERVER = "NO_SERVER";                                 //$NON-NLS-1$

   public static final String OTHER_NAME = "OTHER_NAME";                               //$NON-NLS-1$
   public static final String PHS_VOLUME = "PHS_VOLUME";                               //$NON-NLS-1$
   public static final String LOCATION = "LOCATION";                                   //$NON-NLS-1$
   public static final String DEPARTMENT = "DEPARTMENT";                               //$NON-NLS-1$
   public static final String ORGANIZATION = "ORGANIZATION";                           //$NON-NLS-1$
   public static final String DESCRIPTION = "DESCRIPTION";                             //$NON-NLS-1$

   /**
    * Keys for the messages shown when reading or saving fails.
    */
   public static final String DATA_NOT_SAVED   = "DATA_NOT_SAVED";                     //$NON-NLS-1$
   public static final String DATA_NOT_READ   = "DATA_NOT_READ";                       //$NON-NLS-1$
   public static final String SERVER_OBJ_NOT_FOUND   = "SERVER_OBJ_NOT_FOUND";         //$NON-NLS-1$

   public static final String ERROR            = "ERROR";                               //$NON-NLS-1$           
   /**
    * Size keys are read through getObject, and VolumeIdentificationPanel casts the results to
    * Integer.
    */
   public static final String RIGHT_PANEL_WIDTH = "RIGHT_PANEL_WIDTH";                 //$NON-NLS-1$
   public static final String RIGHT_PANEL_HEIGHT = "RIGHT_PANEL_HEIGHT";               //$NON-NLS-1$
   public static final String DESCRIPTION_HEIGHT = "DESCRIPTION_HEIGHT";               //$NON-NLS-1$
   public static final String DIALOG_FONT = "DIALOG_FONT";                             //$NON-NLS-1$

   /*==========================================================================
   * Static Methods
   *==========================================================================
   */

   static String getString(String key)
   {
      // The empty default is never returned; a missing key throws instead.
      String rString = "";

      try
      {
         rString = res.getString(key);
      }
      catch (MissingResourceException e)
      {
         // The original exception is replaced by an AdminError carrying code 1 and this class's
         // name.
         throw new AdminError(MISSING_RESOURCE, "com.novell.admin.ndssnapins.classes.volume.volume");
      }

      return rString;
   }

   /**
    * Returns the stored value as an Object, so non-string entries such as the panel sizes can be
    * read.
    */
   static Object getObject(String key)
   {
      Object rObject = null;

      try
      {
         // Unlike getString, this does not require a String value, so numeric entries come back in
         // their own type.
         rObject = res.getObject(key);
      }
      catch (MissingResourceException e)
      {
         // A missing key is reported the same way as in getString.
         throw new AdminError(MISSING_RESOURCE, "com.novell.admin.ndssnapins.classes.volume.volume"); //$NON-NLS-1$
      }

      return rObject;
   }
}
