package com.novell.service.iprint.chromePrint.cdd.constants;

/**
 * FitToPageType as defined in Cloud Data Definition. <br>
 */
public enum FitToPageType {

	/**
	 * Do not fit content to the target media, print it as is(default).
	 */
	NO_FITTING("NO_FITTING"),
	/**
	 * Fit content to the target media.
	 */
	FIT_TO_PAGE("FIT_TO_PAGE"),
	/**
	 *  Only scale up if the content is smaller than the target media.
	 */
	GROW_TO_PAGE("GROW_TO_PAGE"),
	/**
	 * Only scale down if the content is larger than the target media.
	 */
	SHRINK_TO_PAGE("SHRINK_TO_PAGE"), 
	FILL_PAGE("FILL_PAGE");

	/**
	 * The value of the enum
	 */
	private String value;

	/**
	 * All args constructor
	 * 
	 * @param value
	 *            The value for the FitToPageType enum
	 */
	FitToPageType(String value) {
		this.value = value;
	}

	/**
	 * Returns the value of enum
	 * 
	 * @return The value of the enum
	 */
	public String toString() {
		// Gives the same text as name() because every constant passes its own name; a new constant
		// with a differing string would break that equality.
		return value;
	}
}
