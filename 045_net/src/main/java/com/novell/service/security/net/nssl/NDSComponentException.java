package com.novell.service.security.net.nssl;

/**
 * (eDir) This is thrown, if an error occured in the
 * NDS component of the SAS
 * APIs.
 *
 */

public class NDSComponentException extends SASSocketException {
	
	public NDSComponentException() {
		super();
	}

	public NDSComponentException(String s) 	{
		super(s);
	}
	
	/**
	 * This is used by the SAS native to throw the exception.
	 * Don't throw this exception directly.
	 */
 
	public NDSComponentException(String s, int c) {
		// Appends the native code to the message, e.g. ("Read failed", 3) gives "Read failed
		// <Error code : 3>".
		super(new StringBuffer().append(s).append(" <Error code : ").
				append(c).append(">").toString());		
	}
}
