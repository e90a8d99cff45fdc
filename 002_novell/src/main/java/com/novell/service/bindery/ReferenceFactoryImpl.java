package com.novell.service.bindery;

import com.novell.utility.naming.spi.ReferenceFactory;

import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.NamingException;
import javax.naming.Reference;
import javax.naming.StringRefAddr;

/**
 * Makes the reference to a server's bindery from its environment: the server (the provider URL)
 * as the "ServiceHost" address that BinderyObjectFactory reads.
 */
public class ReferenceFactoryImpl implements ReferenceFactory
{
    public Reference createReference(Object obj) throws NamingException
    {
        return forName((String)((Hashtable)obj).get(Context.PROVIDER_URL), null);
    }

    public Reference forName(String url, String name) throws NamingException
    {
        return new Reference("com.novell.service.bindery.BinderyDirContext",
            new StringRefAddr("ServiceHost", name == null ? url : url + "/" + name),
            "com.novell.service.bindery.BinderyObjectFactory", null);
    }
}
