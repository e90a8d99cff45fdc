package com.novell.service.security.net.nssl;

/**
 * This is thrown, if an error occured in the CRN
 * component of the underlying SAS APIs.
 *
 */

public class CRNComponentException extends SASSocketException
{
	
	public CRNComponentException() {
		super();
	}

	public CRNComponentException(String s)	{
		super(s);
	}
	
	/**
	 * This is used by the SAS native to throw the exception.
	 * Don't throw this exception directly.
	 */
	
	public CRNComponentException(String s, int c) {
		// Appends the native code to the message, e.g. ("Open failed", 5) gives "Open failed
		// <Error code : 5>".
		super(new StringBuffer().append(s).append(" <Error code : ").
				append(c).append(">").toString());		
	}
}
