/*
 * Persistable record of license state, keyed by id and versioned: a signature, an expiry date kept
 * as a plain string, and two flags. init fills the license values in one call and resets the
 * acceptance flag, while the setters change single fields.
 */
package com.novell.service.iprint.components.model;

import javax.persistence.Id;
import javax.persistence.Version;

public class DBLicenseInfo {

	/**
	 * Optimistic-locking version, maintained by the persistence provider on each update; neither
	 * init nor toString alters it.
	 */
	@Version
	private Long version;
	@Id
	private String id;
	private String licenseSignature;
	private boolean hasEvaluationStartedInDesktop;
	private boolean hasUserAcceptedLicenseExpiry;
	/**
	 * Takes signature, expiry date and the evaluation flag from its arguments and always clears
	 * hasUserAcceptedLicenseExpiry, so after re-initialising, acceptance must be given again; id
	 * and version keep their current values.
	 */
	public void init(String signature, String expiryDate, boolean hasClockStarted) {
		this.licenseSignature=signature;
		this.licenseExpiryDate=expiryDate;
		this.hasEvaluationStartedInDesktop= hasClockStarted;
		this.hasUserAcceptedLicenseExpiry=false;
	}
	private String licenseExpiryDate; 
	public Long getVersion() {
		return version;
	}
	public void setVersion(Long version) {
		this.version = version;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getLicenseSignature() {
		return licenseSignature;
	}
	public void setLicenseSignature(String licenseSignature) {
		this.licenseSignature = licenseSignature;
	}
	public boolean isHasEvaluationStartedInDesktop() {
		return hasEvaluationStartedInDesktop;
	}
	public void setHasEvaluationStartedInDesktop(
			boolean hasEvaluationStartedInDesktop) {
		this.hasEvaluationStartedInDesktop = hasEvaluationStartedInDesktop;
	}
	public boolean isHasUserAcceptedLicenseExpiry() {
		return hasUserAcceptedLicenseExpiry;
	}
	public void setHasUserAcceptedLicenseExpiry(boolean hasUserAcceptedLicenseExpiry) {
		this.hasUserAcceptedLicenseExpiry = hasUserAcceptedLicenseExpiry;
	}
	public String getLicenseExpiryDate() {
		return licenseExpiryDate;
	}
	public void setLicenseExpiryDate(String licenseExpiryDate) {
		this.licenseExpiryDate = licenseExpiryDate;
	}
	@Override
	public String toString() {
		return "DBLicenseInfo [version=" + version + ", id=" + id
				+ ", licenseSignature=" + licenseSignature
				+ ", hasEvaluationStartedInDesktop="
				+ hasEvaluationStartedInDesktop
				+ ", hasUserAcceptedLicenseExpiry="
				+ hasUserAcceptedLicenseExpiry + ", licenseExpiryDate="
				+ licenseExpiryDate + "]";
	}
	
	
	
}
