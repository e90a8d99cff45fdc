/*
 * Holds the fields of one parsed license document, copied out when initialize is given the parsed
 * license, a features provider and a slot index. initialize must run before any getter or
 * isTrialLicense, since those read the stored license. Expiry comes from getLicenseExpirationDate,
 * which turns a trial's day count into a calendar date. The license type and its feature set are
 * then looked up through the provider from the options text and the trial flag. Days until expiry
 * are not set at load time; setDaysTillExpiration refreshes them from an evaluation-license
 * tracker.
 */
package com.novell.service.iprintlicense.server.manager;

import com.novell.service.iprintlicense.server.exceptions.LicenseException;
import com.novell.service.iprintlicense.server.features.LicenseBasedFeatures;
import com.novell.service.iprintlicense.server.manager.enums.LicenseTypes;
import com.novell.service.iprintlicense.server.utils.DateTimeUtils;
import com.novell.service.iprintlicense.server.xml.NovellVibeLicense;
import com.novell.service.iprintlicense.server.xml.Option;

import java.text.ParseException;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class RawLicenseInfo {
	private String DATE_FORMAT = "MM/dd/yyyy";
	private String productId;
	private String productTitle;
	private String productVersion;
	private String keyUid;
	private String issuedOn;
	private String issuedBy;
	private String effectiveDate;
	private String expirationDate;
	private String allowedNumberRegisteredUsers;
	private String allowedNumberExternalUsers;

	private List<Option> licensedOptions;
	private LicenseTypes lt;
	private LicenseBasedFeatures licenseBasedFeatures;
	/**
	 * Loop position supplied by RawLicensesInfo.initialize; it is also the key passed to the
	 * evaluation tracker.
	 */
	private int licenseIndex;
	private String daysTillExpiration;
	private NovellVibeLicense vibeLicense;
	private static final Logger logger = LogManager.getLogger(RawLicenseInfo.class.getName());
	LicenseFeaturesProvider licenseFeaturesProvider;
	EvaluationLicense evaluationLicenseExpiry = new EvaluationLicense();

	public String getProductId() {
		return productId;
	}

	public String getProductTitle() {
		return productTitle;
	}

	public String getProductVersion() {
		return productVersion;
	}

	public String getKeyUid() {
		return keyUid;
	}

	public String getIssuedOn() {
		return issuedOn;
	}

	public String getIssuedBy() {
		return issuedBy;
	}

	public String getEffectiveDate() {
		return effectiveDate;
	}

	public String getExpirationDate() {
		return expirationDate;
	}

	public String getAllowedNumberRegisteredUsers() {
		return allowedNumberRegisteredUsers;
	}

	public String getAllowedNumberExternalUsers() {
		return allowedNumberExternalUsers;
	}

	public List<Option> getLicensedOptions() {
		return licensedOptions;
	}

	public LicenseTypes getLicenseType() {
		return lt;
	}

	/**
	 * Needs licensedOptions and vibeLicense already set, because the option list is passed as its
	 * toString text together with the trial flag; called before initialize it throws
	 * NullPointerException.
	 */
	public void setLicenseType(LicenseFeaturesProvider licenseFeaturesProvider) {
		this.lt = licenseFeaturesProvider.getFeatureProvider().getLicenseType(getLicensedOptions().toString(),
				isTrialLicense());
	}

	public LicenseBasedFeatures getLicenseBasedFeatures() {
		return licenseBasedFeatures;
	}

	/**
	 * Reads lt, so it must follow setLicenseType; before that the provider is asked about a null
	 * type.
	 */
	public void setLicenseBasedFeatures(LicenseFeaturesProvider licenseFeaturesProvider) {
		this.licenseBasedFeatures = licenseFeaturesProvider.getFeatureProvider().getLicenseFeatures(getLicenseType());
	}

	public int getLicenseIndex() {
		return licenseIndex;
	}

	public void setLicenseIndex(int licenseIndex) {
		this.licenseIndex = licenseIndex;
	}

	/**
	 * For most dates the count comes from the tracker's record at licenseIndex and is stored as
	 * text. An expiration string containing "2500" gets the fixed 999999 without consulting the
	 * tracker. A null expirationDate throws NullPointerException here.
	 */
	public void setDaysTillExpiration(EvaluationLicense evaluationLicenseExpiry, int licenseIndex)
			throws LicenseException {

		if (this.getExpirationDate().contains("2500")) {

			daysTillExpiration = "999999";
		} else
			daysTillExpiration = evaluationLicenseExpiry.getRemainingDays(licenseIndex).toString();
	}

	/**
	 * Null until setDaysTillExpiration has run, because initialize never fills it.
	 */
	public String getDaysTillExpiration() throws LicenseException {

		return daysTillExpiration;
	}

	/**
	 * True only when the effective-date field equals "Trial", ignoring case; for such licenses
	 * getLicenseExpirationDate reads the expiration field as a day count, not a date.
	 */
	public boolean isTrialLicense() {
		if (vibeLicense.getDates().getEffective().equalsIgnoreCase(LicenseTypes.TRIAL.getValue())) {
			return true;
		}
		return false;
	}

	public void initialize(NovellVibeLicense nvl, LicenseFeaturesProvider licenseFeaturesProvider, int licenseIndex)
			throws LicenseException {
		vibeLicense = nvl;
		// The warning is the only effect here; no exception is raised and loading continues.
		if (vibeLicense.isTampered()) {
			logger.warn("License file is tampered. iPrint Appliance cannot be used.");
			expirationDate = DateTimeUtils.incrememtDateByDays(null, 0);
		}
		initBasicProperties(licenseFeaturesProvider, licenseIndex);
	}

	/**
	 * A trial's expiration field counts days from today, so "30" gives today's date plus 30 days,
	 * and the result moves forward on each call. A non-numeric count throws NumberFormatException;
	 * a ParseException from the date helpers is logged and yields null. Other licenses return the
	 * stored expiration text unchanged.
	 */
	public String getLicenseExpirationDate() {
		String licenseExpiryDate = null;
		if (isTrialLicense()) {
			int days = Integer.parseInt(vibeLicense.getDates().getExpiration());
			try {
				licenseExpiryDate = DateTimeUtils.addDaysToADate(DateTimeUtils.getTodaysDate(), days);
			} catch (ParseException e) {
				logger.warn("Exception occurrd while reading calculating license expiry date. " + e.getMessage());
			}
		} else {
			licenseExpiryDate = vibeLicense.getDates().getExpiration();
		}
		logger.info("License expiry date " + licenseExpiryDate);
		return licenseExpiryDate;
	}

	/**
	 * A missing product, key, date, user or option section, or a null version or user count,
	 * throws NullPointerException through the chained getters.
	 */
	private void initBasicProperties(LicenseFeaturesProvider licenseFeaturesProvider, int licenseIndex)
			throws LicenseException {

		productId = vibeLicense.getProduct().getId();
		productTitle = vibeLicense.getProduct().getTitle();
		productVersion = vibeLicense.getProduct().getVersion().toString();
		keyUid = vibeLicense.getKeyInfo().getUid();
		issuedOn = vibeLicense.getKeyInfo().getIssued();
		issuedBy = vibeLicense.getKeyInfo().getBy();
		effectiveDate = vibeLicense.getDates().getEffective();
		allowedNumberRegisteredUsers = vibeLicense.getUsers().getRegistered().toString();
		allowedNumberExternalUsers = vibeLicense.getUsers().getExternal().toString();
		licensedOptions = vibeLicense.getOptions().getOption();
		expirationDate = getLicenseExpirationDate();
		licenseBasedFeatures = getLicenseBasedFeatures();
		// The type needs licensedOptions from above, and setLicenseBasedFeatures below reads the
		// type set here, so these two calls must keep this order.
		setLicenseType(licenseFeaturesProvider);
		setLicenseBasedFeatures(licenseFeaturesProvider);
		setLicenseIndex(licenseIndex);
	}

	@Override
	public String toString() {
		// Leaves out the expiration date, the days till expiration and the feature set.
		return "LicenseInfo [DATE_FORMAT=" + DATE_FORMAT + ", productId=" + productId + ", productTitle="
				+ productTitle + ", productVersion=" + productVersion + ", keyUid=" + keyUid + ", issuedOn=" + issuedOn
				+ ", issuedBy=" + issuedBy + ", effectiveDate=" + effectiveDate + ", allowedNumberRegisteredUsers="
				+ allowedNumberRegisteredUsers + ", allowedNumberExternalUsers=" + allowedNumberExternalUsers
				+ ", licensedOptions=" + licensedOptions + ", licenseType=" + lt + ", licenseIndex=" + licenseIndex
				+ "]";
	}

}
