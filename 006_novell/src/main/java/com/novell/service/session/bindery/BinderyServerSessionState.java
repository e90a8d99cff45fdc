/*
 * Represents one bindery server connection as a leaf session: it holds a Connection, answers
 * attributes from it, hands out services bound to it, and logs identities in and out through it.
 * The connection is either passed in by the parent or opened by the domain name, and is given up
 * through closeRef when resources are released. getSession, search and invalidate throw
 * InvalidStateException because the node has no children. An NSIException from a connection call
 * makes the attached session invalid through InvalidSessionState.makeInvalid.
 */
package com.novell.service.session.bindery;

import com.novell.java.security.Authenticator;
import com.novell.java.security.Identity;
import com.novell.java.security.KeyManagementException;
import com.novell.service.jncp.NSIException;
import com.novell.service.security.BinderyIdentity;
import com.novell.service.security.BinderyIdentityScope;
import com.novell.service.session.AlreadyAuthenticatedException;
import com.novell.service.session.InvalidStateException;
import com.novell.service.session.NotAuthenticatedException;
import com.novell.service.session.Session;
import com.novell.service.session.SessionAttrs;
import com.novell.service.session.SessionEnumerator;
import com.novell.service.session.SessionEnv;
import com.novell.service.session.SessionException;
import com.novell.service.session.SessionManager;
import com.novell.service.session.SessionService;
import com.novell.service.session.spi.InvalidSessionState;
import com.novell.service.session.spi.SessionImpl;
import com.novell.service.session.xplat.CallsServiceImpl;
import com.novell.service.session.xplat.Connection;

public class BinderyServerSessionState extends BinderySessionState
{
    private static final boolean DEBUG = false;
    private static final boolean S_DEBUG = DEBUG || false;
    private static final boolean I_DEBUG = DEBUG || false;
    private static final boolean ERROR_ON_DEPRECATED = false;
    private static final String PROVIDER_NAME = "BINDERY";
    /**
     * Set in the constructor through setConnection; releaseResources, getService, getName and
     * toString read the field directly, while the other methods go through getConnection.
     */
    protected Connection connection;

    public BinderyServerSessionState(SessionImpl sess, Connection connection) throws SessionException
    {
        super(sess);
        // A null connection, as passed when the initial state creates a child by name, is replaced
        // by one looked up from the effective environment and this session's domain name.
        if (connection == null)
            connection = xplatUtil.getConnectionByName(getEffectiveEnvironment(), getDomainName(), 1);
        setConnection(connection);
        // If the connection lookup throws, the session is never given this state.
        attachedSession.setState(this);
    }

    protected void releaseResources() throws SessionException
    {
        // The constructor guarantees a connection is set by the time resources are released.
        connection.closeRef();
    }

    public com.novell.service.session.Session getSession(String name, SessionEnv env) throws SessionException
    {
        throw new InvalidStateException("Terminal node");
    }

    public SessionAttrs getAttributes() throws SessionException
    {
        try {
            SessionAttrs attrs = super.getAttributes();
            SessionEnv env = getEffectiveEnvironment();
            // Connection attributes are fetched only when forceOperationalAttributes allows it for
            // the effective environment; SESSION_TYPE with value SERVER is added last.
            if (forceOperationalAttributes(env)) {
                attrs.modify(getConnection().getAttributes());
            }
            attrs.modify(getStateAttrs(new String[] {"SESSION_TYPE"}));
            return attrs;
        } catch (NSIException e) {
            throw InvalidSessionState.makeInvalid(attachedSession, e);
        }
    }

    public SessionAttrs getAttributes(String[] names) throws SessionException
    {
        try {
            SessionAttrs attrs = new SessionAttrs();
            // The connection answers first, then the fixed state attribute, then the superclass,
            // each only while names remain unmatched; if the connection matches none of
            // {SESSION_TYPE}, count 0 differs from 1, the state set supplies it, count becomes 1
            // and the superclass is not asked.
            attrs = getConnection().getAttributes(names);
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
            if ("SESSION_TYPE".equals(names[i]))
                attrs.modify("SESSION_TYPE", "SERVER");
        }
        return attrs;
    }

    public SessionEnumerator search(SessionAttrs attributes) throws SessionException
    {
        throw new InvalidStateException("Terminal node");
    }

    public void invalidate(Session session) throws SessionException
    {
        throw new InvalidStateException("Terminal node");
    }

    public SessionService getService(String serviceName) throws SessionException
    {
        // Querying the connection first means a failing connection invalidates the session before
        // any service is built.
        isAuthenticated();
        try {
            // Three service names are matched exactly, each service being built on this session or
            // its connection; any other name falls through to the superclass.
            if (serviceName.equals("com.novell.service.session.xplat.Shibboleth.534154414E"))
                return new BinderyShibboleth(attachedSession);
            else if (serviceName.equals("com.novell.service.session.xplat.PersistenceService.5065726379"))
                return new BinderyServerPersistenceService(attachedSession);
            else if (serviceName.equals("com.novell.service.session.xplat.CallsService.4461766964")) {
                return new CallsServiceImpl(connection);
            }
        } catch (NSIException e) {
            throw InvalidSessionState.makeInvalid(attachedSession, e);
        }
        return super.getService(serviceName);
    }

    public void authenticate(String name) throws SessionException
    {
        // Login is refused with AlreadyAuthenticatedException when the connection already reports
        // an authenticated state.
        if (isAuthenticated())
            throw new AlreadyAuthenticatedException();
        Authenticator.login(createIdentity(name));
    }

    public void unauthenticate() throws SessionException
    {
        if (!isAuthenticated())
            throw new NotAuthenticatedException();
        // Logout builds the identity from the connection's current user name, not from a
        // caller-supplied one.
        Authenticator.logout(createIdentity(getName()));
    }

    public boolean isAuthenticated() throws SessionException
    {
        try {
            // Only an info value of exactly 1 counts as authenticated; any other value returns
            // false.
            return getConnection().getInfoValue(1) == 1;
        } catch (NSIException e) {
            throw InvalidSessionState.makeInvalid(attachedSession, e);
        }
    }

    public String getName() throws SessionException
    {
        return connection.getUserName();
    }

    public Identity createIdentity(String name) throws SessionException
    {
        try {
            // The identity is scoped to this session's domain name and tied to the connection
            // handle, the root SessionManager and the attached session.
            BinderyIdentityScope scope = new BinderyIdentityScope(getDomainName());
            BinderyIdentity id = new BinderyIdentity(name, scope);
            id.setConnectionHandle(getConnection().getHandle());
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
            throw new SessionException("Unable to instantiate Identity", e);
        }
    }

    public String toString()
    {
        StringBuffer buf = new StringBuffer();
        // Any failure while formatting the connection is swallowed, leaving an empty suffix after
        // the colon.
        try {
            if (connection != null)
                buf.append(connection.toString());
        } catch (Exception e) {
        }
        return (super.toString() + ":" + buf.toString());
    }

    /**
     * Both accessors synchronize on this state object.
     */
    protected synchronized void setConnection(Connection conn)
    {
        connection = conn;
    }

    protected synchronized Connection getConnection()
    {
        return connection;
    }
}
