/*
 * Maps finishing options to numeric string codes and back. getFinishingsByValue turns a received
 * code into a constant and falls back to UNKNOWN. getValue parses a constant's code into the int
 * that EnumMarshaler exposes. Each constant holds one mutable code field, which the lookup, the
 * getter, the setter and getValue all share.
 */
package com.novell.service.iprint.ipplib.attribute.enums;

import com.novell.service.iprint.ipplib.attribute.EnumMarshaler;

public enum Finishings implements EnumMarshaler {

	NONE("3"),
	STAPLE("4"),
	PUNCH("5"),
	COVER("6"),
	BIND("7"),
	SADDLE_STITCH("8"),
	EDGE_STITCH("9"),
	COAT("15"),
	LAMINATE("16"),
	STAPLE_TOP_LEFT("20"),
	STAPLE_BOTTOM_LEFT("21"),
	STAPLE_TOP_RIGHT("22"),
	STAPLE_BOTTOM_RIGHT("23"),
	EDGE_STITCH_LEFT("24"),
	EDGE_STITCH_TOP("25"),
	EDGE_STITCH_RIGHT("26"),
	EDGE_STITCH_BOTTOM("27"),
	STAPLE_DUAL_LEFT("28"),
	STAPLE_DUAL_TOP("29"),
	STAPLE_DUAL_RIGHT("30"),
	STAPLE_DUAL_BOTTOM("31"),
	PUNCH_TOP_LEFT("70"),
	PUNCH_BOTTOM_LEFT("71"),
	PUNCH_TOP_RIGHT("72"),
	PUNCH_BOTTOM_RIGHT("73"),
	PUNCH_DUAL_LEFT("74"),
	PUNCH_DUAL_TOP("75"),
	PUNCH_DUAL_RIGHT("76"),
	PUNCH_DUAL_BOTTOM("77"),
	PUNCH_TRIPLE_LEFT("78"),
	PUNCH_TRIPLE_TOP("79"),
	PUNCH_TRIPLE_RIGHT("80"),
	PUNCH_TRIPLE_BOTTOM("81"),
	PUNCH_QUAD_LEFT("82"),
	PUNCH_QUAD_TOP("83"),
	PUNCH_QUAD_RIGHT("84"),	
	PUNCH_QUAD_BOTTOM("85"),
	UNKNOWN("0");
    
    /**
     * Numeric code kept as text. getValue parses it, so it must stay a decimal integer or parsing
     * throws NumberFormatException.
     */
    private String finishings;
    
    Finishings(String finishings) {
    	this.finishings = finishings;
    }
    
    ////////////////////////////////////////////
	// Static Methods
	//////////////////////////////////////////// 

	 public static Finishings getFinishingsByValue(String svalue) {
	        // Scans the constants in declaration order with an exact, case-sensitive match. For
	        // example, "22" returns STAPLE_TOP_RIGHT, while " 22", "99" or null fall through to
	        // UNKNOWN.
	        Finishings[] values = Finishings.values();
	        for (Finishings forientation : values) {  	            
	            if (forientation.getFinishings().equals(svalue)) {
	                return forientation;
	            }
	        }
	        return Finishings.UNKNOWN;
	  }	 
	 
	////////////////////////////////////////////
	// Getters / setters
	//////////////////////////////////////////// 
	
	public String getFinishings() {
		return finishings;
	}
	
	public void setFinishings(String finishings) {
		this.finishings = finishings;
	}
	
	////////////////////////////////////////////
	// Overridden from EnumMarshaler
	////////////////////////////////////////////
	
	public int getValue() {
		return Integer.parseInt(finishings);
	}
 
}
