/*
 * Maps URI authentication keywords to constants; getUriAuthenticationByName scans the constants
 * for one whose string equals the input and returns UNKNOWN when none does.
 */
package com.novell.service.iprint.ipplib.attribute.keywords;

import com.novell.service.iprint.ipplib.attribute.KeywordMarshaler;

public enum UriAuthentication implements KeywordMarshaler
{
   NONE("none"), REQUESTING_USER_NAME("requesting-user-name"), BASIC("basic"), DIGEST("digest"), CERTIFICATE("certificate"), UNKNOWN("unknown");
   
   private String value;
   private UriAuthentication(String value)
   {
      this.value = value;
   }
   /**
    * Both an unmatched name and the literal "unknown" return UNKNOWN, so the result alone does not
    * show whether the name was recognised.
    */
   public static UriAuthentication getUriAuthenticationByName(String svalue) 
   {
      for (UriAuthentication uri : UriAuthentication.values()) {
         if (uri.getValue().equals(svalue)) {
             return uri;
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
   
   public void setUriAuthentication(String value)
   {
       this.value = value;
   }

}
