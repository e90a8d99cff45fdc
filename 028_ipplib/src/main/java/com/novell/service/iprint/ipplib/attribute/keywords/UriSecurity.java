/*
 * Maps URI security keywords, "none", "ssl3" and "tls", to constants, with getUriSecurityByName
 * returning UNKNOWN for any other string, such as "TLS" in capitals.
 */
package com.novell.service.iprint.ipplib.attribute.keywords;

import com.novell.service.iprint.ipplib.attribute.KeywordMarshaler;

public enum UriSecurity implements KeywordMarshaler
{
   NONE("none"), SSL3("ssl3"), TLS("tls"), UNKNOWN("unknown"); 
   
   private String value;
   private UriSecurity(String value)
   {
      this.value = value;
   }
   public static UriSecurity getUriSecurityByName(String svalue) 
   {
      for (UriSecurity security : UriSecurity.values()) {
         if (security.getValue().equals(svalue)) {
             return security;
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
    * Changes this shared constant's string for every caller and every later lookup.
    */
   public void setUriSecurity(String value)
   {
       this.value = value;
   }

}
