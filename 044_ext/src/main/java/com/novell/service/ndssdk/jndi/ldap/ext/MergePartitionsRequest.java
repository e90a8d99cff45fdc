package com.novell.service.ndssdk.jndi.ldap.ext;

import com.sun.jndi.ldap.BerEncoder;

import java.io.IOException;

import javax.naming.NamingException;
import javax.naming.ldap.ExtendedRequest;
import javax.naming.ldap.ExtendedResponse;

/**
 * MergePartitionsRequest - This class implements the LDAP extended operation
 * class 'javax.naming.ldap.ExtendedRequest'. MergePartitionsRequest is used
 * to merge partitions.
 *
 */
public class MergePartitionsRequest implements ExtendedRequest {

    /**
     * Attributes for this LDAP request are:
     *
     *	partitionDN - The dn of the partition that is to be merged.
     *  flag        -   merge flag
     */
    private String partitionDN;
    /**
     * Defaults to 0, so the no-argument constructor encodes flag 0 unless setFlag is called.
     */
    private int flag;

    /**
     * Constructor - create MergePartitionsRequest without partitionDN.
     */
    public MergePartitionsRequest() {
    }

    /**
     * Constructor - create MergePartitionsRequest with partitionDN parameter.
     */
    public MergePartitionsRequest( String partitionDN, int flag) {
        this.partitionDN = partitionDN;
        this.flag        = flag;
    }

    /**
     * Create an extended operation response (an ExtendedResponse instance)
     * specifically designed for this type of extended operation request.
     */
    public ExtendedResponse createExtendedResponse( String requestOid,
                                            byte[]  requestBer,
                                            int     requestOffset,
                                            int     requestLength )
                             throws NamingException
    {
        // Check if requestOid is a merge partitions response
        if ( !requestOid.equals("2.16.840.1.113719.1.27.100.6") )
            throw ( new NamingException( "Request and response OIDs do not match." ) );

        // Expects OID .6, one past the request's .5. A plain LDAPExtendedResponse is returned
        // because no result fields are parsed.
        return new LDAPExtendedResponse( requestOid, requestBer, requestOffset, requestLength );
    }

    /**
     * Return LDAP OID for partition merge request.
     */
    public String getID() {
        return ("2.16.840.1.113719.1.27.100.5");
    }


    /*
     * getEncodedValue - MergePartitions Request = {
     * 					flag  Integer,
     *						partitionDN LDAPDN
     * }
     */
    public byte[] getEncodedValue() {
        BerEncoder  requestBer = new BerEncoder();

        try {
            // The encoding is positional: the flag comes first, then the DN. This is the reverse
            // of the constructor's argument order.
            requestBer.encodeInt(flag);
            // Written as UTF-8.
            requestBer.encodeString(partitionDN, true);
        }
        catch (IOException ex) {
            // Encoder failures are rethrown unchecked, since getEncodedValue cannot declare
            // IOException.
            throw (new IllegalStateException( "BerEncoder error:" + ex.toString() ));
        }

        // Only the bytes written are returned.
        return requestBer.getTrimmedBuf();
    }

    /**
     * Set flag in this MergePartitionsRequest.
     */
    public void setFlag( int flag ) {
        this.flag = flag;
    }

    /**
     * Set partition DN value in this MergePartitionsRequest.
     */
    public void setPartitionDN( String partitionDN ) {
        this.partitionDN = partitionDN;
    }

    /**
     * Get flag from this MergePartitionsRequest.
     */
    public int getFlag() {
        return this.flag;
    }

    /**
     * Get partition DN value from this MergePartitionsRequest.
     */
    public String getPartitionDN() {
        return this.partitionDN;
    }
}
