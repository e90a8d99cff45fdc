package com.novell.service.ndssdk.jndi.ldap.ext;

/**
 * Sends exactly what SplitPartitionRequest builds for the same DN and flags.
 */
public class CreateNamingContextRequest extends SplitPartitionRequest {
    public CreateNamingContextRequest(String dn, int flags) {
        super(dn, flags);
    }
}
