package com.novell.utility.naming.spi;

import com.novell.utility.naming.Environment;

import javax.naming.Context;
import javax.naming.NamingException;
import javax.naming.spi.ObjectFactory;

/**
 * Makes the context of a provider for a name: by reading what the name denotes, or from
 * information the caller already has about it.
 */
public interface ContextFactory extends ObjectFactory
{
	public Context getContextInstance(String name, Environment environment) throws NamingException;

	/** Makes the context from what is known of the object (for example its object information). */
	public Context getContextInstance(String name, Object info, Environment environment) throws NamingException;

	public Context getContextInstance(Object externalData) throws NamingException;
}
