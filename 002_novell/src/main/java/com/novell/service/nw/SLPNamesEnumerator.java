package com.novell.service.nw;

import com.novell.java.lang.IntegerBuffer;
import com.novell.service.jncp.NSIException;
import com.novell.service.jncp.NSIExceptionBuilder;
import com.novell.service.session.Session;
import com.novell.service.session.xplat.CallsService;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.NoSuchElementException;

/**
 * 	Implements the Enumeration interface for SLP
 *  Objects in a netware service context.
 */

class SLPNamesEnumerator implements Enumeration
{
	/**
	 * This code ends the enumeration normally; any other error code is rethrown.
	 */
	public final static int NO_MORE_ENTRIES = 34918;
	private IntegerBuffer handle = new IntegerBuffer();
	/**
	 * The same buffer length of 512 is passed on every fetch.
	 */
	private IntegerBuffer bufLen = new IntegerBuffer(512);
	private StringBuffer buf = new StringBuffer();
	private String name;
	private String oldName;
	private boolean more;
	private CallsService service;

	/**
	 *	Construct an SLP Object enumeration.
	 *
	 * 	@param namesType The type of names to enumerate.
	 *	@param environment The environment used to access the context.
	 */
	public SLPNamesEnumerator(int namesType, Hashtable environment)
	{
		try
		{
			Session session = (Session) environment.get("com.novell.service.naming.session");
			service = (CallsService) session.getService ("com.novell.service.session.xplat.CallsService.4461766964");
			service.getObjectNamesBeginA(namesType, handle);
			more = true;
			// A read-ahead loads the first name, so hasMoreElements is correct before the first
			// nextElement call. For names A and B, the constructor fetches A, the first call
			// returns A and fetches B, and the second returns B and stops.
			nextElement();
		}
		catch (Exception e)
		{
			// Failures are rethrown as an unchecked exception, since the constructor declares
			// none.
			throw NSIExceptionBuilder.build(e);
		}
	}

	/**
	 *	Ends the name enumeration.
	 */
	protected void finalize() throws Throwable
	{
		// The handle is ended here only if the names did not run out first.
		if (more)
			service.getObjectNamesEndA(handle);
	}

	/**
	 *	Returns a flag indicating whether one or more objects remain to be enumerated.
	 *
	 *	@return true if one or more objects remain to be enumerated otherwise returns false.
	 */
	public boolean hasMoreElements()
	{
		return more;
	}

	/**
	 *	Returns the next element.
	 */
	public Object nextElement()
	{
		if (!more)
			throw new NoSuchElementException();

		oldName = name;
		try
		{
			service.getObjectNamesNextA(handle, bufLen, buf);
			name = buf.toString();
		}
		catch (NSIException nsi)
		{
			// Any failed fetch ends the enumeration, but only NO_MORE_ENTRIES is silent.
			more = false;
			service.getObjectNamesEndA(handle);
			int errorCode = nsi.getCCode();
			if (errorCode != NO_MORE_ENTRIES)
				throw nsi;
		}
		// Returns the name fetched by the previous call, not the one just read.
		return oldName;
	}
}
