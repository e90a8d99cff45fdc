/*
 * Replacement of the old JNDI toolkit (com.sun.jndi.toolkit): a context of a naming system whose
 * names are made of atoms; the a_* methods do the operations on one atom of this context, and a
 * name of several atoms is resolved atom by atom through the child contexts.
 */
package com.sun.jndi.toolkit;

import javax.naming.CompositeName;
import javax.naming.Context;
import javax.naming.Name;
import javax.naming.NameParser;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.NotContextException;

/**
 * Resolves composite names one atom at a time for a subclass that supplies the single-atom a_*
 * operations. Each c_* method splits the name into its first atom and the remaining suffix. A
 * one-atom name goes straight to the matching a_* method. Otherwise a_lookup must yield a Context
 * for the first atom: the continuation is marked successful and the same operation runs on that
 * child with the rest as a CompositeName. A non-Context first atom records the error on the
 * continuation and throws NotContextException. Listing an empty name lists this context itself.
 */
public abstract class AtomicContext extends ComponentContext
{
    protected abstract Object a_lookup(String name, Continuation cont) throws NamingException;

    protected abstract Object a_lookupLink(String name, Continuation cont) throws NamingException;

    protected abstract NamingEnumeration a_list(Continuation cont) throws NamingException;

    protected abstract NamingEnumeration a_listBindings(Continuation cont) throws NamingException;

    protected abstract void a_bind(String name, Object obj, Continuation cont) throws NamingException;

    protected abstract void a_rebind(String name, Object obj, Continuation cont) throws NamingException;

    protected abstract void a_unbind(String name, Continuation cont) throws NamingException;

    protected abstract void a_destroySubcontext(String name, Continuation cont) throws NamingException;

    protected abstract Context a_createSubcontext(String name, Continuation cont) throws NamingException;

    protected abstract void a_rename(String oldName, Name newName, Continuation cont) throws NamingException;

    protected abstract NameParser a_getNameParser(Continuation cont) throws NamingException;

    protected boolean isEmpty(String name)
    {
        return name == null || name.length() == 0;
    }

    /** The atom this context resolves and the rest (null when the name is one atom). */
    private String[] split(Name name)
    {
        if (name.isEmpty()) {
            return new String[] { "", null };
        }
        return new String[] { name.get(0), name.size() > 1 ? name.getSuffix(1).toString() : null };
    }

    private Context child(String[] ht, Continuation cont) throws NamingException
    {
        Object o = a_lookup(ht[0], cont);
        if (!(o instanceof Context)) {
            cont.setError(this, ht[0]);
            throw cont.fillInException(new NotContextException(ht[0]));
        }
        cont.setSuccess();
        return (Context)o;
    }

    private static Name rest(String[] ht) throws NamingException
    {
        return new CompositeName(ht[1]);
    }

    protected Object c_lookup(Name name, Continuation cont) throws NamingException
    {
        String[] ht = split(name);
        return ht[1] == null ? a_lookup(ht[0], cont) : child(ht, cont).lookup(rest(ht));
    }

    protected Object c_lookupLink(Name name, Continuation cont) throws NamingException
    {
        String[] ht = split(name);
        return ht[1] == null ? a_lookupLink(ht[0], cont) : child(ht, cont).lookupLink(rest(ht));
    }

    protected NamingEnumeration c_list(Name name, Continuation cont) throws NamingException
    {
        String[] ht = split(name);
        if (ht[0].length() == 0 && ht[1] == null) {
            return a_list(cont);
        }
        return ((Context)c_lookup(name, cont)).list("");
    }

    protected NamingEnumeration c_listBindings(Name name, Continuation cont) throws NamingException
    {
        String[] ht = split(name);
        if (ht[0].length() == 0 && ht[1] == null) {
            return a_listBindings(cont);
        }
        return ((Context)c_lookup(name, cont)).listBindings("");
    }

    protected void c_bind(Name name, Object obj, Continuation cont) throws NamingException
    {
        String[] ht = split(name);
        if (ht[1] == null) {
            a_bind(ht[0], obj, cont);
        }
        else {
            child(ht, cont).bind(rest(ht), obj);
        }
    }

    protected void c_rebind(Name name, Object obj, Continuation cont) throws NamingException
    {
        String[] ht = split(name);
        if (ht[1] == null) {
            a_rebind(ht[0], obj, cont);
        }
        else {
            child(ht, cont).rebind(rest(ht), obj);
        }
    }

    protected void c_unbind(Name name, Continuation cont) throws NamingException
    {
        String[] ht = split(name);
        if (ht[1] == null) {
            a_unbind(ht[0], cont);
        }
        else {
            child(ht, cont).unbind(rest(ht));
        }
    }

    protected void c_destroySubcontext(Name name, Continuation cont) throws NamingException
    {
        String[] ht = split(name);
        if (ht[1] == null) {
            a_destroySubcontext(ht[0], cont);
        }
        else {
            child(ht, cont).destroySubcontext(rest(ht));
        }
    }

    protected Context c_createSubcontext(Name name, Continuation cont) throws NamingException
    {
        String[] ht = split(name);
        return ht[1] == null ? a_createSubcontext(ht[0], cont) : child(ht, cont).createSubcontext(rest(ht));
    }

    protected void c_rename(Name oldName, Name newName, Continuation cont) throws NamingException
    {
        String[] ht = split(oldName);
        if (ht[1] == null) {
            a_rename(ht[0], newName, cont);
        }
        else {
            child(ht, cont).rename(rest(ht), newName);
        }
    }

    protected NameParser c_getNameParser(Name name, Continuation cont) throws NamingException
    {
        return a_getNameParser(cont);
    }
}
