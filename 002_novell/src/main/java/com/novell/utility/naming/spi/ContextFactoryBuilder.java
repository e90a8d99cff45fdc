package com.novell.utility.naming.spi;

import com.novell.utility.naming.Environment;

import javax.naming.NamingException;

/**
 * Chooses the context factory for a name (for example of ordinary objects or of partitions).
 */
public interface ContextFactoryBuilder
{
	public ContextFactory createContextFactory(String name, Environment environment) throws NamingException;
}
