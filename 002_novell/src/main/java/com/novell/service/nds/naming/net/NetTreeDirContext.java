package com.novell.service.nds.naming.net;

import com.novell.service.nds.NdsObjectInfo;
import com.novell.service.nds.naming.NdsName;

import javax.naming.NamingException;

/**
 * Context for the root of a tree, whose own name has no components.
 */
public class NetTreeDirContext extends NetDirContext
{
    /**
     * Construct a new Directory context with the name <em>reference</em>,
     * NDS object information <em>info</em>, and environment <em>env</em>.
     *
     * @param reference the name of this context relative to the root of the
     *    tree that this context is in.
     * @param info the NDS information about the object for this context.
     * @param env the JNDI environment properties for the context.
     * @throws NamingException there is an error initializing the context.
     */
    protected NetTreeDirContext(String reference, NdsObjectInfo info, NetEnvironment env)
        throws NamingException
    {
        super(reference, info, env);
    }

    /**
     * The name is parsed from the empty string once and then cached. Synchronization keeps
     * concurrent callers from creating separate instances.
     */
    protected synchronized NdsName getNameInstance()
        throws NamingException
    {
        if (components == null) {
            components = (NdsName) nameParser.parse("");
        }
        return components;
    }
}
