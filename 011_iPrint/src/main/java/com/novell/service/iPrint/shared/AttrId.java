/*
 * Defines a fixed set of attribute identifiers, each an AttrId wrapping one string. Callers pick a
 * constant, use getId() where a string name is needed, and match incoming names with
 * equals(String). The private constructor means the constants below are the only instances.
 * Several constants share the same string, so comparing by reference and comparing strings can
 * give different answers.
 */
package com.novell.service.iPrint.shared;

/**
 * Declared final, so no subclass can add instances beyond the constants declared here.
 */
public final class AttrId {
    
	public String getId() {
	    return attrId;
	}
	
	/**
	 * This overloads Object.equals rather than overriding it, and matches on the exact,
	 * case-sensitive string: "version" does not match VERSION ("Version"), and null gives false.
	 * Passing another AttrId resolves to Object.equals, which compares references, so
	 * DRIVER_DOCUMENT_FORMAT.equals(RESOURCE_DRIVER_DOC_FORMAT) is false even though both hold the
	 * same id.
	 */
	public boolean equals(String attributeId) { return attrId.equals(attributeId); }

	/**
	 * Package-private and not final, so code in this package can reassign it; since each constant
	 * is one shared instance, such a change would be seen by every user of that constant.
	 */
	String attrId;

   /**
    * Private, so only the static fields of this class create instances; the string is stored as
    * given.
    */
   private AttrId(String attrIdString) {
		attrId = attrIdString ;
	}
    // public members

   public static final AttrId BANNER_NAME = new AttrId("banner-name");
   public static final AttrId BANNER_POSITION = new AttrId("banner-position");
	public static final AttrId BANNER_OPTIONS = new AttrId("banner-options");
	public static final AttrId DIRECT_PRINT_ENABLED = new AttrId("direct-print-enabled");
	public static final AttrId GATEWAY_COMMAND = new AttrId("gateway-command");
	/**
	 * The constant name and the string it carries differ in many places: JOB_COPIES sends "copies"
	 * and JOB_COUNT sends "queued-job-count". Search by the string when tracing an attribute.
	 */
	public static final AttrId JOB_COPIES = new AttrId("copies");
	public static final AttrId JOB_COUNT = new AttrId("queued-job-count");
	public static final AttrId JOB_CREATION_TIME = new AttrId("time-at-creation");
	public static final AttrId JOB_CUSTOM_BANNER_ENABLED = new AttrId("job-custom-banner-enabled");
	public static final AttrId JOB_ID = new AttrId("job-id");
	public static final AttrId JOB_NAME = new AttrId("job-name");
	public static final AttrId JOB_K_OCTETS = new AttrId("job-k-octets");
	public static final AttrId JOB_K_OCTETS_PROCESSED = new AttrId("job-k-octets-processed");
	public static final AttrId JOB_OWNER = new AttrId("job-originating-user-name");
	public static final AttrId JOB_STATE = new AttrId("job-state");
	public static final AttrId LPR_ACCESS_FILTER = new AttrId("lpr-access-filter");
	public static final AttrId LPR_CONFIGURED_TIME = new AttrId("lpr-configured-time");
	public static final AttrId LPR_DATA_FILTER = new AttrId("lpr-data-filter");
	public static final AttrId LPR_ENABLED = new AttrId("lpr-enabled");
	public static final AttrId LPR_MANAGER_HOSTNAME = new AttrId("lpr-manager-hostname");
	
	public static final AttrId PRINTER_ACCOUNTING_LEVEL = new AttrId("printer-accounting-level");
	public static final AttrId PRINTER_AUDIT_FLAG = new AttrId("printer-audit-flag");
	public static final AttrId PRINTER_BILLING_CODE = new AttrId("printer-billing-code-required");
	public static final AttrId PRINTER_CONSOLE_BUFFER = new AttrId("printer-console-buffer");
	public static final AttrId PRINTER_CONTROL_PLUGIN = new AttrId("printer-control-plugin");
	public static final AttrId PRINTER_COST_PER_PAGE = new AttrId("printer-cost-per-page");
	/**
	 * PRINTER_DESCRIPTION carries "printer-info" and PRINTER_DN carries "ds-object-name"; code
	 * matching an incoming string must use these values.
	 */
	public static final AttrId PRINTER_DESCRIPTION = new AttrId("printer-info");
	public static final AttrId PRINTER_DN = new AttrId("ds-object-name");
	public static final AttrId PRINTER_DRIVER_STORE = new AttrId("printer-driver-store");
	public static final AttrId PRINTER_IPP_URI = new AttrId("printer-ipp-uri");
    /**
     * PRINTER_INPUT_ENABLED carries "printer-is-accepting-jobs"; the constant name does not appear
     * in the id.
     */
    public static final AttrId PRINTER_INPUT_ENABLED = new AttrId("printer-is-accepting-jobs");
    public static final AttrId PRINTER_LOCATION = new AttrId("printer-location");
    public static final AttrId PRINTER_MAKE_AND_MODEL = new AttrId("printer-make-and-model");
    public static final AttrId PRINTER_MODEL = new AttrId("printer-model");
    public static final AttrId PRINTER_ACCOUNTING_LOAD_STRING = new AttrId("accounting-command");
    public static final AttrId PRINTER_NAME = new AttrId("printer-name");
    public static final AttrId PRINTER_POOL_NAME = new AttrId("pool-name");
    public static final AttrId PRINTER_REDIRECT_NAME = new AttrId("printer-redirect-name");
    public static final AttrId PRINTER_REDIRECT_TIME_ACCESSED = new AttrId("printer-redirect-time-accessed");
    public static final AttrId PRINTER_REDIRECT_TIME_DELETED = new AttrId("printer-redirect-time-deleted");
    public static final AttrId PRINTER_REDIRECT_URL = new AttrId("printer-redirect-url");
    public static final AttrId PRINTER_STATE = new AttrId("printer-state");
    public static final AttrId PRINTER_STATE_REASONS = new AttrId("printer-state-reasons");
    public static final AttrId PRINTER_SUPPRESS_JOB_NAME = new AttrId("printer-suppress-job-name-in-log");
    public static final AttrId PRINTER_UP_TIME = new AttrId("job-printer-up-time");
    
    /**
     * Profile ids mix prefixes: some start with "driver-profile-", some with "profile-", and
     * PROFILE_DRIVER_VERSION uses plain "driver-version".
     */
    public static final AttrId PROFILE_CPU = new AttrId("driver-profile-cpu");
    public static final AttrId PROFILE_DATA = new AttrId("profile-data");
    /**
     * PROFILE_DRIVER_NAME carries "profile-keyname", not a driver-name string.
     */
    public static final AttrId PROFILE_DRIVER_NAME = new AttrId("profile-keyname");
    public static final AttrId PROFILE_DRIVER_URI = new AttrId("driver-profile-uri");
    public static final AttrId PROFILE_NAME = new AttrId("profile-name");
    public static final AttrId PROFILE_PRINTER_MODEL = new AttrId("profile-printer-model");
    public static final AttrId PROFILE_OS = new AttrId("driver-profile-platform-os");
    public static final AttrId PROFILE_TIME = new AttrId("profile-time");
    public static final AttrId PROFILE_DRIVER_VERSION = new AttrId("driver-version");

    public static final AttrId RESOURCE_OCTETS = new AttrId("resource-octets");
    public static final AttrId RESOURCE_DATE_TIME_ADD = new AttrId("date-time-at-add");
    public static final AttrId RESOURCE_DRIVER_DOC_FORMAT = new AttrId("driver-document-format");
    public static final AttrId RESOURCE_DRIVER_CLIENT_FILENAME = new AttrId("driver-client-file-name");
    public static final AttrId RESOURCE_DRIVER_CPU = new AttrId("resource-driver-cpu");
    public static final AttrId RESOURCE_DRIVER_PLATFORM_OS = new AttrId("resource-driver-platform-os");
    /**
     * Holds the same string as RESOURCE_DRIVER_DOC_FORMAT. The two are distinct objects, so their
     * getId() values are equal and both match "driver-document-format" through equals(String), but
     * a reference comparison between them is false.
     */
    public static final AttrId DRIVER_DOCUMENT_FORMAT = new AttrId("driver-document-format");
    public static final AttrId RESOURCE_NAME = new AttrId("resource-name");
    public static final AttrId RESOURCE_URI = new AttrId("resource-uri");
    
    public static final AttrId SECURITY_ENABLED = new AttrId("security-enabled");

    public static final AttrId  AUTO_DRIVER_UPDATE_ENABLED = new AttrId("allow-driver-update");
    /**
     * JOB_HOLDS_ENABLED carries "job-hold-until-default", while the next constant carries the
     * similar "job-operator-hold-default".
     */
    public static final AttrId JOB_HOLDS_ENABLED = new AttrId("job-hold-until-default");
    public static final AttrId JOB_OPERATOR_HOLD_DEFAULTS = new AttrId("job-operator-hold-default");
    public static final AttrId JOB_OPERATOR_HOLD = new AttrId("job-operator-hold");
    public static final AttrId PRINTER_STATE_MESSAGE = new AttrId("printer-state-message");
    public static final AttrId PRINTER_URI_SUPPORTED = new AttrId("printer-uri-supported");
    /**
     * Unlike the hyphenated lower-case ids around it, this id has spaces and capitals. Because
     * equals(String) needs the exact text, "document-format-supported" would not match it.
     */
    public static final AttrId PRINTER_DOC_FORMAT_SUPPORTED = new AttrId("Document Format Supported");
    public static final AttrId URI_SECURITY_SUPPORTED = new AttrId("uri-security-supported");
    public static final AttrId PRINTER_DATE_CREATED = new AttrId("printer-date-created");
    public static final AttrId PRINTER_ADMIN_MESSAGE = new AttrId("printer-message-from-operator");
    public static final AttrId JOBS_PROCESSED_SINCE_SERVICE = new AttrId("jobs-processed-since-service");
    public static final AttrId JOBS_PROCESSED_TODAY = new AttrId("jobs-processed-today");
    public static final AttrId PRINTER_USER_ACL_LIST = new AttrId("printer-user-acl-list");
    
	//IDS attributes
	public static final AttrId IDS_NETWORKADDRESS = new AttrId("networkAddress");
	/**
	 * The ids in this IDS_ block are camel-case or single words rather than hyphenated.
	 * IDS_NETWORKADDRESS, IDS_STATUS, IDS_VERSION, IDS_ACL and IDS_CN share their strings with
	 * NETWORKADDRESS, STATUS, VERSION, ACL and CN near the end, so equals(String) cannot tell
	 * which constant a name came from.
	 */
	public static final AttrId IDS_IPPURI = new AttrId("iPrintDriverStoreIPPURI");
	public static final AttrId IDS_STATUS = new AttrId("status");
	public static final AttrId IDS_VERSION = new AttrId("Version");
	public static final AttrId IDS_CUSTOMERS = new AttrId("iPrintDriverStoreCustomers");
	public static final AttrId OBJECT_CLASS = new AttrId("objectClass");
	public static final AttrId IDS_ACL = new AttrId("ACL");
	public static final AttrId IDS_CN = new AttrId("cn");
	
	//PA attributes
	public static final AttrId PA_NAME = new AttrId("iPrintPrinterPAName");
	public static final AttrId PA_OPERATOR_ROLE = new AttrId("iPrintPrinterOperatorRole");
	public static final AttrId PA_IPPURI = new AttrId("iPrintPrinterIPPURI");
	public static final AttrId PA_USER_ROLE = new AttrId("iPrintPrinterUserRole");
	/**
	 * PA_CN, PA_ACL and PA_NETWORKADDRESS below reuse the strings "cn", "ACL" and
	 * "networkAddress", which the IDS_ constants and CN, ACL and NETWORKADDRESS also hold.
	 */
	public static final AttrId PA_CN = new AttrId("cn");
	public static final AttrId PA_ACL= new AttrId("ACL");
	/**
	 * Named PRINTMANAGER_DN although it sits in the PA_ block; its id is "iPrintPrinterManager".
	 */
	public static final AttrId PRINTMANAGER_DN = new AttrId("iPrintPrinterManager");
	public static final AttrId PA_NETWORKADDRESS = new AttrId("networkAddress");

	public static final AttrId USER_PASSWORD = new AttrId("userPassword");

	public static final AttrId RESOURCE_DRIVER_FILE_TYPE = new AttrId("driver-file-type");
	public static final AttrId RESOURCE_PDE_NAME = new AttrId("driver-pde-file-name");
	public static final AttrId RESOURCE_IS_PDE_SUPPORTED = new AttrId("driver-store-accepting-pdes");

	/**
	 * NETWORKADDRESS, STATUS, VERSION, ACL and CN are separate objects with the same ids as the
	 * IDS_ and PA_ constants of those names. Any of them sends the same name, but they must not be
	 * compared by reference.
	 */
	public static final AttrId NETWORKADDRESS = new AttrId("networkAddress");
	public static final AttrId PSM_DBPATH = new AttrId("iPrintManagerDBPath");
	public static final AttrId PSM_IDS = new AttrId("iPrintManagerIDS");
	public static final AttrId STATUS = new AttrId("status");
	public static final AttrId VERSION = new AttrId("Version");
	public static final AttrId ACL = new AttrId("ACL");
	public static final AttrId CN = new AttrId("cn");
	public static final AttrId LOCATION = new AttrId("l");
	public static final AttrId DESCRIPTION = new AttrId("description");
}
