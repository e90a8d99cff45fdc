/*
 * Exception that carries an iPrint library error code, and optionally an IPP status, an HTTP
 * status, an info string or an info object. Constructors taking an IPPException read its status
 * and map it to a library code through setErrorCodesFromIPPError. getMessage and toString add the
 * codes in hex after the base message, one per line, using <BR> in place of the newline when HTML
 * is asked for.
 */
package com.novell.service.iPrint;

import com.novell.service.iPrint.ipp.IPPCertException;
import com.novell.service.iPrint.ipp.IPPError;
import com.novell.service.iPrint.ipp.IPPException;

public class iPrintException extends Exception
{
	/**
	 * 0 means no library code; getMessage then omits the library line.
	 */
	private int libError;
	private int ippError = 0;
	private int httpError = 0;
	private String errorInfo = null;
	private Object errorObj = null;
	
	// Constructors
	
	// for iPrint error codes
	public iPrintException(int error)
	{
		super();
		libError = error;
	}

	public iPrintException(int error, String info)
	{
		// The info text serves as both the exception message and errorInfo.
		super(info);
		libError = error;
		errorInfo = info;
	}
	
	public iPrintException(int error, Object info)
	{
		super();
		libError = error;
		errorObj = info;
	}
	
	// for IPP error codes
	public iPrintException(int error, Throwable cause)
	{
		super(cause);
		if(cause instanceof IPPException) setErrorCodesFromIPPError((IPPException)cause);
		// Assigned after the mapping, so the caller's code replaces the mapped one while the IPP
		// and HTTP codes read from the cause remain.
		libError = error;
	}

	public iPrintException(String message)
	{
		super(message);
		libError = 0;
	}
		
	public iPrintException(Throwable e)
	{
		// The message is the cause's toString, so it starts with the cause's class name.
		super(e.toString(), e);
		libError = 0;
	}

	// for IPP error codes
	public iPrintException(IPPException cause)
	{
		// Falls back to the cause's toString when the cause has no message.
		super(cause.getMessage() == null ? cause.toString() : cause.getMessage(), cause);
		setErrorCodesFromIPPError(cause);
	}

	// Maps the IPP error code of the exception to an iPrint lib error code.
	private void setErrorCodesFromIPPError(IPPException e)
	{
		ippError = e.getErrorCode();
		// The HTTP code is derived from the IPP status, not read from a response.
		httpError = IPPError.getHttpServerError(ippError);

		// Every mapped IPP failure is also logged to standard output.
		System.out.println("\nIPPLib-> Error Code: "+Integer.toHexString(ippError));
		System.out.println("IPPLib-> Error message: "+e.getErrorMessage());
		switch(ippError)
		{
			case 0x406:
				libError = iPrintErrors.iPRINT_IPP_OBJECT_NOT_FOUND;
				break;
			case 0x403:
				libError = iPrintErrors.iPRINT_eDIR_INSUFFICIENT_RIGHTS;
				break;
			case 0x502:
				libError = iPrintErrors.iPRINT_MANAGER_NOT_RUNNING;
				break;
			case 0x404:
				libError = iPrintErrors.iPRINT_MANAGER_ALREADY_RUNNING;
				errorInfo = e.getMessage();
				break;
			case 0x440:
				libError = iPrintErrors.iPRINT_IPP_OBJECT_ALREADY_EXISTS;
				break;
			case 0x441:
				libError = iPrintErrors.iPRINT_OBJECT_IN_USE;
				errorInfo = e.getMessage();
				break;
			case 0x50003:
				libError = iPrintErrors.iPRINT_CERTIFICATE_MISMATCH;
				// These two statuses are read as IPPCertException, and the certificate ID it
				// carries becomes errorInfo.
				errorInfo = ((IPPCertException)e).getID();
				break;
			case 0x50000:
				libError = iPrintErrors.iPRINT_CERTIFICATE_UNTRUSTED;
				errorInfo = ((IPPCertException)e).getID();
				break;

			default:
				e.printStackTrace();
				// An unmapped status passes through unchanged; getMessage then prints it only
				// once, as the IPP line.
				libError = ippError; // unmapped IPP error
				break;
		}
	}

			
	// Methods to get error codes
	public int getLibError()
	{
		return libError;
	}
	
	public int getIPPError()
	{
		return ippError;
	}

	public int getHttpError()
	{
		return httpError;
	}
	
	public String getErrorInfo()
	{
		return errorInfo;
	}
	
	public Object getErrorObject()
	{
		return errorObj;
	}
	
	// Methods to handle error messages
	public String getMessage(boolean html)
	{
		StringBuffer buf = new StringBuffer();
		// super.getMessage is used because getMessage() is overridden here and would recurse.
		String s = super.getMessage();
		if (s != null) 
		{
			buf.append(s);
		}
		// Example: IPP status 0x403 maps to 0x00A00016, giving "iPrint Lib Error: 0xA00016" then
		// "IPP Error: 0x403"; for 0x406 both codes are equal, so only the IPP line appears.
		// toHexString drops leading zeros.
		if (libError != 0 && libError != ippError) 
		{
			buf.append((html ? "<BR>" : "\n") + "iPrint Lib Error: 0x" + Integer.toHexString(libError).toUpperCase());
		}
		if (ippError != 0) 
		{
			buf.append((html ? "<BR>" : "\n") + "IPP Error: 0x" + Integer.toHexString(ippError).toUpperCase());
		}
		if(httpError != 0)
		{
			buf.append((html ? "<BR>" : "\n") + "HTTP Error: " + httpError);
		}

		return new String(buf);
	}

	
	public String toString(boolean html)
	{
		String s = getClass().getName();
		// getMessage(html) never returns null, so the separator is always added, even after an
		// empty message.
		String message = getMessage(html);
		if (html)
		{
			return (message != null) ? (s + "<BR>" + message) : s;
		}
		else
		{
			return (message != null) ? (s + ": " + message) : s;
		}
	}
	
	/**
	 * Overriding the standard accessor means anything that prints the exception also shows the
	 * codes.
	 */
	public String getMessage()
	{
		return getMessage(false);
	}

	public String toString()
	{
		return toString(false);
	}
}
