package com.novell.service.iprint.chromePrint.cdd.constants;

/**
 * ColorType as defined in Cloud Data Definition. Written to JSON by name.
 */
public enum ColorType {

	STANDARD_COLOR("STANDARD_COLOR"),
	STANDARD_MONOCHROME("STANDARD_MONOCHROME"),
	CUSTOM_COLOR("CUSTOM_COLOR"),
	CUSTOM_MONOCHROME("CUSTOM_MONOCHROME"),
	AUTO("AUTO");

	/**
	 * The value of the enum
	 */
	private String value;

	ColorType(String value) {
		this.value = value;
	}

	public String toString() {
		return value;
	}
}
