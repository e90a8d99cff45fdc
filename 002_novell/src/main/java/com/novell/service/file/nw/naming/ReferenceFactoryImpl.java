package com.novell.service.file.nw.naming;

import com.novell.utility.naming.spi.ReferenceFactory;

import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.NamingException;
import javax.naming.Reference;
import javax.naming.StringRefAddr;

/**
* ReferenceFactoryImpl
* Makes references to file system contexts ("server/volume[/path]"), which
* FileSystemObjectFactory turns into the contexts: the directory's volume and
* directory map objects reach the file system through them.
*/

public class ReferenceFactoryImpl implements ReferenceFactory {
    /**
    * @param obj the environment (Hashtable) whose provider URL names the
    *            file system object
    */
    public Reference createReference(Object obj) throws NamingException
    {
        return forName((String)((Hashtable)obj).get(Context.PROVIDER_URL), null);
    }

    public Reference forName(String url, String name) throws NamingException
    {
        return new Reference(FileDirContext.class.getName(), new StringRefAddr(Context.PROVIDER_URL,
                             name == null ? url : url + "/" + name),
                             FileSystemObjectFactory.class.getName(), null);
    }
}
