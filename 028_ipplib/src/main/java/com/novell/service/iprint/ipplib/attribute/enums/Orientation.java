/*
 * Maps page orientations to numeric string codes and names. getOrientationByValue and
 * getOrientationByName resolve either form to a constant and return UNKNOWN when nothing matches.
 * getValue parses the code into the int that EnumMarshaler exposes. Both fields can be replaced
 * through setters, and the lookups read whatever is stored at call time.
 */
package com.novell.service.iprint.ipplib.attribute.enums;

import com.novell.service.iprint.ipplib.attribute.EnumMarshaler;

public enum Orientation implements EnumMarshaler {
    
	PORTRAIT("3", "portrait"),
	LANDSCAPE("4", "landscape"),
	REVERSE_LANDSCAPE("5", "reverse_landscape"),
	REVERSE_PORTRAIT("6", "reverse_portrait"),
	NONE("7", "none"),
	UNKNOWN("0", "unknown");
    
    private String orientation;
    /**
     * Name with underscores, such as "reverse_landscape", matched exactly by getOrientationByName.
     */
    private String svalue; 
    
    Orientation(String orientation, String svalue) {
    	this.orientation = orientation;
    	this.svalue = svalue;
    }
    
	////////////////////////////////////////////
	// Static Methods
	//////////////////////////////////////////// 

     public static Orientation getOrientationByValue(String svalue) {
	        Orientation[] values = Orientation.values();
	        for (Orientation orientation : values) {  	            
	            // For example, "5" gives REVERSE_LANDSCAPE, while "8" or null gives UNKNOWN.
	            if (orientation.getOrientation().equals(svalue)) {
	                return orientation;
	            }
	        }
	        return Orientation.UNKNOWN;
	  }	 
     
     public static Orientation getOrientationByName(String name) {
 	        Orientation[] values = Orientation.values();
 	        for (Orientation orientation : values) {
 	            if (orientation.svalue.equals(name)) {
 	                return orientation;
 	            }
 	        }
 	        return Orientation.UNKNOWN;
 	    }
     
 	////////////////////////////////////////////
 	// Getters / setters
 	////////////////////////////////////////////
    
    public String  getOrientation() {
		return orientation;
	}
	
	public void setOrientation(String orientation) {
		this.orientation = orientation; 
	}
	
	/**
	 * Changes the name on this constant, so getOrientationByName matches the new text and no
	 * longer the old one.
	 */
	public void setOrientationValue(String value) {
		this.svalue = value;
	}
	
	
	////////////////////////////////////////////
	// Overridden from EnumMarshaler
	////////////////////////////////////////////
	
	public int getValue() {
		return Integer.parseInt(orientation);
	}

}
