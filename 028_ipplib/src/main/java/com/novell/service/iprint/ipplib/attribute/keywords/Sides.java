/*
 * Maps the sides keywords to constants and back; getSidesByName returns the first constant whose
 * string equals the input exactly and UNKNOWN otherwise, so "two-sided-long-edge" yields
 * TWO_SIDED_LONG_EDGE while "tumble" yields TUMBLE.
 */
package com.novell.service.iprint.ipplib.attribute.keywords;

import com.novell.service.iprint.ipplib.attribute.KeywordMarshaler;

public enum Sides implements KeywordMarshaler
{
   ONE_SIDED("one-sided"), TWO_SIDED_LONG_EDGE("two-sided-long-edge"), TWO_SIDED_SHORT_EDGE("two-sided-short-edge"), TUMBLE("tumble"),
   DUPLEX("duplex"), HEAD_TO_HEAD("head-to-head"), HEAD_TO_TOE("head-to-toe"), UNKNOWN("unknown");
   
   private String value;
   private Sides(String value)
   {
      this.value = value;
   }
   public static Sides getSidesByName(String svalue) 
   {
      for (Sides side : Sides.values()) {
         if (side.getValue().equals(svalue)) {
             return side;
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
    * Since the constant is a singleton, the new string replaces the old one for all callers and
    * lookups.
    */
   public void setSides(String value)
   {
       this.value = value;
   }

}
