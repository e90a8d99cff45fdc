package com.novell.service.ndssdk.jndi.ldap.ext;

import com.sun.jndi.ldap.BerDecoder;

import java.io.IOException;

import javax.naming.NamingException;

/**
 * PartitionEntryCountResponse  - This class implements the Response format for the PartitionEntryCount request.
 *
 */
public class PartitionEntryCountResponse extends LDAPExtendedResponse {

	PartitionEntryCountResponse(String id, byte[] berValue, int offset, int length) throws NamingException
	{
		super(id, berValue, offset, length);
	}

	/**
	 * Called when extended operation succeeded for parsing entryCount result.
	 */
	public int getEntryCount() throws IOException
	{
		BerDecoder ber = getBerValue();

		try {
			// The whole value is read as a single BER INTEGER.
			return (ber.parseInt());
		}
		catch (java.io.IOException ex) {
			// The original exception is kept only as message text.
			throw (new java.io.IOException("BerDecoder error: " + ex.toString()));
		}
	}
}
