package com.novell.service.mediamanager;

/**
 * The <b>MediaManagerException</b> class is generated when
 * a Media Manager error occurs.<p>
 *
 * A MediaManagerException may be generated from any native method.
 * The error code associated with the exception is the Media Manager
 * error code; the message is the error code in hexadecimal form.
 */


public class MediaManagerException
	extends Exception
	implements CompletionCodes
{
	private int completioncode;

   /** Constructor method for the MediaManagerException exception class.
	 */
   public MediaManagerException()
   {
   	completioncode = -1;
   }




   /** Constructor method for the MediaManagerException exception class,
	 * for the given error code number.
		 
	 * @param errorcode the Media Manager error code associated with the exception */
   public MediaManagerException(int errorcode)
   {
   	// Writes the message as "0x" plus hex, which the String constructor parses back; for example,
   	// 0x89 gives "0x89". A negative code such as -2 gives "0xfffffffe", which is too large for
   	// parseInt, so it comes back as -1.
   	super( "0x" + Integer.toHexString(errorcode) );
   	completioncode = errorcode;
   }

   // The error code is parsed from a message of the form "0x<hex digits>".
   public MediaManagerException(String parameter)
   {
   	super(parameter);
   	try {
    	// The first two characters are skipped without checking them. A message shorter than two
    	// characters throws StringIndexOutOfBoundsException, which is not caught here.
    	completioncode = Integer.parseInt(parameter.substring(2), 16);
   	} catch( NumberFormatException el) {
   		completioncode = -1;
	}
   }

   public int getErrorCode()
   {
   		return completioncode;
   }

 

}
