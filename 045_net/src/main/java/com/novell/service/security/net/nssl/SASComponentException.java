package com.novell.service.security.net.nssl;

/**
 * Represents an error in the SAS subcomponent.<p>
 *
 */

public class SASComponentException extends SASSocketException {

	public SASComponentException() {
		super();
	}
	
	public SASComponentException(String s) 	{
		super(s);
	}

	
	/**
	 * This is used by SAS native to throw the exception.
	 * Don't throw this exception directly.
	 */
	public SASComponentException(String s, int c) {
		super(lookup(s,c));
	}
	
	/**
	 * Converts the error code to a error message.
	 */
	 
	private static String lookup(String s,int c) {
		String msg = new StringBuffer().append(s).append(" <Error code : ").
					append(c).toString();
		try {
			// A negative code indexes Errors by its negation, e.g. -15 appends ", TIMEOUT>" to the
			// message.
			msg = new String( new StringBuffer().append(msg).append(", ")
						.append(Errors[(-1*c)]).append(">").toString());
		} catch (Throwable t) {
			// Codes with no table entry, that is any positive code or one below -17, keep only the
			// number.
			msg = new String(new StringBuffer().append(msg).append(">").toString());		}
		return msg;
	}
	
	/** Error names, indexed by the negated error code. */
	private static String[] Errors = {
	"No Error!! Submit a bug report",
	"UNSPECIFIED ERROR",
	"BAD_LINKAGE",
	"ALREADY_INITIALIZED",
	"BUSY",
	"MEMORY_ERROR",
	"INVALID_MODULE",
	"INVALID_SOCKET",
	"INVALID_HANDLE",
	"INVALID_CTX_HANDLE",
	"NO_MORE_HANDLES",
	"KEYID_ERROR",
	"LOGIN_SERVICE_FAIL",
	"SERVICE_NOT_AUTHENTICATED",
	"INVALID_OPERATION",
	"TIMEOUT",
	"PACKET_LENGTH",
	"UNKNOWN_AUTH"
	};
}
