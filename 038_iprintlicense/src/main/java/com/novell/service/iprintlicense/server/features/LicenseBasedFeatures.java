/*
 * Common contract for the fixed feature set that a license type unlocks.
 */
package com.novell.service.iprintlicense.server.features;

import com.novell.service.iprintlicense.server.manager.enums.Features;

import java.util.EnumSet;

public interface LicenseBasedFeatures {

	public EnumSet<Features> getFeatures();
}
