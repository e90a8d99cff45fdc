/*
 * Converts between color-mode constants and their keyword strings; lookup by name walks values()
 * and compares each stored string with equals, so "Color" or " color" falls through to UNKNOWN.
 */
package com.novell.service.iprint.ipplib.attribute.keywords;

import com.novell.service.iprint.ipplib.attribute.KeywordMarshaler;

public enum PrintColorMode implements KeywordMarshaler
{
   AUTO("auto"), AUTO_MONOCHROME("auto-monochrome"), BILEVEL("bi-level"), COLOR("color"), HIGHLIGHT("highlight"), MONOCHROME("monochrome"),
   PROCESS_BI_LEVEL("process-bi-level"), PROCESS_MONOCHROME("process-monochrome"), UNKNOWN("unknown");
   
   private String value;
   private PrintColorMode(String value)
   {
      this.value = value;
   }
   public static PrintColorMode getPrintColorModeByName(String svalue) 
   {
      for (PrintColorMode mode : PrintColorMode.values()) {
         if (mode.getValue().equals(svalue)) {
            return mode;
         }
      }
      return UNKNOWN;      
   }
   /*
    * @see com.novell.service.iprint.ipplib.attribute.KeywordMarshaler#getValue()
    */
   public String getValue()
   {
     return value;
   }
   
   /**
    * Rewrites the string held by this one shared constant; getPrintColorModeByName and getValue
    * both read that field, so both see the change at once.
    */
   public void setPrintColorMode(String value)
   {
       this.value = value;
   }

}
