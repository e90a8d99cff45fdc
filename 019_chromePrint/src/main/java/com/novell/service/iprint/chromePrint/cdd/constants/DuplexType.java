package com.novell.service.iprint.chromePrint.cdd.constants;

/**
 * DuplexType as defined in Cloud Data Definition. <br>
 */
public enum DuplexType {

	NO_DUPLEX("NO_DUPLEX"),
	LONG_EDGE("LONG_EDGE"),
	SHORT_EDGE("SHORT_EDGE");

	/**
	 * The value of the enum
	 */
	private String value;

	/**
	 * All args constructor
	 *
	 * @param value The value for the DuplexType enum
	 */
	DuplexType(String value){
		this.value = value;
	}

	/**
	 * Returns the value of enum
	 * 
	 * @return The value of the enum
	 */
	public String toString(){
		return value;
	}

	/**
	 * Throws NullPointerException on null input. Input is trimmed and lower-cased, so " One-Sided
	 * " gives NO_DUPLEX; any other text gives null.
	 */
	public static DuplexType getDuplexType(String duplexType) {
		DuplexType result = null;
		switch(duplexType.trim().toLowerCase()){
			case "one-sided":
				result = NO_DUPLEX;
				break;
			case "two-sided-long-edge":
				result = LONG_EDGE;
				break;
			case "two-sided-short-edge":
				result = SHORT_EDGE;
				break;
		}
		return result;
	}

}
