package com.novell.service.ndssdk.jndi.ldap.ext;

import javax.naming.NamingException;

/**
 * NamingContextEntryCountResponse - This class is in fact just an alias for the PartitionEntryCountResponse 
 * class. It's mostly used for readability.
 *
 */
public class NamingContextEntryCountResponse extends PartitionEntryCountResponse {

	NamingContextEntryCountResponse(String id, byte[] berValue, int offset, int length) throws NamingException
	{
        // The constructor is package-private, as in the parent, so only code in this package can
        // build one.
        super(id, berValue, offset, length);	    
	}
}
