package com.novell.service.security.net.nssl;

import java.net.SocketException;

/**
 * This is thrown, if an SSL procedure reports
 * an error in the SAS APIs.
 *
*/

public class SSLComponentException extends SocketException {
	
	/**
	 * Extends SocketException directly, so catching SASSocketException does not catch it.
	 */
	public SSLComponentException() {
		super();
	}
	
	public SSLComponentException(String s) {
		super(s);
	}
	
	/**
	 * This is used by the SAS native code to throw the exception.
	 * Don't throw this exception directly.
	 */
	
	public SSLComponentException(String s, int c) {
		super(lookup(s,c));		
	}
	
	private static String lookup(String s,int c) {
		String msg = new StringBuffer().append(s).append(" <Error code : ").append(c).toString();
		try {
			// Same scheme as SASComponentException with NSSL names, e.g. -4 appends ",
			// UNSUPPORTED_CERTIFICATE_TYPE>".
			msg = new String( new StringBuffer().append(msg).append(", ").append(Errors[(-1*c)]).append(">").toString());
		}
		catch (Throwable t) {
			// Positive codes and codes below -21 have no entry and keep only the number.
			msg = new String(new StringBuffer().append(msg).append(">").toString());		}
		return msg;
	}
	
	/** NSSL error names, indexed by the negated error code. */
	
	private static String[] Errors = {
	"No Error!! Submit a bug report",
	"NO_CIPHERS",
	"NO_CERTIFICATE",
	"BAD_CERTIFICATE",
	"UNSUPPORTED_CERTIFICATE_TYPE",
	"IO_ERROR",
	"BAD_MESSAGE",
	"BAD_MAC",
	"UNSUPPORTED",
	"WOULDBLOCK",
	"BAD_PEER",
	"PERMISSION_DENIED",
	"NO_RANDOMNESS",
	"INTERNAL_INCONSISTENCY",
	"ALREADY",
	"NO_MEMORY",
	"NO_SID",  	
	"KEY_TOO_OLD",
	"IS_SSL3",
	"IS_SSL2",
	"EODATA",
	"NON_EXPORT_KEY"
	};
}
