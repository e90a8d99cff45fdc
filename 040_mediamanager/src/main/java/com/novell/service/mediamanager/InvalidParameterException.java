package com.novell.service.mediamanager;

/**
 * The <b>InvalidParameterException</b> class is generated 
 * when an invalid parameter is detected by an operation on a 
 * GenericObject-derived class object.
 */


public class InvalidParameterException 
	extends Exception
{
   /** Constructor method for the InvalidParameterException exception class.
	 */
   public InvalidParameterException()
   {
   }


  /** Constructor method for the InvalidParameterException class,
	 * with the given message.
		 
	 * @param message the detail message of the exception */
   public InvalidParameterException(String message)
   {
   	// Checked, unlike InvalidObjectException, so constructors such as HotfixObject's must declare
   	// it and callers must handle it.
   	super(message);
   }

}
