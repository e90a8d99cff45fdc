package com.novell.service.nw;

import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.Name;
import javax.naming.spi.ObjectFactory;

/**
 *  Creates NetWare Context objects from context type names.
 */

public class NetWareObjectFactory implements ObjectFactory
{
	/**
	 *  Creates a NetWare Context object for the given context type name
	 *  (root, Trees or Servers).
	 *
	 *	@param refInfo The context type name.
	 *	@param name The name of the object.
	 *	@param nameCtx The context in which the object is to be created.
	 * 	@param environment The environment variables to be used when creating the object.
	 *
	 *  @return A NetWare Context, or null if the type is not known.
	 */
	public Object getObjectInstance(Object refInfo, Name name, Context nameCtx, Hashtable environment) throws Exception
	{
		Object retval = null;
		// refInfo must be a String, or a ClassCastException is thrown.
		String type = (String) refInfo;

		// A null environment is treated as an empty one.
		if (environment == null)
			environment = new Hashtable();

		// Each context gets a shallow clone, so entries it puts into its own table do not reach
		// the caller's table.
		if (type.equals(NetWareStrings.ROOT))
			retval = new NetWareInitialContext((Hashtable) environment.clone(), true);
		else if (type.equals(NetWareStrings.TREES))
			retval = new NetWareTreesContext((Hashtable) environment.clone());
		else if (type.equals(NetWareStrings.SERVERS))
			retval = new NetWareServersContext((Hashtable) environment.clone());

		// An unknown type returns null rather than throwing.
		return retval;
	}
}
