/*
 * Lists the mobility configuration states, each carrying a fixed integer code from -2 to 4 that
 * getMobilityStatus returns.
 */
package com.novell.service.iprint.rest.dto;

public enum MobilityConfigurationState {
	UNDEFINED(-2), ERROR(-1), PSM_NOT_CONFIGURED(0), PSM_CONFIGURED(1),
	MOBILITY_NOT_CONFIGURED(2), MOBILITY_CONFIGURED(3), MOBILITY_CONFIGURING(4);

	int mobilityStatus;

	MobilityConfigurationState(int status) {
		this.mobilityStatus = status;
	}

	public int getMobilityStatus() {
		return mobilityStatus;
	}
}
