/*
 * Maps IPP print-quality values between numeric string codes and keyword names, and gives the code
 * as an int through EnumMarshaler. Both static lookups scan the constants in declaration order and
 * fall back to UNKNOWN when nothing matches.
 */
package com.novell.service.iprint.ipplib.attribute.enums;

import com.novell.service.iprint.ipplib.attribute.EnumMarshaler;

public enum PrintQuality implements EnumMarshaler {
    
	DRAFT("3", "draft"),
	NORMAL("4", "normal"),
	HIGH("5", "high"), 
	UNKNOWN("0", "unknown");

    
    private String printQuality;
    private String svalue;
        
    PrintQuality(String printQuality, String svalue) {
    	this.printQuality = printQuality;
    	this.svalue = svalue;
    }
    
    ////////////////////////////////////////////
   	// Static Methods
   	//////////////////////////////////////////// 

    public static PrintQuality getPrintQualityByValue(String value) {
        // Matches the numeric code, not the keyword name.
        PrintQuality[] values = PrintQuality.values();
        for (PrintQuality fprintQuality : values) {  	            
            // For example, "4" returns NORMAL, while "7" or null matches nothing and falls through
            // to UNKNOWN.
            if (fprintQuality.getPrintQuality().equals(value)) {
                return fprintQuality;
            }
        }
        return PrintQuality.UNKNOWN;
    }
    
    public static PrintQuality getPrintQualityByName(String svalue) {
        PrintQuality[] values = PrintQuality.values();
        for (PrintQuality fprintQuality : values) {  	            
            // The keyword match is exact and case-sensitive, so "High" returns UNKNOWN.
            if (fprintQuality.svalue.equals(svalue)) {
                return fprintQuality;
            }
        }
        return PrintQuality.UNKNOWN;
    }

   	////////////////////////////////////////////
   	// Getters / setters
   	//////////////////////////////////////////// 

	public String getPrintQuality() {
		return printQuality;
	}

	public void setPrintQuality(String printQuality) {
		// Changes the code on the shared constant, so later value lookups and getValue see the new
		// string.
		this.printQuality = printQuality;
	}

   	////////////////////////////////////////////
   	// Overridden from EnumMarshaler
   	////////////////////////////////////////////
	
	public int getValue() {
		// HIGH gives 5 and UNKNOWN gives 0; a code that is not a decimal integer throws
		// NumberFormatException.
		return Integer.parseInt(printQuality);
	}

}
