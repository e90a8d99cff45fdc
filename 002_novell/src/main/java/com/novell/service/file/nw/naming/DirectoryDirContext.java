/*
 * Treats a folder on a server volume as a directory context. It adds child handling on top of the
 * single-file behaviour it inherits. Every child lookup, listing entry and new subcontext gets a
 * fresh context from ContextFactoryImpl, which shares this context's FSEnvironment and calls both
 * setup methods before handing the context out. Names with several components are forwarded with
 * resolveNext to the context of their first component. Attribute reads put the folder's space
 * information ahead of the four entry values, and getSubsAttributeValue lets the inherited
 * c_modifyAttributes reach the space information first.
 */
package com.novell.service.file.nw.naming;

import com.novell.java.io.spi.DataAccessor;
import com.novell.service.file.nw.DirectoryEntryInformation;
import com.novell.service.file.nw.DirectorySpaceInformation;
import com.novell.service.file.nw.NetwareDirectory;
import com.novell.service.file.nw.calls.DirectorySpaceInfoImpl;
import com.novell.service.file.nw.calls.FileServer;
import com.novell.utility.naming.directory.NAttributes;
import com.novell.utility.naming.directory.StaticAttributeValue;
import com.sun.jndi.toolkit.Continuation;

import java.io.File;
import java.io.IOException;
import java.util.NoSuchElementException;
import java.util.Vector;

import javax.naming.Binding;
import javax.naming.NameAlreadyBoundException;
import javax.naming.Name;
import javax.naming.NameClassPair;
import javax.naming.NameNotFoundException;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.DirContext;

/**
* DirectoryDirContext
* The context of a folder of a server volume: lists, creates, renames and
* deletes its entries, writes new files into it and adds the folder's space
* information to the attributes of FileDirContext. VolumeDirContext extends it.
*/

public class DirectoryDirContext extends FileDirContext implements NetwareDirectory {
    /**
     * Index of the space-information value in attributeValues.
     */
    private static final int DS_SAV = 0;

    /** The environment property holding a wildcard pattern ('*', '?') that list results match. */
    public static final String LIST_FILTER = "com.novell.service.file.listFilter";

    /**
     * Stays empty until setupDirectoryStaticAttributeValues runs, so any reader of index DS_SAV
     * depends on that setup having happened.
     */
    protected StaticAttributeValue[] attributeValues = new StaticAttributeValue[0];

    public DirectoryDirContext(DirectoryDirContext parent, String name, FSEnvironment env)
    {
        super(parent, name, env);
    }

    protected void setupDirectoryStaticAttributeValues()
    {
        attributeValues = new StaticAttributeValue[] { new DirectorySpaceInfoImpl(environment, path) };
    }

    public DirectorySpaceInformation getDirectorySpaceInformation()
    {
        // Only works after setupDirectoryStaticAttributeValues. ContextFactoryImpl calls that
        // setup right after construction.
        return (DirectorySpaceInformation)attributeValues[DS_SAV].getStaticInterface();
    }

    /** Opens the file custom (a name in this folder) for writing, creating it if needed. */
    public DataAccessor openStream(int mode, Object custom) throws IOException
    {
        // The custom argument is read as a child name and resolved against this folder's path. For
        // example, "log.txt" in folder DATA opens DATA/log.txt.
        return FileServer.open(environment.getVolumeName(), child((String)custom), mode);
    }

    protected Object lookupChild(String childName, Continuation cont) throws NamingException
    {
        File f = FileServer.getFile(environment.getVolumeName(), child(childName));
        // An empty name, or an entry the server does not report, throws NameNotFoundException.
        // Otherwise a new context is built on every call, so no child context is cached.
        if (childName.length() == 0 || !f.exists()) {
            cont.setError(this, childName);
            throw cont.fillInException(new NameNotFoundException(childName));
        }
        return ContextFactoryImpl.getContextInstance(this, childName, environment, 0);
    }

    protected NamingEnumeration c_list(Name name, Continuation cont) throws NamingException
    {
        return (NamingEnumeration)listChildren(name, cont, false);
    }

    protected NamingEnumeration c_listBindings(Name name, Continuation cont) throws NamingException
    {
        return (NamingEnumeration)listChildren(name, cont, true);
    }

    private Object listChildren(Name name, Continuation cont, final boolean bindings) throws NamingException
    {
        // A non-empty name is handed on to the next context rather than listed here.
        if (!name.isEmpty()) {
            return resolveNext(name, cont);
        }
        // A null result from the server is treated as an empty folder.
        String[] names = FileServer.list(environment.getVolumeName(), path);
        String filter = (String)environment.get(LIST_FILTER);
        final Vector found = new Vector();
        for (int i = 0; names != null && i < names.length; i++) {
            // Turns the wildcard into an uppercase regex: dots are escaped, '?' becomes '.', and
            // '*' becomes '.*'. For example, "*.txt" becomes ".*\.TXT", which matches README.TXT
            // but not READMETXT, because matches requires the whole name to match.
            if (filter == null || names[i].toUpperCase().matches(
                    filter.toUpperCase().replace(".", "\\.").replace("?", ".").replace("*", ".*"))) {
                found.addElement(names[i]);
            }
        }
        cont.setSuccess();
        // The names are fixed at the moment of the call, but each child context is built only when
        // next reaches it.
        return new NamingEnumeration() {
            int next;

            public boolean hasMore()
            {
                return next < found.size();
            }

            public boolean hasMoreElements()
            {
                return hasMore();
            }

            public Object next() throws NamingException
            {
                if (next >= found.size()) {
                    throw new NoSuchElementException();
                }
                String childName = (String)found.elementAt(next++);
                Object child = ContextFactoryImpl.getContextInstance(DirectoryDirContext.this, childName, environment, 0);
                // Names are marked relative to this folder. A listing reports the class name of
                // the context that was built, not a stored one.
                return bindings ? new Binding(childName, child, true)
                                : new NameClassPair(childName, child.getClass().getName(), true);
            }

            public Object nextElement()
            {
                try {
                    // NamingException is a checked exception, so it is rethrown as a
                    // RuntimeException that carries only its message.
                    return next();
                } catch (NamingException e) {
                    throw new RuntimeException(e.getMessage());
                }
            }

            public void close()
            {
            }
        };
    }

    protected DirContext c_createSubcontext(Name name, Attributes attrs, Continuation cont)
    throws NamingException
    {
        // A path of several components is created by the context of its first component, and this
        // call returns null.
        if (name.size() > 1) {
            resolveNext(name, cont);
            return null;
        }
        String childName = name.toString();
        try {
            // Creating an entry that already exists throws NameAlreadyBoundException directly.
            // Server failures arrive as IOException and are reported as NamingException with the
            // same message.
            if (FileServer.getFile(environment.getVolumeName(), child(childName)).exists()) {
                throw new NameAlreadyBoundException(childName);
            }
            FileServer.makeDirectory(environment.getVolumeName(), child(childName));
        } catch (IOException e) {
            cont.setError(this, name);
            throw cont.fillInException(new NamingException(e.getMessage()));
        }
        // Building a context for the new name runs the isDirectory test, which makes it a
        // DirectoryDirContext.
        DirectoryDirContext created = (DirectoryDirContext)ContextFactoryImpl.getContextInstance(this, childName, environment, 0);
        Attribute info = attrs == null ? null : attrs.get("Entry Information");
        // Initial entry information is applied, as a replace, only when its modify mask is
        // non-zero.
        if (info != null && ((DirectoryEntryInformation)info.get()).getModifyMask() != 0) {
            created.setDirectoryEntryInformation((DirectoryEntryInformation)info.get(), DirContext.REPLACE_ATTRIBUTE);
        }
        cont.setSuccess();
        return created;
    }

    protected void c_destroySubcontext(Name name, Continuation cont) throws NamingException
    {
        if (name.size() > 1) {
            resolveNext(name, cont);
            return;
        }
        // Throws NameNotFoundException before anything is removed if the entry is missing.
        lookupChild(name.toString(), cont);
        try {
            FileServer.remove(environment.getVolumeName(), child(name.toString()));
        } catch (IOException e) {
            cont.setError(this, name);
            throw cont.fillInException(new NamingException(e.getMessage()));
        }
        cont.setSuccess();
    }

    protected void c_rename(Name oldName, Name newName, Continuation cont) throws NamingException
    {
        // Only the old name is checked for existence. Any IOException from the rename is reported
        // as the new name being already bound.
        lookupChild(oldName.toString(), cont);
        try {
            FileServer.rename(environment.getVolumeName(), child(oldName.toString()), child(newName.toString()));
        } catch (IOException e) {
            cont.setError(this, oldName);
            throw cont.fillInException(new NameAlreadyBoundException(newName.toString()));
        }
        cont.setSuccess();
    }

    protected Attributes c_getAttributes(Name name, String[] attrIds, Continuation cont)
    throws NamingException
    {
        if (!name.isEmpty()) {
            resolveNext(name, cont);
            return null;
        }
        Attributes attrs = new NAttributes(true);
        // The folder's space information comes before the four entry values in the result.
        addAttributes(attrs, attrIds, attributeValues);
        addAttributes(attrs, attrIds, getDirEntryAttributeValues());
        cont.setSuccess();
        return attrs;
    }

    protected StaticAttributeValue getSubsAttributeValue(String id)
    {
        // Lets c_modifyAttributes in FileDirContext try the space information before the entry
        // values.
        return getAttributeValue(id, attributeValues);
    }
}
