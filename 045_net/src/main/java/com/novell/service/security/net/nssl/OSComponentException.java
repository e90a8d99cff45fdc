package com.novell.service.security.net.nssl;

/**
 * This is thrown,  if an Operating System procedure reports
 * an error in the SAS APIs.
 *
*/

public class OSComponentException extends SASSocketException {
	
	public OSComponentException() {
		super();
	}

	public OSComponentException(String s) {
		super(s);
	}
	
	/**
	 * This is used by the SAS native to throw the exception.
	 * Don't throw this exception directly.
	 */
	
	public OSComponentException(String s, int c) {
		// Appends the native code to the message, e.g. ("Bind failed", 2) gives "Bind failed
		// <Error code : 2>".
		super(new StringBuffer().append(s).append(" <Error code : ").
					append(c).append(">").toString());		
	}
}
