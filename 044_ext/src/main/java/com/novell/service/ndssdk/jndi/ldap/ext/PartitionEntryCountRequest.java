package com.novell.service.ndssdk.jndi.ldap.ext;

import com.sun.jndi.ldap.BerEncoder;

import java.io.IOException;

import javax.naming.NamingException;
import javax.naming.ldap.ExtendedRequest;
import javax.naming.ldap.ExtendedResponse;

/**
 * PartitionEntryCountRequest - This class implements the LDAP extended operation
 * class 'javax.naming.ldap.ExtendedRequest'.
 *
 */
public class PartitionEntryCountRequest implements ExtendedRequest {

	/**
	 * Stays null when the no-argument constructor is used and setPartitionDN is never called.
	 */
	private String PartitionDN;

	/**
	 * Constructor - create PartitionEntryCount request without parameter
	 */
	public PartitionEntryCountRequest() {}

	/**
	 * Constructor - create PartitionEntryCount request with parameter
	 */
	public PartitionEntryCountRequest(String partitionDN )
	{
		this.PartitionDN = partitionDN;
	}

	/**
	 * Create an extended operation response (an ExtendedResponse instance)
	 * specifically designed for this type of extended operation request.
	 */
	public ExtendedResponse createExtendedResponse(String requestOid,
					byte[]	requestBer,
					int		requestOffset,
					int		requestLength)
			throws NamingException {

        // Check if requestOid is the partition entry count response OID
        if (!requestOid.equals("2.16.840.1.113719.1.27.100.14"))
            throw (new NamingException("Request and response OIDs do not match."));

		// Expects OID .14, one past the request's .13. The count itself is read later through
		// getEntryCount.
		return new PartitionEntryCountResponse(requestOid, requestBer, requestOffset, requestLength);
	}

	/**
	 * Return LDAP OID for partition entry count request.
	 */
	public String getID() {
		return ("2.16.840.1.113719.1.27.100.13");
	}


	/*
	 * getEncodedValue - PartitionEntryCount Request = 	{
	 *
	 *							PartitionDN LDAPDN
	 *
	 * 						}
	 *
	 */
	public byte[] getEncodedValue() {
		BerEncoder requestBer = new BerEncoder();

		try {
            // Only the DN is sent, as a UTF-8 octet string with no enclosing SEQUENCE.
            requestBer.encodeString(PartitionDN, true);
		}
        catch (IOException ex) {
		    // Rethrown unchecked because getEncodedValue cannot declare IOException.
		    throw (new IllegalStateException("BerEncoder error:" + ex.toString()));
		}

		return (requestBer.getTrimmedBuf());
	}

	public void setPartitionDN(String partitionDN)
	{
		this.PartitionDN = partitionDN;
	}

	public String getPartitionDN()
	{
		return this.PartitionDN;
	}
}
