/*
 * Holds the rendering-intent keywords as constants whose strings getValue returns and
 * getPrintRenderingIntentByName matches exactly, with UNKNOWN as the result for unmatched names.
 */
package com.novell.service.iprint.ipplib.attribute.keywords;

import com.novell.service.iprint.ipplib.attribute.KeywordMarshaler;

public enum PrintRenderingIntent implements KeywordMarshaler
{
   ABSOLUTE("absolute"), AUTO("auto"), PERCEPTUAL("perceptual"), RELATIVE("relative"),
   RELATIVE_BPC("relative-bpc"), SATURATION("saturation"),UNKNOWN("unknown");
   
   private String value;

   private PrintRenderingIntent(String value)
   {
      this.value = value;
   }
   
   public static PrintRenderingIntent getPrintRenderingIntentByName(String svalue) 
   {
      for (PrintRenderingIntent intent : PrintRenderingIntent.values()) {
         if (intent.getValue().equals(svalue)) {
             return intent;
         }
      }
      return UNKNOWN;      
   }
   /**
    * Replaces the keyword of this constant for the whole program; after calling it on RELATIVE
    * with "rel", a lookup of "relative" returns UNKNOWN.
    */
   public void setPrintRenderingIntent(String svalue)
   {
       value=svalue;
   }
   /*
    * @see com.novell.service.iprint.ipplib.attribute.KeywordMarshaler#getValue()
    */
   public String getValue()
   {
     return value;
   }

}
