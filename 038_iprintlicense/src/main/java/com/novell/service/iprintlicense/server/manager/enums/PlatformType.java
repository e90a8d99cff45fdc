/*
 * Maps platform names to constants. getPlatformFromType needs an exact, case-sensitive match and
 * returns null when none is found: "oes" gives OES, but "OES" gives null.
 */
package com.novell.service.iprintlicense.server.manager.enums;

public enum PlatformType {

	OES("oes"), APPLIANCE("appliance"), NONE("none");

	private String platform;

	PlatformType(String platform) {
		setPlatform(platform);
	}

	public String getPlatform() {
		return platform;
	}

	/**
	 * Enum constants are shared, so changing a name here affects every later getPlatformFromType
	 * lookup.
	 */
	public void setPlatform(String platform) {
		this.platform = platform;
	}

	public static PlatformType getPlatformFromType(String platform) {
		for (PlatformType pt : PlatformType.values()) {
			if (pt.platform.equals(platform))
				return pt;
		}
		return null;
	}
}
