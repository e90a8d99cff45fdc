/*
 * Fixed set of eight features for a desktop license: the enterprise set minus
 * PRINT_TO_AIRPRINT_PRINTER and the two ..._USING_MOBILE_APP printer features. getFeatures returns
 * this same mutable EnumSet on every call.
 */
package com.novell.service.iprintlicense.server.features;

import com.novell.service.iprintlicense.server.manager.enums.Features;

import java.util.EnumSet;

import org.springframework.stereotype.Component;

@Component("desktopLicenseFeatures")
public class DesktopLicenseFeatures implements LicenseBasedFeatures {

	EnumSet<Features> features = EnumSet.of(Features.PRINT_FROM_DESKTOP,
			Features.REMOTE_RENDERER, Features.EMAIL_PRINTING,Features.PRINT_TO_WALKUP_FROM_DESKTOP,
			Features.RELEASE_WALKUP_JOB_BROWSER,Features.RELEASE_WALKUP_JOB_MOBILE_APP,
			Features.PRINT_FROM_CHROMEBOOK,Features.RELEASE_USING_AUTHSAAS);

	@Override
	public EnumSet<Features> getFeatures() {
		return features;
	}

}
