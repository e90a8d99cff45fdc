package com.novell.java.security;

/**
 * A named principal, optionally inside a scope ({@link IdentityScope}): for example a user in a
 * context of a tree of the directory. The outermost scope names the administrative domain
 * ("[NDS]", "[Bindery]") that tells {@link Authenticator} which protocol handles it.
 */
public class Identity
{
    private String name;
    private IdentityScope scope;

    public Identity(String name)
    {
        this.name = name;
    }

    /**
     * @throws KeyManagementException when the name is null
     */
    public Identity(String name, IdentityScope scope)
        throws KeyManagementException
    {
        if (name == null) {
            throw new KeyManagementException("null name");
        }
        this.name = name;
        this.scope = scope;
    }

    public String getName()
    {
        return name;
    }

    public IdentityScope getScope()
    {
        return scope;
    }

    /**
     * Returns the name of the outermost scope (the administrative domain), or this identity's
     * own name when it has no scope.
     */
    public String getAdministrativeDomainName()
    {
        Identity id = this;
        while (id.getScope() != null) {
            id = id.getScope();
        }
        return id.getName();
    }

    public boolean equals(Object o)
    {
        if (!(o instanceof Identity) || o.getClass() != getClass()) {
            return false;
        }
        Identity other = (Identity)o;
        return name.equals(other.name)
            && (scope == null ? other.scope == null : scope.equals(other.scope));
    }

    public int hashCode()
    {
        return name.hashCode();
    }

    public String toString()
    {
        return scope == null ? name : name + "." + scope;
    }
}
