/*
 * Maps identify-action keywords to constants and back, returning UNKNOWN for any keyword the
 * lookup cannot place.
 */
package com.novell.service.iprint.ipplib.attribute.keywords;

import com.novell.service.iprint.ipplib.attribute.KeywordMarshaler;

public enum IdentifyActions implements KeywordMarshaler {

	DISPLAY("display"),
	FLASH("flash"),
	SOUND("sound"),
	SPEAK("speak"),
	UNKNOWN("unknown");

	private String value;

	IdentifyActions(String value) {
		this.value = value;
	}

    ////////////////////////////////////////////
   	// Static Methods
   	//////////////////////////////////////////// 

    public static IdentifyActions getIdentifyActionsByName(String svalue) {
        IdentifyActions[] values = IdentifyActions.values();
        for (IdentifyActions idactions : values) {
            // equalsIgnoreCase accepts any casing, so "Flash" and "FLASH" both give FLASH. A null
            // input compares false here, so it ends at UNKNOWN.
            if (idactions.getValue().equalsIgnoreCase(svalue)) {
                return idactions;
            }
        }
        return IdentifyActions.UNKNOWN;
    }

   	////////////////////////////////////////////
   	// Getters / setters
   	//////////////////////////////////////////// 

	public String getValue() {
		return value;
	}

	/**
	 * Replaces this constant's keyword for all later reads.
	 */
	public void setIdentifyActions(String value) {
		this.value = value;
	}

}
