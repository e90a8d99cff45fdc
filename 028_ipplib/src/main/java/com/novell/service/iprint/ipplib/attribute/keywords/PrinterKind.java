/*
 * Maps printer-kind keywords to constants; getPrinterKindByName compares the input against each
 * constant's getValue in declaration order and returns UNKNOWN when nothing matches, including for
 * a differently cased name like "Photo".
 */
package com.novell.service.iprint.ipplib.attribute.keywords;

import com.novell.service.iprint.ipplib.attribute.KeywordMarshaler;

public enum PrinterKind implements KeywordMarshaler
{
   DISC("disc"), DOCUMENT("document"), ENVELOPE("envelope"), LABEL("label"), LARGE_FORMAT("large-format"), PHOTO("photo"), POSTCARD("postcard"),
   RECEIPT("receipt"), ROLL("roll"), UNKNOWN("unknown");
   
   private String value;
   private PrinterKind(String value)
   {
      this.value = value;
   }
   public static PrinterKind getPrinterKindByName(String svalue) 
   {
      for (PrinterKind kind : PrinterKind.values()) {
         if (kind.getValue().equals(svalue)) {
             return kind;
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
    * Alters the string of a shared constant, so every later getValue and name lookup uses the new
    * text.
    */
   public void setPrinterKind(String value)
   {
       this.value = value;
   }

}
