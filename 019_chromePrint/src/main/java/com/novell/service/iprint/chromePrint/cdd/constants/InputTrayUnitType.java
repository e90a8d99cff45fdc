package com.novell.service.iprint.chromePrint.cdd.constants;

/**
 * InputTrayUnitType as defined in Cloud Data Definition.<br>
 */
public enum InputTrayUnitType {

	/**
	 * Other type of source not listed below.
	 */
	CUSTOM("CUSTOM"),
	/**
	 * Any source.
	 */
	INPUT_TRAY("INPUT_TRAY"),
	/**
	 * Single-sheet tray, e.g. multipurpose tray.
	 */
	BYPASS_TRAY("BYPASS_TRAY"),
	/**
	 * Single-sheet tray, e.g. manual feed tray.
	 */
	MANUAL_FEED_TRAY("MANUAL_FEED_TRAY"),
	/**
	 * Large capacity tray (external paper deck).
	 */
	LCT("LCT"),
	/**
	 * Envelope feeder tray.
	 */
	ENVELOPE_TRAY("ENVELOPE_TRAY"),
	/**
	 * Roll-fed media device.
	 */
	ROLL("ROLL");

	/**
	 * The value of the enum
	 */
	private String value;

	/**
	 * All args constructor
	 * 
	 * @param value
	 *            The value for the InputTrayUnitType enum
	 */
	InputTrayUnitType(String value) {
		// The stored text always equals the constant name, for example LCT stores "LCT".
		this.value = value;
	}

	/**
	 * Returns the value of enum
	 * 
	 * @return The value of the enum
	 */
	public String toString() {
		// So this output and name() are interchangeable for every constant declared here, and
		// valueOf accepts it back.
		return value;
	}
}
