package com.novell.service.security;

import com.novell.java.security.IdentityScope;
import com.novell.java.security.KeyManagementException;

/**
 * A scope of the directory: a tree, or a context of a tree. The outermost one is the administrative domain
 * {@link #ADMINISTRATIVE_DOMAIN_NAME}.
 */
public class NdsIdentityScope extends XplatIdentityScope {
    public static final String ADMINISTRATIVE_DOMAIN_NAME = "[NDS]";

    public NdsIdentityScope(String name) {
        super(name);
    }

    public NdsIdentityScope(String name, IdentityScope scope)
        throws KeyManagementException {
        super(name, scope);
    }
}
