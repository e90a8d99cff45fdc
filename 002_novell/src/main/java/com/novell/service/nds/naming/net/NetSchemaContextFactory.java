/*
 * Turns schema names and schema definition records into directory contexts. A name is resolved by
 * looking it up from a fresh schema root. A class or attribute definition record is wrapped in its
 * definition context. Every route first brings the environment to a NetEnvironment through one
 * helper.
 */
package com.novell.service.nds.naming.net;

import com.novell.service.session.net.NetAttributeInfo;
import com.novell.service.session.net.NetClassInfo;
import com.novell.utility.naming.Environment;
import com.novell.utility.naming.spi.ContextFactory;

import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.Name;
import javax.naming.NamingException;
import javax.naming.OperationNotSupportedException;

/**
 * Makes the contexts of schema definitions from their definitions: a class definition from
 * its NetClassInfo, an attribute definition from its NetAttributeInfo.
 */
public class NetSchemaContextFactory implements ContextFactory
{
	public Object getObjectInstance(Object obj, Name name, Context nameCtx, Hashtable environment)
		throws Exception
	{
		return null;
	}

	public Context getContextInstance(String name, Environment environment)
		throws NamingException
	{
		// Builds a new root for each call and resolves the name from it, so "classes" gives the
		// class definitions container.
		return (Context)new NetSchemaRootDirContext(netEnvironment(environment)).lookup(name);
	}

	public Context getContextInstance(String name, Object info, Environment environment)
		throws NamingException
	{
		if (info instanceof NetClassInfo) {
			return new NetClassDefinitionDirContext(name, (NetClassInfo)info, netEnvironment(environment));
		}
		if (info instanceof NetAttributeInfo) {
			return new NetAttributeDefinitionDirContext(name, (NetAttributeInfo)info, netEnvironment(environment));
		}
		// Any other record type, null included, ends here with the record in the message.
		throw new OperationNotSupportedException("not a schema definition: " + info);
	}

	public Context getContextInstance(Object externalData)
		throws NamingException
	{
		throw new OperationNotSupportedException();
	}

	private static NetEnvironment netEnvironment(Environment environment)
		throws NamingException
	{
		// A NetEnvironment is used as it is; any other Environment is wrapped in a new one.
		return environment instanceof NetEnvironment ? (NetEnvironment)environment : new NetEnvironment(environment);
	}
}
