package com.novell.service.iprint.chromePrint.cdd.constants;

/**
 * MarginsType as defined in Cloud Data Definition.<br>
 * Predefined types of margins where the client picks the correct values per given paper size.<br>
 */
public enum MarginsType {
	
	/**
	 * Device's smallest possible margins
	 */
	BORDERLESS("BORDERLESS"),
	STANDARD("STANDARD"), 
	CUSTOM("CUSTOM");

	/**
	 * The value of the enum
	 */
	private String value;

	/**
	 * All args constructor
	 *
	 * @param value The value for the MarginsType enum
	 */
	MarginsType(String value){
		this.value = value;
	}

	/**
	 * Returns the value of enum
	 * 
	 * @return The value of the enum
	 */
	public String toString(){
		// Always equal to name(), because every constant here is built with its own name.
		return value;
	}
	
}
