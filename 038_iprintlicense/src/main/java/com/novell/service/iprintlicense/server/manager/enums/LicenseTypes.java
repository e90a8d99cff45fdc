/*
 * Names the license kinds together with their display strings; RawLicenseInfo compares TRIAL's
 * value, ignoring case, against a license's effective-date field.
 */
package com.novell.service.iprintlicense.server.manager.enums;

public enum LicenseTypes {
	
	DESKTOP ("Desktop"),
    MOBILE ("Mobile"),
    ENTERPRISE ("Enterprise"),
    TRIAL ("Trial"),
    TRIAL_EXPIRED ("TrialExpired"),
    PRINTER ("Printer");


  
    private String value;

    LicenseTypes(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
