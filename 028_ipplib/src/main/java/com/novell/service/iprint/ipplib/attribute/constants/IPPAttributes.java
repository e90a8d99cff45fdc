/*
 * Holds IPP attribute keywords as string constants, so code that builds or parses IPP messages can
 * share one spelling of each name. The constants are grouped by role: printer description and
 * capability attributes, finishing-template member names and their supported lists, operation
 * attributes, job description attributes, and job template attributes with their -default and
 * -supported counterparts. The class has no state and no methods, and every member is a public
 * static final String. Two pairs of names share a value, so code that matches on the decoded
 * string cannot tell which constant of a pair was meant.
 */
package com.novell.service.iprint.ipplib.attribute.constants;

/**
 * Each field is a static final String set from a literal, so it is a compile-time constant that
 * the Java compiler copies into every class that reads it; a changed value reaches those classes
 * only after they are recompiled. The literals are interned, but keywords decoded from a message
 * are new String objects, so compare them with equals rather than ==, and keep in mind that equals
 * is case-sensitive while every value here is lowercase with hyphens.
 */
public class IPPAttributes 
{
	/*
	 * Set of Printer attributes
	 */
	public static final String CHARSET_CONFIGURED = "charset-configured";
	public static final String CHARSET_SUPPORTED = "charset-supported";
	public static final String COLOR_SUPPORTED = "color-supported";
	public static final String COMPRESSION_SUPPORTED = "compression-supported";
	/**
	 * Printer capabilities come in pairs built from a job template keyword: COPIES_DEFAULT is the
	 * value of COPIES followed by "-default", and COPIES_SUPPORTED is COPIES followed by
	 * "-supported". A keyword read from a response can be tied back to its job template name by
	 * stripping that suffix.
	 */
	public static final String COPIES_DEFAULT = "copies-default";
	public static final String COPIES_SUPPORTED = "copies-supported";
	public static final String DOCUMENT_FORMAT_DEFAULT = "document-format-default";
	public static final String DOCUMENT_FORMAT_SUPPORTED = "document-format-supported";
	public static final String DOCUMENT_FORMAT_PREFERRED = "document-format-preferred";
	public static final String FINISHINGS_DEFAULT = "finishings-default";
	public static final String FINISHINGS_SUPPORTED = "finishings-supported";
	/**
	 * The keyword begins with the singular "finishing", not the "finishings" of the constant's
	 * name, so match responses against this constant rather than a string assembled from the name.
	 */
	public static final String FINISHINGS_TEMPLATE_SUPPORTED = "finishing-template-supported";
	/**
	 * The -col variants name collection values, where one value holds several member attributes,
	 * unlike the plain finishings keywords above them.
	 */
	public static final String FINISHINGS_COL_DATABASE = "finishings-col-database";
	public static final String FINISHINGS_COL_DEFAULT = "finishings-col-default";
	public static final String FINISHINGS_COL_READY = "finishings-col-ready";
	public static final String FINISHINGS_COL_SUPPORTED = "finishings-col-supported";
	public static final String GENERATED_NATURAL_LANGUAGE_SUPPORTED = "generated-natural-language-supported";
	public static final String IDENTIFY_ACTIONS_DEFAULT = "identify-actions-default";
	public static final String IDENTIFY_ACTIONS_SUPPORTED = "identify-actions-supported";
	public static final String IPP_FEATURES_SUPPORTED = "ipp-features-supported";
	public static final String IPP_VERSIONS_SUPPORTED = "ipp-versions-supported";
	public static final String JOB_CREATION_ATTRIBUTES_SUPPORTED = "job-creation-attributes-supported";
	public static final String JOB_PAGES_PER_SET_SUPPORTED = "job-pages-per-set-supported";
	public static final String JOB_PASSWORD_ENCRYPTION_SUPPORTED = "job-password-encryption-supported";
	public static final String JOB_PASSWORD_SUPPORTED = "job-password-supported";
	public static final String JPEG_K_OCTETS_SUPPORTED = "jpeg-k-octets-supported";
	public static final String JPEG_X_DIMENSION_SUPPORTED = "jpeg-x-dimension-supported";
	public static final String JPEG_Y_DIMENSION_SUPPORTED = "jpeg-y-dimension-supported";
	public static final String LANDSCAPE_ORIENTATION_REQUESTED_PREFERRED = "landscape-orientation-requested-preferred";
	public static final String ORIENTATION_REQUESTED_DEFAULT = "orientation-requested-default";
	public static final String ORIENTATION_REQUESTED_SUPPORTED = "orientation-requested-supported";
	/**
	 * The marker attributes are parallel lists in IPP, one entry per supply, so the colour, name,
	 * type and level lists are read together by position: the third level belongs to the third
	 * name.
	 */
	public static final String MARKER_COLORS = "marker-colors";
	public static final String MARKER_HIGH_LEVELS = "marker-high-levels";
	public static final String MARKER_LEVELS = "marker-levels";
	public static final String MARKER_LOW_LEVELS = "marker-low-levels";
	public static final String MARKER_NAMES = "marker-names";
	public static final String MARKER_TYPES = "marker-types";
	public static final String MEDIA_BOTTOM_MARGIN_SUPPORTED = "media-bottom-margin-supported";
	public static final String MEDIA_DEFAULT = "media-default";
	public static final String MEDIA_COL_DEFAULT = "media-col-default";
	public static final String MEDIA_LEFT_MARGIN_SUPPORTED = "media-left-margin-supported";
	public static final String MEDIA_RIGHT_MARGIN_SUPPORTED = "media-right-margin-supported";
	public static final String MEDIA_TOP_MARGIN_SUPPORTED = "media-top-margin-supported";
	public static final String PDL_OVERRIDE_SUPPORTED = "pdl-override-supported";
	public static final String PRINT_CONTENT_OPTIMIZE_DEFAULT = "print-content-optimize-default";
	public static final String PRINT_CONTENT_OPTIMIZE_SUPPORTED = "print-content-optimize-supported";
	public static final String PRINT_QUALITY_DEFAULT = "print-quality-default";
	public static final String PRINT_QUALITY_SUPPORTED = "print-quality-supported";
	public static final String PRINT_RENDERING_INTENT_DEFAULT = "print-rendering-intent-default";
	public static final String PRINT_RENDERING_INTENT_SUPPORTED = "print-rendering-intent-supported";
	public static final String PRINT_SCALING_DEFAULT = "print-scaling-default";
	public static final String PRINT_SCALING_SUPPORTED = "print-scaling-supported";
	public static final String PRINTER_DEVICE_ID = "printer-device-id";
	public static final String PRINTER_DNS_SD_NAME = "printer-dns-sd-name";
	public static final String PRINTER_GEO_LOCATION = "printer-geo-location";
	public static final String PRINTER_GET_ATTRIBUTES_SUPPORTED = "printer-get-attributes-supported";
	public static final String PRINTER_ICONS = "printer-icons";
	public static final String PRINTER_INFO = "printer-info";
	public static final String PRINTER_INPUT_TRAY = "printer-input-tray";
	public static final String PRINTER_KIND = "printer-kind";
	public static final String PRINTER_LOCATION = "printer-location";
	public static final String PRINTER_NAME = "printer-name";
	public static final String PRINTER_ORGANIZATION = "printer-organization";
	public static final String PRINTER_ORGANIZATIONAL_UNIT = "printer-organizational-unit";
	public static final String PRINTER_OUTPUT_TRAY = "printer-output-tray";
	public static final String PRINTER_RESOLUTION_DEFAULT = "printer-resolution-default";
	public static final String PRINTER_RESOLUTION_SUPPORTED = "printer-resolution-supported";
	public static final String PRINTER_STRINGS_LANGUAGES_SUPPORTED = "printer-strings-languages-supported";
	public static final String PRINTER_STRINGS_URI = "printer-strings-uri";
	public static final String SIDES_DEFAULT = "sides-default";
	public static final String SIDES_SUPPORTED = "sides-supported";
	public static final String URF_SUPPORTED = "urf-supported";
	public static final String URI_AUTHENTICATION_SUPPORTED = "uri-authentication-supported";
	public static final String URI_SECURITY_SUPPORTED = "uri-security-supported";
	public static final String WHICH_JOBS_SUPPORTED = "which-jobs-supported";
	
	public static final String	DOCUMENT_FORMAT_VARYING_ATTRIBUTES = "document-format-varying-attributes";
	public static final String	JOB_AUTHORIZATION_URI_SUPPORTED = "job-authorization-uri-supported";
	public static final String	PAGES_PER_MINUTE = "pages-per-minute";
	public static final String	PAGES_PER_MINUTE_COLOR = "pages-per-minute-color";
	public static final String	PRINTER_CHARGE_INFO = "printer-charge-info";
	public static final String	PRINTER_CHARGE_INFO_URI = "printer-charge-info-uri";
	/**
	 * The time-at-* job attributes further down count seconds on the same clock as this value, so
	 * they are only comparable with it and with each other, not with wall-clock time.
	 */
	public static final String	PRINTER_UP_TIME = "printer-up-time";
	public static final String	PRINTER_CONFIG_CHANGE_TIME = "printer-config-change-time";
	/**
	 * The date-time variants carry calendar dateTime values, while the plain -time variants carry
	 * the up-time counter in seconds.
	 */
	public static final String	PRINTER_CONFIG_CHANGE_DATE_TIME = "printer-config-change-date-time";
	public static final String	PRINTER_CURRENT_TIME = "printer-current-time";
	public static final String	PRINTER_ALERT = "printer-alert";
	public static final String	PRINTER_ALERT_DESCRIPTION = "printer-alert-description";
	public static final String	PRINTER_FIRMWARE_NAME = "printer-firmware-name";
	public static final String	PRINTER_FIRMWARE_STRING_VERSION = "printer-firmware-string-version";
	public static final String	PRINTER_FIRMWARE_VERSION = "printer-firmware-version";
	/**
	 * PRINTER_ACCEPTING_JOB, in the printer description group, holds the same string, so either
	 * constant matches this attribute.
	 */
	public static final String	PRINTER_IS_ACCEPTING_JOBS = "printer-is-accepting-jobs";
	public static final String	PRINTER_MORE_INFO = "printer-more-info";
	public static final String	PRINTER_SETTABLE_ATTRIBUTES_SUPPORTED = "printer-settable-attributes-supported";
	public static final String	PRINTER_STATE_CHANGE_TIME = "printer-state-change-time";
	public static final String	PRINTER_STATE_CHANGE_DATE_TIME = "printer-state-change-date-time";
	public static final String	PRINTER_SUPPLY_INFO_URI = "printer-supply-info-uri";
	/**
	 * Entries in this list line up by position with uri-authentication-supported and
	 * uri-security-supported: the authentication and security values at a given index apply to the
	 * URI at that index.
	 */
	public static final String	PRINTER_URI_SUPPORTED = "printer-uri-supported";
	public static final String	PRINTER_UUID = "printer-uuid";
	public static final String	QUEUED_JOB_COUNT = "queued-job-count";
	public static final String	JOB_HOLD_UNTIL_DEFAULT = "job-hold-until-default";
	
	/*
	 * Finishing TempalteSupported
	 */	
	public static final String	BALING_TYPE_SUPPORTED = "baling-type-supported";
	/**
	 * Each of these lists the values a printer accepts for the finishing member attribute whose
	 * keyword is the same without "-supported"; for example, BALING_TYPE_SUPPORTED describes what
	 * may be sent as BALING_TYPE.
	 */
	public static final String	BALING_WHEN_SUPPORTED = "baling-when-supported";
	public static final String	BINDING_REFERENCE_EDGE_SUPPORTED = "binding-reference-edge-supported";
	public static final String	BINDING_TYPE_SUPPORTED = "binding-type-supported";
	public static final String	COATING_SIDES_SUPPORTED = "coating-sides-supported";
	public static final String	COATING_TYPE_SUPPORTED  ="coating-type-supported";
	public static final String	COVERING_NAME_SUPPORTED = "covering-name-supported";
	public static final String	FOLDING_DIRECTION_SUPPORTED = "folding-direction-supported";
	public static final String	FOLDING_OFFSET_SUPPORTED = "folding-offset-supported";
	public static final String	FOLDING_REFERENCE_EDGE_SUPPORTED = "folding-reference-edge-supported";
	public static final String	LAMINATING_SIDES_SUPPORTED = "laminating-sides-supported";	
	public static final String	LAMINATING_TYPE_SUPPORTED = "laminating-type-supported";	
	public static final String	PUNCHING_LOCATIONS_SUPPORTED = "punching-locations-supported";
	public static final String	PUNCHING_OFFSET_SUPPORTED = "punching-offset-supported";
	public static final String	PUNCHING_REFERENCE_EDGE_SUPPORTED = "punching-reference-edge-supported";
	public static final String	STITCHING_LOCATIONS_SUPPORTED = "stitching-locations-supported";
	public static final String	STITCHING_REFERENCE_EDGE_SUPPORTED = "stitching-reference-edge-supported";
	public static final String	STITCHING_OFFSET_SUPPORTED = "stitching-offset-supported";
	public static final String	TRIMMING_OFFSET_SUPPORTED = "trimming-offset-supported";
	public static final String	TRIMMING_REFERENCE_EDGE_SUPPORTED = "trimming-reference-edge-supported";
	public static final String	TRIMMING_TYPE_SUPPORTED = "trimming-type-supported";
	public static final String	TRIMMING_WHEN_SUPPORTED = "trimming-when-supported";
	/*
	 * Finishing Templates
	 */
	public static final String	FINISHING_TEMPLATE = "finishing-template";
	/**
	 * These are member names that appear inside a finishing or finishings-col collection value,
	 * not top-level job attributes.
	 */
	public static final String	BINDING = "binding";
	public static final String	BINDING_REFERENCE_EDGE = "binding-reference-edge";
	public static final String	BINDING_TYPE = "binding-type";
	public static final String	BALING = "baling";
	public static final String	BALING_TYPE = "baling-type";
	public static final String	BALING_WHEN = "baling-when";
	public static final String 	BALING_FINISHING_COL = "baling-finishing-col";
	public static final String	COATING = "coating";
	public static final String	COATING_SIDES = "coating-sides";
	/**
	 * The value is the singular "coating-type" although the constant's name is plural;
	 * LAMINATING_TYPES below follows the same pattern.
	 */
	public static final String 	COATING_TYPES = "coating-type";
	public static final String	FOLDING	= "folding";
	public static final String	COVERING = "covering";
	public static final String	COVERING_NAME = "covering-name";
	public static final String	FOLDING_DIRECTION = "folding-direction";	
	public static final String	FOLDING_OFFSET = "folding-offset";
	public static final String	FOLDING_REFERENCE_EDGE = "folding-reference-edge";
	public static final String	IMPOSITION_TEMPLATE = "imposition-template";
	public static final String	LAMINATING = "laminating";
	public static final String	LAMINATING_SIDES = "laminating-sides";
	public static final String	LAMINATING_TYPES = "laminating-type";
	public static final String	MEDIA_SIZE = "media-size";
	public static final String	MEDIA_SIZE_NAME = "media-size-name";
	public static final String	PUNCHING = "punching";
	/**
	 * The value is plural, "punching-locations", while TRIMMING_LOCATION further down holds the
	 * singular "trimming-location"; match on the constants, not on a guessed form.
	 */
	public static final String	PUNCHING_LOCATION = "punching-locations";
	public static final String	PUNCHING_OFFSET = "punching-offset";
	public static final String	PUNCHING_REFERENCE_EDGE = "punching-reference-edge";
	public static final String	STITCHING = "stitching";
	public static final String	STITCHING_LOCATIONS = "stitching-locations";
	public static final String	STITCHING_OFFSET = "stitching-offset";
	public static final String	STITCHING_REFERENCE_EDGE = "stitching-reference-edge";
	public static final String	TRIMMING = "trimming";
	public static final String	TRIMMING_LOCATION = "trimming-location";
	public static final String	TRIMMING_OFFSET = "trimming-offset";
	public static final String	TRIMMING_REFERENCE_EDGE = "trimming-reference-edge";
	public static final String	TRIMMING_TYPE = "trimming-type";
	public static final String	TRIMMING_WHEN = "trimming-when";
	/**
	 * Media size dimensions are in hundredths of a millimetre, so an A4 sheet of 210 by 297 mm is
	 * sent as an x-dimension of 21000 and a y-dimension of 29700.
	 */
	public static final String	X_DIMENSION = "x-dimension";
	public static final String	Y_DIMENSION = "y-dimension";
	
	/*
	 * Operational Attributes
	 */
	
	public static final String	ATTRIBUTES_CHARSET = "attributes-charset";
	/**
	 * IPP requires ATTRIBUTES_CHARSET and this attribute as the first two operation attributes of
	 * every request and response, charset first; an encoder that writes them in any other order
	 * produces a message that IPP servers may reject.
	 */
	public static final String	ATTRIBUTES_NATURAL_LANGUAGE = "attributes-natural-language";
	public static final String	STATUS_MESSAGE = "status-message";
	/**
	 * A job is addressed either by this printer URI together with JOB_ID, or by JOB_URI on its
	 * own.
	 */
	public static final String	PRINTER_URI = "printer-uri";
	public static final String	REQUESTING_USER_NAME = "requesting-user-name";
	public static final String	JOB_ID = "job-id";
	public static final String	JOB_URI = "job-uri";
	public static final String	MESSAGE = "message";
	/**
	 * Besides single attribute keywords, this list may carry the group keywords ALL, JOB_TEMPLATE,
	 * PRINTER_DESCRIPTION and JOB_DESCRIPTION declared near the end, each of which asks for a
	 * whole group.
	 */
	public static final String	REQUESTED_ATTRIBUTES = "requested-attributes";
	/**
	 * The limit attribute caps how many jobs a job listing returns; with a limit of 5 and 12
	 * matching jobs only 5 come back.
	 */
	public static final String	LIMIT = "limit";
	public static final String	IDENTIFY_ACTION = "identify-actions";
    /*
     * Printer Description Attributes
     */
	
	public static final String	JOB_IDS = "job-ids";
	/**
	 * Printer state is an IPP enum: 3 means idle, 4 processing and 5 stopped, and the detail is
	 * carried in PRINTER_STATE_REASONS.
	 */
	public static final String	PRINTER_STATE = "printer-state";
	public static final String	PRINTER_ACCEPTING_JOB = "printer-is-accepting-jobs";
	public static final String	PRINTER_STATE_REASONS = "printer-state-reasons";
	public static final String	PRINTER_MAKE_AND_MODEL = "printer-make-and-model";
	public static final String	JOB_NAME = "job-name";
	/**
	 * When the client sends true, the printer must reject the whole job if any job template
	 * attribute is unsupported; when false, it may substitute values and print anyway.
	 */
	public static final String	IPP_ATTRIBUTE_FIDELITY = "ipp-attribute-fidelity";
	public static final String	DOCUMENT_NAME = "document-name";
	public static final String	COMPRESSION = "compression";
	public static final String	DOCUMENT_FORMAT = "document-format";
	public static final String	DOCUMENT_NATURAL_LANGUAGE = "document-natural-language";
	/**
	 * Job size is counted in units of 1024 octets and rounded up, so a 1500-byte document reports
	 * 2 and a 1024-byte one reports 1.
	 */
	public static final String	JOB_K_OCTETS = "job-k-octets";
	public static final String	JOB_IMPRESSIONS = "job-impressions";
	public static final String	JOB_MEDIA_SHEETS = "job-media-sheets";
	/**
	 * Send-Document carries this boolean; true marks the final document of a multi-document job,
	 * after which the job can start processing.
	 */
	public static final String	LAST_DOCUMENT = "last-document";
	public static final String	WHICH_JOBS = "which-jobs";
	/**
	 * When my-jobs is true, a job listing is restricted to jobs owned by the requesting user;
	 * which jobs are returned is further chosen by WHICH_JOBS.
	 */
	public static final String	MY_JOBS = "my-jobs";
	/**
	 * WALKUP_EXPIRYTIME at the end of the class holds the same string, so both constants match the
	 * same attribute.
	 */
	public static final String	WALKUP_EXPIRY_TIME = "walkup-expirytime";
	public static final String	JOB_HOLD_UNTIL = "job-hold-until";
	public static final String	JOB_SHEETS = "job-sheets";
	public static final String  MEDIA_COL_DATABASE = "media-col-database";
	public static final String  MEDIA_COL_READY = "media-col-ready";
	public static final String  MEDIA_READY = "media-ready";
	public static final String  DOCUMENT_URI = "document-uri";
	/**
	 * Unlike the constant's name, the value has no job prefix and is the standard
	 * "time-at-creation" keyword.
	 */
	public static final String	JOB_TIME_AT_CREATION = "time-at-creation";
	
	/*
	 * Job Attributes
	 */
	public static final String	JOB_STATE  = "job-state";
	public static final String	JOB_STATE_MESSAGE = "job-state-message";
	public static final String	JOB_EXPIRY_TIME = "job-expiry-time";
	public static final String	JOB_UUID = "job-uuid";
	public static final String	JOB_PRINTER_URI = "job-printer-uri";
	public static final String	JOB_MORE_INFO = "job-more-info";
	public static final String	JOB_ORIGINATING_USER_NAME = "job-originating-user-name";
	public static final String	JOB_STATE_REASONS = "job-state-reasons";
	public static final String	JOB_DETAILED_STATUS_MESSAGE = "job-detailed-status-message";
	public static final String	JOB_DOCUMENT_ACCESS_ERRORS = "job-document-access-errors";
	public static final String	NUMBER_OF_DOCUMENTS = "number-of-documents"; 
	public static final String	OUTPUT_DEVICE_ASSIGNED = "output-device-assigned";
	/**
	 * Each time-at-* value is the printer's up-time in seconds at that event; a job created at 120
	 * and completed at 180 took 60 seconds end to end.
	 */
	public static final String	TIME_AT_PROCESSING = 	"time-at-processing";
	public static final String	TIME_AT_COMPLETED = "time-at-completed";
	public static final String	JOB_PRINTER_UP_TIME = "job-printer-up-time";
	public static final String	DATE_TIME_AT_CREATION = "date-time-at-creation";
	public static final String	DATE_TIME_AT_PROCESSING = "date-time-at-processing";
	public static final String	DATE_TIME_AT_COMPLETED = "date-time-at-completed";
	/**
	 * This count is the number of jobs queued ahead of the job, so 0 means the job is next or
	 * already running.
	 */
	public static final String	NUMBER_OF_INTERVENING_JOBS = "number-of-intervening-jobs";
	public static final String	JOB_MESSAGE_FROM_OPERATOR = "job-message-from-operator";
	public static final String	JOB_K_OCTETS_PROCESSED = "job-k-octets-processed";
	public static final String	JOB_IMPRESSIONS_COMPLETED = "job-impressions-completed";
	public static final String	JOB_MEDIA_SHEETS_COMPLETED = "job-media-sheets-completed";
	
	
	
	/**
	 * These capability names have no section heading of their own; the media-supported list holds
	 * plain media keywords, while media-col-supported lists the member names a media-col
	 * collection may contain.
	 */
	public static final String	MEDIA_SUPPORTED = "media-supported";
	public static final String	MEDIA_COL_SUPPORTED = "media-col-supported";
	public static final String	MEDIA_SOURCE_SUPPORTED = "media-source-supported";
	public static final String	MEDIA_TYPE_SUPPORTED = "media-type-supported";
	public static final String	MEDIA_SIZE_SUPPORTED = "media-size-supported";
	public static final String	MULTIPLE_DOCUMENT_HANDLING_DEFAULT = "multiple-document-handling-default";
	public static final String	MULTIPLE_DOCUMENT_HANDLING_SUPPORTED = "multiple-document-handling-supported";
	public static final String	MULTIPLE_DOCUMENT_JOBS_SUPPORTED = "multiple-document-jobs-supported";
	/**
	 * The time-out is in seconds and applies between operations of a multi-document job; the
	 * -action attribute below it says what the printer does when that time passes without the next
	 * document arriving.
	 */
	public static final String	MULTIPLE_OPERATION_TIME_OUT = "multiple-operation-time-out";
	public static final String	MULTIPLE_OPERATION_TIME_OUT_ACTION = "multiple-operation-time-out-action";
	public static final String	NATURAL_LANGUAGE_CONFIGURED = "natural-language-configured";
	public static final String	OPERATIONS_SUPPORTED = "operations-supported";
	public static final String	OUTPUT_BIN_DEFAULT = "output-bin-default";
	public static final String	OUTPUT_BIN_SUPPORTED = "output-bin-supported";
	public static final String	OVERRIDES_SUPPORTED = "overrides-supported";
	public static final String	PAGE_RANGES_SUPPORTED = "page-ranges-supported";
	public static final String	PDF_K_OCTETS_SUPPORTED = "pdf-k-octets-supported";
	public static final String	PDF_VERSIONS_SUPPORTED = "pdf-versions-supported";
	
	/**
	 * The job template keywords a client sends when creating a job; most have printer-side
	 * -default and -supported counterparts declared above.
	 */
	public static final String	COPIES = "copies";
	public static final String	FINISHINGS = "finishings";
	public static final String	FINISHINGS_COL = "finishings-col";
	public static final String	JOB_PAGES_PER_SET = "job-pages-per-set"; 
	public static final String	MEDIA = "media";
	public static final String	MEDIA_COL = "media-col";
	public static final String	MULTIPLE_DOCUMENT_HANDLING = "multiple-document-handling";
	public static final String	ORIENTATION_REQUESTED = "orientation-requested";
	public static final String	OVERRIDES = "overrides";
	public static final String	OUTPUT_BIN = "output-bin";
	/**
	 * Page ranges are integer ranges with inclusive ends, so pages 1 to 3 and page 7 are sent as
	 * the ranges 1-3 and 7-7.
	 */
	public static final String	PAGE_RANGES = "page-ranges";
	public static final String	PRINT_COLOR_MODE_DEFAULT = "print-color-mode-default";
	public static final String	PRINT_COLOR_MODE_SUPPORTED = "print-color-mode-supported";
	public static final String	PRINT_COLOR_MODE = "print-color-mode";
	public static final String	PRINT_CONTENT_OPTIMIZE = "print-content-optimize";
	public static final String	PRINT_QUALITY = "print-quality";
	public static final String	PRINT_RENDERING_INTENT = "print-rendering-intent";
	public static final String	PRINT_SCALING = "print-scaling";
	public static final String	PRINTER_RESOLUTION = "printer-resolution";
	public static final String	SIDES = "sides";
	public static final String	PAGES = "pages";
	public static final String  DOCUMENT_NUMBERS = "document-numbers";
	public static final String	DOCUMENT_COPIES = "document-copies";
	/**
	 * These four are group keywords for REQUESTED_ATTRIBUTES rather than attributes in their own
	 * right; ALL asks for every attribute the printer supports.
	 */
	public static final String	JOB_TEMPLATE = "job-template";
	public static final String  PRINTER_DESCRIPTION = "printer-description";
	public static final String  JOB_DESCRIPTION = "job-description";
	public static final String  ALL = "all";	
	
	/**
	 * Same value as WALKUP_EXPIRY_TIME, so either constant matches the attribute.
	 */
	public static final String	WALKUP_EXPIRYTIME = "walkup-expirytime";
	public static final String	OPERATION_NAME = "operation-name";
}
