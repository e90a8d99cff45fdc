/*
 * Holds one license's persisted state: its signature, its expiry date as text, and two Boolean
 * flags for a started desktop evaluation and for user acceptance of expiry. LicenseDataManager
 * writes and reads this object with Java serialization, so renaming or retyping these fields
 * changes what stored files deserialize into.
 */
package com.novell.service.iprintlicense.server.model;

import java.io.Serializable;

public class LicenseData implements Serializable {

	/** the license signature */
    private String licenseSignature;

    /** indicates if the desktop evaluation has started or not. */
    private Boolean hasEvaluationStartedInDesktop;

    /**
     * Stays null until init or its setter runs.
     */
    private Boolean hasUserAcceptedLicenseExpiry;

    /**
     * Kept as plain text, and nothing here parses or checks its format.
     */
    private String licenseExpiryDate;

    /**
     * Sets all four fields together and always resets the acceptance flag to false, whatever it
     * held before.
     */
    public void init(String signature, String expiryDate, boolean hasClockStarted) {
        this.licenseSignature = signature;
        this.licenseExpiryDate = expiryDate;
        this.hasEvaluationStartedInDesktop = hasClockStarted;
        this.hasUserAcceptedLicenseExpiry = false;
    }

    // region getters and setters

    public String getLicenseSignature() {
        return licenseSignature;
    }

    public void setLicenseSignature(String licenseSignature) {
        this.licenseSignature = licenseSignature;
    }

    /**
     * Returns the boxed value, which is null if neither init nor the setter ran, so a caller that
     * unboxes it then gets a NullPointerException.
     */
    public Boolean isHasEvaluationStartedInDesktop() {
        return hasEvaluationStartedInDesktop;
    }

    public void setHasEvaluationStartedInDesktop(Boolean hasEvaluationStartedInDesktop) {
        this.hasEvaluationStartedInDesktop = hasEvaluationStartedInDesktop;
    }

    public Boolean isHasUserAcceptedLicenseExpiry() {
        return hasUserAcceptedLicenseExpiry;
    }

    public void setHasUserAcceptedLicenseExpiry(Boolean hasUserAcceptedLicenseExpiry) {
        this.hasUserAcceptedLicenseExpiry = hasUserAcceptedLicenseExpiry;
    }

    public String getLicenseExpiryDate() {
        return licenseExpiryDate;
    }

    public void setLicenseExpiryDate(String licenseExpiryDate) {
        this.licenseExpiryDate = licenseExpiryDate;
    }

    // endregion getters and setters

    @Override
    public String toString() {
        // Fields that were never set print as null.
        return "DBLicenseInfo [licenseSignature=" + licenseSignature + ", hasEvaluationStartedInDesktop="
                + hasEvaluationStartedInDesktop + ", hasUserAcceptedLicenseExpiry=" + hasUserAcceptedLicenseExpiry
                + ", licenseExpiryDate=" + licenseExpiryDate + "]";
    }
}
