package com.novell.service.session;

import com.novell.java.lang.HasRootCauses;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Thrown when a domain name (tree, server, context) cannot be found or opened.
 */
public class InvalidDomainNameException extends SessionException implements HasRootCauses
{
	private Vector rootCauses;

	public InvalidDomainNameException()
	{
		super();
	}

	public InvalidDomainNameException(String message)
	{
		super(message);
	}

	public InvalidDomainNameException(String message, Throwable rootCause)
	{
		super(message, rootCause);
	}

	/**
	 * Keeps the exceptions of every attempt that failed; the first is also the root cause.
	 */
	public void setRootCauses(Vector rootCauses)
	{
		this.rootCauses = rootCauses;
		if (rootCauses != null && rootCauses.size() > 0 && getRootCause() == null) {
			setRootCause((Throwable)rootCauses.elementAt(0));
		}
	}

	public Enumeration getRootCauses()
	{
		return (rootCauses == null ? new Vector() : rootCauses).elements();
	}
}
