package com.novell.service.ndssdk.jndi.ldap.ext;

import com.sun.jndi.ldap.BerEncoder;

import java.io.IOException;

import javax.naming.NamingException;
import javax.naming.ldap.ExtendedRequest;
import javax.naming.ldap.ExtendedResponse;

/**
 * PartitionSyncRequest - This class implements the LDAP extended operation
 * class 'javax.naming.ldap.ExtendedRequest'. 
 *
 */
public class PartitionSyncRequest implements ExtendedRequest {

	/**
	 * Attributes for this LDAP request are:
	 *
	 *  serverDN    -   The server where the partition is present
	 *	partitionDN -	The dn of the partition
	 *  delay       -   delay for the operation
	 */
	private String	serverDN;
	private String	PartitionDN;
	/**
	 * Defaults to 0 when the no-argument constructor is used.
	 */
	private int		delay;


	/**
	 * Constructor - create PartitionSyncRequest without parameters
	 */
	public PartitionSyncRequest() {}

	/**
	 * Constructor - create PartitionSyncRequest
	 */
	public PartitionSyncRequest(String serverDN, String partitionDN, int delay )
	{
	    this.PartitionDN = partitionDN;
	    this.serverDN    = serverDN;
	    this.delay       = delay;
	}

	/**
	 * Create an extended operation response (an ExtendedResponse instance)
	 * specifically designed for this type of extended operation request.
	 */
	public ExtendedResponse createExtendedResponse(String requestOid,
					byte[]	requestBer,
					int		requestOffset,
					int	 	requestLength)
			throws NamingException {

        // Check if requestOid is the partition sync response OID
        if (!requestOid.equals("2.16.840.1.113719.1.27.100.26"))
            throw (new NamingException("Request and response OIDs do not match."));

		// Expects OID .26, one past the request's .25. A plain LDAPExtendedResponse is returned
		// because no result fields are parsed.
		return new LDAPExtendedResponse(requestOid, requestBer, requestOffset, requestLength);
	}

	/**
	 * Return LDAP OID for partition sync request.
	 */
	public String getID() {
		return ("2.16.840.1.113719.1.27.100.25");
	}


	/*
	 * getEncodedValue - PartitionSync Request = 	{
	 *
	 *							serverDN   LDAPDN
	 *							PartitionDN LDAPDN,
	 *                          delay      Integer
	 *
	 * 						}
	 *
	 */
	public byte[] getEncodedValue() {
		BerEncoder requestBer = new BerEncoder();

		try {
            // The order is fixed: server DN, partition DN, then delay. Here the integer comes
            // last, unlike MergePartitionsRequest, where it comes first.
            requestBer.encodeString(serverDN, true);
            requestBer.encodeString(PartitionDN, true);
            // No range check is made, so a negative delay is encoded as given.
            requestBer.encodeInt(delay);
		}
        catch (IOException ex) {
		    // Encoder failures are rethrown unchecked, since getEncodedValue cannot declare
		    // IOException.
		    throw (new IllegalStateException("BerEncoder error:" + ex.toString()));
		}

		return (requestBer.getTrimmedBuf());
	}

    /**
      * Set serverDN in this PartitionSyncRequest
      */
    public void setServerDN(String serverDN) {
        this.serverDN = serverDN;
    }

	/**
	  * Set delay in this PartitionSyncRequest
	  */
	public void setDelay(int delay) {
		this.delay = delay;
	}
	
	/**
	  * Set partitionDN in this PartitionSyncRequest
	  */
	public void setPartitionDN(String partitionDN) {
		this.PartitionDN = partitionDN;
	}

	/**
	  * Get delay from this PartitionSyncRequest
	  */
	public int getDelay() {
		return this.delay;
	}
	
    /**
      * Get partitionDN from this PartitionSyncRequest
      */
    public String getPartitionDN() {
        return this.PartitionDN;
    }

    /**
      * Get serverDN from this PartitionSyncRequest
      */
    public String getServerDN() {
        return this.serverDN;
    }   
}
