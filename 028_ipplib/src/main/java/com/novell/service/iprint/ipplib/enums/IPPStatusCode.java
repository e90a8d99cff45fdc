/*
 * Maps IPP status codes to their keyword messages in both directions: success codes from 0x0000,
 * client errors from 0x0400 and server errors from 0x0500. Both lookups scan values() in
 * declaration order and return null when nothing matches, so callers must check the result for
 * null.
 */
package com.novell.service.iprint.ipplib.enums;

public enum IPPStatusCode {

	/**
	 * Each constant takes its message first and its numeric code second; declaration order decides
	 * which constant a lookup meets first.
	 */
	SUCCESSFUL("successful-ok", 0x0000), SUCCESSFUL_IGNORED("successful-ok-ignored-or-substituted-attributes",
			0x0001), SUCCESSFUL_CONFLICTING("successful-ok-conflicting-attributes", 0x0002), CLIENT_BAD_REQUEST(
					"client-error-bad-request", 0x0400), CLIENT_ERROR_FORBIDDEN("client-error-forbidden",
							0x0401), CLIENT_NOT_AUTHENTICATED("client-error-not-authenticated", 0x0402), CLIENT_NOT_AUTHORIZED(
									"client-error-not-authorized", 0x0403), CLIENT_NOT_POSSIBLE(
											"client-error-not-possible", 0x0404), CLIENT_ERROR_TIMEOUT(
													"client-error-timeout", 0x0405), CLIENT_NOT_FOUND(
															"client-error-not-found", 0x0406), CLIENT_GONE(
																	"client-error-gone", 0x0407), CLIENT_REQUEST_TOO_LARGE(
																			"client-error-request-entity-too-large",
																			0x0408), CLIENT_REQUEST_TOO_LONG(
																					"client-error-request-value-too-long",
																					0x0409), CLIENT_DOC_FORMAT_UNSUPPORTED(
																							"client-error-document-format-not-supported",
																							0x040A), CLIENT_ATTRIBUTES_UNSUPPORTED(
																									"client-error-attributes-or-values-not-supported",
																									0x040B), CLIENT_URI_SCHEME_UNSUPPORTED(
																											"client-error-uri-scheme-not-supported",
																											0x040C), CLIENT_CHARSET_UNSUPPORTED(
																													"client-error-charset-not-supported",
																													0x040D), CLIENT_CONFLICTING_ATTRIBUTES(
																															"client-error-conflicting-attributes",
																															0x040E), CLIENT_COMPRESSION_UNSUPPORTED(
																																	"client-error-compression-not-supported",
																																	0x040F),

	/**
	 * The client codes jump from 0x0412 to 0x041b, so looking up 0x0413 finds nothing and returns
	 * null.
	 */
	CLIENT_COMPRESSION_ERROR("client-error-compression-error", 0x0410), CLIENT_DOCUMENT_FORMAT_ERROR(
			"client-error-document-format-error",
			0x0411), CLIENT_DOCUMENT_ACCESS_ERROR("client-error-document-access-error",
					0x0412), CLIENT_DOCUMENT_UNPRINTABLE_ERROR("client-error-document-unprintable-error",
							0x041b),

	/* Server error codes */
	SERVER_INTERNAL_ERROR("server-error-internal-error", 0x0500), SERVER_OPERATION_UNSUPPORTED(
			"server-error-operation-not-supported",
			0x0501), SERVER_SERVICE_UNAVAILABLE("server-error-service-unavailable",
					0x0502), SERVER_VERSION_UNSUPPORTED("server-error-version-not-supported",
							0x0503), SERVER_DEVICE_ERROR("server-error-device-error",
									0x0504), SERVER_TEMPORARY_ERROR("server-error-temporary-error",
											0x0505), SERVER_NOT_ACCEPTING_JOBS("server-error-not-accepting-jobs",
													0x0506), SERVER_BUSY("server-error-busy",
															0x0507), SERVER_JOB_CANCELED("server-error-job-canceled",
																	0x0508), SERVER_MULTIPLE_JOBS_UNSUPPORTED(
																			"server-error-multiple-document-jobs-not-supported",
																			0x0509);

	/**
	 * Both fields can be changed through the setters, and each constant is one shared instance, so
	 * a change is seen by every caller and by both lookups.
	 */
	private String statusMessage;

	private int statusCode;

	private IPPStatusCode(String statusMessage, int statusCode) {
		this.statusMessage = statusMessage;
		this.statusCode = statusCode;
	}

	/**
	 * Returns the Status Code corresponding to a given message.
	 * 
	 * @param message the message to match.
	 * @return the status code.
	 */
	public static IPPStatusCode getStatusCodeByMessage(String message) {
		for (IPPStatusCode code : IPPStatusCode.values()) {
			// The match is exact and case-sensitive; a null message matches nothing and gives null
			// rather than throwing, because equals is called on the stored message.
			if (code.getStatusMessage().equals(message)) {
				return code;
			}
		}
		return null;
	}

	/**
	 * Returns the Status Code corresponding to a given number.
	 * 
	 * @param status the code to match.
	 * @return the IPPStatusCode.
	 */
	public static IPPStatusCode getStatusCodeByCode(int status) {
		for (IPPStatusCode code : IPPStatusCode.values()) {
			// For example 0x0406 returns CLIENT_NOT_FOUND, while a value that is not listed, such
			// as 0x0600, returns null.
			if (code.getStatusCode() == status) {
				return code;
			}
		}
		return null;
	}

	public String getStatusMessage() {
		return statusMessage;
	}

	/**
	 * Renaming a message changes what getStatusCodeByMessage matches for all callers.
	 */
	public void setStatusMessage(String statusMessage) {
		this.statusMessage = statusMessage;
	}

	public int getStatusCode() {
		return statusCode;
	}

	/**
	 * Changing a code here can give two constants the same value, after which getStatusCodeByCode
	 * returns the one declared first.
	 */
	public void setStatusCode(int statusCode) {
		this.statusCode = statusCode;
	}

}
