/*
 * Platform-specific contract for license feature lookup. initFeatures records a license slot's
 * options and trial flag, deleteLicense forgets the slot, and the index-based lookups answer from
 * that stored slot. The String and LicenseTypes overloads work from their arguments alone.
 */
package com.novell.service.iprintlicense.server.manager;

import com.novell.service.iprintlicense.server.exceptions.LicenseException;
import com.novell.service.iprintlicense.server.features.LicenseBasedFeatures;
import com.novell.service.iprintlicense.server.manager.enums.LicenseTypes;
import com.novell.service.iprintlicense.server.xml.Option;

import java.util.List;

public interface LicenseFeatures {

	public LicenseBasedFeatures getLicenseFeatures(int licenseIndex) throws LicenseException;

	public LicenseBasedFeatures getLicenseFeatures(LicenseTypes licenseTypes);

	public void initFeatures(boolean trial, List<Option> licensedOptions,int licenseIndex);

	public LicenseTypes getLicenseType(int licenseIndex);

	public LicenseTypes getLicenseType(String licenseOptions, boolean isTrial);

	public void deleteLicense(int licenseIndex);
}
