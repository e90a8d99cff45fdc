/*
 * Acts as a server's file-system root in JNDI. The constructor asks FileServer once for the volume
 * names and each volume's name spaces, and those arrays feed the volume name and binding
 * enumerators when the empty name is listed. A lookup of "volume" or "volume+NS" builds a new
 * environment for that volume and name space and gets its context from ContextFactoryImpl. In
 * list, listBindings and getAttributes, non-empty names go to resolveNext, and the empty name
 * yields an empty attribute set.
 */
package com.novell.service.file.nw.naming;

import com.novell.service.file.nw.calls.FileServer;
import com.novell.utility.naming.directory.NAttributes;
import com.sun.jndi.toolkit.Continuation;

import java.util.Hashtable;

import javax.naming.Name;
import javax.naming.NameNotFoundException;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attributes;

/**
* FileSystemInitialDirContext
* The file system of a server: lists its volumes, each under its plain name
* and once more for each further name space as "volume+NS", and leads to
* their VolumeDirContexts. It has no attributes of its own.
*/

public class FileSystemInitialDirContext extends FileDirContext {
    private String[] volNames;
    private int[][] volNameSpaces;
    private int[] defaultNameSpaces;

    public FileSystemInitialDirContext(FSEnvironment env)
    {
        super(null, env.getServerName(), env);
        volNames = FileServer.getVolumeNames();
        volNameSpaces = new int[volNames.length][];
        defaultNameSpaces = new int[volNames.length];
        for (int i = 0; i < volNames.length; i++) {
            // volNameSpaces[i] belongs to volNames[i], and both arrays are handed together to the
            // enumerators.
            volNameSpaces[i] = FileServer.getNameSpaces(volNames[i]);
        }
    }

    protected Object lookupChild(String childName, Continuation cont) throws NamingException
    {
        // Only a '+' after at least one character splits the name. "SYS+LONG" gives volume SYS and
        // name space LONG, plain "SYS" gives SYS with DOS, and "+X" is taken whole as a volume
        // name.
        int plus = childName.indexOf('+');
        String volume = plus > 0 ? childName.substring(0, plus) : childName;
        // An unknown volume fails here, before any environment is built, and the continuation
        // records the name that could not be resolved.
        if (FileServer.getVolumeRoot(volume) == null) {
            cont.setError(this, childName);
            throw cont.fillInException(new NameNotFoundException(childName));
        }
        FSEnvironment env = new FSEnvironment(environment.getEnvironment(), environment.getServerName());
        // The volume is uppercased only for the new environment; the existence check above used it
        // as given.
        env.setNSandVolume(plus > 0 ? childName.substring(plus + 1) : "DOS", volume.toUpperCase());
        return ContextFactoryImpl.getContextInstance(null, null, env, ContextFactoryImpl.ENTRY_TYPE);
    }

    protected NamingEnumeration c_list(Name name, Continuation cont) throws NamingException
    {
        if (!name.isEmpty()) {
            return (NamingEnumeration)resolveNext(name, cont);
        }
        cont.setSuccess();
        return new VolumeNCEnumerator(volNames, volNameSpaces);
    }

    protected NamingEnumeration c_listBindings(Name name, Continuation cont) throws NamingException
    {
        if (!name.isEmpty()) {
            return (NamingEnumeration)resolveNext(name, cont);
        }
        cont.setSuccess();
        return new VolumeBindingEnumerator(volNames, volNameSpaces, defaultNameSpaces,
                                           environment.getServerName(), environment.getEnvironment());
    }

    protected Attributes c_getAttributes(Name name, String[] attrIds, Continuation cont)
    throws NamingException
    {
        if (!name.isEmpty()) {
            resolveNext(name, cont);
            return null;
        }
        cont.setSuccess();
        return new NAttributes(true);
    }

    public String getNameInNamespace() throws NamingException
    {
        return environment.getServerName();
    }
}
