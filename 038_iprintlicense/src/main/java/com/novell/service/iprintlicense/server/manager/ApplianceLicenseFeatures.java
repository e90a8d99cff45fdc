/*
 * Keeps per-slot state for up to two appliance licenses in three parallel lists (options text,
 * trial flag and derived type) and maps a slot to the feature bean it unlocks. initFeatures writes
 * a slot and deleteLicense clears it. getLicenseType(int) and getLicenseFeatures(int) read that
 * slot back, so the slot must be written first. Trial and desktop slots also ask EvaluationLicense
 * whether their evaluation has lapsed, while the String and LicenseTypes overloads use no stored
 * state.
 */
package com.novell.service.iprintlicense.server.manager;

import com.novell.service.iprintlicense.server.exceptions.LicenseException;
import com.novell.service.iprintlicense.server.features.DesktopLicenseFeatures;
import com.novell.service.iprintlicense.server.features.EnterpriseLicenseFeatures;
import com.novell.service.iprintlicense.server.features.ExpiredLicenseFeatures;
import com.novell.service.iprintlicense.server.features.LicenseBasedFeatures;
import com.novell.service.iprintlicense.server.features.MobileLicenseFeatures;
import com.novell.service.iprintlicense.server.manager.enums.LicenseFileIndex;
import com.novell.service.iprintlicense.server.manager.enums.LicenseTypes;
import com.novell.service.iprintlicense.server.xml.Option;

import java.util.ArrayList;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("applianceLicenseFeatures")
public class ApplianceLicenseFeatures implements LicenseFeatures {

	private static final Logger logger = LogManager
			.getLogger(ApplianceLicenseFeatures.class.getName());
	private final String IPRINT_DESKTOP = "iPrintDesktop";
	private final String IPRINT_MOBILE = "iPrintMobile";
	private final String IPRINT_IPRINT = "iPrintPrinter";

	@Autowired
	private EnterpriseLicenseFeatures enterpriseLicenseFeatures;
	
	@Autowired
	private ExpiredLicenseFeatures expiredLicenseFeatures;
	
	@Autowired
	private DesktopLicenseFeatures desktopLicenseFeatures;
	
	@Autowired
	private MobileLicenseFeatures mobileLicenseFeatures;

	@Autowired
	EvaluationLicense evaluationLicense;
	
	@Autowired
	LicenseManager licenseManager;

	private boolean isExpired;
	
	/**
	 * Entry i of isTrial, licenseTypes and currentOptions describes the same license slot. On
	 * delete, slot 0 is blanked to nulls so that slot 1 keeps its index.
	 */
	private ArrayList<Boolean> isTrial = new ArrayList<Boolean>();
	
	private ArrayList<LicenseTypes> licenseTypes = new ArrayList<LicenseTypes>();

	private ArrayList<String> currentOptions = new ArrayList<String>();

	/**
	 * A trial gets enterprise features until its evaluation lapses, then expired ones. A non-trial
	 * desktop gets enterprise features while its evaluation runs, then desktop ones. Mobile and
	 * enterprise get their own sets, and a slot matching no marker yields null.
	 */
	private LicenseBasedFeatures getLicenseBasedFeatures(int licenseIndex)
			throws LicenseException {
		
		LicenseBasedFeatures lbf = null;
		
		if (isTrial.get(licenseIndex)) {
			// Besides answering, this recomputes the remaining days and may publish the one-time
			// LicenseChangedEvent.
			if (!evaluationLicense.getEvaluationExpired(licenseIndex)) {
				lbf = enterpriseLicenseFeatures;
			} else {
				lbf = expiredLicenseFeatures;
			}
		} else {
			LicenseTypes lt = getLicenseType(licenseIndex);
			if (lt == LicenseTypes.DESKTOP) {
				// Example: a desktop slot with 30 days left gets the 11 enterprise features; at 0
				// days it falls back to the 8 desktop features.
				if (evaluationLicense.getEvaluationExpired(licenseIndex)) {
					lbf = desktopLicenseFeatures;
				} else
					lbf = enterpriseLicenseFeatures;
			} else if (lt == LicenseTypes.MOBILE) {
				lbf = mobileLicenseFeatures;
			} else if (lt == LicenseTypes.ENTERPRISE) {
				lbf = enterpriseLicenseFeatures;
			}
		}

		return lbf;
	}
	/**
	 * Enterprise license has 2 options iprint-desktop and iprint-mobile
	 */
	@Override
	public LicenseTypes getLicenseType(int licenseIndex){

		// Markers are matched by substring in the stored text. A slot cleared by deleteLicense
		// holds nulls, so reading it throws NullPointerException.
		String options = currentOptions.get(licenseIndex);

		LicenseTypes lt = null;
		
		if (isTrial.get(licenseIndex)) {
			lt = LicenseTypes.TRIAL;
		} else if (options.contains(IPRINT_DESKTOP)
				&& (options.contains(IPRINT_MOBILE))) {
			
			// Both markers must be tested before either one alone, or this slot would stop at
			// DESKTOP.
			lt = LicenseTypes.ENTERPRISE;
		} else if (options.contains(IPRINT_DESKTOP)) {
			lt = LicenseTypes.DESKTOP;
		} else if (options.contains(IPRINT_MOBILE)) {
			lt = LicenseTypes.MOBILE;
		} else if (options.contains(IPRINT_IPRINT)) {
			// This overload stores IPRINT_IPRINT as ENTERPRISE, where the String overload returns
			// PRINTER; both resolve to enterpriseLicenseFeatures.
			lt = LicenseTypes.ENTERPRISE;
		}

		return lt;
	}

	/**
	 * Determines the license type from the given options string
	 * 
	 * @param licenseOptions
	 * @param isTrial
	 * @return the matching license type, or null if none matches
	 */
	@Override
	public LicenseTypes getLicenseType(String licenseOptions, boolean isTrial) {

		LicenseTypes lt = null;

		// Trial wins over any options, and licenseOptions is read only when isTrial is false.
		if (isTrial) {
			lt = LicenseTypes.TRIAL;
		} else if (licenseOptions.contains(IPRINT_DESKTOP)
				&& (licenseOptions.contains(IPRINT_MOBILE))) {
			lt = LicenseTypes.ENTERPRISE;
		} else if (licenseOptions.contains(IPRINT_DESKTOP)) {
			lt = LicenseTypes.DESKTOP;
		} else if (licenseOptions.contains(IPRINT_MOBILE)) {
			lt = LicenseTypes.MOBILE;
		} else if (licenseOptions.contains(IPRINT_IPRINT)) {
			lt = LicenseTypes.PRINTER;
		}

		return lt;
	}

	/*
	 * @see
	 * com.novell.service.iprintlicense.server.manager.LicenseFeatures#getLicenseFeatures
	 * ()
	 */
	@Override
	public LicenseBasedFeatures getLicenseFeatures(int licenseIndex)
			throws LicenseException {

		// Any failure is logged and rethrown as a LicenseException without its cause, for example
		// a missing or cleared slot or an unparsable expiry date. A null result passes through
		// unchanged.
		try {
			LicenseBasedFeatures lbf = getLicenseBasedFeatures(licenseIndex);
			return lbf;
		} catch (Exception e) {
			logger.warn("Exception occurred while getting platform specific license features. "
					+ e.getMessage());
			throw new LicenseException();
		}

	}

	@Override
	public LicenseBasedFeatures getLicenseFeatures(LicenseTypes licenseTypes) {
		// No expiry check is made here: TRIAL, ENTERPRISE and PRINTER all map to enterprise
		// features. An unlisted type yields null, and a null argument throws NullPointerException.
		LicenseBasedFeatures licenseBasedFeatures = null;
		
		if(licenseTypes.equals(LicenseTypes.TRIAL)){
			licenseBasedFeatures = enterpriseLicenseFeatures;
		}else if(licenseTypes.equals(LicenseTypes.DESKTOP)){
			licenseBasedFeatures= desktopLicenseFeatures;
		}else if(licenseTypes.equals(LicenseTypes.MOBILE)){
			licenseBasedFeatures =  mobileLicenseFeatures;
		}else if(licenseTypes.equals(LicenseTypes.ENTERPRISE)){
			licenseBasedFeatures = enterpriseLicenseFeatures;
		}else if(licenseTypes.equals(LicenseTypes.PRINTER)){
			licenseBasedFeatures = enterpriseLicenseFeatures;
		}
		return licenseBasedFeatures;
	}

	/**
	 * Sets the current features as per the license for later reference
	 */
	@Override
	public void initFeatures(boolean trial, List<Option> licensedOptions,
			int licenseIndex) {

		// Whether a slot is overwritten or appended depends on the list size, so the three lists
		// must stay the same length. Options and the trial flag are stored before getLicenseType
		// reads them back from the slot.
		final int license1 = LicenseFileIndex.LICENSE1.getValue();
		final int license2 = LicenseFileIndex.LICENSE2.getValue();
		
		//If both licenses have data
	    if(licenseTypes.size() == 2){
			currentOptions.set(licenseIndex, licensedOptions.toString());
			isTrial.set(licenseIndex, trial);
			licenseTypes.set(licenseIndex, getLicenseType(licenseIndex));
	    }
	    else if(licenseTypes.size() == 1 && licenseIndex == license1){
	    	currentOptions.set(licenseIndex, licensedOptions.toString());
			isTrial.set(licenseIndex, trial);
			licenseTypes.set(licenseIndex, getLicenseType(licenseIndex));
		}
		//If first license is deleted but 2nd one is present
		else if (licenseIndex == license2 && licenseTypes.size() == 0) {
				//put values for 1st license as null
				currentOptions.add(license1, null);
				// After these placeholders the lists hold two entries, so a later LICENSE1 install
				// overwrites them through the first branch.
				isTrial.add(license1, null);
			    licenseTypes.add(license1, null);
			    
			    //then provide values for 2nd license
				currentOptions.add(licenseIndex, licensedOptions.toString());
				isTrial.add(licenseIndex, trial);
				licenseTypes.add(licenseIndex, getLicenseType(licenseIndex));
		}
		else{
			    // Appends the first license to empty lists, or the second when only the first is
			    // stored. ArrayList.add throws IndexOutOfBoundsException past the current size.
			    currentOptions.add(licenseIndex, licensedOptions.toString());
				isTrial.add(licenseIndex, trial);
				licenseTypes.add(licenseIndex, getLicenseType(licenseIndex));
		}
		
	}

	@Override
	public void deleteLicense(int licenseIndex) {
		
		// Example: with both slots filled, deleteLicense(0) leaves two entries with nulls at 0.
		// deleteLicense(1) shrinks the lists to one entry, so a later initFeatures for slot 1
		// appends again. Other indexes are ignored.
		if(licenseIndex ==0){
			currentOptions.set(licenseIndex, null);
			isTrial.set(licenseIndex, null);
			licenseTypes.set(licenseIndex, null);
		}
		else if(licenseIndex ==1){
			// licenseIndex is an int, so this removes by position, not by value.
			currentOptions.remove(licenseIndex);
			isTrial.remove(licenseIndex);
			licenseTypes.remove(licenseIndex);
		}
	} 

	@Override
	public String toString() {
		return "ApplianceLicenseFeatures [IPRINT_DESKTOP=" + IPRINT_DESKTOP
				+ ", IPRINT_MOBILE=" + IPRINT_MOBILE
				+ ", enterpriseLicenseFeatures=" + enterpriseLicenseFeatures
				+ ", expiredLicenseFeatures=" + expiredLicenseFeatures
				+ ", desktopLicenseFeatures=" + desktopLicenseFeatures
				+ ", mobileLicenseFeatures=" + mobileLicenseFeatures
				+ ", evaluationLicense=" + evaluationLicense
				+ ", licenseManager=" + licenseManager + ", isTrial=" + isTrial
				+ ", isExpired=" + isExpired + ", currentOptions="
				+ currentOptions + "]";
	}

}
