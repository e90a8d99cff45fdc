/*
 * Gives the package static access to its localized resource bundle, loaded once when the class
 * initializes; unknown keys throw MissingResourceException, and getSize casts the stored object to
 * Dimension.
 */
package com.novell.admin.ndssnapins.rights;

import java.awt.Dimension;
import java.util.ResourceBundle;

class
rights
{
   public static final String NAME = new String("com.novell.admin.ndssnapins.rights");

   static final ResourceBundle res =
      ResourceBundle.getBundle ("com.novell.admin.ndssnapins.rights.RightsResourceBundle");

   static String getString(String key)
   {
      return res.getString(key);
   }

   static Object getObject(String key)
   {
      return res.getObject(key);
   }

   static Dimension getSize(String key)
   {
      return (Dimension)res.getObject(key);
   }
}
