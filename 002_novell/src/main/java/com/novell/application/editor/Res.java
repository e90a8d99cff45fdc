package com.novell.application.editor;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Image;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Static accessor over the editor's bundle, JEditorResourceBundle. The typed getters cast the
 * stored object, so a key must be read with the getter of the type it holds.
 */
final class Res
{
   private static final ResourceBundle bundle =
      ResourceBundle.getBundle("com.novell.application.editor.JEditorResourceBundle");

   private Res()
   {
   }

   /**
    * Throws MissingResourceException for an unknown key.
    */
   static String getString(String key)
   {
      return bundle.getString(key);
   }

   /**
    * Like getString, but an unknown key gives null.
    */
   static String getCheckedString(String key)
   {
      try
      {
         return bundle.getString(key);
      }
      catch (MissingResourceException e)
      {
         return null;
      }
   }

   static int getInt(String key)
   {
      return ((Integer)bundle.getObject(key)).intValue();
   }

   static Color getColor(String key)
   {
      return (Color)bundle.getObject(key);
   }

   static Dimension getSize(String key)
   {
      return (Dimension)bundle.getObject(key);
   }

   static Font getFont(String key)
   {
      return (Font)bundle.getObject(key);
   }

   /**
    * Loads an image file of the editor's images folder, as FixedGraphicsPanel does; null when it
    * cannot be loaded.
    */
   static Image getImage(String fileName, Object callingObj)
   {
      return FixedGraphicsPanel.getImage(callingObj, fileName);
   }
}
