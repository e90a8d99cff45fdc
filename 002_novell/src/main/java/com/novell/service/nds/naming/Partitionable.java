package com.novell.service.nds.naming;

import javax.naming.NamingException;
import javax.naming.directory.DirContext;

/**
 * A directory context that gives access to partitions: the root partition of a name, and a
 * partition by name.
 */
public interface Partitionable
{
	public DirContext getPartitionRoot(String name) throws NamingException;

	public DirContext getPartition(String name) throws NamingException;
}
