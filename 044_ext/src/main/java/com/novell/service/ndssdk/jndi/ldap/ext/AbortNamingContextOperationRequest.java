/*
 * Abort request for a naming context, built from a DN and flags like the partition abort.
 */
package com.novell.service.ndssdk.jndi.ldap.ext;

public class AbortNamingContextOperationRequest extends AbortPartitionOperationRequest {
    public AbortNamingContextOperationRequest(String dn, int flags) {
        super(dn, flags);
    }
}
