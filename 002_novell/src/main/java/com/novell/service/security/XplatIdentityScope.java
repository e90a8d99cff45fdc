package com.novell.service.security;

import com.novell.java.security.IdentityScope;
import com.novell.java.security.KeyManagementException;

/**
 * A scope of the requester's identities: an administrative domain ("[NDS]", "[Bindery]"), a
 * tree or server, or a context of a tree.
 */
public class XplatIdentityScope extends IdentityScope {
    public XplatIdentityScope(String name) {
        super(name);
    }

    public XplatIdentityScope(String name, IdentityScope scope)
        throws KeyManagementException {
        super(name, scope);
    }
}
