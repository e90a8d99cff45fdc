/*
 * Looks up strings of CommonSnapinsResourceBundle, loading the bundle on first use and keeping it.
 */
package com.novell.admin.common.snapins;

import java.util.ResourceBundle;

/**
 * The strings of CommonSnapinsResourceBundle.
 */
public class CommonSnapins
{
   private static ResourceBundle bundle;

   public static String getString(String key)
   {
      if (bundle == null)
         bundle = ResourceBundle.getBundle("com.novell.admin.common.snapins.CommonSnapinsResourceBundle");
      // An unknown key throws MissingResourceException.
      return bundle.getString(key);
   }
}
