package com.novell.service.iprint.chromePrint.cdd.constants;

/**
 * MarkerType as defined in Cloud Data Definition.<br>
 */
public enum MarkerType {
	/**
	 * Some custom type listed in the supplied CustomLabel
	 */
	CUSTOM("CUSTOM"), 
	/**
	 * A powdered coloring material used in copies and laser printing documents.
	 */
	TONER("TONER"), 
	/**
	 * A liquid coloring material used to spray on and off a page from a small cartridge in an inkjet printer.
	 */
	INK("INK"),
	/**
	 * A pin to bind covers and pages of a booklet or a stack of paper.
	 */
	STAPLES("STAPLES");

	/**
	 * The value of the enum
	 */
	private String value;

	/**
	 * All args constructor
	 * 
	 * @param value
	 *            The value for the MarkerType enum
	 */
	MarkerType(String value) {
		// Each constant passes its own name, which keeps toString and valueOf in agreement.
		this.value = value;
	}

	/**
	 * Returns the value of enum
	 * 
	 * @return The value of the enum
	 */
	public String toString() {
		// Equals name() for every constant, so "TONER" round-trips through valueOf.
		return value;
	}
}
