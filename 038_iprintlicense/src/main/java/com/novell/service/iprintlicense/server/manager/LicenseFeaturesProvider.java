/*
 * Picks the LicenseFeatures implementation for the injected platform: applianceLicenseFeatures for
 * APPLIANCE and oesLicenseFeatures for OES. Any other platform gets null, so callers receive no
 * provider.
 */
package com.novell.service.iprintlicense.server.manager;

import com.novell.service.iprintlicense.server.manager.enums.PlatformType;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component("licenseFeaturesProvider")
public class LicenseFeaturesProvider {

	@Autowired
	private PlatformType currentPlatform;

	@Autowired
	private ApplianceLicenseFeatures applianceLicenseFeatures;

	@Autowired
	private OESLicenseFeatures oesLicenseFeatures;

	public LicenseFeatures getFeatureProvider() {

		if (currentPlatform == PlatformType.APPLIANCE) {
			return applianceLicenseFeatures;
		} else if (currentPlatform == PlatformType.OES) {
			return oesLicenseFeatures;
		}
		return null;
	}

}
