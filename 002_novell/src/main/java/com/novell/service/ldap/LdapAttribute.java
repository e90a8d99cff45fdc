package com.novell.service.ldap;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.naming.CompositeName;
import javax.naming.Context;
import javax.naming.Name;
import javax.naming.NameNotFoundException;
import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.BasicAttribute;
import javax.naming.directory.DirContext;
import javax.naming.directory.InitialDirContext;

public class LdapAttribute extends BasicAttribute
{
    protected transient DirContext baseCtx = null;

    protected Name rdn = new CompositeName();
    protected String baseCtxURL;
    protected Hashtable baseCtxEnv;

    public Object clone()
    {
        LdapAttribute retval = new LdapAttribute(attrID, baseCtx, rdn);
        retval.values = (Vector) values.clone();
        retval.baseCtxURL = baseCtxURL;
        retval.baseCtxEnv = baseCtxEnv;
        return retval;
    }

    /* constructors now */
    public LdapAttribute(String id)
    {
        super(id);
    }

    public LdapAttribute(String id, Object value)
    {
        super(id, value);
    }

    public LdapAttribute(Attribute a, DirContext baseCtx, Name rdn) throws NamingException
    {
        super(a.getID());
        Enumeration vals = a.getAll();
        while (vals.hasMoreElements())
        {
            values.addElement(vals.nextElement());
        }
        this.baseCtx = baseCtx;
        this.rdn = rdn;
    }

    public LdapAttribute(String id, DirContext baseCtx, Name rdn)
    {
        super(id);
        this.baseCtx = baseCtx;
        this.rdn = rdn;
    }

    public LdapAttribute(String id, Object value, DirContext baseCtx, Name rdn)
    {
        super(id, value);
        this.baseCtx = baseCtx;
        this.rdn = rdn;
    }

    /* Sets both the baseCtx and the rdn */
    public void setParent(DirContext baseCtx, Name rdn)
    {
        this.baseCtx = baseCtx;
        this.rdn = rdn;
    }

    /**
     * Call this method instead of checking the value of baseCtx directly
     * If baseCtx is null, this will create it.
     */
    protected DirContext getBaseCtx() throws NamingException
    {
        // baseCtx is set to null on deserialization
        if (baseCtx == null)
        {
            baseCtxEnv.put(Context.INITIAL_CONTEXT_FACTORY, "com.novell" + ".service.ldap.LdapCtxFactory");
            baseCtxEnv.put(Context.PROVIDER_URL, baseCtxURL);
            baseCtx = new InitialDirContext(baseCtxEnv);
        }
        return baseCtx;
    }

    /**
     * Called during serialization.
     */
    private void writeObject(java.io.ObjectOutputStream out) throws IOException
    {
        setBaseCtxInfo();
        out.defaultWriteObject();
    }

    /**
     * Get the URL and envprops of this object, and store them.
     *
     * This is necessary because baseCtx is transient, so when
     * the object gets deserialized, baseCtx will have to be reconstructed
     * using the URL and envprops.
     */
    protected void setBaseCtxInfo()
    {
        if (!(baseCtx instanceof LdapCtx))
        {
            return;
        }
        Hashtable envprops = ((LdapCtx) baseCtx).envprops;
        String url = ((LdapCtx) baseCtx).getURL();

        // remove any security credentials from env
        Hashtable env = null;
        String prop;
        if (envprops.size() > 0)
        {
            for (Enumeration envEnum = envprops.keys(); envEnum.hasMoreElements();)
            {
                prop = (String) envEnum.nextElement();
                if (prop.indexOf("security") != -1)
                {
                    if (env == null)
                    {
                        env = (Hashtable) envprops.clone();
                    }
                    env.remove(prop);
                }
            }
        }
        if (env == null)
        {
            env = envprops;
        }
        baseCtxURL = url;
        baseCtxEnv = env;
    }

    /**
     * The SYNTAX attribute that defines the syntax for attribute
     */
    public DirContext getAttributeSyntaxDefinition() throws NamingException
    {
        Attributes allMyAttrs = getAttributeDefinition().getAttributes("");
        Attribute syntax = allMyAttrs.get("SYNTAX");
        if (syntax == null || syntax.size() == 0)
            throw new NameNotFoundException(getID() + "does not have a " + "syntax associated with it");

        // look up the definition for this syntax
        String syntaxID = (String) syntax.get();
        DirContext schemaRoot = getBaseCtx().getSchema(rdn);

        Object answer = schemaRoot.lookup("SyntaxDefinition/" + syntaxID);
        if (!(answer instanceof LdapSchemaCtx))
        {
            throw new NameNotFoundException("Can't find a syntax definition for " + getID());
        } else
        {
            return (DirContext) answer;
        }
    }

    /**
     * The attribute definition and properties of this attribute.
     */
    public DirContext getAttributeDefinition() throws NamingException
    {
        DirContext schemaRoot = null;
        Object answer = null;
        schemaRoot = getBaseCtx().getSchema(rdn);

        answer = schemaRoot.lookup("AttributeDefinition/" + getID());
        if (!(answer instanceof LdapSchemaCtx))
        {
            throw new NameNotFoundException("Can't find an attribute" + " definition for " + getID());
        } else
        {
            return (DirContext) answer;
        }
    }
}
