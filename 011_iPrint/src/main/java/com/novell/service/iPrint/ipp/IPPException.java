package com.novell.service.iPrint.ipp;

/** 
 * This class is the base class for all IPP related
 * exceptions.
 *
 */

public class IPPException extends Exception
{
	
	String errorMsg = null;
	int errorCode = -1; 
/** 
 * Constructs an IPPException with null as its error detail message. 
 */
	public IPPException()
	{
		super();
	}
/** 
 * Constructs an IPPException with the given error detail message. 
 */
	public IPPException( String s )
	{
		super( s );
		errorMsg = s;	
	}
	
	public IPPException( String s, int c )
	{
		super( s );
		errorMsg = s;	
		errorCode = c;
	}	
	
	public IPPException(String s, Throwable rootException) {
		super(rootException);
		errorMsg = s;	
	}

	public IPPException(String s, int c, Throwable rootException) {
		super(rootException);
		errorMsg = s;	
		errorCode = c;
	}

	public IPPException( Throwable rootException )
	{
		super(rootException);
	}
	
	public int getErrorCode() {
		return errorCode;
	}
	
	public String getErrorMessage() {
		return errorMsg;
	}

	/** 
	 * Returns a short description of the information contained in this instance of the IPPException.
	 * This includes the stringification of the root exception.
	 * @return String describing the object including the stringification of the root exception.
	 */
	public String toString() 
	{
		StringBuffer answer = new StringBuffer();
	    Throwable rootException = getCause();
		
		if ( rootException != null )
			answer.append( "[Root exception: " + rootException.toString() + "] ");
		else
			if (super.toString() != null) {
				if (errorMsg != null && !errorMsg.equals(super.getMessage()))
				answer.append( "[Root exception: " + super.toString() + "] ");
			}
			
		if ( errorMsg != null)
			answer.append(errorMsg);
		
		if (answer.length() == 0)
			return("Unknown IPPException (created with void constructor)");

		return(new String( answer ));
	}
}
