/*
 * Maps the pdl-override keywords to constants; getPdlOverrideSupportedByName returns the constant
 * whose string equals the name case-sensitively, or UNKNOWN.
 */
package com.novell.service.iprint.ipplib.attribute.keywords;

import com.novell.service.iprint.ipplib.attribute.KeywordMarshaler;

public enum PdlOverrideSupported implements KeywordMarshaler
{
   ATTEMPTED("attempted"), NOT_ATTEMPTED("not-attempted"), UNKNOWN("unknown");
   
   private String value;
   private PdlOverrideSupported(String value)
   {
      this.value = value;
   }
   /**
    * Passing "unknown" also returns UNKNOWN, since that constant carries the string itself, so a
    * caller cannot tell a recognised "unknown" from a miss.
    */
   public static PdlOverrideSupported getPdlOverrideSupportedByName(String svalue) 
   {
      for (PdlOverrideSupported override : PdlOverrideSupported.values()) {
         if (override.getValue().equals(svalue)) {
            return override;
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
   
   public void setPdlOverrideSupported(String value)
   {
       this.value = value;          
   }
}
