/*
 * Exposes the schema's syntax definitions as a directory context that can be listed but not
 * changed. The two listing methods mark the continuation successful and return enumerators built
 * over this context. Every bind, rebind, unbind, rename and subcontext create or destroy method
 * records the error position on the continuation and throws OperationNotSupportedException through
 * it. exists asks the server for one syntax by name and reports whether the request went through.
 */
package com.novell.service.nds.naming.net;

import com.novell.service.session.net.NetBuffer;
import com.novell.service.session.net.NetIterationHandle;
import com.sun.jndi.toolkit.Continuation;

import javax.naming.Context;
import javax.naming.Name;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.OperationNotSupportedException;
import javax.naming.directory.Attributes;
import javax.naming.directory.DirContext;

/**
 * Read-only schema container for the syntax definitions. All modifying
 * operations throw OperationNotSupportedException.
 */
public class NetSyntaxDefinitionsDirContext extends NetSchemaContainerDirContext
{
    /**
     * The flags, prefix and environment pass unchanged to the schema container base, which holds
     * the shared state these methods use, such as environment and getService().
     */
    protected NetSyntaxDefinitionsDirContext(String flags, String prefix, NetEnvironment env)
        throws NamingException
    {
        super(flags, prefix, env);
    }

    protected NamingEnumeration schema_list(Continuation c)
        throws NamingException
    {
        // Marking success before returning tells the continuation that name resolution ended at
        // this context. Callers then use the returned enumeration rather than continuing to
        // another context.
        c.setSuccess();
        return new SyntaxDefinitionsNameClassEnumerator(this);
    }

    /**
     * Like schema_list, but the enumerator yields Binding objects instead of name/class pairs.
     */
    protected NamingEnumeration schema_listBindings(Continuation c)
        throws NamingException
    {
        c.setSuccess();
        return new SyntaxDefinitionsBindingEnumerator(this);
    }

    protected void schema_bind(String name, Object o, Continuation c)
        throws NamingException
    {
        // setError records this context and the unresolved name, so fillInException can attach
        // that resolution state to the exception before it is thrown.
        c.setError(this, name);
        throw c.fillInException(new OperationNotSupportedException());
    }

    protected void schema_rebind(String name, Object o, Continuation c)
        throws NamingException
    {
        c.setError(this, name);
        throw c.fillInException(new OperationNotSupportedException());
    }

    protected void schema_unbind(String name, Continuation c)
        throws NamingException
    {
        c.setError(this, name);
        throw c.fillInException(new OperationNotSupportedException());
    }

    protected void schema_rename(String oldName, Name newName,
                                 Continuation c)
        throws NamingException
    {
        // Unlike the other methods, rename reports the new name, not the old one, as the name that
        // failed.
        c.setError(this, newName);
        throw c.fillInException(new OperationNotSupportedException());
    }

    protected void schema_destroySubcontext(String name, Continuation c)
        throws NamingException
    {
        c.setError(this, name);
        throw c.fillInException(new OperationNotSupportedException());
    }

    protected Context schema_createSubcontext(String name, Continuation c)
        throws NamingException
    {
        c.setError(this, name);
        throw c.fillInException(new OperationNotSupportedException());
    }

    /**
     * The attribute-taking overloads of bind, rebind and createSubcontext are refused the same way
     * as their plain forms, so attributes never reach the server.
     */
    protected void schema_bind(String name, Object o, Attributes a, Continuation c)
        throws NamingException
    {
        c.setError(this, name);
        throw c.fillInException(new OperationNotSupportedException());
    }

    protected void schema_rebind(String name, Object o, Attributes a, Continuation c)
        throws NamingException
    {
        c.setError(this, name);
        throw c.fillInException(new OperationNotSupportedException());
    }

    protected DirContext schema_createSubcontext(String name, Attributes a,
                                                 Continuation c)
        throws NamingException
    {
        c.setError(this, name);
        throw c.fillInException(new OperationNotSupportedException());
    }

    /**
     * Returns true if the syntax can be read from the server; any failure
     * is treated as non-existence.
     */
    protected boolean exists(String schemaName)
    {
        // Success is judged only by readSyntaxes returning without an exception. The reply buffer
        // is never inspected. Any exception, including one thrown while building the handle or
        // buffers, is swallowed and turned into false.
        try {
            NetIterationHandle itHandle = new NetIterationHandle(getService(), 40);
            // The request buffer is sized by the environment's batch size and holds exactly one
            // syntax name, added on the next line.
            NetBuffer reqBuf = new NetBuffer(getService(), 40, environment.getBatchSize());
            NetBuffer repBuf = new NetBuffer(getService());
            reqBuf.putSyntaxName(schemaName);
            getService().readSyntaxes(0, false, reqBuf.getHandle(), itHandle, repBuf.getHandle());
            return true;
        }
        catch (Exception e) {
        }
        return false;
    }

}
