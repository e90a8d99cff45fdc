/*
 * Base state for sessions backed by an NDSContext, supplying context creation, release, attribute
 * lookup and identity creation. A context is either passed in or created from the effective
 * environment and domain name. Attributes come from the context first, then TREE_NAME from the
 * state, then the superclass. On release the context is closed and then the connection it used is
 * dropped, and NSIException failures make the attached session invalid. The constructor does not
 * call setState on the session.
 */
package com.novell.service.session.nds;

import com.novell.java.security.Identity;
import com.novell.java.security.KeyManagementException;
import com.novell.service.jncp.NSIException;
import com.novell.service.security.NdsIdentity;
import com.novell.service.security.NdsIdentityScope;
import com.novell.service.session.Session;
import com.novell.service.session.SessionAttrs;
import com.novell.service.session.SessionException;
import com.novell.service.session.SessionManager;
import com.novell.service.session.SessionService;
import com.novell.service.session.spi.InvalidSessionState;
import com.novell.service.session.spi.SessionImpl;
import com.novell.service.session.xplat.Connection;
import com.novell.service.session.xplat.NDSContext;

public abstract class NDSContextSessionState extends NDSSessionState
{
    private static final boolean DEBUG = false;
    private static final boolean S_DEBUG = DEBUG || false;
    private static final boolean I_DEBUG = DEBUG || false;
    private static final boolean ERROR_ON_DEPRECATED = false;
    private static final boolean PASSWORD_DEBUG = false;
    protected NDSContext context;

    public NDSContextSessionState(SessionImpl sess, NDSContext context) throws SessionException
    {
        super(sess);
        // A null context is replaced by one created from the effective environment and this
        // session's domain name.
        if (context == null)
            context = xplatUtil.createContext(getEffectiveEnvironment(), getDomainName());
        setContext(context);
    }

    protected void releaseResources() throws SessionException
    {
        NDSContext context = getContext();
        try {
            Connection connection = null;
            try {
                // The connection is read before the context is closed, since it is obtained from
                // the context.
                connection = context.getConnection();
            } catch (NSIException e) {
                // Three completion codes are tolerated and leave connection null, so only the
                // context is closed; any other code is rethrown and, through the outer catch,
                // invalidates the session.
                switch (e.getCCode()) {
                    case 34817: // 0x8801
                    case 35082: // 0x890a
                    case 35324: // 0x89fc
                        break;
                    default:
                        // fillInStackTrace records the current stack on the exception before it is
                        // rethrown.
                        throw (NSIException) e.fillInStackTrace();
                }
            }
            context.close();
            // closeRef runs only when a connection was obtained, and only after the context has
            // been closed.
            if (connection != null)
                connection.closeRef();
        } catch (NSIException e) {
            throw InvalidSessionState.makeInvalid(attachedSession, e);
        }
    }

    public SessionAttrs getAttributes() throws SessionException
    {
        try {
            SessionAttrs attrs = super.getAttributes();
            if (forceOperationalAttributes(getEffectiveEnvironment())) {
                // Context attributes are merged only when forceOperationalAttributes allows it for
                // the effective environment.
                attrs.modify(getContext().getAttributes());
            }
            // getStateAttrs contributes TREE_NAME, read from the context, on top of the superclass
            // set.
            attrs.modify(getStateAttrs(new String[] {"TREE_NAME", "SESSION_TYPE"}));
            return attrs;
        } catch (NSIException e) {
            throw InvalidSessionState.makeInvalid(attachedSession, e);
        }
    }

    public SessionAttrs getAttributes(String[] names) throws SessionException
    {
        try {
            SessionAttrs attrs = new SessionAttrs();
            // For names {TREE_NAME, X}: if the context matches neither, count 0 differs from 2,
            // the state set adds TREE_NAME to reach 1, which still differs from 2, so the
            // superclass is asked for both names.
            attrs = getContext().getAttributes(names);
            if (attrs.count() != names.length) {
                attrs.merge(getStateAttrs(names));
                if (attrs.count() != names.length)
                    attrs.merge(super.getAttributes(names));
            }
            return attrs;
        } catch (NSIException e) {
            throw InvalidSessionState.makeInvalid(attachedSession, e);
        }
    }

    private SessionAttrs getStateAttrs(String[] names) throws SessionException
    {
        SessionAttrs attrs = new SessionAttrs();
        for (int i = 0; i < names.length; i++) {
            if ("TREE_NAME".equals(names[i]))
                attrs.modify("TREE_NAME", getContext().getTreeName());
        }
        return attrs;
    }

    public SessionService getService(String serviceName) throws SessionException
    {
        return super.getService(serviceName);
    }

    public String getName() throws SessionException
    {
        return context.getName();
    }

    public Identity createIdentity(String name) throws SessionException
    {
        try {
            // The identity scope nests inside a scope named after the context's tree, and the
            // identity is tied to the context handle.
            NdsIdentityScope scope = new NdsIdentityScope("", new NdsIdentityScope(getContext().getTreeName()));
            NdsIdentity id = new NdsIdentity(name, scope);
            id.setContextHandle(getContext().getHandle());
            Session root = this;
            // Follows parent links to the top session, which must be a SessionManager or the cast
            // throws ClassCastException.
            while (root.hasParent()) {
                root = root.getParent();
            }
            id.setSessionManager((SessionManager) root);
            id.setSession(attachedSession);
            return id;
        } catch (KeyManagementException e) {
            // Only KeyManagementException is wrapped; other exceptions pass through unchanged.
            throw new SessionException("Unable to instantiate Identity.", e);
        }
    }

    public String toString()
    {
        String connName = "";
        // Any failure while formatting the context is swallowed, leaving an empty suffix after the
        // colon.
        try {
            if (context != null)
                connName = context.toString();
        } catch (Exception e) {
        }
        return (super.toString() + ":" + connName);
    }

    /**
     * Both accessors synchronize on this state object.
     */
    protected synchronized void setContext(NDSContext conn)
    {
        context = conn;
    }

    protected synchronized NDSContext getContext()
    {
        return context;
    }
}
