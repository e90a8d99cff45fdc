/*
 * Defines a fixed set of IPP attribute names as typed constants, each instance wrapping the exact
 * string used on the wire. Because the constructor is private, the static fields here are the only
 * instances, so two AttrId values can be compared with ==, while a raw name read from a reply is
 * matched with equals(String). Several constants are named differently from the string they hold,
 * so look up by string when tracing a server attribute.
 */
package com.novell.service.iPrint;

/**
	Constants that represent IPP attribute names.
*/
public final class AttrId {
	/**
	 * Package-private and not final, so classes in this package can read the name directly without
	 * getId.
	 */
	String attrId;
	public static final AttrId BANNER_NAME =			new AttrId("banner-name");
	public static final AttrId BANNER_POSITION =		new AttrId("banner-position");
	public static final AttrId BANNER_OPTIONS =			new AttrId("banner-options");
	public static final AttrId DIRECT_PRINT_ENABLED =	new AttrId("direct-print-enabled");
	public static final AttrId GATEWAY_COMMAND =		new AttrId("gateway-command");
	/**
	 * Wire name is plain copies, without a job prefix.
	 */
	public static final AttrId JOB_COPIES =				new AttrId("copies");
	public static final AttrId JOB_COUNT =				new AttrId("queued-job-count");
	public static final AttrId JOB_CREATION_TIME =		new AttrId("time-at-creation");
	public static final AttrId JOB_CUSTOM_BANNER_ENABLED =	new AttrId("job-custom-banner-enabled");
	public static final AttrId JOB_ID =					new AttrId("job-id");
	public static final AttrId JOB_NAME =				new AttrId("job-name");
	public static final AttrId JOB_K_OCTETS =			new AttrId("job-k-octets");
	public static final AttrId JOB_K_OCTETS_PROCESSED =	new AttrId("job-k-octets-processed");
	/**
	 * The owner is reported under the IPP originating-user name, not a name containing owner.
	 */
	public static final AttrId JOB_OWNER =				new AttrId("job-originating-user-name");
	public static final AttrId JOB_STATE =				new AttrId("job-state");
	public static final AttrId LPR_ACCESS_FILTER =		new AttrId("lpr-access-filter");
	public static final AttrId LPR_CONFIGURED_TIME =	new AttrId("lpr-configured-time");
	public static final AttrId LPR_DATA_FILTER =		new AttrId("lpr-data-filter");
	public static final AttrId LPR_ENABLED =			new AttrId("lpr-enabled");
	public static final AttrId LPR_MANAGER_HOSTNAME =	new AttrId("lpr-manager-hostname");
	public static final AttrId PRINTER_ACCOUNTING_LEVEL =	new AttrId("printer-accounting-level");
	public static final AttrId PRINTER_AUDIT_FLAG =		new AttrId("printer-audit-flag");
	public static final AttrId PRINTER_BILLING_CODE =	new AttrId("printer-billing-code-required");
	public static final AttrId PRINTER_CONSOLE_BUFFER =	new AttrId("printer-console-buffer");
	public static final AttrId PRINTER_CONTROL_PLUGIN =	new AttrId("printer-control-plugin");
	public static final AttrId PRINTER_COST_PER_PAGE =	new AttrId("printer-cost-per-page");
	/**
	 * Description travels as printer-info.
	 */
	public static final AttrId PRINTER_DESCRIPTION =	new AttrId("printer-info");
	/**
	 * The distinguished name is carried as ds-object-name.
	 */
	public static final AttrId PRINTER_DN =				new AttrId("ds-object-name");
	public static final AttrId PRINTER_DRIVER_STORE =	new AttrId("printer-driver-store");
	public static final AttrId PRINTER_IPP_URI =		new AttrId("printer-ipp-uri");
	/**
	 * Input enabled maps to the accepting-jobs flag, so matching on printer-input would find
	 * nothing.
	 */
	public static final AttrId PRINTER_INPUT_ENABLED =	new AttrId("printer-is-accepting-jobs");
	public static final AttrId PRINTER_LOCATION =		new AttrId("printer-location");
	public static final AttrId PRINTER_MAKE_AND_MODEL =	new AttrId("printer-make-and-model");
	public static final AttrId PRINTER_MODEL =			new AttrId("printer-model");
	public static final AttrId PRINTER_NAME =			new AttrId("printer-name");
	public static final AttrId PRINTER_POOL_NAME =		new AttrId("pool-name");
	public static final AttrId PRINTER_REDIRECT_NAME =	new AttrId("printer-redirect-name");
	public static final AttrId PRINTER_REDIRECT_TIME_ACCESSED =	new AttrId("printer-redirect-time-accessed");
	public static final AttrId PRINTER_REDIRECT_TIME_DELETED =		new AttrId("printer-redirect-time-deleted");
	public static final AttrId PRINTER_REDIRECT_URL =	new AttrId("printer-redirect-url");
	public static final AttrId PRINTER_STATE =			new AttrId("printer-state");
	public static final AttrId PRINTER_STATE_REASONS =	new AttrId("printer-state-reasons");
	public static final AttrId PRINTER_SUPPRESS_JOB_NAME =	new AttrId("printer-suppress-job-name-in-log");
	/**
	 * Printer up time is named with a job- prefix on the wire; match by this string.
	 */
	public static final AttrId PRINTER_UP_TIME =		new AttrId("job-printer-up-time");
	public static final AttrId PROFILE_CPU =			new AttrId("driver-profile-cpu");
	public static final AttrId PROFILE_DATA =			new AttrId("profile-data");
	/**
	 * Driver name is stored under profile-keyname.
	 */
	public static final AttrId PROFILE_DRIVER_NAME =	new AttrId("profile-keyname");
	public static final AttrId PROFILE_DRIVER_URI =		new AttrId("driver-profile-uri");
	public static final AttrId PROFILE_NAME =			new AttrId("profile-name");
	public static final AttrId PROFILE_PRINTER_MODEL =	new AttrId("profile-printer-model");
	public static final AttrId PROFILE_OS =				new AttrId("driver-profile-platform-os");
	public static final AttrId PROFILE_TIME =			new AttrId("profile-time");
	public static final AttrId RESOURCE_DRIVER_CLIENT_FILENAME = new AttrId("driver-client-file-name");
	public static final AttrId RESOURCE_DRIVER_CPU =	new AttrId("resource-driver-cpu");
	public static final AttrId RESOURCE_DRIVER_PLATFORM_OS = new AttrId("resource-driver-platform-os");
	public static final AttrId RESOURCE_NAME =			new AttrId("resource-name");
	public static final AttrId RESOURCE_URI =			new AttrId("resource-uri");
	public static final AttrId SECURITY_ENABLED =		new AttrId("security-enabled");

	/**
	 * Wire name is allow-driver-update; the constant's wording does not appear in it.
	 */
	public static final AttrId AUTO_DRIVER_UPDATE_ENABLED =	new AttrId("allow-driver-update");
	/**
	 * Hold enabling is read from the job-hold-until-default attribute.
	 */
	public static final AttrId JOB_HOLDS_ENABLED =		new AttrId("job-hold-until-default");
	public static final AttrId JOB_OPERATOR_HOLD_DEFAULTS =	new AttrId("job-operator-hold-default");
	public static final AttrId JOB_OPERATOR_HOLD =		new AttrId("job-operator-hold");

	/**
	 * Private, so no AttrId exists beyond the constants above; that is what makes identity
	 * comparison between AttrId values reliable.
	 */
	private AttrId(String attrId) {
		this.attrId = attrId;
	}

	/**
		Get name of this IPP attribute.

		@return the IPP attribute name
	*/
	public String getId() {
		return attrId;
	}

	/**
		Returns <code>true</code> if this IPP attribute name is the same as another supplied IPP attribute name.

		@param name	the IPP attribute name
	*/
	public boolean equals(String name) {
		// This overloads rather than overrides Object.equals, so it only applies when the
		// argument's static type is String; comparing two AttrId objects with equals still uses
		// identity. A null name returns false.
		return attrId.equals(name);
	}
}
