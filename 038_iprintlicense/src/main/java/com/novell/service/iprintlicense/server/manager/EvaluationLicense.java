/*
 * Tracks the evaluation period of a license. init stores one record per license slot through
 * LicenseDataManager and gives a desktop license an expiry 90 days from today. initlizeLicense
 * loads a stored record into memory and passes its expiry date to LicenseExpiryScheduler.
 * getRemainingDays and getEvaluationExpired recompute the days left from the stored date on every
 * call and refresh the in-memory fields as they go. A new evaluation or an expiry is announced
 * with a LicenseChangedEvent through the publisher that Spring injects.
 */
package com.novell.service.iprintlicense.server.manager;

import com.novell.service.iprintlicense.server.exceptions.LicenseException;
import com.novell.service.iprintlicense.server.manager.enums.LicenseTypes;
import com.novell.service.iprintlicense.server.manager.scheduler.LicenseExpiryScheduler;
import com.novell.service.iprintlicense.server.model.LicenseData;
import com.novell.service.iprintlicense.server.model.LicenseDataManager;
import com.novell.service.iprintlicense.server.utils.DateTimeUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationEventPublisher;
import org.springframework.context.ApplicationEventPublisherAware;
import org.springframework.scheduling.annotation.EnableScheduling;
import org.springframework.stereotype.Component;

@Component("evaluationLicense")
@EnableScheduling
public class EvaluationLicense implements ApplicationEventPublisherAware {

	/**
	 * Last value computed by getRemainingDays, clamped to 0 once expired; it is null until first
	 * computed.
	 */
	private Long remainingDays;

	private Boolean evaluationExpired = false;

	/**
	 * Cleared when an expiry check finds no days left, or when initlizeLicense loads a type other
	 * than TRIAL or DESKTOP.
	 */
	private Boolean evaluationEnabled = true;

	private String licenseType;

	/**
	 * Whether user clicked on accept expiry message
	 */
	private Boolean userAcceptedExpiry = false;

	private static final int DEFAULT_EVALUATION_PERIOD = 90;
	/**
	 * Slot set by initlizeLicense and used by setUserAcceptedExpiry. It reflects only the most
	 * recent call and is 0 before any call.
	 */
	private int evalLicenseIndex;

	@Autowired
	private LicenseDataManager licenseDataManager;

	@Autowired
	private LicenseExpiryScheduler licenseExpiryScheduler;

	private static final Logger logger = LogManager
			.getLogger(EvaluationLicense.class.getName());
	private ApplicationEventPublisher licenseEventPublisher;

	// Ensures the expiry event is published only once
	private static boolean notified = false;


	public Long getRemainingDays() {
		return remainingDays;
	}

	public void setRemainingDays(Long remainingDays) {
		this.remainingDays = remainingDays;
	}

	public Boolean getEvaluationExpired() {
		return evaluationExpired;
	}

	/**
	 * Stores the license record; a desktop license starts an evaluation period
	 * 
	 * @throws LicenseException
	 * 
	 */
	public void init(String novellSignature, String expirationDate,
			LicenseTypes licenseType, int licenseIndex) throws LicenseException {

		this.licenseType = licenseType.getValue();
		logger.info("Will init in db " + novellSignature + " " + expirationDate
				+ " " + licenseType.toString());
		// Check if already in db then do nothing , Else set up
		LicenseData license = licenseDataManager.getLicense(licenseIndex);

		// A stored record with the same signature is kept, so reinstalling a license does not
		// restart its evaluation; a different signature replaces the record.
		if (license != null) {

			String licenseSignature = null;
			licenseSignature = license.getLicenseSignature();

			if (licenseSignature.equals(novellSignature)) {
				logger.info("Returning since license are same");
				return;
			} else {
				licenseDataManager.delete(licenseIndex);
				logger.info("Deleted earlier license record ");
			}
		}

		// Only DESKTOP gets a computed expiry; TRIAL and every other type keep the expirationDate
		// passed in.
		if (licenseType == LicenseTypes.TRIAL
				|| licenseType == LicenseTypes.DESKTOP) {
			if (licenseType == LicenseTypes.DESKTOP) {
				// startEvaluation also publishes a LicenseChangedEvent, and it returns null if the
				// date cannot be computed.
				expirationDate = startEvaluation();
			}
		}

		LicenseData newLicense = new LicenseData();
		newLicense.setLicenseSignature(novellSignature);
		newLicense.setLicenseExpiryDate(expirationDate);
		newLicense.setHasUserAcceptedLicenseExpiry(false);
		logger.info("Will write license info " + newLicense.toString());
		licenseDataManager.save(newLicense, licenseIndex);
		logger.info("Sucessfully created database record");

	}

	public void initlizeLicense(LicenseData license, LicenseTypes licenseType, int licenseIndex)
			throws LicenseException {

		// For iPrintDesktop and trial license only
		if (licenseType == LicenseTypes.TRIAL
				|| licenseType == LicenseTypes.DESKTOP) {

			this.evaluationEnabled = true;
		} else {
			this.evaluationEnabled = false;
		}

		updateRecordInMemory(license, licenseType.toString(),licenseIndex);
		this.evalLicenseIndex = licenseIndex;
		licenseExpiryScheduler.scheduleOnEvaluationExpiry(DateTimeUtils
				.toDate(license.getLicenseExpiryDate()));

	}

	private void updateRecordInMemory(LicenseData license, String licenseType,int licenseIndex)
			throws LicenseException {
		remainingDays = getRemainingDays(licenseIndex);

		if (remainingDays <= 0) {
			evaluationExpired = true;
		} else {
			evaluationExpired = false;
		}

		userAcceptedExpiry = license.isHasUserAcceptedLicenseExpiry();
		this.licenseType = licenseType;
		logger.info("In memory license record " + toString());

	}

	public boolean getUserAcceptedExpiry() {
		return userAcceptedExpiry;
	}

	/**
	 * Persists the flag on the record of the slot last passed to initlizeLicense.
	 */
	public void setUserAcceptedExpiry() throws LicenseException {
		this.userAcceptedExpiry = true;

		LicenseData licenseInfo = licenseDataManager.getLicense(this.evalLicenseIndex);
		licenseInfo.setHasUserAcceptedLicenseExpiry(true);
		licenseDataManager.save(licenseInfo,this.evalLicenseIndex);
	}

	/**
	 * Both dates are parsed as MM/dd/yyyy midnight in the default time zone, and
	 * TimeUnit.DAYS.convert truncates. For example, an expiry nine days ahead gives 9, but if a
	 * clock change shortens that gap by one hour it gives 8.
	 */
	public Long getRemainingDays(int licenseIndex) throws LicenseException {

		String expiryDate = licenseDataManager.getLicenseExpirationDate(licenseIndex);
		DateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy");

		Date today;
		try {
			today = dateFormat.parse(DateTimeUtils.getTodaysDate());
			Date expiration = dateFormat.parse(expiryDate);
			logger.info("Expiration date is " + expiryDate);
			logger.info("Today is " + today.toString());

			long diff = expiration.getTime() - today.getTime();
			this.remainingDays = TimeUnit.DAYS.convert(diff,
					TimeUnit.MILLISECONDS);

			// set flag as Expired in case of evaluation has ended
			if (this.remainingDays <= 0) {
				// A past expiry gives a negative count, so it is clamped to make 0 the lowest
				// value callers see.
				this.remainingDays = (long) 0;
				// notified is static and never reset here, so the expiry event is published at
				// most once across all instances and slots.
				if (!notified) {
					licenseEventPublisher
							.publishEvent(new LicenseChangedEvent(this));
					notified = true;
				}
			}
		} catch (ParseException e) {

			logger.warn("Exception occurred while parsing licensing validity. "
					+ e.getMessage());
			// An unparsable stored date or today's date becomes a LicenseException without the
			// parse cause.
			throw new LicenseException();
		}

		return this.remainingDays;
	}

	public Boolean getEvaluationExpired(int licenseIndex) throws LicenseException {

		if (getRemainingDays(licenseIndex) <= 0) {
			evaluationExpired = true;
			// Evaluation is disabled once expired, but it is not re-enabled when days remain.
			evaluationEnabled = false;

		} else {
			evaluationExpired = false;
		}

		return evaluationExpired;
	}

	public String getLicenseType() {

		return licenseType;
	}

	public Boolean getEvaluationEnabled() {

		return this.evaluationEnabled;
	}

	/**
	 * Returns today plus DEFAULT_EVALUATION_PERIOD days as formatted by DateTimeUtils, or null if
	 * that fails; the change event is published either way.
	 */
	public String startEvaluation() {

		String expirationDate = null;
		logger.info("Mobile Evaluation started for 60 days");
		try {
			expirationDate = DateTimeUtils.addDaysToADate(
					DateTimeUtils.getTodaysDate(), DEFAULT_EVALUATION_PERIOD);
		} catch (Exception e) {
			logger.warn("Exception while starting mobile evaluation "
					+ e.getMessage());
		}
		licenseEventPublisher.publishEvent(new LicenseChangedEvent(this));
		return expirationDate;
	}

	@Override
	public void setApplicationEventPublisher(
			ApplicationEventPublisher applicationEventPublisher) {
		// Spring calls this because the class is ApplicationEventPublisherAware; until then
		// licenseEventPublisher is null.
		this.licenseEventPublisher = applicationEventPublisher;

	}

	@Override
	public String toString() {
		return "EvaluationLicense [remainingDays=" + remainingDays
				+ ", evaluationExpired=" + evaluationExpired + ", licenseType="
				+ licenseType + ", userAcceptedExpiry=" + userAcceptedExpiry
				+ "]";
	}

}
