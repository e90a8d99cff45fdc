/*
 * Maps the two landscape rotation directions to numeric string codes and camel-case names.
 * getLandscapeOrientationByValue resolves a code and getOrientationByName resolves a name, and
 * both fall back to UNKNOWN. getValue parses the code into the int that EnumMarshaler exposes.
 */
package com.novell.service.iprint.ipplib.attribute.enums;

import com.novell.service.iprint.ipplib.attribute.EnumMarshaler;

public enum LandscapeOrientation implements EnumMarshaler {

	NINETY_DEGREES_COUNTER_CLOCKWISE("4", "ninetyDegreesCounterClockwise"),
	NINETY_DEGREES_CLOCKWISE("5", "ninetyDegreesClockwise"),	
	UNKNOWN("0", "unknown");
    
    private String landscape_orientation;
    /**
     * Camel-case name such as "ninetyDegreesClockwise", read only by getOrientationByName.
     */
    private String svalue; 
    
    LandscapeOrientation(String landscape_orientaion, String svalue) {
    	this.landscape_orientation = landscape_orientaion;
    	this.svalue = svalue;
    }
    
    ////////////////////////////////////////////
	// Static Methods
	//////////////////////////////////////////// 

     public static LandscapeOrientation getLandscapeOrientationByValue(String svalue) {
	        LandscapeOrientation[] values = LandscapeOrientation.values();
	        for (LandscapeOrientation loorientation : values) {  	            
	            // Exact match on the code: "4" gives NINETY_DEGREES_COUNTER_CLOCKWISE, while "3"
	            // or null gives UNKNOWN.
	            if (loorientation.getLandscapeOrientation().equals(svalue)) {
	                return loorientation;
	            }
	        }
	        return LandscapeOrientation.UNKNOWN;
	  }	 
     
     public static LandscapeOrientation getOrientationByName(String name) {
 	        LandscapeOrientation[] values = LandscapeOrientation.values();
 	        for (LandscapeOrientation orientation : values) {
 	            // Case-sensitive, so "NinetyDegreesClockwise" does not match and returns UNKNOWN.
 	            if (orientation.svalue.equals(name)) {
 	                return orientation;
 	            }
 	        }
 	        return LandscapeOrientation.UNKNOWN;
 	    }
     
	////////////////////////////////////////////
	// Getters / setters
	//////////////////////////////////////////// 	
    
    public String  getLandscapeOrientation() {
		return landscape_orientation;
	}
	
	/**
	 * Changes the code held by this constant, which both the code lookup and getValue then read.
	 */
	public void setLandscapeOrientation(String orientation) {
		this.landscape_orientation = orientation; 
	}
	
	////////////////////////////////////////////
	// Overridden from EnumMarshaler
	////////////////////////////////////////////
	
	public int getValue() {
		// Throws NumberFormatException if setLandscapeOrientation stored text that is not a
		// decimal integer.
		return Integer.parseInt(landscape_orientation);
	}


}
