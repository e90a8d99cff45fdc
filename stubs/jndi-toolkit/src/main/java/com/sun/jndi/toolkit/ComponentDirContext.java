/*
 * Replacement of the old JNDI toolkit (com.sun.jndi.toolkit): the directory operations of a
 * component context (the c_* methods) and the p_* methods over them.
 */
package com.sun.jndi.toolkit;

import javax.naming.Name;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attributes;
import javax.naming.directory.DirContext;
import javax.naming.directory.ModificationItem;
import javax.naming.directory.SearchControls;

public abstract class ComponentDirContext extends PartialCompositeDirContext
{
    protected abstract Attributes c_getAttributes(Name name, String[] attrIds, Continuation cont) throws NamingException;

    protected abstract void c_modifyAttributes(Name name, int modOp, Attributes attrs, Continuation cont) throws NamingException;

    protected abstract void c_modifyAttributes(Name name, ModificationItem[] mods, Continuation cont) throws NamingException;

    protected abstract void c_bind(Name name, Object obj, Attributes attrs, Continuation cont) throws NamingException;

    protected abstract void c_rebind(Name name, Object obj, Attributes attrs, Continuation cont) throws NamingException;

    protected abstract DirContext c_createSubcontext(Name name, Attributes attrs, Continuation cont) throws NamingException;

    protected abstract NamingEnumeration c_search(Name name, Attributes matching, String[] attrsToReturn, Continuation cont) throws NamingException;

    protected abstract NamingEnumeration c_search(Name name, String filter, SearchControls cons, Continuation cont) throws NamingException;

    protected abstract NamingEnumeration c_search(Name name, String filterExpr, Object[] filterArgs, SearchControls cons, Continuation cont) throws NamingException;

    protected abstract DirContext c_getSchema(Name name, Continuation cont) throws NamingException;

    protected abstract DirContext c_getSchemaClassDefinition(Name name, Continuation cont) throws NamingException;

    protected Attributes p_getAttributes(Name name, String[] attrIds, Continuation cont) throws NamingException
    {
        HeadTail res = p_resolveIntermediate(name, cont);
        return res.getStatus() == TERMINAL_COMPONENT ? c_getAttributes(res.getHead(), attrIds, cont) : null;
    }

    protected void p_modifyAttributes(Name name, int modOp, Attributes attrs, Continuation cont) throws NamingException
    {
        HeadTail res = p_resolveIntermediate(name, cont);
        if (res.getStatus() == TERMINAL_COMPONENT) {
            c_modifyAttributes(res.getHead(), modOp, attrs, cont);
        }
    }

    protected void p_modifyAttributes(Name name, ModificationItem[] mods, Continuation cont) throws NamingException
    {
        HeadTail res = p_resolveIntermediate(name, cont);
        if (res.getStatus() == TERMINAL_COMPONENT) {
            c_modifyAttributes(res.getHead(), mods, cont);
        }
    }

    protected void p_bind(Name name, Object obj, Attributes attrs, Continuation cont) throws NamingException
    {
        HeadTail res = p_resolveIntermediate(name, cont);
        if (res.getStatus() == TERMINAL_COMPONENT) {
            c_bind(res.getHead(), obj, attrs, cont);
        }
    }

    protected void p_rebind(Name name, Object obj, Attributes attrs, Continuation cont) throws NamingException
    {
        HeadTail res = p_resolveIntermediate(name, cont);
        if (res.getStatus() == TERMINAL_COMPONENT) {
            c_rebind(res.getHead(), obj, attrs, cont);
        }
    }

    protected DirContext p_createSubcontext(Name name, Attributes attrs, Continuation cont) throws NamingException
    {
        HeadTail res = p_resolveIntermediate(name, cont);
        return res.getStatus() == TERMINAL_COMPONENT ? c_createSubcontext(res.getHead(), attrs, cont) : null;
    }

    protected NamingEnumeration p_search(Name name, Attributes matching, String[] attrsToReturn, Continuation cont) throws NamingException
    {
        HeadTail res = p_resolveIntermediate(name, cont);
        return res.getStatus() == TERMINAL_COMPONENT ? c_search(res.getHead(), matching, attrsToReturn, cont) : null;
    }

    protected NamingEnumeration p_search(Name name, String filter, SearchControls cons, Continuation cont) throws NamingException
    {
        HeadTail res = p_resolveIntermediate(name, cont);
        return res.getStatus() == TERMINAL_COMPONENT ? c_search(res.getHead(), filter, cons, cont) : null;
    }

    protected NamingEnumeration p_search(Name name, String filterExpr, Object[] filterArgs, SearchControls cons, Continuation cont) throws NamingException
    {
        HeadTail res = p_resolveIntermediate(name, cont);
        return res.getStatus() == TERMINAL_COMPONENT ? c_search(res.getHead(), filterExpr, filterArgs, cons, cont) : null;
    }

    protected DirContext p_getSchema(Name name, Continuation cont) throws NamingException
    {
        HeadTail res = p_resolveIntermediate(name, cont);
        return res.getStatus() == TERMINAL_COMPONENT ? c_getSchema(res.getHead(), cont) : null;
    }

    protected DirContext p_getSchemaClassDefinition(Name name, Continuation cont) throws NamingException
    {
        HeadTail res = p_resolveIntermediate(name, cont);
        return res.getStatus() == TERMINAL_COMPONENT ? c_getSchemaClassDefinition(res.getHead(), cont) : null;
    }
}
