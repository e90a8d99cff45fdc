package com.novell.service.file.nw.naming;

import com.novell.service.file.nw.calls.FileServer;

import javax.naming.NamingException;

/**
* ContextFactoryImpl
* Makes the context of an entry of a server volume: a VolumeDirContext for
* the volume (no parent), a DirectoryDirContext for a folder and a
* FileDirContext for a file.
*/

public class ContextFactoryImpl {
    /** The type that takes the kind of entry the server reports. */
    public static final int ENTRY_TYPE = 0;

    /**
    * @param parent the folder holding the entry, null for the volume of env
    * @param name the entry's name in parent
    * @param env the server, volume and name space
    * @param type ENTRY_TYPE
    */
    public static Object getContextInstance(DirectoryDirContext parent, String name, FSEnvironment env, int type)
    throws NamingException
    {
        if (parent == null) {
            return new VolumeDirContext(env);
        }
        FileDirContext context;
        if (FileServer.getFile(env.getVolumeName(), parent.child(name)).isDirectory()) {
            DirectoryDirContext dir = new DirectoryDirContext(parent, name, env);
            dir.setupDirectoryStaticAttributeValues();
            context = dir;
        } else {
            context = new FileDirContext(parent, name, env);
        }
        context.setupDirEntryStaticAttributeValues();
        return context;
    }
}
