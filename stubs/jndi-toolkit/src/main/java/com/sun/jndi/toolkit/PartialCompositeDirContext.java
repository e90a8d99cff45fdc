/*
 * Replacement of the old JNDI toolkit (com.sun.jndi.toolkit): the directory operations of a
 * partial composite context (the p_* methods), and the DirContext methods over them.
 */
package com.sun.jndi.toolkit;

import javax.naming.Name;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attributes;
import javax.naming.directory.DirContext;
import javax.naming.directory.ModificationItem;
import javax.naming.directory.SearchControls;

/**
 * Every DirContext method here lets a CannotProceedException from its p_ call or from the next
 * context reach the caller, unlike the JDK toolkit class, which catches it and resumes the
 * operation on the context that DirectoryManager.getContinuationDirContext returns.
 */
public abstract class PartialCompositeDirContext extends ComponentContext implements DirContext
{
    protected abstract Attributes p_getAttributes(Name name, String[] attrIds, Continuation cont) throws NamingException;

    protected abstract void p_modifyAttributes(Name name, int modOp, Attributes attrs, Continuation cont) throws NamingException;

    protected abstract void p_modifyAttributes(Name name, ModificationItem[] mods, Continuation cont) throws NamingException;

    protected abstract void p_bind(Name name, Object obj, Attributes attrs, Continuation cont) throws NamingException;

    protected abstract void p_rebind(Name name, Object obj, Attributes attrs, Continuation cont) throws NamingException;

    protected abstract DirContext p_createSubcontext(Name name, Attributes attrs, Continuation cont) throws NamingException;

    protected abstract NamingEnumeration p_search(Name name, Attributes matching, String[] attrsToReturn,
                                                  Continuation cont) throws NamingException;

    protected abstract NamingEnumeration p_search(Name name, String filter, SearchControls cons,
                                                  Continuation cont) throws NamingException;

    protected abstract NamingEnumeration p_search(Name name, String filterExpr, Object[] filterArgs,
                                                  SearchControls cons, Continuation cont) throws NamingException;

    protected abstract DirContext p_getSchema(Name name, Continuation cont) throws NamingException;

    protected abstract DirContext p_getSchemaClassDefinition(Name name, Continuation cont) throws NamingException;

    private static DirContext nextDir(Continuation cont) throws NamingException
    {
        return (DirContext)getNextContext(cont);
    }

    public Attributes getAttributes(String name) throws NamingException
    {
        return getAttributes(toName(name), null);
    }

    public Attributes getAttributes(Name name) throws NamingException
    {
        return getAttributes(name, null);
    }

    public Attributes getAttributes(String name, String[] attrIds) throws NamingException
    {
        return getAttributes(toName(name), attrIds);
    }

    public Attributes getAttributes(Name name, String[] attrIds) throws NamingException
    {
        Continuation cont = new Continuation(name, p_getEnvironment());
        Attributes answer = p_getAttributes(name, attrIds, cont);
        return cont.isContinue() ? nextDir(cont).getAttributes(cont.getRemainingName(), attrIds) : answer;
    }

    public void modifyAttributes(String name, int modOp, Attributes attrs) throws NamingException
    {
        modifyAttributes(toName(name), modOp, attrs);
    }

    public void modifyAttributes(Name name, int modOp, Attributes attrs) throws NamingException
    {
        Continuation cont = new Continuation(name, p_getEnvironment());
        p_modifyAttributes(name, modOp, attrs, cont);
        if (cont.isContinue()) {
            nextDir(cont).modifyAttributes(cont.getRemainingName(), modOp, attrs);
        }
    }

    public void modifyAttributes(String name, ModificationItem[] mods) throws NamingException
    {
        modifyAttributes(toName(name), mods);
    }

    public void modifyAttributes(Name name, ModificationItem[] mods) throws NamingException
    {
        Continuation cont = new Continuation(name, p_getEnvironment());
        p_modifyAttributes(name, mods, cont);
        if (cont.isContinue()) {
            nextDir(cont).modifyAttributes(cont.getRemainingName(), mods);
        }
    }

    public void bind(String name, Object obj, Attributes attrs) throws NamingException
    {
        bind(toName(name), obj, attrs);
    }

    public void bind(Name name, Object obj, Attributes attrs) throws NamingException
    {
        Continuation cont = new Continuation(name, p_getEnvironment());
        p_bind(name, obj, attrs, cont);
        if (cont.isContinue()) {
            nextDir(cont).bind(cont.getRemainingName(), obj, attrs);
        }
    }

    public void rebind(String name, Object obj, Attributes attrs) throws NamingException
    {
        rebind(toName(name), obj, attrs);
    }

    public void rebind(Name name, Object obj, Attributes attrs) throws NamingException
    {
        Continuation cont = new Continuation(name, p_getEnvironment());
        p_rebind(name, obj, attrs, cont);
        if (cont.isContinue()) {
            nextDir(cont).rebind(cont.getRemainingName(), obj, attrs);
        }
    }

    public DirContext createSubcontext(String name, Attributes attrs) throws NamingException
    {
        return createSubcontext(toName(name), attrs);
    }

    public DirContext createSubcontext(Name name, Attributes attrs) throws NamingException
    {
        Continuation cont = new Continuation(name, p_getEnvironment());
        DirContext answer = p_createSubcontext(name, attrs, cont);
        return cont.isContinue() ? nextDir(cont).createSubcontext(cont.getRemainingName(), attrs) : answer;
    }

    public NamingEnumeration search(String name, Attributes matching) throws NamingException
    {
        return search(toName(name), matching, null);
    }

    public NamingEnumeration search(Name name, Attributes matching) throws NamingException
    {
        return search(name, matching, null);
    }

    public NamingEnumeration search(String name, Attributes matching, String[] attrsToReturn) throws NamingException
    {
        return search(toName(name), matching, attrsToReturn);
    }

    public NamingEnumeration search(Name name, Attributes matching, String[] attrsToReturn) throws NamingException
    {
        Continuation cont = new Continuation(name, p_getEnvironment());
        NamingEnumeration answer = p_search(name, matching, attrsToReturn, cont);
        return cont.isContinue() ? nextDir(cont).search(cont.getRemainingName(), matching, attrsToReturn) : answer;
    }

    public NamingEnumeration search(String name, String filter, SearchControls cons) throws NamingException
    {
        return search(toName(name), filter, cons);
    }

    public NamingEnumeration search(Name name, String filter, SearchControls cons) throws NamingException
    {
        Continuation cont = new Continuation(name, p_getEnvironment());
        NamingEnumeration answer = p_search(name, filter, cons, cont);
        return cont.isContinue() ? nextDir(cont).search(cont.getRemainingName(), filter, cons) : answer;
    }

    public NamingEnumeration search(String name, String filterExpr, Object[] filterArgs, SearchControls cons)
        throws NamingException
    {
        return search(toName(name), filterExpr, filterArgs, cons);
    }

    public NamingEnumeration search(Name name, String filterExpr, Object[] filterArgs, SearchControls cons)
        throws NamingException
    {
        Continuation cont = new Continuation(name, p_getEnvironment());
        NamingEnumeration answer = p_search(name, filterExpr, filterArgs, cons, cont);
        return cont.isContinue()
            ? nextDir(cont).search(cont.getRemainingName(), filterExpr, filterArgs, cons) : answer;
    }

    public DirContext getSchema(String name) throws NamingException
    {
        return getSchema(toName(name));
    }

    public DirContext getSchema(Name name) throws NamingException
    {
        Continuation cont = new Continuation(name, p_getEnvironment());
        DirContext answer = p_getSchema(name, cont);
        return cont.isContinue() ? nextDir(cont).getSchema(cont.getRemainingName()) : answer;
    }

    public DirContext getSchemaClassDefinition(String name) throws NamingException
    {
        return getSchemaClassDefinition(toName(name));
    }

    public DirContext getSchemaClassDefinition(Name name) throws NamingException
    {
        Continuation cont = new Continuation(name, p_getEnvironment());
        DirContext answer = p_getSchemaClassDefinition(name, cont);
        return cont.isContinue() ? nextDir(cont).getSchemaClassDefinition(cont.getRemainingName()) : answer;
    }
}
