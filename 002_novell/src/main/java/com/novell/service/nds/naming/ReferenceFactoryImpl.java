package com.novell.service.nds.naming;

import com.novell.utility.naming.spi.ReferenceFactory;

import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.NamingException;
import javax.naming.Reference;
import javax.naming.StringRefAddr;

/**
 * Makes references to objects of a directory tree ("NDS://tree[/object]"), which the directory
 * provider's context factory (net.NetContextFactory) turns into the objects' contexts.
 */
public class ReferenceFactoryImpl implements ReferenceFactory
{
	/**
	 * @param obj the environment (Hashtable) whose provider URL names the object
	 */
	public Reference createReference(Object obj) throws NamingException
	{
		return forName((String)((Hashtable)obj).get(Context.PROVIDER_URL), null);
	}

	public Reference forName(String url, String name) throws NamingException
	{
		return new Reference("com.novell.service.nds.NdsObject",
			new StringRefAddr(Context.PROVIDER_URL, name == null ? url : url + "/" + name),
			"com.novell.service.nds.naming.net.NetContextFactory", null);
	}
}
