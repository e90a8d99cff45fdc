/*
 * Keeps the per-slot license records as a Spring service and hands the list to the multi-license
 * manager after each load or delete. initialize walks the parsed licenses by position and builds a
 * RawLicenseInfo for each non-null entry, stored at the same index. Each new record's options then
 * go to the feature provider, and its signature and expiry go to the evaluation tracker. Positions
 * follow LicenseFileIndex, so index 0 may hold null to keep a second license at index 1.
 */
package com.novell.service.iprintlicense.server.manager;

import com.novell.service.iprintlicense.server.exceptions.LicenseException;
import com.novell.service.iprintlicense.server.manager.enums.LicenseFileIndex;
import com.novell.service.iprintlicense.server.xml.NovellVibeLicense;

import java.util.ArrayList;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("rawLicenses")
public class RawLicensesInfo {
	private ArrayList<RawLicenseInfo> rawLicenses = new ArrayList<RawLicenseInfo>();
	private static Logger logger = LogManager.getLogger(RawLicensesInfo.class.getName());

	@Autowired
	private LicenseFeaturesProvider licenseFeaturesProvider;

	@Autowired
	private EvaluationLicense evaluationLicenseExpiry;

	@Autowired
	private MultiLicenseManager multiLicenseManager;

	public void initialize(ArrayList<NovellVibeLicense> licenses) throws LicenseException {
		for (int i = 0; i < licenses.size(); i++) {
			if (licenses.get(i) != null) {
				RawLicenseInfo rwinfo = new RawLicenseInfo();
				rwinfo.initialize(licenses.get(i), licenseFeaturesProvider, i);
				// Keeps list index equal to license index: with two entries the slot is replaced,
				// with one entry only slot 0 is replaced, otherwise the record is inserted.
				// Loading [A, B] into an empty list adds A at 0 and then B at 1; reloading [null,
				// C] then replaces only index 1.
				if (rawLicenses.size() == 2) {
					rawLicenses.set(i, rwinfo);
				} else if (rawLicenses.size() == 1 && i == LicenseFileIndex.LICENSE1.getValue()) {
					rawLicenses.set(i, rwinfo);
				} else {
					rawLicenses.add(i, rwinfo);
				}
				// Features for slot i are registered before getLicenseType(i) is read for the
				// evaluation record.
				licenseFeaturesProvider.getFeatureProvider().initFeatures(rwinfo.isTrialLicense(),
						rwinfo.getLicensedOptions(), i);
				evaluationLicenseExpiry.init(licenses.get(i).getNovellSignature().getSig(),
						rwinfo.getLicenseExpirationDate(),
						licenseFeaturesProvider.getFeatureProvider().getLicenseType(i), i);

			} else if (rawLicenses.size() < 2 && i + 1 < licenses.size()) {
				// Only before a later slot: a trailing placeholder left [null] with no licence file,
				// and the evaluation set-up then failed the context's start (IndexOutOfBounds).
				rawLicenses.add(i, null);
			}

		}
		multiLicenseManager.init(rawLicenses);
	}

	/**
	 * Slot 0 is nulled rather than removed, so a license in slot 1 keeps index 1. Slot 1 is
	 * removed, which shrinks the list. Any other index leaves the list unchanged but still reaches
	 * the provider and the manager.
	 */
	public void deleteLicense(int licenseIndex) throws LicenseException {
		if (licenseIndex == LicenseFileIndex.LICENSE1.getValue()) {
			rawLicenses.set(licenseIndex, null);
		} else if (licenseIndex == LicenseFileIndex.LICENSE2.getValue()) {
			rawLicenses.remove(licenseIndex);
		}
		licenseFeaturesProvider.getFeatureProvider().deleteLicense(licenseIndex);
		multiLicenseManager.deleteLicense(rawLicenses);

	}

	/**
	 * Refreshes each non-null record's days till expiration from the tracker, then returns the
	 * stored list itself rather than a copy.
	 */
	public ArrayList<RawLicenseInfo> getRawLicenses() throws LicenseException {
		for (int i = 0; i < rawLicenses.size(); i++) {
			if (rawLicenses.get(i) != null) {
				rawLicenses.get(i).setDaysTillExpiration(evaluationLicenseExpiry, i);
			}
		}
		return rawLicenses;
	}

	/**
	 * Replaces the list wholesale; the manager is not re-initialised.
	 */
	public void setRawLicenses(ArrayList<RawLicenseInfo> rawLicenses) {
		this.rawLicenses = rawLicenses;
	}

	@Override
	public String toString() {
		return "RawLicensesInfo{" + "rawLicenses=" + rawLicenses + '}';
	}
}
