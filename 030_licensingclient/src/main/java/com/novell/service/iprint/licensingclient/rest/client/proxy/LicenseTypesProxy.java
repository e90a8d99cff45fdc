/*
 * Enumerates the license types with their string forms. LicensingClient looks for DESKTOP when it
 * decides whether to clear the mobile printer flags.
 */
package com.novell.service.iprint.licensingclient.rest.client.proxy;

//NOTE: client side class

public enum LicenseTypesProxy {

    DESKTOP("Desktop"),
    MOBILE("Mobile"),
    ENTERPRISE("Enterprise"),
    TRIAL("Trial"),
    TRIAL_EXPIRED("TrialExpired");

    private String value;

    LicenseTypesProxy(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
