/*
 * Combines up to two loaded license slots into one answer: which slot drives the shared evaluation
 * state, which license types are present and which feature set applies. The slot list passed to
 * init is the shared state, and every query branches on its size, treating one entry as license1
 * only and two entries with a null license1 as license2 only. Per-slot types, features, remaining
 * days and expiry come from the feature provider, the evaluation license bean and the license data
 * manager, so these must already hold data for each non-null slot before init runs. A list of any
 * other size leaves the evaluation state unchanged and makes the queries return an empty list or
 * null.
 */
package com.novell.service.iprintlicense.server.manager;

import com.novell.service.iprintlicense.server.exceptions.LicenseException;
import com.novell.service.iprintlicense.server.manager.enums.Features;
import com.novell.service.iprintlicense.server.manager.enums.LicenseFileIndex;
import com.novell.service.iprintlicense.server.manager.enums.LicenseTypes;
import com.novell.service.iprintlicense.server.model.LicenseData;
import com.novell.service.iprintlicense.server.model.LicenseDataManager;

import java.util.ArrayList;
import java.util.EnumSet;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("multiLicenseManager")
public class MultiLicenseManager {

	private static Logger logger = LogManager.getLogger(MultiLicenseManager.class.getName());
	/**
	 * Slots are indexed by LicenseFileIndex values; the list starts empty, so queries made before
	 * init fall through every size check.
	 */
	private ArrayList<RawLicenseInfo> rawLicenses = new ArrayList<>();
	
	@Autowired
	private LicenseFeaturesProvider licenseFeaturesProvider;
	
	@Autowired
	private EvaluationLicense evaluationLicense;
	
	@Autowired
	private LicenseDataManager licenseDataManager;
	
	public MultiLicenseManager() {

	}

	/**
	 * Replaces the slot list and then reselects the evaluation license at once, so the list passed
	 * in must already reflect the current slots.
	 */
	public void init(ArrayList<RawLicenseInfo> rawLicenses) throws LicenseException {
		this.rawLicenses = rawLicenses;
		initEvaluationLicense();
	}

	/**
	 * Loads one slot's data and type into the evaluation license. Type pairs that match no branch
	 * below, such as two desktop or two mobile slots, make no call, so the evaluation license
	 * keeps whatever it was last initialized with.
	 */
	public void initEvaluationLicense() throws LicenseException {
		int license1 = LicenseFileIndex.LICENSE1.getValue();
		int license2 = LicenseFileIndex.LICENSE2.getValue();
		
		// With a single slot only license1 is considered, whatever its type.
		if (rawLicenses.size() == 1) {
			LicenseData licenseData = licenseDataManager.getLicense(license1);
			evaluationLicense.initlizeLicense(licenseData,
					licenseFeaturesProvider.getFeatureProvider().getLicenseType(license1), license1);
		} else if (rawLicenses.size() == 2) {
			
			// A null license1 means only the second file is loaded, so license2 is used without
			// comparing types.
			if (rawLicenses.get(license1) == null) {
				LicenseData licenseData = licenseDataManager.getLicense(license2);
				evaluationLicense.initlizeLicense(licenseData,
						licenseFeaturesProvider.getFeatureProvider().getLicenseType(license2), license2);
			} else {
				LicenseTypes licenseType1 = licenseFeaturesProvider.getFeatureProvider().getLicenseType(license1);
				LicenseTypes licenseType2 = licenseFeaturesProvider.getFeatureProvider().getLicenseType(license2);
				// An enterprise slot wins over any other type; if both are enterprise, license1 is
				// taken because it is tested first.
				if ((licenseType1 == LicenseTypes.ENTERPRISE) || 
					(licenseType2 == LicenseTypes.ENTERPRISE)) {
					if (licenseType1 == LicenseTypes.ENTERPRISE) {
						evaluationLicense.initlizeLicense(licenseDataManager.getLicense(license1), 
								  licenseFeaturesProvider.getFeatureProvider().getLicenseType(license1), license1);
					}
					else {
						evaluationLicense.initlizeLicense(licenseDataManager.getLicense(license2), 
								  licenseFeaturesProvider.getFeatureProvider().getLicenseType(license2), license2);
					}
				} else if (((licenseType1 == LicenseTypes.MOBILE) && (licenseType2 == LicenseTypes.DESKTOP)) 
					|| ((licenseType1 == LicenseTypes.DESKTOP) && (licenseType2 == LicenseTypes.MOBILE))	) {
					// For one desktop and one mobile slot, the mobile slot is chosen in either
					// position.
					if (licenseType1 == LicenseTypes.DESKTOP) {
						evaluationLicense.initlizeLicense(licenseDataManager.getLicense(license2), 
												  licenseType2, license2);
					} else {
						evaluationLicense.initlizeLicense(licenseDataManager.getLicense(license1), 
								licenseType1, license1);
					}
				} else if (((licenseType1 == LicenseTypes.DESKTOP) || (licenseType1 == LicenseTypes.MOBILE)) 
							&& (licenseType2 == LicenseTypes.TRIAL)) {
					// A paid license1 paired with a trial license2 keeps the trial in force until
					// its evaluation expires, after which license1 takes over.
					if (evaluationLicense.getEvaluationExpired(license2) == true) {
						evaluationLicense.initlizeLicense(licenseDataManager.getLicense(license1), 
								  licenseFeaturesProvider.getFeatureProvider().getLicenseType(license1), license1);
					} else {
						evaluationLicense.initlizeLicense(licenseDataManager.getLicense(license2), 
								  licenseFeaturesProvider.getFeatureProvider().getLicenseType(license2), license2);
						
					}
				} else if (((licenseType2 == LicenseTypes.DESKTOP) || (licenseType2 == LicenseTypes.MOBILE)) 
						&& (licenseType1 == LicenseTypes.TRIAL)) {
					// Mirror of the case above, with the trial in license1.
					if (evaluationLicense.getEvaluationExpired(license1) == true) {
						evaluationLicense.initlizeLicense(licenseDataManager.getLicense(license2), 
								licenseFeaturesProvider.getFeatureProvider().getLicenseType(license2), license2);
						
					} else {
						evaluationLicense.initlizeLicense(licenseDataManager.getLicense(license1), 
								licenseFeaturesProvider.getFeatureProvider().getLicenseType(license1), license1);
					} 
				} else if ((licenseType1 == LicenseTypes.TRIAL) && (licenseType2 == LicenseTypes.TRIAL)) {
					// With two trials, the one with more remaining days wins and a tie keeps
					// license1; for example 10 days against 25 selects license2.
					Long eval1 = evaluationLicense.getRemainingDays(license1);
					Long eval2 = evaluationLicense.getRemainingDays(license2);
					if (eval1 >= eval2) {
						evaluationLicense.initlizeLicense(licenseDataManager.getLicense(license1), 
								licenseFeaturesProvider.getFeatureProvider().getLicenseType(license1), license1);
						
					} else {
						evaluationLicense.initlizeLicense(licenseDataManager.getLicense(license2), 
								licenseFeaturesProvider.getFeatureProvider().getLicenseType(license2), license2);
					}
				} 
			}
		}

	}

	/**
	 * Deletion passes the reduced slot list through a full init, so the selection is recomputed
	 * from scratch.
	 */
	public void deleteLicense(ArrayList<RawLicenseInfo> rawLicenses) throws LicenseException {
		init(rawLicenses);
	}

	/**
	 * Refreshes the evaluation state before returning the shared bean. Single-slot and
	 * license2-only cases only recompute remaining days, while a paid-plus-trial pair switches to
	 * the paid slot once the trial has expired; any other pair is returned unchanged.
	 */
	public EvaluationLicense getEvaluationLicense() throws LicenseException {
		int license1 = LicenseFileIndex.LICENSE1.getValue();
		int license2 = LicenseFileIndex.LICENSE2.getValue();
		
		if (rawLicenses.size() == 1) {
			evaluationLicense.setRemainingDays(evaluationLicense.getRemainingDays(license1));			
		} else if (rawLicenses.size() == 2) {
			if (rawLicenses.get(license1) == null) {
				evaluationLicense.setRemainingDays(evaluationLicense.getRemainingDays(license2));	
			} else {
				if (rawLicenses.get(license1) != null) {
					LicenseTypes licenseType1 = licenseFeaturesProvider.getFeatureProvider().getLicenseType(license1);
					LicenseTypes licenseType2 = licenseFeaturesProvider.getFeatureProvider().getLicenseType(license2);
					// Switches in one direction only; while the trial is unexpired, the selection
					// init made is left as it is.
					if (((licenseType1 == LicenseTypes.DESKTOP) || (licenseType1 == LicenseTypes.MOBILE)) && (licenseType2 == LicenseTypes.TRIAL)) {
						if (evaluationLicense.getEvaluationExpired(license2) == true) {
							evaluationLicense.initlizeLicense(licenseDataManager.getLicense(license1), 
									  licenseFeaturesProvider.getFeatureProvider().getLicenseType(license1), license1);
						}
					} else if (((licenseType2 == LicenseTypes.DESKTOP) || (licenseType2 == LicenseTypes.MOBILE)) && (licenseType1 == LicenseTypes.TRIAL)) {
						if (evaluationLicense.getEvaluationExpired(license1) == true) {
							evaluationLicense.initlizeLicense(licenseDataManager.getLicense(license2), 
									licenseFeaturesProvider.getFeatureProvider().getLicenseType(license2), license2);
						}
					}
				}
			}
		}
		return evaluationLicense;
	}

	/**
	 * Returns zero, one or two types in slot order. A null license1 yields only license2's type at
	 * position 0, so a list position does not always equal the slot index.
	 */
	public ArrayList<LicenseTypes> getLicenseType() {
		ArrayList<LicenseTypes> licenseTypes = new ArrayList<LicenseTypes>();
		int license1 = LicenseFileIndex.LICENSE1.getValue();
		int license2 = LicenseFileIndex.LICENSE2.getValue();
		
		if (rawLicenses.size() == 1) {
			licenseTypes.add(licenseFeaturesProvider.getFeatureProvider().getLicenseType(license1));
		} else if (rawLicenses.size() == 2) {
			if (rawLicenses.get(license1) == null) {
				licenseTypes.add(licenseFeaturesProvider.getFeatureProvider().getLicenseType(license2));
			} else {
				licenseTypes.add(licenseFeaturesProvider.getFeatureProvider().getLicenseType(license1));
				licenseTypes.add(licenseFeaturesProvider.getFeatureProvider().getLicenseType(license2));
			}
		}
		
		return licenseTypes;
	}
	
	/**
	 * Returns null when the slot list is empty or holds more than two entries.
	 */
	public EnumSet<Features> getLicenseFeatures() throws LicenseException {
		EnumSet<Features> features = null;
		int license1 = LicenseFileIndex.LICENSE1.getValue();
		int license2 = LicenseFileIndex.LICENSE2.getValue();
		
		if (rawLicenses.size() == 1) {
			features = licenseFeaturesProvider.getFeatureProvider().getLicenseFeatures(license1).getFeatures();
		} else if (rawLicenses.size() == 2) {
			// license1 counts only when it is present and not marked NO_FEATURE; otherwise
			// license2's features are used alone.
			if ((rawLicenses.get(license1) != null) && 
				(licenseFeaturesProvider.getFeatureProvider().getLicenseFeatures(license1).getFeatures().contains(Features.NO_FEATURE) == false)) {
				// If license2 contributes nothing, license1's features are returned by themselves.
				if (licenseFeaturesProvider.getFeatureProvider().getLicenseFeatures(license2).getFeatures().contains(Features.NO_FEATURE)) {
					features = licenseFeaturesProvider.getFeatureProvider().getLicenseFeatures(license1).getFeatures();
				} else {
					// When both slots carry features, the result is their union, built by adding
					// license2's set into the set obtained for license1.
					features = licenseFeaturesProvider.getFeatureProvider().getLicenseFeatures(license1).getFeatures();
					features.addAll(licenseFeaturesProvider.getFeatureProvider().getLicenseFeatures(license2).getFeatures());
				}
			} else {
				// Reached when license1 is null or marked NO_FEATURE, even if license2 is also
				// marked NO_FEATURE.
				features = licenseFeaturesProvider.getFeatureProvider().getLicenseFeatures(license2).getFeatures();
			}				
		}
		
		return features;
	}
}
