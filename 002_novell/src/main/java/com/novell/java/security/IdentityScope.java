package com.novell.java.security;

/**
 * An identity that holds other identities: an administrative domain, a tree, a context.
 */
public class IdentityScope extends Identity
{
    public IdentityScope(String name)
    {
        super(name);
    }

    public IdentityScope(String name, IdentityScope scope)
        throws KeyManagementException
    {
        super(name, scope);
    }
}
