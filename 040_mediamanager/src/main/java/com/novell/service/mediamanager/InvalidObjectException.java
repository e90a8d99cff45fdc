package com.novell.service.mediamanager;

/**
 * The <b>InvalidObjectException</b> class is generated on an
 * attempt to use an object that is either invalid or unallocated.
 */


public class InvalidObjectException
	extends RuntimeException
{
   /** Constructor method for the InvalidObjectException class.
	 */
   public InvalidObjectException()
   {
   }




   /** Constructor method for the InvalidObjectException class,
	 * with the given message.
		 
	 * @param message the detail message of the exception */
   public InvalidObjectException(String message)
   {
   	// Unchecked, so validateObject can throw it from any getter without a throws clause.
   	super(message);
   }

}
