package com.novell.service.iprintlicense.server.features;

import com.novell.service.iprintlicense.server.manager.enums.Features;

import java.util.EnumSet;

import org.springframework.stereotype.Component;

/**
 * A place holder class to hold features once license expires
 */
@Component("oesExpiredLicenseFeatures")
public class OESExpiredLicenseFeatures implements LicenseBasedFeatures{

	/**
	 * Holds only LEGACY_PRINTING once the license expires.
	 */
	EnumSet<Features> features = EnumSet.of(Features.LEGACY_PRINTING);

	@Override
	public EnumSet<Features> getFeatures() {
		return features;
	}

}
