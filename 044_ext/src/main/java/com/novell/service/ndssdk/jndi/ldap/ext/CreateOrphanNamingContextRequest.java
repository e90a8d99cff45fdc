package com.novell.service.ndssdk.jndi.ldap.ext;

/**
 * Behaves as SplitOrphanPartitionRequest for the same orphan and parent DNs.
 */
public class CreateOrphanNamingContextRequest extends SplitOrphanPartitionRequest {
    public CreateOrphanNamingContextRequest(String orphanDN, String parentDN) {
        super(orphanDN, parentDN);
    }
}
