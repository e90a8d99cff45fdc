package com.novell.service.iprint.chromePrint.cdd.constants;

/**
 * CoverType as defined in Cloud Data Definition. <br>
 */
public enum CoverType {
	/**
	 * The media used will be specified in the upcoming MediaPath. If MediaPath is not present, the default - for example the standard - way to
	 * insert covers will be used.
	 */
	CUSTOM("CUSTOM"),
	/**
	 * Insert the front door of the document among the front matter. Insert the back door of the document among the back matter.
	 */
	DOOR("DOOR"),
	/**
	 * Insert the front cover of the document among the front matter. Insert the back cover of the document among the back matter.
	 */
	COVER("COVER");

	/**
	 * The value of the enum
	 */
	private String value;

	/**
	 * All args constructor
	 * 
	 * @param value
	 *            The value for the CoverType enum
	 */
	CoverType(String value) {
		// Each constant passes its own name, so the stored value always matches name().
		this.value = value;
	}

	/**
	 * Returns the value of enum
	 * 
	 * @return The value of the enum
	 */
	public String toString() {
		// Returns the stored text directly, so a constant given a different string here would
		// print differently from name().
		return value;
	}

}
