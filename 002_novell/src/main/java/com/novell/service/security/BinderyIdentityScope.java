package com.novell.service.security;

import com.novell.java.security.IdentityScope;
import com.novell.java.security.KeyManagementException;

/**
 * A scope of the bindery: a server. The outermost one is the administrative domain
 * {@link #ADMINISTRATIVE_DOMAIN_NAME}.
 */
public class BinderyIdentityScope extends XplatIdentityScope {
    public static final String ADMINISTRATIVE_DOMAIN_NAME = "[Bindery]";

    public BinderyIdentityScope(String name) {
        super(name);
    }

    public BinderyIdentityScope(String name, IdentityScope scope)
        throws KeyManagementException {
        super(name, scope);
    }
}
