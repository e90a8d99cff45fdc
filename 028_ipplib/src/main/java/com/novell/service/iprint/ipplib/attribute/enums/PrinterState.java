/*
 * Maps printer states to numeric string codes and lowercase names. Lookups by code and by name
 * return the matching constant or UNKNOWN. getValue parses the code into the int that
 * EnumMarshaler exposes, and two setters replace the code from either text or an int.
 */
package com.novell.service.iprint.ipplib.attribute.enums;

import com.novell.service.iprint.ipplib.attribute.EnumMarshaler;

public enum PrinterState implements EnumMarshaler{	

	IDLE("3", "idle"),
	PROCESSING("4", "processing"),
	STOPPED("5", "stopped"),	
	UNKNOWN("0", "unknown");
    
    private String printerState;
    private String svalue; 
    
    PrinterState(String printerState, String svalue) {
    	this.printerState = printerState;
    	this.svalue = svalue;
    }
    
	////////////////////////////////////////////
	// Static Methods
	//////////////////////////////////////////// 

     public static PrinterState getPrinterStateByValue(String value) {
	        PrinterState[] values = PrinterState.values();
	        for (PrinterState pprinterState : values) {  	            
	            // Exact match: "5" gives STOPPED, while "6" or null gives UNKNOWN.
	            if (pprinterState.getPrinterState().equals(value)) {
	                return pprinterState;
	            }
	        }
	        return PrinterState.UNKNOWN;
	  }
     
     public static PrinterState getPrinterStateByName(String svalue) {
 	        PrinterState[] values = PrinterState.values();
 	        for (PrinterState pprinterState : values) {
 	            // Case-sensitive match on the name field, so "idle" gives IDLE.
 	            if (pprinterState.svalue.equals(svalue)) {
 	                return pprinterState;
 	            }
 	        }
 	        return UNKNOWN;
 	    }
   
	////////////////////////////////////////////
	// Getters / setters
	//////////////////////////////////////////// 	
    
    public String  getPrinterState() {
		return printerState;
	}
	
	public void setPrinterState(String printerState) {
		this.printerState = printerState; 
	}
	
	public void setPrinterStateValue(int value) {
		// Stores the int as decimal text, so setPrinterStateValue(4) makes getValue return 4 and
		// getPrinterState return "4".
		this.printerState = String.valueOf(value);
	}
	
	////////////////////////////////////////////
	// Overridden from EnumMarshaler
	////////////////////////////////////////////
	
	public int getValue() {
		return Integer.parseInt(printerState);
	}
}
