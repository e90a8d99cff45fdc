/*
 * Extends the printer agent record with per-platform driver and profile ids. A class-wide table,
 * built once when the class loads, maps short platform keys such as "winxp" to the resource OS
 * name and CPU joined by an underscore. setrpid and setdpid store each id in a per-instance map
 * under that same joined string, taken from the id's own resource OS. The getters first translate
 * the short key through the table, then look in the instance map, and return an empty string when
 * the key is unknown, no id is stored or the wanted name is null.
 */
package com.novell.service.iPrint.iprntman;

import com.novell.service.iPrint.shared.DriverProfileId;
import com.novell.service.iPrint.shared.PrinterAgentInfo;
import com.novell.service.iPrint.shared.ResourceOSType;
import com.novell.service.iPrint.shared.ResourcePrinterId;

import java.util.HashMap;
import java.util.logging.Logger;

public class PrinterAgentInfoExt extends PrinterAgentInfo {
	/**
	 * Keyed by the OS-name-underscore-CPU string that setrpid builds, so each platform holds one
	 * driver id and setting another for the same platform replaces it.
	 */
	private HashMap<String, ResourcePrinterId> platformDriverMap = new HashMap<String, ResourcePrinterId>();
	private HashMap<String, DriverProfileId> platformProfileMap = new HashMap<String, DriverProfileId>();
	/**
	 * Static, so this table is shared by every instance; its values must equal the strings setrpid
	 * and setdpid build, or the getters never find a stored id.
	 */
	private static HashMap<String, String> platformHashMap = new HashMap<String, String>();
	private static Logger logger;

	public PrinterAgentInfoExt(String printerAgentName, String printerDN,
			String loadString, String location, int printerAgentState,
			boolean auditing, boolean directPrinter, boolean lprEnabled,
			boolean secure, boolean autoDUEnabled) {
		// note super() must be first statement
		super(printerAgentName, printerDN, loadString, location,
				printerAgentState, auditing, directPrinter, lprEnabled, secure,
				autoDUEnabled);

	}

	public PrinterAgentInfoExt(String name, String printerDN,
			int printerState, String printerStateReasons,
			String consoleBuffer, String printerStateMessage,
			boolean printerInputEnabled, String printerIppUri,
			String loadString, String printerAccountingLoadString,
			boolean printerDocFormatSupported, boolean secure,
			boolean uriSecuritySupported, boolean auditing, boolean lprEnabled,
			boolean directPrinter, boolean autoDriverUpdateEnabled,
			String bannerName, String printerModel, String printerDateCreated,
			String location, String description, String adminMessage,
			int jobCopies, int jobCount, int jobsProcessedSinceService,
			int jobsProcessedToday, String printerUserAclList,
			String printerPoolName) {
		// note super() must be first statement
		super(name, printerDN, printerState, printerStateReasons,
				consoleBuffer, printerStateMessage, printerInputEnabled,
				printerIppUri, loadString, printerAccountingLoadString,
				printerDocFormatSupported, secure, uriSecuritySupported,
				auditing, lprEnabled, directPrinter, autoDriverUpdateEnabled,
				bannerName, printerModel, printerDateCreated, location,
				description, adminMessage, jobCopies, jobCount,
				jobsProcessedSinceService, jobsProcessedToday,
				printerUserAclList, printerPoolName);
	}

	/**
	 * putAll gives the copy its own maps, so later puts on either object do not show in the other,
	 * but both still refer to the same id objects.
	 */
	public PrinterAgentInfoExt(PrinterAgentInfoExt pa) {
		/* super() must be first statement */
		super(pa);
		this.platformDriverMap.putAll(pa.platformDriverMap);
		this.platformProfileMap.putAll(pa.platformProfileMap);
	}

	/**
	 * Removes the key from the class-wide table, so for that key getDriver, getDriverURI and
	 * getProfile then return an empty string on every instance, not only this one.
	 */
	protected void remove(String key) {
		platformHashMap.remove(key);
	}

	static {
		// The map initializer above runs before this block because it comes earlier in the class;
		// placing this block first would make formPlatformHashMap run against a null map.
		formPlatformHashMap();
		logger = Logger.getLogger(PrinterAgentInfoExt.class.getName());
	}

	/**
	 * Each entry joins name and CPU exactly as setrpid does, e.g. "winxp" maps to WINDOWS_XP's
	 * name, "_", then its CPU, which is the key under which an XP driver id is stored.
	 */
	private static void formPlatformHashMap() {
		// Platform keys
		platformHashMap.put("win9x",
				ResourceOSType.WINDOWS_95.getName() + "_"
						+ ResourceOSType.WINDOWS_95.getCpu());
		platformHashMap.put("winnt",
				ResourceOSType.WINDOWS_NT4.getName() + "_"
						+ ResourceOSType.WINDOWS_NT4.getCpu());
		platformHashMap.put("win2k",
				ResourceOSType.WINDOWS_2000.getName() + "_"
						+ ResourceOSType.WINDOWS_2000.getCpu());
		platformHashMap.put("winxp",
				ResourceOSType.WINDOWS_XP.getName() + "_"
						+ ResourceOSType.WINDOWS_XP.getCpu());
		platformHashMap.put("vista32",
				ResourceOSType.WINDOWS_VISTA_32.getName() + "_"
						+ ResourceOSType.WINDOWS_VISTA_32.getCpu());
		platformHashMap.put("vista64",
				ResourceOSType.WINDOWS_VISTA_64.getName() + "_"
						+ ResourceOSType.WINDOWS_VISTA_64.getCpu());
		platformHashMap.put("win732",
				ResourceOSType.WINDOWS_7_32.getName() + "_"
						+ ResourceOSType.WINDOWS_7_32.getCpu());
		platformHashMap.put("win764",
				ResourceOSType.WINDOWS_7_64.getName() + "_"
						+ ResourceOSType.WINDOWS_7_64.getCpu());
		platformHashMap.put("win832",
				ResourceOSType.WINDOWS_8_32.getName() + "_"
						+ ResourceOSType.WINDOWS_8_32.getCpu());
		platformHashMap.put("win864",
				ResourceOSType.WINDOWS_8_64.getName() + "_"
						+ ResourceOSType.WINDOWS_8_64.getCpu());
		platformHashMap.put("linux", ResourceOSType.LINUX.getName() + "_"
				+ ResourceOSType.LINUX.getCpu());
		platformHashMap.put("mac",
				ResourceOSType.MAC.getName() + "_" + ResourceOSType.MAC.getCpu());
	}

	/**
	 * Needs a non-null id with a non-null resource OS, or the key building throws a
	 * NullPointerException before anything is stored.
	 */
	public void setrpid(ResourcePrinterId rpid) {
		logger.info("Entering with rpid : " + rpid);
		String rOsType = rpid.getResourceOS().getName() + "_"
				+ rpid.getResourceOS().getCpu();
		logger.info("dpid ( " + rpid + " ) is set for platform : " + rOsType);
		this.platformDriverMap.put(rOsType, rpid);
		logger.info("Exiting");
	}

	/**
	 * Traced: "winxp" gives the XP name_cpu string, which finds the id setrpid stored for that OS,
	 * whose driver name is returned; an unknown key such as "win10" stops at the first check and
	 * yields an empty string.
	 */
	public String getDriver(String platform) {
		logger.fine("Entering with arg : " + platform);
		String rOsType = platformHashMap.get(platform);
		if (rOsType == null) { // Check if platform hash-key is valid.
			logger.fine("rOsType = this.platformHashMap.get(platform) returned null. Returning empty string");
			return "";
		}
		ResourcePrinterId rpid = this.platformDriverMap
				.get(rOsType);
		if (rpid == null) {
			logger.fine("rpid = this.platformHashMap.get(rOsType) returned null. Returning empty string");
			return "";
		}
		String driver = rpid.getDriverName();
		if (driver == null) {
			logger.fine("driver = rpid.getDriverName() returned null. Returning empty string");
			return "";
		}
		logger.fine("Exiting with driver-name : " + driver);
		return driver;
	}

	/**
	 * Uses the repository name as the short platform key, so it only resolves names that appear in
	 * the platform table.
	 */
	public String getDriver(IdsRepositoryName repoName) {
		return getDriver(repoName.getName());
	}

	/**
	 * Follows the same two lookups as getDriver(String) but returns the stored id's resource URI
	 * instead of its driver name.
	 */
	public String getDriverURI(IdsRepositoryName repoName) {
		logger.fine("Entering with arg : " + repoName.getName());
		String rOsType = platformHashMap.get(repoName.getName());
		if (rOsType == null) { // Check if platform hash-key is valid.
			logger.fine("rOsType = this.platformHashMap.get(platform) returned null. Returning empty string");
			return "";
		}
		ResourcePrinterId rpid = this.platformDriverMap
				.get(rOsType);
		if (rpid == null) {
			logger.fine("rpid = this.platformHashMap.get(rOsType) returned null. Returning empty string");
			return "";
		}
		String driverURI = rpid.getResourceURI();
		if (driverURI == null) {
			logger.fine("driver = rpid.getDriverName() returned null. Returning empty string");
			return "";
		}
		logger.info("Exiting with driver-name : " + driverURI);
		return driverURI;
	}

	/**
	 * Stores profile ids the same way setrpid stores driver ids, in the separate profile map, so a
	 * platform can hold a driver without a profile or the reverse.
	 */
	public void setdpid(DriverProfileId dpid) {
		logger.info("Entering with dpid : " + dpid);
		String rOsType = dpid.getResourceOS().getName() + "_"
				+ dpid.getResourceOS().getCpu();
		logger.info("dpid ( " + dpid + " ) is set for platform : " + rOsType);
		this.platformProfileMap.put(rOsType, dpid);
		logger.info("Exiting");
	}

	/**
	 * Resolves the short key through the shared table, then reads the profile map; an empty string
	 * means the key is unknown, no profile is stored or its name is null.
	 */
	public String getProfile(String platform) {
		logger.info("Entering with arg : " + platform);
		String rOsType = platformHashMap.get(platform);
		if (rOsType == null) { // Check if platform hash-key is valid.
			logger.info("rOsType = this.platformHashMap.get(platform) returned null. Returning empty string");
			return "";
		}
		DriverProfileId dpid = this.platformProfileMap
				.get(rOsType);
		if (dpid == null) {
			logger.info("dpid = this.platformProfileMap.get(rOsType) returned null. Returning empty string");
			return "";
		}
		String profile = dpid.getProfileName();
		if (profile == null) {
			logger.info("profile = dpid.getProfileName() returned null. Returning empty string");
			return "";
		}
		logger.info("Exiting with profile-name : " + profile);
		return profile;
	}

	/**
	 * Hands out the live map rather than a copy, so a caller's puts or removals change what
	 * getDriver and getDriverURI find on this instance.
	 */
	public HashMap<String, ResourcePrinterId> getPlatformDriverMap() {
		return platformDriverMap;
	}

	public HashMap<String, DriverProfileId> getPlatformProfileMap() {
		return platformProfileMap;
	}
}
