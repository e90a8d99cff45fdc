/*
 * Platform kinds, each tied to the lower-case string read from the platform file.
 */
package com.novell.service.iprint.commons.enums;

public enum PlatformType {
	OES("oes"),
	APPLIANCE("appliance"),
	NONE("none");

	private String platform;

	PlatformType(String platform) {
		setPlatform(platform);
	}

	/**
	 * The match on that string is exact and case-sensitive, so "OES" or an unknown value returns
	 * null.
	 */
	public static PlatformType getPlatformFromType(String platform) {
		for (PlatformType pt : values()) {
			if (pt.platform.equals(platform)) {
				return pt;
			}
		}
		return null;
	}

	public String getPlatform() {
		return platform;
	}

	public void setPlatform(String platform) {
		this.platform = platform;
	}
}
