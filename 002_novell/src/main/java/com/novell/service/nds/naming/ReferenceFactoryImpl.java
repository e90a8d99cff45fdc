package com.novell.service.nds.naming;

import com.novell.utility.naming.spi.ReferenceFactory;

import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.Name;
import javax.naming.NamingException;
import javax.naming.Reference;
import javax.naming.StringRefAddr;
import javax.naming.spi.ObjectFactory;

/**
* ReferenceFactoryImpl
* Makes references to directory contexts (the provider URL is the tree, or
* "tree/object"); as the references' object factory it turns them back into
* the contexts through NdsInitialContextFactory.
*/

public class ReferenceFactoryImpl implements ReferenceFactory, ObjectFactory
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
		return new Reference("javax.naming.directory.DirContext",
			new StringRefAddr(Context.PROVIDER_URL, name == null ? url : url + "/" + name),
			ReferenceFactoryImpl.class.getName(), null);
	}

	public Object getObjectInstance(Object obj, Name name, Context nameCtx, Hashtable environment)
		throws Exception
	{
		Hashtable env = environment == null ? new Hashtable() : (Hashtable)environment.clone();
		env.put(Context.PROVIDER_URL, ((Reference)obj).get(Context.PROVIDER_URL).getContent());
		return new NdsInitialContextFactory().getInitialContext(env);
	}
}
