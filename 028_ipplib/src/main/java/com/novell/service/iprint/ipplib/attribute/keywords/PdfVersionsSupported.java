/*
 * Translates between PDF version keyword strings and enum constants: each constant stores its
 * keyword, getValue hands it out for marshaling, and getPdfVersionsSupportedByName scans the
 * constants for an exact match.
 */
package com.novell.service.iprint.ipplib.attribute.keywords;

import com.novell.service.iprint.ipplib.attribute.KeywordMarshaler;

/**
 * Keywords join the ISO year with an underscore, including ISO_16612_2_2010:
 * "iso-16612-2_2010".
 */
public enum PdfVersionsSupported implements KeywordMarshaler
{
    ADOBE_1_2("adobe-1.2"), ADOBE_1_3("adobe-1.3"), ADOBE_1_4("adobe-1.4"), ADOBE_1_5("adobe-1.5"), ADOBE_1_6("adobe-1.6"), ADOBE_1_7("adobe-1.7"), ISO_15930_1_2001("iso-15930-1_2001"),
    ISO_15930_3_2002("iso-15930-3_2002"), ISO_15930_4_2003("iso-15930-4_2003"), ISO_15930_6_2003("iso-15930-6_2003"), ISO_15930_7_2010("iso-15930-7_2010"),
    ISO_15930_8_2010("iso-15930-8_2010"), ISO_16612_2_2010("iso-16612-2_2010"), ISO_19005_1_2005("iso-19005-1_2005"), ISO_19005_2_2011("iso-19005-2_2011"),
    ISO_19005_3_2012("iso-19005-3_2012"), ISO_32000_1_2008("iso-32000-1_2008"), NONE("none"), PWG_5102_3("pwg-5102.3"), UNKNOWN("unknown");
   
   private String value;
   private PdfVersionsSupported(String value)
   {
      this.value = value;
   }
   public static PdfVersionsSupported getPdfVersionsSupportedByName(String svalue) 
   {
      for (PdfVersionsSupported version : PdfVersionsSupported.values()) {
         // Matching is exact and case-sensitive, so "Adobe-1.7" finds nothing, and a null argument
         // never equals a stored keyword and falls through.
         if (version.getValue().equals(svalue)) {
             return version;
         }
      }
      // A caller cannot tell a literal "unknown" from an unmatched string, since both return this
      // constant.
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
    * Each constant is one shared instance, so this changes the keyword that getValue and later
    * lookups see everywhere.
    */
   public void setPdfVersionsSupported(String value)
   {
       this.value = value;
   }

}
