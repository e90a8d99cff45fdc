/*
 * Exposes one bindery object, already read from a server, as a directory context that holds no
 * children and answers only to the empty name. The constructor stores the values that were read,
 * and a_getAttributes turns them into attributes named by BinderyObjectClassDefContext.attrNames,
 * matched by position. Any other name fails through the continuation.
 */
package com.novell.service.bindery;

import com.novell.utility.naming.NamingEnumerator;
import com.novell.utility.naming.directory.NAttributes;
import com.novell.utility.naming.Environment;
import com.sun.jndi.toolkit.Continuation;

import javax.naming.NameNotFoundException;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attributes;
import javax.naming.directory.BasicAttribute;
import javax.naming.directory.DirContext;

/**
 * One object of a server's bindery: it holds no objects, and its attributes are those of
 * BinderyObjectClassDefContext (type, object ID, security, dynamic, has properties).
 */
public class BinderyObjectDirContext extends BinderyDirContext
{
    /** The object's name without its type. */
    protected String binderyObjectNameOnly;

    protected int type, binderyObjectID, security, flags, hasProperties;

    public BinderyObjectDirContext(Environment env, String name, int type, int id, int security, int fs, int hp)
        throws NamingException
    {
        // An environment that is not yet a BinderyEnvironment gets wrapped in one, so the
        // superclass always receives that kind. Wrapping may throw NamingException.
        super(env instanceof BinderyEnvironment ? (BinderyEnvironment)env : new BinderyEnvironment(env));
        this.binderyObjectNameOnly = name;
        this.type = type;
        this.binderyObjectID = id;
        this.security = security;
        this.flags = fs;
        this.hasProperties = hp;
    }

    protected Object a_lookup(String name, Continuation cont) throws NamingException
    {
        // Only the empty name stands for this object. Any other name ends in a
        // NameNotFoundException that the continuation fills in.
        if (isEmpty(name))
        {
            cont.setSuccess();
            return this;
        }
        cont.setError(this, name);
        throw cont.fillInException(new NameNotFoundException(name));
    }

    protected NamingEnumeration a_list(Continuation cont) throws NamingException
    {
        cont.setSuccess();
        return new NamingEnumerator();
    }

    protected NamingEnumeration a_listBindings(Continuation cont) throws NamingException
    {
        cont.setSuccess();
        return new NamingEnumerator();
    }

    protected Attributes a_getAttributes(String name, String[] attrIds, Continuation cont) throws NamingException
    {
        // Called only for its check: a non-empty name throws here, before any attribute is built.
        a_lookup(name, cont);
        // This order must match BinderyObjectClassDefContext.attrNames, because element i is named
        // by attrNames[i]. A flags value of 0 gives false and any other value gives true.
        Object[] values = { Integer.valueOf(type), Integer.valueOf(binderyObjectID), Integer.valueOf(security),
            Boolean.valueOf(flags != 0), Boolean.valueOf(hasProperties != 0) };
        Attributes attrs = new NAttributes(true);
        for (int i = 0; i < values.length; i++)
        {
            String attrId = BinderyObjectClassDefContext.attrNames[i];
            // A null attrIds returns all five attributes. Otherwise each id must match exactly,
            // including case.
            if (attrIds == null || java.util.Arrays.asList(attrIds).contains(attrId))
                attrs.put(new BasicAttribute(attrId, values[i]));
        }
        return attrs;
    }

    protected DirContext a_getSchemaClassDefinition(Continuation cont) throws NamingException
    {
        cont.setSuccess();
        return new BinderyObjectClassDefContext();
    }

    public String getNameInNamespace() throws NamingException
    {
        // Gives the name, a '+', and the type in lowercase hex. For example, name OBJ with type
        // 0x10B gives "OBJ+10b".
        return binderyObjectNameOnly + "+" + Integer.toHexString(type);
    }
}
