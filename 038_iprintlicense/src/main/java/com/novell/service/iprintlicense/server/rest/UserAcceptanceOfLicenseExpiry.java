/*
 * Carries one Boolean saying whether the user accepted license expiry; the no-argument constructor
 * leaves it null until it is set.
 */
package com.novell.service.iprintlicense.server.rest;

public class UserAcceptanceOfLicenseExpiry {

    private Boolean licenseExpiryAccepted;

    public UserAcceptanceOfLicenseExpiry() { }

    public Boolean getLicenseExpiryAccepted() {
        return licenseExpiryAccepted;
    }

    public void setLicenseExpiryAccepted(Boolean licenseExpiryAccepted) {
        this.licenseExpiryAccepted = licenseExpiryAccepted;
    }
}
