package com.novell.service.ncpext;

import com.novell.utility.naming.spi.ReferenceFactory;

import java.util.Hashtable;

import javax.naming.NamingException;
import javax.naming.Reference;
import javax.naming.StringRefAddr;

/**
 * Makes the reference to an NCP extension context from its environment: the extension's name,
 * for NCPExtensionObjectFactory to make the context back from.
 */
public class ReferenceFactoryImpl implements ReferenceFactory
{
	public Reference createReference(Object obj) throws NamingException
	{
		String name = (String)((Hashtable)obj).get("NCPExtensionName");
		return forName(null, name);
	}

	public Reference forName(String url, String name) throws NamingException
	{
		Reference ref = new Reference(NCPExtensionDirContext.class.getName(),
				"com.novell.service.ncpext.NCPExtensionObjectFactory", null);
		ref.add(new StringRefAddr("NCPExtensionName", name));
		return ref;
	}
}
