package com.novell.service.ndssdk.jndi.ldap.ext;

/**
 * NamingContextSyncRequest - This class is in fact just an alias for the PartitionSyncRequest
 * class. It's mostly used for readability.
 *
 */
public class NamingContextSyncRequest extends PartitionSyncRequest {

    public NamingContextSyncRequest( String serverDN, String partitionDN, int delay) {
        // Arguments run server DN, partition DN, delay, the same order PartitionSyncRequest
        // encodes.
        super(serverDN, partitionDN, delay);
    }
}
