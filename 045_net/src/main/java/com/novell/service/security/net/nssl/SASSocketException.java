package com.novell.service.security.net.nssl;

import java.net.SocketException;

/**
* This is the parent exception for all sub-component 
* errors in the SAS implementation
*
*/

public class SASSocketException extends SocketException
{	
	 /**
	  * Catching this covers the CRN, NDS, OS and SAS component exceptions.
	  */
	 public SASSocketException() {
		super();
	}
	
	public SASSocketException(String s)	{
		 super(s);
	}
	
}
