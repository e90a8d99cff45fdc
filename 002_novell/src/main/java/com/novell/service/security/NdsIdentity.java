package com.novell.service.security;

import com.novell.java.security.IdentityScope;
import com.novell.java.security.KeyManagementException;

/**
 * A user of the directory: a tree, or a context of a tree.
 */
public class NdsIdentity extends XplatIdentity implements PasswordIdentityFactory {
    public NdsIdentity(String name, IdentityScope scope)
        throws KeyManagementException {
        super(name, scope);
    }

    /**
     * Always [NDS], whatever the outermost scope is called.
     */
    public String getAdministrativeDomainName() {
        return NdsIdentityScope.ADMINISTRATIVE_DOMAIN_NAME;
    }

    /**
     * A copy of this identity, tied to the same context, session manager and session, that carries
     * a password; null if the copy cannot be made.
     */
    public PasswordIdentity getPasswordIdentityInstance() {
        try {
            NdsPasswordIdentity id = new NdsPasswordIdentity(getName(), getScope());
            id.setContextHandle(getContextHandle());
            id.setConnectionHandle(getConnectionHandle());
            id.setSessionManager(getSessionManager());
            id.setSession(getSession());
            return id;
        } catch (KeyManagementException e) {
            return null;
        }
    }
}
