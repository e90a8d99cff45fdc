/*
 * Enumerates the licensable features, each paired with the string form that getValue returns.
 */
package com.novell.service.iprint.licensingclient.rest.client.proxy;

//NOTE: client side class
public enum FeaturesProxy {

    PRINT_FROM_DESKTOP("PrintFromDesktop"),
    REMOTE_RENDERER("RemoteRenderer"),
    EMAIL_PRINTING("EmailPrinting"),
    PRINT_TO_WALKUP_FROM_DESKTOP("PrintToWalkupFromDesktop"),
    RELEASE_WALKUP_JOB_BROWSER("ReleaseWalkupJobBrowser"),
    RELEASE_WALKUP_JOB_MOBILE_APP("ReleaseWalkupJobMobileApp"),
    PRINT_TO_AIRPRINT_PRINTER("PrintToAirprintPrinter"),
    PRINT_TO_MOBILE_PRINTER_USING_MOBILE_APP("PrintToMobilePrinterUsingMobileApp"),
    PRINT_TO_WALKUP_PRINTER_USING_MOBILE_APP("PrintToWalkupPrinterUsingMobileApp"),
    PRINT_FROM_CHROMEBOOK("PrintFromChromebook"),
    RELEASE_USING_AUTHSAAS("ReleaseUsingAuthsaas"),
    LEGACY_PRINTING("LegacyPrinting"),
    /**
     * LicensingClient treats NO_FEATURE as marking the license invalid unless LEGACY_PRINTING is
     * also present, and it also uses NO_FEATURE to turn off email and publishing.
     */
    NO_FEATURE("NoFeature");

    private String value;

    FeaturesProxy(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
