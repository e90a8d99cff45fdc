/*
 * Replacement of the old JNDI toolkit (com.sun.jndi.toolkit): a context of a naming system
 * whose names are one component of a composite name; the c_* methods do the operations on that
 * component, the rest of the name (after a '/') is resolved in the next naming system.
 */
package com.sun.jndi.toolkit;

import javax.naming.Context;
import javax.naming.Name;
import javax.naming.NameParser;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;

public abstract class ComponentContext extends PartialCompositeContext
{
    /** Status: resolution goes on through the continuation. */
    protected static final int USE_CONTINUATION = 1;
    /** Status: the head is the last component, to be operated on here. */
    protected static final int TERMINAL_COMPONENT = 2;
    /** Status: the operation is on the next naming system of the head. */
    protected static final int TERMINAL_NNS_COMPONENT = 3;

    protected abstract Object c_lookup(Name name, Continuation cont) throws NamingException;

    protected abstract Object c_lookupLink(Name name, Continuation cont) throws NamingException;

    protected abstract NamingEnumeration c_list(Name name, Continuation cont) throws NamingException;

    protected abstract NamingEnumeration c_listBindings(Name name, Continuation cont) throws NamingException;

    protected abstract void c_bind(Name name, Object obj, Continuation cont) throws NamingException;

    protected abstract void c_rebind(Name name, Object obj, Continuation cont) throws NamingException;

    protected abstract void c_unbind(Name name, Continuation cont) throws NamingException;

    protected abstract void c_destroySubcontext(Name name, Continuation cont) throws NamingException;

    protected abstract Context c_createSubcontext(Name name, Continuation cont) throws NamingException;

    protected abstract void c_rename(Name oldName, Name newName, Continuation cont) throws NamingException;

    protected abstract NameParser c_getNameParser(Name name, Continuation cont) throws NamingException;

    /**
     * Splits the name into the component of this naming system (the first) and the rest.
     */
    protected HeadTail p_parseComponent(Name name, Continuation cont) throws NamingException
    {
        if (name.isEmpty()) {
            return new HeadTail(name, null);
        }
        return new HeadTail(name.getPrefix(1), name.getSuffix(1));
    }

    /**
     * Resolves the name as far as this context can: a name of one component is terminal; for a
     * longer one, the object named by the head is looked up and the continuation set to go on
     * there with the tail.
     */
    protected HeadTail p_resolveIntermediate(Name name, Continuation cont) throws NamingException
    {
        HeadTail ht = p_parseComponent(name, cont);
        Name tail = ht.getTail();
        if (tail == null || tail.isEmpty()) {
            cont.setSuccess();
            ht.setStatus(TERMINAL_COMPONENT);
            return ht;
        }
        Object next = c_resolveIntermediate_nns(ht.getHead(), cont);
        if (!cont.isContinue() && cont.getRemainingName() != null) {
            ht.setStatus(USE_CONTINUATION);
            return ht;
        }
        cont.setContinue(next, ht.getHead(), this, tail);
        ht.setStatus(USE_CONTINUATION);
        return ht;
    }

    /**
     * Returns the object where resolution goes on after the head (its next naming system):
     * here, the object the head names.
     */
    protected Object c_resolveIntermediate_nns(Name head, Continuation cont) throws NamingException
    {
        return c_lookup(head, cont);
    }

    protected Object p_lookup(Name name, Continuation cont) throws NamingException
    {
        HeadTail res = p_resolveIntermediate(name, cont);
        return res.getStatus() == TERMINAL_COMPONENT ? c_lookup(res.getHead(), cont) : null;
    }

    protected Object p_lookupLink(Name name, Continuation cont) throws NamingException
    {
        HeadTail res = p_resolveIntermediate(name, cont);
        return res.getStatus() == TERMINAL_COMPONENT ? c_lookupLink(res.getHead(), cont) : null;
    }

    protected NamingEnumeration p_list(Name name, Continuation cont) throws NamingException
    {
        HeadTail res = p_resolveIntermediate(name, cont);
        return res.getStatus() == TERMINAL_COMPONENT ? c_list(res.getHead(), cont) : null;
    }

    protected NamingEnumeration p_listBindings(Name name, Continuation cont) throws NamingException
    {
        HeadTail res = p_resolveIntermediate(name, cont);
        return res.getStatus() == TERMINAL_COMPONENT ? c_listBindings(res.getHead(), cont) : null;
    }

    protected void p_bind(Name name, Object obj, Continuation cont) throws NamingException
    {
        HeadTail res = p_resolveIntermediate(name, cont);
        if (res.getStatus() == TERMINAL_COMPONENT) {
            c_bind(res.getHead(), obj, cont);
        }
    }

    protected void p_rebind(Name name, Object obj, Continuation cont) throws NamingException
    {
        HeadTail res = p_resolveIntermediate(name, cont);
        if (res.getStatus() == TERMINAL_COMPONENT) {
            c_rebind(res.getHead(), obj, cont);
        }
    }

    protected void p_unbind(Name name, Continuation cont) throws NamingException
    {
        HeadTail res = p_resolveIntermediate(name, cont);
        if (res.getStatus() == TERMINAL_COMPONENT) {
            c_unbind(res.getHead(), cont);
        }
    }

    protected void p_destroySubcontext(Name name, Continuation cont) throws NamingException
    {
        HeadTail res = p_resolveIntermediate(name, cont);
        if (res.getStatus() == TERMINAL_COMPONENT) {
            c_destroySubcontext(res.getHead(), cont);
        }
    }

    protected Context p_createSubcontext(Name name, Continuation cont) throws NamingException
    {
        HeadTail res = p_resolveIntermediate(name, cont);
        return res.getStatus() == TERMINAL_COMPONENT ? c_createSubcontext(res.getHead(), cont) : null;
    }

    protected void p_rename(Name oldName, Name newName, Continuation cont) throws NamingException
    {
        HeadTail res = p_resolveIntermediate(oldName, cont);
        if (res.getStatus() == TERMINAL_COMPONENT) {
            c_rename(res.getHead(), newName, cont);
        }
    }

    protected NameParser p_getNameParser(Name name, Continuation cont) throws NamingException
    {
        HeadTail res = p_resolveIntermediate(name, cont);
        return res.getStatus() == TERMINAL_COMPONENT ? c_getNameParser(res.getHead(), cont) : null;
    }
}
