/*
 * Serves the root bindery session: it hands out per-server child sessions by name and keeps the
 * child list in step with the requester's bindery connections. getSession first calls
 * validateChildren. That call marks invalid each child whose connection reference is no longer
 * listed, and adds a child for each listed connection that no child claims. Both paths create
 * children through addNewSession, which gives each child a BinderyServerSessionState. Attribute
 * queries answer SESSION_TYPE, SESSION_PROVIDER and IS_REAL locally and turn an NSIException into
 * an invalid session state.
 */
package com.novell.service.session.bindery;

import com.novell.service.jncp.NSIException;
import com.novell.service.session.InvalidDomainNameException;
import com.novell.service.session.Session;
import com.novell.service.session.SessionAttrs;
import com.novell.service.session.SessionEnumerator;
import com.novell.service.session.SessionEnv;
import com.novell.service.session.SessionException;
import com.novell.service.session.spi.InvalidSessionState;
import com.novell.service.session.spi.SessionImpl;
import com.novell.service.session.xplat.Connection;
import com.novell.service.session.xplat.ConnectionEnumerator;
import com.novell.service.session.xplat.Connections;

public class BinderyInitialSessionState extends BinderySessionState
{
    private static final boolean DEBUG = false;
    private static final boolean S_DEBUG = DEBUG || false;
    private static final boolean I_DEBUG = DEBUG || false;

    public BinderyInitialSessionState(SessionImpl sess) throws SessionException
    {
        super(sess);
        // Installs this object as the attached session's state during construction, so callers
        // need not do it separately.
        attachedSession.setState(this);
    }

    public com.novell.service.session.Session getSession(String name, SessionEnv env) throws SessionException
    {
        // Names are upper-cased before lookup and creation, so "fs1" and "FS1" resolve to the same
        // child.
        name = name.toUpperCase();

        // Refreshing first means a stale child is not returned, and a server that already has a
        // connection becomes a child bound to that connection.
        validateChildren();
        Session s = getChild(name);
        if (s == null) {
            try {
                s = addNewSession(name, env);
            } catch (Exception e) {
                throw new InvalidDomainNameException(name, e);
            }
        }
        return s;
    }

    public SessionAttrs getAttributes() throws SessionException
    {
        try {
            SessionAttrs attrs = super.getAttributes();
            // The state-specific values for these three names replace whatever the base class
            // returned for them.
            attrs.modify(getStateAttrs(new String[] {"SESSION_PROVIDER", "SESSION_TYPE", "IS_REAL"}));
            return attrs;
        } catch (NSIException e) {
            throw InvalidSessionState.makeInvalid(attachedSession, e);
        }
    }

    public SessionAttrs getAttributes(String[] names) throws SessionException
    {
        try {
            SessionAttrs attrs = getStateAttrs(names);
            // The base class is consulted only when some name was not answered locally; for
            // example {"SESSION_TYPE","X"} gives a count of 1 against a length of 2, so the base
            // results are merged in.
            if (attrs.count() != names.length)
                attrs.merge(super.getAttributes(names));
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
                attrs.modify("SESSION_TYPE", "INITIAL_SESSION");
            if ("SESSION_PROVIDER".equals(names[i]))
                attrs.modify("SESSION_PROVIDER", "BINDERY");
            if ("IS_REAL".equals(names[i]))
                attrs.add("IS_REAL", new Boolean(false));
        }
        return attrs;
    }

    protected void validateChildren() throws SessionException
    {
        // This list is consumed: each entry matched by a child is removed, so the entries left
        // afterwards are connections that have no session.
        Connections connections = xplatUtil.getBinderyConnections();
        SessionEnumerator enumerator = getChildren();
        while (enumerator.hasMoreElements()) {
            Session s = enumerator.next();
            boolean found = false;
            int ref = 0;
            try {
                // If the child's state is not a server state or the lookup throws, ref stays 0 and
                // is looked up like any other reference.
                ref = ((BinderyServerSessionState) ((SessionImpl) s).getState()).connection.getReference();
            } catch (Exception e) {
            }
            if (connections.get(ref) == null) {
                InvalidSessionState.makeInvalid((SessionImpl) s, new SessionException("Session not found in requester"));
            } else {
                found = true;
                connections.remove(ref);
            }
        }

        ConnectionEnumerator connectionEnumerator = connections.elements();
        while (connectionEnumerator.hasMoreElements()) {
            Connection conn = connectionEnumerator.next();
            try {
                // Connections whose info string lookup raises NSIException are skipped without a
                // child being created.
                String name = conn.getInfoString(7);
                addNewSession(conn, name.toString(), new SessionEnv());
            } catch (NSIException e) {
            }
        }
    }

    private Session addNewSession(String name, SessionEnv env) throws SessionException
    {
        // Passes a null connection, for names that callers request rather than names found among
        // existing connections.
        return addNewSession(null, name, env);
    }

    private Session addNewSession(Connection connection, String name, SessionEnv env) throws SessionException
    {
        SessionImpl session;
        // Locking on attachedSession makes building and adding the child a single step for any
        // other code that synchronizes on the same object.
        synchronized (attachedSession) {
            session = new SessionImpl(attachedSession, name);
            session.setEnvironment((SessionEnv) env.clone());
            new BinderyServerSessionState(session, connection);
            attachedSession.addChild(session);
        }
        return session;
    }
}
