/*
 * Feature set for a trial whose evaluation has lapsed; it holds only the NO_FEATURE marker rather
 * than being empty.
 */
package com.novell.service.iprintlicense.server.features;

import com.novell.service.iprintlicense.server.manager.enums.Features;

import java.util.EnumSet;

import org.springframework.stereotype.Component;

@Component("expiredLicenseFeatures")
public class ExpiredLicenseFeatures implements LicenseBasedFeatures {

	EnumSet<Features> features = EnumSet.of(Features.NO_FEATURE);

	@Override
	public EnumSet<Features> getFeatures() {
		return features;
	}

}
