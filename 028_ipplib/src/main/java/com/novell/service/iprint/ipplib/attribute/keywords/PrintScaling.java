/*
 * Maps print-scaling keywords to constants; getPrintScalingByName finds the one whose string
 * equals the input and otherwise returns UNKNOWN.
 */
package com.novell.service.iprint.ipplib.attribute.keywords;

import com.novell.service.iprint.ipplib.attribute.KeywordMarshaler;

public enum PrintScaling implements KeywordMarshaler
{
   AUTO("auto"),AUTO_FIT("auto-fit"), FILL("fill"), FIT("fit"), NONE("none"),UNKNOWN("unknown");
   
   private String value;

   private PrintScaling(String value)
   {
      this.value = value;
   }
   
   /**
    * Matching is whole-string, so "fit" gives FIT and never AUTO_FIT, while "auto" gives AUTO.
    */
   public static PrintScaling getPrintScalingByName(String svalue) 
   {
      for (PrintScaling scale : PrintScaling.values()) {
         if (scale.getValue().equals(svalue)) {
             return scale;
         }
      }
      return UNKNOWN;      
   }
   /**
    * Changes the shared constant's string seen by all callers.
    */
   public void setPrintScaling(String svalue)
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
