package com.novell.service.bindery;

import com.novell.java.lang.IntegerBuffer;
import com.novell.service.jncp.NSIException;
import com.novell.service.session.SessionException;
import com.novell.utility.naming.AtomicDirContextBase;
import com.novell.utility.naming.FlatNameParser;
import com.novell.utility.naming.directory.NAttributes;
import com.sun.jndi.toolkit.Continuation;

import java.util.Hashtable;

import javax.naming.NameNotFoundException;
import javax.naming.NameParser;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attributes;
import javax.naming.directory.DirContext;

/**
 * The bindery of one server (the session in the environment): its objects are bound as
 * "NAME+type" (the type in hex), each to a BinderyObjectDirContext of its kind. Read only.
 */
public class BinderyDirContext extends AtomicDirContextBase
{
    BinderyEnvironment environment;

    public BinderyDirContext(BinderyEnvironment environment)
    {
        this.environment = environment;
    }

    /**
     * The context of a bindery object of the scan, by its type: a server or tree leads on to its
     * naming system; any other (queues too: their queue service is not in the build) is a plain
     * object.
     */
    BinderyObjectDirContext createObject(String name, int type, int id, int security, int flags, int hasProperties)
        throws NamingException
    {
        switch (type)
        {
            case 4:
                return new ServerBinderyObjectDirContext(environment, name, type, id, security, flags, hasProperties);
            case 0x278:
                return new TreeBinderyObjectDirContext(environment, name, type, id, security, flags, hasProperties);
            default:
                return new BinderyObjectDirContext(environment, name, type, id, security, flags, hasProperties);
        }
    }

    /** The object "NAME+type" (or "NAME", of any type), found by a scan of the bindery. */
    protected Object a_lookup(String name, Continuation cont) throws NamingException
    {
        if (isEmpty(name))
        {
            cont.setSuccess();
            return this;
        }
        int plus = name.lastIndexOf('+');
        int type = -1;
        try
        {
            if (plus > 0)
                type = BinderyUtil.byteswapID(Integer.parseInt(name.substring(plus + 1), 16));
            StringBuffer objName = new StringBuffer(48);
            IntegerBuffer objID = new IntegerBuffer(-1), objType = new IntegerBuffer(0),
                security = new IntegerBuffer(0), hasProperties = new IntegerBuffer(0), flags = new IntegerBuffer(0);
            environment.getCallsService().scanObject(plus > 0 ? name.substring(0, plus) : name, type, objID,
                objName, objType, security, hasProperties, flags);
            Object obj = createObject(objName.toString(), BinderyUtil.byteswapID(objType.intValue()),
                objID.intValue(), security.intValue(), flags.intValue(), hasProperties.intValue());
            cont.setSuccess();
            return obj;
        }
        catch (NumberFormatException | NSIException | SessionException e)
        {
            cont.setError(this, name);
            NamingException ne = new NameNotFoundException(name);
            ne.setRootCause(e);
            throw cont.fillInException(ne);
        }
    }

    protected NamingEnumeration a_list(Continuation cont) throws NamingException
    {
        cont.setSuccess();
        return new BinderyObjectNCEnumerator(environment);
    }

    protected NamingEnumeration a_listBindings(Continuation cont) throws NamingException
    {
        cont.setSuccess();
        return new BinderyObjectBEnumerator(this);
    }

    protected NameParser a_getNameParser(Continuation cont) throws NamingException
    {
        cont.setSuccess();
        return new FlatNameParser();
    }

    /** The bindery has no attributes of its own; an object's are those of its context. */
    protected Attributes a_getAttributes(String name, String[] attrIds, Continuation cont) throws NamingException
    {
        if (isEmpty(name))
        {
            cont.setSuccess();
            return new NAttributes(true);
        }
        return ((DirContext)a_lookup(name, cont)).getAttributes("", attrIds);
    }

    protected DirContext a_getSchema(Continuation cont) throws NamingException
    {
        cont.setSuccess();
        return new BinderySchemaContext();
    }

    public Hashtable getEnvironment() throws NamingException
    {
        return environment.getEnvironment();
    }

    public Object addToEnvironment(String propName, Object propVal) throws NamingException
    {
        return environment.addToEnvironment(propName, propVal);
    }

    public Object removeFromEnvironment(String propName) throws NamingException
    {
        return environment.removeFromEnvironment(propName);
    }

    public String getNameInNamespace() throws NamingException
    {
        return "";
    }

}
