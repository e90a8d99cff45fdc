package com.novell.service.nds.naming;

import javax.naming.NamingException;

/**
 * Thrown when a partition or replica operation fails.
 */
public class NdsPartitionOperationException extends NamingException
{
	public NdsPartitionOperationException()
	{
		super();
	}

	public NdsPartitionOperationException(String explanation)
	{
		super(explanation);
	}
}
