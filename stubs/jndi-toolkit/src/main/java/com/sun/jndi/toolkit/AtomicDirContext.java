/*
 * Replacement of the old JNDI toolkit (com.sun.jndi.toolkit): a directory context of a naming
 * system whose names are made of atoms; the a_* methods do the operations on one atom of this
 * context, and a name of several atoms is resolved atom by atom through the child contexts.
 */
package com.sun.jndi.toolkit;

import javax.naming.CompositeName;
import javax.naming.Context;
import javax.naming.Name;
import javax.naming.NameParser;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.NotContextException;
import javax.naming.directory.Attributes;
import javax.naming.directory.DirContext;
import javax.naming.directory.ModificationItem;
import javax.naming.directory.SearchControls;

public abstract class AtomicDirContext extends ComponentDirContext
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

    protected abstract Attributes a_getAttributes(String name, String[] attrIds, Continuation cont) throws NamingException;

    protected abstract void a_modifyAttributes(String name, int modOp, Attributes attrs, Continuation cont) throws NamingException;

    protected abstract void a_modifyAttributes(String name, ModificationItem[] mods, Continuation cont) throws NamingException;

    protected abstract void a_bind(String name, Object obj, Attributes attrs, Continuation cont) throws NamingException;

    protected abstract void a_rebind(String name, Object obj, Attributes attrs, Continuation cont) throws NamingException;

    protected abstract DirContext a_createSubcontext(String name, Attributes attrs, Continuation cont) throws NamingException;

    protected abstract NamingEnumeration a_search(Attributes matching, String[] attrsToReturn, Continuation cont)
        throws NamingException;

    protected abstract NamingEnumeration a_search(String name, String filterExpr, Object[] filterArgs,
                                                  SearchControls cons, Continuation cont) throws NamingException;

    protected abstract NamingEnumeration a_search(String name, String filter, SearchControls cons, Continuation cont)
        throws NamingException;

    protected abstract DirContext a_getSchema(Continuation cont) throws NamingException;

    protected abstract DirContext a_getSchemaClassDefinition(Continuation cont) throws NamingException;

    /**
     * Splits a name of this naming system into the atom this context resolves and the rest for
     * the context that atom names (null when the name is one atom). By default every name is one
     * atom.
     */
    protected String[] a_parseComponent(String name) throws NamingException
    {
        return new String[] { name, null };
    }

    private String[] split(Name name) throws NamingException
    {
        return a_parseComponent(name.isEmpty() ? "" : name.get(0));
    }

    private Object child(String[] ht, Continuation cont) throws NamingException
    {
        Object o = a_lookup(ht[0], cont);
        if (!(o instanceof Context)) {
            cont.setError(this, ht[0]);
            throw cont.fillInException(new NotContextException(ht[0]));
        }
        cont.setSuccess();
        return o;
    }

    private static Name rest(String[] ht) throws NamingException
    {
        CompositeName n = new CompositeName();
        n.add(ht[1]);
        return n;
    }

    protected Object c_lookup(Name name, Continuation cont) throws NamingException
    {
        String[] ht = split(name);
        return ht[1] == null ? a_lookup(ht[0], cont) : ((Context)child(ht, cont)).lookup(rest(ht));
    }

    protected Object c_lookupLink(Name name, Continuation cont) throws NamingException
    {
        String[] ht = split(name);
        return ht[1] == null ? a_lookupLink(ht[0], cont) : ((Context)child(ht, cont)).lookupLink(rest(ht));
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
            ((Context)child(ht, cont)).bind(rest(ht), obj);
        }
    }

    protected void c_rebind(Name name, Object obj, Continuation cont) throws NamingException
    {
        String[] ht = split(name);
        if (ht[1] == null) {
            a_rebind(ht[0], obj, cont);
        }
        else {
            ((Context)child(ht, cont)).rebind(rest(ht), obj);
        }
    }

    protected void c_unbind(Name name, Continuation cont) throws NamingException
    {
        String[] ht = split(name);
        if (ht[1] == null) {
            a_unbind(ht[0], cont);
        }
        else {
            ((Context)child(ht, cont)).unbind(rest(ht));
        }
    }

    protected void c_destroySubcontext(Name name, Continuation cont) throws NamingException
    {
        String[] ht = split(name);
        if (ht[1] == null) {
            a_destroySubcontext(ht[0], cont);
        }
        else {
            ((Context)child(ht, cont)).destroySubcontext(rest(ht));
        }
    }

    protected Context c_createSubcontext(Name name, Continuation cont) throws NamingException
    {
        String[] ht = split(name);
        return ht[1] == null ? a_createSubcontext(ht[0], cont) : ((Context)child(ht, cont)).createSubcontext(rest(ht));
    }

    protected void c_rename(Name oldName, Name newName, Continuation cont) throws NamingException
    {
        String[] ht = split(oldName);
        if (ht[1] == null) {
            a_rename(ht[0], newName, cont);
        }
        else {
            ((Context)child(ht, cont)).rename(rest(ht), newName);
        }
    }

    protected NameParser c_getNameParser(Name name, Continuation cont) throws NamingException
    {
        return a_getNameParser(cont);
    }

    protected Attributes c_getAttributes(Name name, String[] attrIds, Continuation cont) throws NamingException
    {
        String[] ht = split(name);
        return ht[1] == null ? a_getAttributes(ht[0], attrIds, cont)
                             : ((DirContext)child(ht, cont)).getAttributes(rest(ht), attrIds);
    }

    protected void c_modifyAttributes(Name name, int modOp, Attributes attrs, Continuation cont) throws NamingException
    {
        String[] ht = split(name);
        if (ht[1] == null) {
            a_modifyAttributes(ht[0], modOp, attrs, cont);
        }
        else {
            ((DirContext)child(ht, cont)).modifyAttributes(rest(ht), modOp, attrs);
        }
    }

    protected void c_modifyAttributes(Name name, ModificationItem[] mods, Continuation cont) throws NamingException
    {
        String[] ht = split(name);
        if (ht[1] == null) {
            a_modifyAttributes(ht[0], mods, cont);
        }
        else {
            ((DirContext)child(ht, cont)).modifyAttributes(rest(ht), mods);
        }
    }

    protected void c_bind(Name name, Object obj, Attributes attrs, Continuation cont) throws NamingException
    {
        String[] ht = split(name);
        if (ht[1] == null) {
            a_bind(ht[0], obj, attrs, cont);
        }
        else {
            ((DirContext)child(ht, cont)).bind(rest(ht), obj, attrs);
        }
    }

    protected void c_rebind(Name name, Object obj, Attributes attrs, Continuation cont) throws NamingException
    {
        String[] ht = split(name);
        if (ht[1] == null) {
            a_rebind(ht[0], obj, attrs, cont);
        }
        else {
            ((DirContext)child(ht, cont)).rebind(rest(ht), obj, attrs);
        }
    }

    protected DirContext c_createSubcontext(Name name, Attributes attrs, Continuation cont) throws NamingException
    {
        String[] ht = split(name);
        return ht[1] == null ? a_createSubcontext(ht[0], attrs, cont)
                             : ((DirContext)child(ht, cont)).createSubcontext(rest(ht), attrs);
    }

    protected NamingEnumeration c_search(Name name, Attributes matching, String[] attrsToReturn, Continuation cont)
        throws NamingException
    {
        String[] ht = split(name);
        if (ht[0].length() == 0 && ht[1] == null) {
            return a_search(matching, attrsToReturn, cont);
        }
        return ((DirContext)c_lookup(name, cont)).search("", matching, attrsToReturn);
    }

    protected NamingEnumeration c_search(Name name, String filter, SearchControls cons, Continuation cont)
        throws NamingException
    {
        String[] ht = split(name);
        return ht[1] == null ? a_search(ht[0], filter, cons, cont)
                             : ((DirContext)child(ht, cont)).search(rest(ht), filter, cons);
    }

    protected NamingEnumeration c_search(Name name, String filterExpr, Object[] filterArgs, SearchControls cons,
                                         Continuation cont) throws NamingException
    {
        String[] ht = split(name);
        return ht[1] == null ? a_search(ht[0], filterExpr, filterArgs, cons, cont)
                             : ((DirContext)child(ht, cont)).search(rest(ht), filterExpr, filterArgs, cons);
    }

    protected DirContext c_getSchema(Name name, Continuation cont) throws NamingException
    {
        String[] ht = split(name);
        if (ht[0].length() == 0 && ht[1] == null) {
            return a_getSchema(cont);
        }
        return ((DirContext)c_lookup(name, cont)).getSchema("");
    }

    protected DirContext c_getSchemaClassDefinition(Name name, Continuation cont) throws NamingException
    {
        String[] ht = split(name);
        if (ht[0].length() == 0 && ht[1] == null) {
            return a_getSchemaClassDefinition(cont);
        }
        return ((DirContext)c_lookup(name, cont)).getSchemaClassDefinition("");
    }
}
