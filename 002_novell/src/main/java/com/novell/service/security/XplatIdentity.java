package com.novell.service.security;

import com.novell.java.security.Identity;
import com.novell.java.security.IdentityScope;
import com.novell.java.security.KeyManagementException;
import com.novell.service.session.Session;
import com.novell.service.session.SessionManager;

/**
 * An identity of the requester: a user name inside scopes that name its domain (a tree or a
 * server) and, for the directory, the contexts between the domain and the user. It may be tied
 * to the session (and session manager) it belongs to.
 */
public abstract class XplatIdentity extends Identity {
    private Session session;
    private SessionManager sessionManager;
    private int contextHandle;
    private int connectionHandle;

    public XplatIdentity(String name, IdentityScope scope)
        throws KeyManagementException {
        super(name, scope);
    }

    /**
     * Returns the scope that names the domain: the one just under an administrative domain
     * ("[...]"), or else the outermost scope; null when the identity has no scope.
     */
    private Identity getDomainScope() {
        Identity s = getScope();
        if (s == null) {
            return null;
        }
        while (s.getScope() != null && !isAdministrative(s.getScope())) {
            s = s.getScope();
        }
        return s;
    }

    private static boolean isAdministrative(Identity id) {
        return id.getScope() == null && id.getName().startsWith("[") && id.getName().endsWith("]");
    }

    /**
     * Returns the user name, followed by the names of the scopes between it and the domain,
     * dot-separated: "jsmith.staff.acme".
     */
    public String getUsername() {
        StringBuffer buf = new StringBuffer(getName());
        Identity domain = getDomainScope();
        for (Identity s = getScope(); s != null && s != domain; s = s.getScope()) {
            if (s.getName().length() > 0) {
                if (buf.length() > 0) {
                    buf.append('.');
                }
                buf.append(s.getName());
            }
        }
        return buf.toString();
    }

    /**
     * Returns the name of the domain (tree or server), or "" when the identity has no scope.
     */
    public String getUserDomain() {
        Identity domain = getDomainScope();
        return domain == null ? "" : domain.getName();
    }

    public Session getSession() {
        return session;
    }

    public void setSession(Session session) {
        this.session = session;
    }

    public SessionManager getSessionManager() {
        return sessionManager;
    }

    public void setSessionManager(SessionManager sessionManager) {
        this.sessionManager = sessionManager;
    }

    public int getContextHandle() {
        return contextHandle;
    }

    public void setContextHandle(int contextHandle) {
        this.contextHandle = contextHandle;
    }

    public int getConnectionHandle() {
        return connectionHandle;
    }

    public void setConnectionHandle(int connectionHandle) {
        this.connectionHandle = connectionHandle;
    }
}
