package com.novell.service.iprint.chromePrint.cdd.constants;

/**
 * MarkerColor as defined in Cloud Data Definition.<br>
 */
public enum MarkerColorType {

	/**
	 * Some custom type listed in the supplied CustomColorName
	 */
	CUSTOM("CUSTOM"),
	BLACK("BLACK"),
	COLOR("COLOR"),
	CYAN("CYAN"),
	MAGENTA("MAGENTA"),
	YELLOW("YELLOW"),
	LIGHT_CYAN("LIGHT_CYAN"),
	LIGHT_MAGENTA("LIGHT_MAGENTA"),
	GRAY("GRAY"),
	LIGHT_GRAY("LIGHT_GRAY"),
	PIGMENT_BLACK("PIGMENT_BLACK"),
	MATTE_BLACK("MATTE_BLACK"),
	PHOTO_CYAN("PHOTO_CYAN"),
	PHOTO_MAGENTA("PHOTO_MAGENTA"),
	PHOTO_YELLOW("PHOTO_YELLOW"),
	PHOTO_GRAY("PHOTO_GRAY"),
	RED("RED"),
	GREEN("GREEN"),
	BLUE("BLUE");

	/**
	 * The value of the enum
	 */
	private String value;

	/**
	 * All args constructor
	 *
	 * @param value The value for the MarkerColorType enum
	 */
	MarkerColorType(String value){
		// The value is set once here and never reassigned within this enum.
		this.value = value;
	}

	/**
	 * Returns the value of enum
	 *
	 * @return The value of the enum
	 */
	public String toString(){
		// Returns the constant's own name, for example "LIGHT_CYAN", since each constant passes
		// its name as value.
		return value;
	}
}
