/*
 * Lists the licensable capabilities, from desktop, mobile and Chromebook printing to walk-up
 * release and legacy printing. Each constant is bound to a CamelCase string that getValue returns.
 * NO_FEATURE is the one constant that names no capability.
 */
package com.novell.service.iprintlicense.server.manager.enums;

public enum Features {
    PRINT_FROM_DESKTOP ("PrintFromDesktop"),
    REMOTE_RENDERER ("RemoteRenderer"),
    EMAIL_PRINTING ("EmailPrinting"),
    PRINT_TO_WALKUP_FROM_DESKTOP ("PrintToWalkupFromDesktop"),
    RELEASE_WALKUP_JOB_BROWSER ("ReleaseWalkupJobBrowser"),
    RELEASE_WALKUP_JOB_MOBILE_APP ("ReleaseWalkupJobMobileApp"),
    PRINT_TO_AIRPRINT_PRINTER ("PrintToAirprintPrinter"),
    PRINT_TO_MOBILE_PRINTER_USING_MOBILE_APP ("PrintToMobilePrinterUsingMobileApp"),
    PRINT_TO_WALKUP_PRINTER_USING_MOBILE_APP ("PrintToWalkupPrinterUsingMobileApp"),
    PRINT_FROM_CHROMEBOOK ("PrintFromChromebook"),
    RELEASE_USING_AUTHSAAS ("ReleaseUsingAuthsaas"),
    LEGACY_PRINTING ("LegacyPrinting"),
    NO_FEATURE ("NoFeature");

    private String value;

    Features(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
