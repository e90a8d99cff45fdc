package com.novell.service.nds.naming;

import com.novell.service.nds.naming.net.NetContextFactory;
import com.novell.utility.naming.Environment;
import com.novell.utility.naming.spi.ContextFactory;
import com.novell.utility.naming.spi.ContextFactoryBuilder;

import javax.naming.NamingException;

/**
 * Chooses the context factory of the directory provider for a name: the factory of ordinary
 * directory objects (partition contexts are not offered).
 */
public class WrapperContextFactoryBuilder implements ContextFactoryBuilder
{
	private Environment environment;

	public WrapperContextFactoryBuilder(Environment environment)
	{
		this.environment = environment;
	}

	public ContextFactory createContextFactory(String name, Environment environment) throws NamingException
	{
		return new NetContextFactory();
	}
}
