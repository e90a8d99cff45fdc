package com.novell.service.nds.naming;

import javax.naming.NamingException;

/**
 * Thrown when a partition operation is aborted.
 */
public class OperationAbortedException extends NamingException
{
	public OperationAbortedException()
	{
		super();
	}

	public OperationAbortedException(String explanation)
	{
		super(explanation);
	}
}
