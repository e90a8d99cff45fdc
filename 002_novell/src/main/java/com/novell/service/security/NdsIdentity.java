package com.novell.service.security;

import com.novell.java.security.IdentityScope;
import com.novell.java.security.KeyManagementException;

/**
 * A user of the directory: a tree, or a context of a tree.
 */
public class NdsIdentity extends XplatIdentity
{
    public NdsIdentity(String name, IdentityScope scope)
        throws KeyManagementException
    {
        super(name, scope);
    }

    /**
     * Always [NDS], whatever the outermost scope is called.
     */
    public String getAdministrativeDomainName()
    {
        return NdsIdentityScope.ADMINISTRATIVE_DOMAIN_NAME;
    }
}
