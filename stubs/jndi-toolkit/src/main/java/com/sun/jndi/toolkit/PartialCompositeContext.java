/*
 * Replacement of the old JNDI toolkit (com.sun.jndi.toolkit): a context that resolves the part
 * of a composite name that belongs to its naming system (the p_* methods) and hands the rest on
 * to the context where resolution continues.
 */
package com.sun.jndi.toolkit;

import java.util.Hashtable;

import javax.naming.CannotProceedException;
import javax.naming.CompositeName;
import javax.naming.Context;
import javax.naming.Name;
import javax.naming.NameParser;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;

public abstract class PartialCompositeContext implements Context
{
    protected abstract Object p_lookup(Name name, Continuation cont) throws NamingException;

    protected abstract Object p_lookupLink(Name name, Continuation cont) throws NamingException;

    protected abstract NamingEnumeration p_list(Name name, Continuation cont) throws NamingException;

    protected abstract NamingEnumeration p_listBindings(Name name, Continuation cont) throws NamingException;

    protected abstract void p_bind(Name name, Object obj, Continuation cont) throws NamingException;

    protected abstract void p_rebind(Name name, Object obj, Continuation cont) throws NamingException;

    protected abstract void p_unbind(Name name, Continuation cont) throws NamingException;

    protected abstract void p_destroySubcontext(Name name, Continuation cont) throws NamingException;

    protected abstract Context p_createSubcontext(Name name, Continuation cont) throws NamingException;

    protected abstract void p_rename(Name oldName, Name newName, Continuation cont) throws NamingException;

    protected abstract NameParser p_getNameParser(Name name, Continuation cont) throws NamingException;

    /** The environment a resolution starts with. */
    protected Hashtable p_getEnvironment() throws NamingException
    {
        return getEnvironment();
    }

    /**
     * Returns the context where a resolution goes on, or throws the continuation's error.
     */
    protected static Context getNextContext(Continuation cont) throws NamingException
    {
        Object obj = cont.getResolvedObj();
        if (obj instanceof Context) {
            return (Context)obj;
        }
        // In this stub the CannotProceedException goes straight to the caller of lookup, bind and
        // the other public operations. The JDK's toolkit instead catches it in each public
        // operation and carries on in the context that NamingManager.getContinuationContext
        // returns.
        CannotProceedException e = new CannotProceedException();
        throw cont.fillInException(e);
    }

    protected static Name toName(String name) throws NamingException
    {
        return new CompositeName(name);
    }

    public Object lookup(String name) throws NamingException
    {
        return lookup(toName(name));
    }

    public Object lookup(Name name) throws NamingException
    {
        Continuation cont = new Continuation(name, p_getEnvironment());
        Object answer = p_lookup(name, cont);
        // Here the rest of the name goes to the next context's public method, and if that context
        // is a PartialCompositeContext it starts a fresh Continuation there; every other public
        // operation below does the same. The JDK's toolkit instead loops over p_lookup through
        // each partial composite context, reusing the one continuation for as long as isContinue
        // is true.
        return cont.isContinue() ? getNextContext(cont).lookup(cont.getRemainingName()) : answer;
    }

    public Object lookupLink(String name) throws NamingException
    {
        return lookupLink(toName(name));
    }

    public Object lookupLink(Name name) throws NamingException
    {
        Continuation cont = new Continuation(name, p_getEnvironment());
        Object answer = p_lookupLink(name, cont);
        return cont.isContinue() ? getNextContext(cont).lookupLink(cont.getRemainingName()) : answer;
    }

    public NamingEnumeration list(String name) throws NamingException
    {
        return list(toName(name));
    }

    public NamingEnumeration list(Name name) throws NamingException
    {
        Continuation cont = new Continuation(name, p_getEnvironment());
        NamingEnumeration answer = p_list(name, cont);
        return cont.isContinue() ? getNextContext(cont).list(cont.getRemainingName()) : answer;
    }

    public NamingEnumeration listBindings(String name) throws NamingException
    {
        return listBindings(toName(name));
    }

    public NamingEnumeration listBindings(Name name) throws NamingException
    {
        Continuation cont = new Continuation(name, p_getEnvironment());
        NamingEnumeration answer = p_listBindings(name, cont);
        return cont.isContinue() ? getNextContext(cont).listBindings(cont.getRemainingName()) : answer;
    }

    public void bind(String name, Object obj) throws NamingException
    {
        bind(toName(name), obj);
    }

    public void bind(Name name, Object obj) throws NamingException
    {
        Continuation cont = new Continuation(name, p_getEnvironment());
        p_bind(name, obj, cont);
        if (cont.isContinue()) {
            getNextContext(cont).bind(cont.getRemainingName(), obj);
        }
    }

    public void rebind(String name, Object obj) throws NamingException
    {
        rebind(toName(name), obj);
    }

    public void rebind(Name name, Object obj) throws NamingException
    {
        Continuation cont = new Continuation(name, p_getEnvironment());
        p_rebind(name, obj, cont);
        if (cont.isContinue()) {
            getNextContext(cont).rebind(cont.getRemainingName(), obj);
        }
    }

    public void unbind(String name) throws NamingException
    {
        unbind(toName(name));
    }

    public void unbind(Name name) throws NamingException
    {
        Continuation cont = new Continuation(name, p_getEnvironment());
        p_unbind(name, cont);
        if (cont.isContinue()) {
            getNextContext(cont).unbind(cont.getRemainingName());
        }
    }

    public void rename(String oldName, String newName) throws NamingException
    {
        rename(toName(oldName), toName(newName));
    }

    public void rename(Name oldName, Name newName) throws NamingException
    {
        Continuation cont = new Continuation(oldName, p_getEnvironment());
        p_rename(oldName, newName, cont);
        if (cont.isContinue()) {
            getNextContext(cont).rename(cont.getRemainingName(), newName);
        }
    }

    public void destroySubcontext(String name) throws NamingException
    {
        destroySubcontext(toName(name));
    }

    public void destroySubcontext(Name name) throws NamingException
    {
        Continuation cont = new Continuation(name, p_getEnvironment());
        p_destroySubcontext(name, cont);
        if (cont.isContinue()) {
            getNextContext(cont).destroySubcontext(cont.getRemainingName());
        }
    }

    public Context createSubcontext(String name) throws NamingException
    {
        return createSubcontext(toName(name));
    }

    public Context createSubcontext(Name name) throws NamingException
    {
        Continuation cont = new Continuation(name, p_getEnvironment());
        Context answer = p_createSubcontext(name, cont);
        return cont.isContinue() ? getNextContext(cont).createSubcontext(cont.getRemainingName()) : answer;
    }

    public NameParser getNameParser(String name) throws NamingException
    {
        return getNameParser(toName(name));
    }

    public NameParser getNameParser(Name name) throws NamingException
    {
        Continuation cont = new Continuation(name, p_getEnvironment());
        NameParser answer = p_getNameParser(name, cont);
        return cont.isContinue() ? getNextContext(cont).getNameParser(cont.getRemainingName()) : answer;
    }

    public String composeName(String name, String prefix) throws NamingException
    {
        return composeName(toName(name), toName(prefix)).toString();
    }

    public Name composeName(Name name, Name prefix) throws NamingException
    {
        Name result = (Name)prefix.clone();
        result.addAll(name);
        return result;
    }
}
