/*
 * Defines integer error codes grouped by their upper bits (HTTP client errors near 0x1000, IPP
 * protocol errors from 0x10000, parameter errors from 0x20000, I/O from 0x40000, certificate
 * errors from 0x50000, HTTP server status from 0xF0000) and a static debug switch.
 * getHttpServerError decodes the server-status group, and printDebugString prints only while the
 * shared flag set by enableDebug or disableDebug is true.
 */
package com.novell.service.iPrint.ipp;

// Provides specific error codes to IPP

public class IPPError extends IPP {

	/**
	 * Static and package-visible, so a single flag is shared by every user of the class and can be
	 * changed by other classes in this package.
	 */
	static boolean debug = false;

	public static final int IPP_CLIENT = 3;

	public static final int IPP_SERVER = 4;

	public static final int RES_ID = 9;

	public static final int HTTP_ERR_NONE = 0;

	/**
	 * Negative, so its upper bits are 0xFFFF0000 and getHttpServerError returns 0 for it.
	 */
	public static final int IPP_ERR_UNCLASSIFIED = -1;	

	public static final int HTTP_ERR_BAD_URI = 0x1000;

	public static final int HTTP_ERR_NO_HOST_NAME = 0x1001;

	public static final int HTTP_ERR_BAD_CHUNK = 0x1002;

	public static final int HTTP_ERR_MUST_USE_SECURE_PORT = 0x1003;

	public static final int HTTP_ERR_BUFFER_TOO_SMALL = 0x1004;

	public static final int HTTP_ERR_SERVER_VERSION_BAD = 0x1005;

	public static final int HTTP_ERR_SERVER_HTTP_HEADER_BAD = 0x1006;

	public static final int HTTP_ERR_SERVER_HTTP_RESPONSE_CODE = 0x1007;

	public static final int HTTP_ERR_SERVER_REDIRECT_ERROR = 0x1008;

	public static final int HTTP_ERR_SERVER_RECURSIVE_REDIRECT = 0x1009;

	public static final int HTTP_AUTH_FAILED = 0xF0191; 
	
	public static final int HTTP_CONNECTION_TIMEOUT = 0x40001; 


	/**
	 * IPP_ERR_NONE is 0x10000, not zero, so it is distinct from HTTP_ERR_NONE and sits at the base
	 * of the IPP group.
	 */
	public static final int IPP_ERR_NONE = 0x10000;
	
	public static final int IPP_ERR_REQUIRED_ATTRIBUTE_MISSING = 0x10001;

	public static final int IPP_ERR_BAD_VALUE_TAG_IDENTIFIER = 0x10002;
	public static final int IPP_ERR_REQUEST_BUFFER_TOO_SMALL = 0x10003;

	public static final int IPP_ERR_BAD_VERSION = 0x10004;

	public static final int IPP_ERR_BAD_STATUS_CODE = 0x10005;

	public static final int IPP_ERR_BAD_DELIMITER = 0x10006;

	public static final int IPP_ERR_GET_BYTE = 0x10007;

	public static final int IPP_ERR_GET_SHORT = 0x10008;

	public static final int IPP_ERR_GET_INT = 0x10009;

	public static final int IPP_ERR_GET_STRING = 0x1000A;
	
	public static final int IPP_ERR_NO_DRIVER_FILE = 0x1000B;
	
	public static final int IPP_DRIVER_UP_TO_DATE = 0x1000C;	

	public static final int IPP_ERR_BAD_ATTRIBUTES_PARM = 0x1000D;
	
	public static final int IPP_ERR_NO_DRIVER_LISTED = 0x1000E;
	
	public static final int IPP_ERR_PW_RECORD_NOT_FOUND = 0x1000F;
	
	public static final int IPP_ERR_USER_CANCELLED_LOGIN = 0x10010;

	public static final int IPP_ERR_DRIVER_NOT_FOR_THIS_OS = 0x10011;

	public static final int IPP_ERR_PRINTER_ALREADY_INSTALLED = 0x10012;

		
	

		/**
		 * Groups differ only above the low 16 bits, so masking with ~0xFFFF tells which group a
		 * code belongs to.
		 */
		public static final int IPP_ERR_NULL_PARAM = 0x20000;

		public static final int IPP_ERR_INVALID_UTF8_STRING = 0x20001;

		public static final int IPP_ERR_ILLEGAL_STATE = 0x20002;

		public static final int IPP_ERR_INVALID_PARAM = 0x20003;

		public static final int IPP_ERR_INVALID_BASE64_STRING = 0x20004;

		public static final int IPP_ERR_SHORT_RESPONSE = 0x30000;

		public static final int IPP_ERR_INVALID_CODEPATH = 0x40000;

		public static final int IPP_ERR_IO_ERROR = 0x40001;

		public static final int IPP_ERR_UNEXPECTED_VALUE_TYPE = 0x40002;

		public static final int IPP_ERR_SECURITY_LIBRARY_UNAVAILABLE = 0x40003;

		public static final int IPP_ERR_FILE_NOT_FOUND = 0x40004;

		public static final int IPP_ERR_CERT_UNTRUSTED = 0x50000;

		public static final int IPP_ERR_CERT_EXPIRED = 0x50001;

		public static final int IPP_ERR_CERT_NOT_VALID_YET = 0x50002;

		public static final int IPP_ERR_CERT_HOSTNAME_MISMATCH = 0x50003;

		public static final int IPP_ERR_CERT_STORE_EXCEPTION = 0x50004;

		public static final int IPP_ERR_HTTP_SERVER_ERROR = 0xF0000;

		// Extracts the HTTP status code carried in the low 16 bits of an HTTP server error code.
		public static int getHttpServerError(int errno) {
			// Only an upper part exactly equal to 0xF0000 qualifies: 0xF0191 gives 0x191 (401),
			// while 0x40001 masks to 0x40000 and returns 0.
			if ((errno & ~0xFFFF) == IPP_ERR_HTTP_SERVER_ERROR)
				return errno & 0xFFFF;
			else
				return 0;
		}


	/**
	 * Declared with a void return type, so this is an ordinary instance method that only shares
	 * the class name; the class keeps the implicit default constructor.
	 */
	public void IPPError() {
	}

	public static boolean getDebug() {
		return debug;
	}

	public static void enableDebug() {
		debug = true;
	}

	public static void disableDebug() {
		debug = false;
	}

	/**
	 * The caller builds the message string even when debug is off; only the printing is skipped.
	 */
	public static void printDebugString(String errorString) {
		if (debug)
			System.out.println(errorString);
	}

}
