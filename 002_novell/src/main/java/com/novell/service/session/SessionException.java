package com.novell.service.session;

import com.novell.java.lang.HasRootCause;

/**
 * The checked exception of the session layer. It may carry a root cause (the exception that made
 * it) and a completion code of the requester.
 */
public class SessionException extends Exception implements HasRootCause
{
	private Throwable rootCause;
	private int ccode;

	public SessionException()
	{
		super();
	}

	public SessionException(String message)
	{
		super(message);
	}

	public SessionException(Throwable rootCause)
	{
		super(rootCause == null ? null : rootCause.toString());
		setRootCause(rootCause);
	}

	public SessionException(String message, Throwable rootCause)
	{
		super(message);
		setRootCause(rootCause);
	}

	public Throwable getRootCause()
	{
		return rootCause;
	}

	public void setRootCause(Throwable rootCause)
	{
		this.rootCause = rootCause;
		if (rootCause != null && getCause() == null && rootCause != this) {
			initCause(rootCause);
		}
	}

	/**
	 * Returns the completion code of the requester call that failed, or 0.
	 */
	public int getCCode()
	{
		return ccode;
	}

	public void setCCode(int ccode)
	{
		this.ccode = ccode;
	}

	public String toString()
	{
		String s = super.toString();
		if (rootCause != null) {
			s += " [Root exception is " + rootCause + "]";
		}
		return s;
	}
}
