/*
 * Maps supported-feature keywords to constants. getIPPFeaturesSupportedByName scans the constants
 * in declaration order and returns the first whose keyword equals the input, or UNKNOWN. getValue
 * returns the keyword string that KeywordMarshaler exposes.
 */
package com.novell.service.iprint.ipplib.attribute.keywords;

import com.novell.service.iprint.ipplib.attribute.KeywordMarshaler;

public enum IPPFeaturesSupported implements KeywordMarshaler {

	DOCUMENT_OBJECT("document-object"),
	JOB_SAVE("job-save"),
	NONE("none"),
	PAGE_OVERRIDES("page-overrides"),
	PROOF_PRINT("proof-print"),
	SUBSCRIPTION_OBJECT("subscription-object"),
	AIRPRINT_1_3("airprint-1.3"),
	AIRPRINT_1_4("airprint-1.4"),
	AIRPRINT_1_5("airprint-1.5"),
	AIRPRINT_1_6("airprint-1.6"),
	ICC_COLOR_MATCHING("icc-color-matching"),
	SCAN("scan"),
	FAXOUT("faxout"),
	WFDS_PRINT_1_0("wfds-print-1.0"),	
	UNKNOWN("unknown");

	private String value;

	IPPFeaturesSupported(String value) {
		this.value = value;
	}

    ////////////////////////////////////////////
   	// Static Methods
   	//////////////////////////////////////////// 

    public static IPPFeaturesSupported getIPPFeaturesSupportedByName(String svalue) {
        IPPFeaturesSupported[] values = IPPFeaturesSupported.values();
        for (IPPFeaturesSupported fipp : values) {
            // Keywords are compared whole, dots included: "airprint-1.4" gives AIRPRINT_1_4, while
            // "airprint-1.7", "airprint" or null gives UNKNOWN.
            if (fipp.getValue().equals(svalue)) {
                return fipp;
            }
        }
        return IPPFeaturesSupported.UNKNOWN;
    }

   	////////////////////////////////////////////
   	// Getters / setters
   	//////////////////////////////////////////// 

	public String getValue() {
		return value;
	}

	/**
	 * Replaces this constant's keyword, so later lookups match the new text instead.
	 */
	public void setIPPFeaturesSupported(String value) {
		this.value = value;
	}


}
