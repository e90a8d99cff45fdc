/*
 * Fixed set of eight features for a mobile license. Unlike the desktop set, it adds
 * PRINT_TO_AIRPRINT_PRINTER and the two ..._USING_MOBILE_APP printer features and drops
 * PRINT_FROM_DESKTOP, PRINT_TO_WALKUP_FROM_DESKTOP and RELEASE_USING_AUTHSAAS.
 */
package com.novell.service.iprintlicense.server.features;

import com.novell.service.iprintlicense.server.manager.enums.Features;

import java.util.EnumSet;

import org.springframework.stereotype.Component;

@Component("mobileLicenseFeatures")
public class MobileLicenseFeatures implements LicenseBasedFeatures {

	EnumSet<Features> features = EnumSet.of(Features.REMOTE_RENDERER,
			Features.EMAIL_PRINTING, 
			Features.PRINT_FROM_CHROMEBOOK,
			Features.RELEASE_WALKUP_JOB_BROWSER,
			Features.RELEASE_WALKUP_JOB_MOBILE_APP,
			Features.PRINT_TO_AIRPRINT_PRINTER,
			Features.PRINT_TO_MOBILE_PRINTER_USING_MOBILE_APP,
			Features.PRINT_TO_WALKUP_PRINTER_USING_MOBILE_APP);

	@Override
	public EnumSet<Features> getFeatures() {
		return features;

	}

}
