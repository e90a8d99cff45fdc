package com.novell.service.ndssdk.jndi.ldap.ext;

/**
 * MergeNamingContextsRequest - This class is in fact just an alias for the 
 * MergePartitionsRequest class. It's mostly used for readability.
 */
public class MergeNamingContextsRequest extends MergePartitionsRequest {

    /**
     * Constructor
     */   
    public MergeNamingContextsRequest( String partitionDN, int flag) {
        // Uses the same OIDs and encoding as MergePartitionsRequest; only the class name differs.
        super(partitionDN, flag);
    }
}
