package com.novell.service.security;

import com.novell.java.security.IdentityScope;
import com.novell.java.security.KeyManagementException;

/**
 * A user of the bindery: a server.
 */
public class BinderyIdentity extends XplatIdentity {
    public BinderyIdentity(String name, IdentityScope scope)
        throws KeyManagementException {
        super(name, scope);
    }

    /**
     * Always [Bindery], whatever the outermost scope is called.
     */
    public String getAdministrativeDomainName() {
        return BinderyIdentityScope.ADMINISTRATIVE_DOMAIN_NAME;
    }
}
