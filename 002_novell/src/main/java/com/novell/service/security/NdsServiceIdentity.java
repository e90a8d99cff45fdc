package com.novell.service.security;

import com.novell.java.security.IdentityScope;
import com.novell.java.security.KeyManagementException;

/**
 * A service (a program rather than a person) of the directory, which logs in without a
 * password as the object the server holds its credentials for.
 */
public class NdsServiceIdentity extends NdsIdentity {
    public NdsServiceIdentity(String name, IdentityScope scope)
        throws KeyManagementException {
        super(name, scope);
    }
}
