/*
 * Widest fixed feature set, with eleven features, exactly the union of the desktop and mobile
 * sets. ApplianceLicenseFeatures hands it out for trial, enterprise and printer licenses and for
 * unexpired desktop licenses.
 */
package com.novell.service.iprintlicense.server.features;

import com.novell.service.iprintlicense.server.manager.enums.Features;

import java.util.EnumSet;

import org.springframework.stereotype.Component;

@Component("enterpriseLicenseFeatures")
public class EnterpriseLicenseFeatures implements LicenseBasedFeatures {

	EnumSet<Features> features = EnumSet.of(Features.EMAIL_PRINTING,
			Features.PRINT_FROM_CHROMEBOOK, Features.PRINT_FROM_DESKTOP,
			Features.PRINT_TO_AIRPRINT_PRINTER,
			Features.PRINT_TO_MOBILE_PRINTER_USING_MOBILE_APP,
			Features.PRINT_TO_WALKUP_FROM_DESKTOP,
			Features.PRINT_TO_WALKUP_PRINTER_USING_MOBILE_APP,
			Features.RELEASE_WALKUP_JOB_BROWSER,
			Features.RELEASE_WALKUP_JOB_MOBILE_APP,
			Features.REMOTE_RENDERER,
			Features.RELEASE_USING_AUTHSAAS);

	@Override
	public EnumSet<Features> getFeatures() {
		return features;
	}

	@Override
	public String toString() {
		// EnumSet iterates in enum declaration order, so the printed order can differ from the
		// order listed above.
		return "EnterpriseLicenseFeatures [features=" + features + "]";
	}

}
