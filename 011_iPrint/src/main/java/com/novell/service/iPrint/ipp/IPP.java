/*
 * Holds the numeric codes used to build and read IPP messages: version words, operation codes,
 * group delimiter tags, value tags, success status codes, job states and several small
 * enumerations. Beyond the constants it keeps two pieces of static state shared by every instance.
 * The accept charset and language strings are overwritten by every constructor call. A transaction
 * counter is advanced by getTransactionId under a private lock, so concurrent callers each get a
 * distinct number.
 */
package com.novell.service.iPrint.ipp;

/** This class has constants for the protocol according to RFC 2910. */
public class IPP
{
    /* Constants for the IPP protocol according to RFC 2910  */
    // The first two bytes in an IPP request/response.
    public static final int IPP_VERSION_1_0 = 0x0100;
    /**
     * The version is packed into two bytes, major version in the high byte and minor in the low
     * byte, so 0x0101 reads as 1.1 and 0x0100 as 1.0.
     */
    public static final int IPP_VERSION_1_1 = 0x0101;
    /**
     * These two static fields are shared by all instances; they stay null until the first IPP
     * object is constructed, and every later construction sets them again.
     */
    public static String acceptCharset;
    public static String acceptLanguage;

    /**
     * Operation codes are 16-bit values; 0x0000 and 0x0001 are held as reserved, so the usable
     * standard codes begin at 0x0002.
     */
    public static final int OPERATION_RESERVED = 0x0000;
    public static final int OPERATION_RESERVED2 = 0x0001;
    public static final int OPERATION_PRINTJOB = 0x0002;
    public static final int OPERATION_PRINTURI = 0x0003;
    public static final int OPERATION_VALIDATEJOB = 0x0004;
    public static final int OPERATION_CREATEJOB = 0x0005;
    public static final int OPERATION_SENDDOCUMENT = 0x0006;
    public static final int OPERATION_SENDURI = 0x0007;
    public static final int OPERATION_CANCELJOB = 0x0008;
    public static final int OPERATION_GET_JOB_ATTRS = 0x0009;
    public static final int OPERATION_GETJOBS = 0x000a;
    public static final int OPERATION_GET_PRT_ATTRS = 0x000b;
    public static final int OPERATION_HOLD_JOB = 0x000c;
    public static final int OPERATION_RELEASE_JOB = 0x000d;
    public static final int OPERATION_RESTART_JOB = 0x000e;
    // 0x000f skipped; // reserved for "not used"
    public static final int OPERATION_PAUSE_PRINTER = 0x0010;
    /**
     * Numbering resumes after the skipped value, and each code from here through 0x001d is one
     * more than the constant before it.
     */
    public static final int OPERATION_RESUME_PRINTER = 0x0011;
    public static final int OPERATION_PURGE_JOBS = 0x0012;
    public static final int OPERATION_SET_PRINTER_ATTRIBUTES = 0x0013;
    public static final int OPERATION_SET_JOB_ATTRIBUTES = 0x0014;
    public static final int OPERATION_GET_PRINTER_SUPPORT_VALUES = 0x0015;
    public static final int OPERATION_CREATE_PRINTER_SUBSCRIPTION = 0x0016;
    public static final int OPERATION_CREATE_JOB_SUPSCRIPTION = 0x0017;
    public static final int OPERATION_GETSUBSCRIPTION_ATTRIBUTES = 0x0018;
    public static final int OPERATION_GET_SUBSCRIPTIONS = 0x0019;
    public static final int OPERATION_RENEW_SUBSCRIPTIONS = 0x001a;
    public static final int OPERATION_CANCEL_SUBSCRIPTIONS = 0x001b;
    public static final int OPERATION_GET_NOTIFICATIONS = 0x001c;
    public static final int OPERATION_SEND_NOTIFICATIONS = 0x001d;
    // skipped; // reserved for "not used" 0x001e
    // skipped; // reserved for "not used" 0x001f
    public static final int OPERATION_GET_CLIENT_PRT_SUPPORT_FILES = 0x0021;
    /**
     * No constant exists for 0x0020, so the run jumps from 0x001d to 0x0021 through 0x0023.
     */
    public static final int OPERATION_ENABLE_PRINTER = 0x0022;
    public static final int OPERATION_DISABLE_PRINTER = 0x0023;
    //0x0024 skipped // reserved for "not used"
    public static final int OPERATION_HOLD_NEW_JOBS = 0x0025;
    /**
     * From 0x0025 the codes are consecutive up to 0x0031, the highest standard operation defined
     * in this class.
     */
    public static final int OPERATION_RELEASE_HELD_NEW_JOBS = 0x0026;
    public static final int OPERATION_DEACTIVATE_PRINTER = 0x0027;
    public static final int OPERATION_ACTIVATE_PRINTER = 0x0028;
    public static final int OPERATION_RESTART_PRINTER = 0x0029;
    public static final int OPERATION_SHUTDOWN_PRINTER = 0x002a;
    public static final int OPERATION_STARTUP_PRINTER = 0x002b;
    public static final int OPERATION_REPROCESS_JOB = 0x002c;
    public static final int OPERATION_CANCEL_CURRENT_JOB = 0x002d;
    public static final int OPERATION_SUSPEND_CURRENT_JOB = 0x002e;
    public static final int OPERATION_RESUME_JOB = 0x002f;
    public static final int OPERATION_PROMOTE_JOB = 0x0030;
    public static final int OPERATION_SCHEDULE_JOB_AFTER = 0x0031;

    /**
     * These codes sit in the 0x4000 block, well above the standard operations, and run with no
     * gaps from 0x401a to 0x4026.
     */
    public static final int OPERATION_NOVELL_LIST_PRINTERS = 0x401a;
    public static final int OPERATION_NOVELL_LIST_DRIVERS = 0x401b;
    public static final int OPERATION_NOVELL_MGMT = 0x401c;
    public static final int OPERATION_NOVELL_ADD_OBJECT = 0x401d;
    public static final int OPERATION_NOVELL_LIST_OBJECT = 0x401e;
    public static final int OPERATION_NOVELL_DELETE_OBJECT = 0x401f;
    public static final int OPERATION_NOVELL_GET_DATA = 0x4020;
    public static final int OPERATION_NOVELL_GET_PROFILE = 0x4021;
    public static final int OPERATION_NOVELL_9 = 0x4022;
    public static final int OPERATION_NOVELL_10 = 0x4023;
    public static final int OPERATION_NOVELL_11 = 0x4024;
    public static final int OPERATION_NOVELL_12 = 0x4025;

    public static final int OPERATION_NOVELL_ASSOCIATE_MAC_PPD = 0x4026;

    /**
     * Group delimiter tags are single bytes below 0x10, which keeps them apart from every value
     * tag below. No constants exist for 0x08 to 0x0c.
     */
    public static final int DELIMITER_RESERVED = 0x00;
    public static final int DELIMITER_OPERATION_ATTR_TAG = 0x01;
    public static final int DELIMITER_JOB_ATTR_TAG = 0x02;
    public static final int DELIMITER_END_OF_ATTR_TAG = 0x03;
    public static final int DELIMITER_PRINTER_ATTR_TAG = 0x04;
    public static final int DELIMITER_UNSUPPORTED_ATTR_TAG = 0x05;
    public static final int DELIMITER_SUBSCRIPTION_ATTRIBUTES_TAG = 0x06;
    public static final int DELIMITER_EVENT_NOTIFICATION_ATTR_TAG = 0x07;
    public static final int DELIMITER_IDS_ATTR_TAG = 0x0d;
    public static final int DELIMITER_REPOSITORY_ATTR_TAG = 0x0e;
    public static final int DELIMITER_RESOURCE_ATTR_TAG = 0x0f;

    //Value tags
    //Out-of-band attr tags
    public static final int OUTOFBAND_UNSUPPORTED = 0x10;
    /**
     * Value tags are grouped by their high nibble: 0x1x out-of-band, 0x2x integer types, 0x3x
     * octet-string types and 0x4x character-string types. Shifting a tag right by 4 therefore
     * gives its family, for example 0x45 >> 4 is 4.
     */
    public static final int OUTOFBAND_DEFAULT = 0x11;
    public static final int OUTOFBAND_UNKNOWN = 0x12;
    public static final int OUTOFBAND_NO_VALUE = 0x13;
    // 0x14 not used
    public static final int OUTOFBAND_NOT_SETTABLE = 0x15;
    public static final int OUTOFBAND_DELETE_ATTRIBUTE = 0x16;
    public static final int OUTOFBAND_ADMIN_DEFINE = 0x17;

    //Integer attr tags
    public static final int INTEGER_RESERVED = 0x20;
    public static final int INTEGER_INTEGER = 0x21;
    public static final int INTEGER_BOOLEAN = 0x22;
    public static final int INTEGER_ENUM = 0x23;

    //Octet-string attr tags
    public static final int OCTETSTRING_UNSPECIFIEDFORMAT = 0x30;
    public static final int OCTETSTRING_DATETIME = 0x31;
    public static final int OCTETSTRING_RESOLUTION = 0x32;
    public static final int OCTETSTRING_RANGEOFINTEGER = 0x33;
    public static final int OCTETSTRING_BEGIN_COLLECTION = 0x34;
    public static final int OCTETSTRING_TEXT_WITH_LANG = 0x35;
    public static final int OCTETSTRING_NAME_WITH_LANG = 0x36;
    /**
     * This value, 0x37, falls in the 0x3x block directly after 0x36 and pairs with the
     * begin-collection tag 0x34.
     */
    public static final int OUTOFBAND_END_COLLECTION = 0x37;

    //Character-string attr tags
    public static final int CHARACTERSTRING_RESERVED = 0x40;
    /**
     * 0x40 and 0x43 are held as reserved, leaving the usable character-string tags at 0x41, 0x42
     * and 0x44 to 0x4a.
     */
    public static final int CHARACTERSTRING_TEXT_NO_LANG = 0x41;
    public static final int CHARACTERSTRING_NAME_NO_LANG = 0x42;
    public static final int CHARACTERSTRING_RESERVED2 = 0x43;
    public static final int CHARACTERSTRING_KEYWORD = 0x44;
    public static final int CHARACTERSTRING_URI = 0x45;
    public static final int CHARACTERSTRING_URISCHEME = 0x46;
    public static final int CHARACTERSTRING_CHARSET = 0x47;
    public static final int CHARACTERSTRING_NATURAL_LANG = 0x48;
    public static final int CHARACTERSTRING_MIMEMEDIATYPE = 0x49;
    public static final int CHARACTERSTRING_MEMBER_ATTR_NAME = 0x4a;

    //Status codes
    public static final int STATUS_OK = 0x0000;
    /**
     * Only the successful status codes 0x0000 to 0x0006 are defined; any other status value has no
     * named constant here.
     */
    public static final int STATUS_OK_IGNORED_SUBST = 0x0001;
    public static final int STATUS_OK_CONFLICTING = 0x0002;
    public static final int STATUS_OK_IGNORED_SUBSCRIPTIONS = 0x0003;
    public static final int STATUS_OK_IGNORED_NOTIFICATIONS = 0x0004;
    public static final int STATUS_OK_TOO_MANY_EVENTS = 0x0005;
    public static final int STATUS_OK_BUT_CANCEL_SUBSCRIPTION = 0x0006;

    /**
     * Job states use 3 to 9, with 0 for unknown; values 1 and 2 have no constant.
     */
    public static final int JSTATE_UNKNOWN = 0;
    public static final int JSTATE_PENDING = 3;
    public static final int JSTATE_PENDING_HELD = 4;
    public static final int JSTATE_PROCESSING = 5;
    public static final int JSTATE_PROCESSING_STOPPED = 6;
    public static final int JSTATE_CANCELLED = 7;
    public static final int JSTATE_ABORTED = 8;
    public static final int JSTATE_COMPLETED = 9;

    /**
     * Selects which jobs to list: 0 for all of them, 1 for only the caller's own.
     */
    public static final int JOBS_LIST_ALL = 0;
    public static final int JOBS_LIST_MINE = 1;

    public static final int JOB_HOLD_NONE = 0;
    public static final int JOB_HOLD_INDEFINITE = 1;
    public static final int JOB_HOLD_DAY_TIME = 2;
    public static final int JOB_HOLD_EVENING = 3;
    public static final int JOB_HOLD_NIGHT = 4;
    public static final int JOB_HOLD_WEEKEND = 5;
    public static final int JOB_HOLD_SECOND_SHIFT = 6;
    public static final int JOB_HOLD_THIRD_SHIFT = 7;

    /**
     * Compression choices run from 0 to 3, while unknown is set apart at 10, so values 4 to 9
     * match no constant.
     */
    public static final int COMPRESS_NONE = 0;
    public static final int COMPRESS_COMPRESS = 1;
    public static final int COMPRESS_DEFLATE = 2;
    public static final int COMPRESS_GZIP = 3;
    public static final int COMPRESS_UNKNOWN = 10;

    //NPrinter specific
    public static final int PRT_CFG_PERSISTENT = 0;
    /**
     * Each of the groups from here on restarts at 0, so their values overlap and a number alone
     * does not tell which group it belongs to.
     */
    public static final int PRT_CFG_VOLATILE_REBOOT = 1;
    public static final int PRT_CFG_VOLATILE_DATE_TIME = 2;
    public static final int PRT_TYPE_WORKSTATION = 0;
    public static final int PRT_TYPE_USER = 1;
    public static final int PRT_TYPE_ANY = 2;
    public static final int PRT_TYPE_BOGUS = 3;
    public static final int IPRINT_INI_AUTO_UPDATE_OFF = 0;
    public static final int IPRINT_INI_AUTO_UPDATE_PROMPT = 1;
    public static final int IPRINT_INI_AUTO_UPDATE_DONT_PROMPT = 2;
    public static final int IPRINT_INI_USER_PRINTERS_WINDOWS_DEFAULT = 0;
    public static final int IPRINT_INI_USER_PRINTERS_TRY_USER = 1;
    public static final int IPRINT_INI_USER_PRINTERS_ONLY = 2;
    public static final int IPRINT_INI_USER_PRINTERS_INITIALIZE = 3;
    public static final int LIST_PRINTERS_IPP_SERVER = 0;
    public static final int LIST_PRINTERS_NDS_CONTAINER = 1;
    public static final int LIST_PRINTERS_NDS_BRANCH = 2;
    public static final int LIST_PRINTERS_FILES = 3;

    //MIME constants
    public static final String MIME_TYPE_IPP = "application/ipp";

    //TEMP - think about the appropriate synchronization strategy here
    private static int transactionId = 0;
    /**
     * The counter and its lock are static, so every IPP object draws from one shared sequence.
     */
    private static final Object transactionIdSem = new Object();

    //Constructor
    public IPP()
    {
        // Setting these static fields here means that constructing any IPP object changes the
        // values that every other instance reads.
        acceptCharset = "*";
        acceptLanguage = "en";
    }

    public int getTransactionId()
    {
        // Incrementing and reading inside the same synchronized block keeps two threads from
        // receiving the same number. The first call returns 1, and after Integer.MAX_VALUE the
        // next increment wraps to Integer.MIN_VALUE under Java int arithmetic.
        synchronized(transactionIdSem) {
            transactionId++;
            return transactionId;
        }
    }
}
