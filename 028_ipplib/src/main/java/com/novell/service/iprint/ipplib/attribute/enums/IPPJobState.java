/*
 * Maps print job states to numeric string codes and to hyphenated state names. Two lookups resolve
 * a constant from either form, and each returns UNKNOWN when nothing matches. getValue parses the
 * code into the int that EnumMarshaler exposes, and isEndOfJob treats a state as finished by
 * comparing codes.
 */
package com.novell.service.iprint.ipplib.attribute.enums;

import com.novell.service.iprint.ipplib.attribute.EnumMarshaler;

public enum IPPJobState implements EnumMarshaler {
	
	PENDING("3", "pending"),
	PENDING_HELD("4", "pending-held"),
	PROCESSING("5", "processing"),
	PROCESSING_STOPPED("6", "processing-stopped"),
	CANCELED("7", "canceled"),
	ABORTED("8", "aborted"),
	COMPLETED("9", "completed"),	
	UNKNOWN("0", "unknown");
    
    private String jobState;
    /**
     * Hyphenated state name, matched only by getJobStateByName; no getter returns it.
     */
    private String svalue; 
    
    IPPJobState(String jobstate, String svalue) {
    	this.jobState = jobstate;
    	this.svalue = svalue;
    }
	    
	////////////////////////////////////////////
	// Static Methods
	////////////////////////////////////////////
    
	 public static IPPJobState getJobStateByValue(String value) {
	        IPPJobState[] values = IPPJobState.values();
	        for (IPPJobState jobstate : values) {  	            
	            if (jobstate.getJobState().equals(value)) {
	                return jobstate;
	            }
	        }
	        return IPPJobState.UNKNOWN;
	  }	 
	 	    
	 public static IPPJobState getJobStateByName(String name) {
	        IPPJobState[] values = IPPJobState.values();
	        for (IPPJobState jobstate : values) {
	            // Exact, case-sensitive match on the name: "pending-held" gives PENDING_HELD, but
	            // "Pending-Held" or null gives UNKNOWN.
	            if (jobstate.svalue.equals(name)) {
	                return jobstate;
	            }
	        }
	        return UNKNOWN;
	    }
	 
	////////////////////////////////////////////
	// Getters / setters
	////////////////////////////////////////////
	
	public String getJobState() {
		return jobState;
	}
	
	public void setJobState(String jobState) {
		this.jobState = jobState;
	}
	
	/**
	 * Returns the numeric code, the same text as getJobState, not the state name.
	 */
	public String getStringValue() {
		return jobState;
	}
	
	////////////////////////////////////////////
	// Overridden from EnumMarshaler
	////////////////////////////////////////////
	
	public int getValue() {
		return Integer.parseInt(jobState);
	}
	
	  /**
     * is job complete ?
     */
    public boolean isEndOfJob() {
        // True only for the codes of ABORTED, COMPLETED and CANCELED, read at call time. For
        // example, CANCELED ("7") gives true and PROCESSING ("5") gives false.
        if (getJobState().equalsIgnoreCase(ABORTED.getJobState())
                || getJobState().equalsIgnoreCase(COMPLETED.getJobState())
                || getJobState().equalsIgnoreCase(CANCELED.getJobState()))
            return true;
        else return false;
    }

}
