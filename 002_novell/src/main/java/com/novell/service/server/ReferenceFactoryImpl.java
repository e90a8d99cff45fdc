package com.novell.service.server;

import com.novell.utility.naming.spi.ReferenceFactory;

import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.NamingException;
import javax.naming.Reference;
import javax.naming.StringRefAddr;

/**
* ReferenceFactoryImpl
* Makes references to server contexts (the provider URL names the server),
* which ServerObjectFactory turns into the contexts.
*/

public class ReferenceFactoryImpl implements ReferenceFactory
{
	/**
	* @param obj the environment (Hashtable) whose provider URL names the server
	*/
	public Reference createReference(Object obj) throws NamingException
	{
		return forName((String)((Hashtable)obj).get(Context.PROVIDER_URL), null);
	}

	public Reference forName(String url, String name) throws NamingException
	{
		return new Reference("javax.naming.directory.DirContext",
			new StringRefAddr(Context.PROVIDER_URL, name == null ? url : url + "/" + name),
			"com.novell.service.server.ServerObjectFactory", null);
	}
}
