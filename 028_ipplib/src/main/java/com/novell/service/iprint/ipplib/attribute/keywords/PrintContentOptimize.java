/*
 * Maps content-optimize keywords such as "text-and-graphics" to constants and back, with
 * getPrintContentOptimizeByName returning UNKNOWN for any string no constant carries.
 */
package com.novell.service.iprint.ipplib.attribute.keywords;

import com.novell.service.iprint.ipplib.attribute.KeywordMarshaler;

public enum PrintContentOptimize implements KeywordMarshaler
{
   AUTO("auto"), PHOTO("photo"), GRAPHICS("graphics"), TEXT("text"), TEXT_AND_GRAPHICS("text-and-graphics"), UNKNOWN("unknown");
   
   private String value;
   private PrintContentOptimize(String value)
   {
      this.value = value;
   }
   /**
    * Scans in declaration order and stops at the first match, which matters only if a setter gives
    * two constants the same string.
    */
   public static PrintContentOptimize getPrintContentOptimizeByName(String svalue) 
   {
      for (PrintContentOptimize opt : PrintContentOptimize.values()) {
         if (opt.getValue().equals(svalue)) {
            return opt;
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
   
   public void setPrintContentOptimize(String value)
   {
       this.value = value;
   }

}
