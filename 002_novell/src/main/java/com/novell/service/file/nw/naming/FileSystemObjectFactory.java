package com.novell.service.file.nw.naming;

import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.Name;
import javax.naming.Reference;
import javax.naming.spi.ObjectFactory;

/**
* FileSystemObjectFactory
* Turns a reference made by ReferenceFactoryImpl into the context of the file
* system object its provider URL names.
*/

public class FileSystemObjectFactory implements ObjectFactory {
    public Object getObjectInstance(Object refInfo, Name name, Context nameCtx, Hashtable environment)
    throws Exception
    {
        if (!(refInfo instanceof Reference) || ((Reference)refInfo).get(Context.PROVIDER_URL) == null) {
            return null;
        }
        Hashtable env = environment == null ? new Hashtable() : (Hashtable)environment.clone();
        env.put(Context.PROVIDER_URL, ((Reference)refInfo).get(Context.PROVIDER_URL).getContent());
        return new FileSystemInitialContextFactory().getInitialContext(env);
    }
}
