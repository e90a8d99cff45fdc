package com.novell.service.ncpext;

import com.novell.utility.naming.spi.ReferenceFactory;

import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.NamingException;
import javax.naming.Reference;
import javax.naming.StringRefAddr;

/**
 * Makes the reference to a server's NCP extensions from an environment: the server (the provider
 * URL) and, when the environment names one, the extension (NCPExtensionName), for
 * NCPExtensionObjectFactory to make the extension's context, or without one the context of all.
 */
public class ReferenceFactoryImpl implements ReferenceFactory
{
	public Reference createReference(Object obj) throws NamingException
	{
		Hashtable env = (Hashtable)obj;
		return forName((String)env.get(Context.PROVIDER_URL), (String)env.get("NCPExtensionName"));
	}

	public Reference forName(String url, String name) throws NamingException
	{
		Reference ref = new Reference(NCPExtensionDirContext.class.getName(),
				new StringRefAddr(Context.PROVIDER_URL, url),
				"com.novell.service.ncpext.NCPExtensionObjectFactory", null);
		if (name != null)
			ref.add(new StringRefAddr("NCPExtensionName", name));
		return ref;
	}
}
