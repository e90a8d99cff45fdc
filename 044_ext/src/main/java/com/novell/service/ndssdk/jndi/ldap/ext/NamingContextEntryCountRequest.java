package com.novell.service.ndssdk.jndi.ldap.ext;

/**
 * NamingContextEntryCountRequest - This class is in fact just an alias for the PartitionEntryCountRequest 
 * class. It's mostly used for readability.
 *
 */
public class NamingContextEntryCountRequest extends PartitionEntryCountRequest {

	public NamingContextEntryCountRequest(String partitionDN)
	{
		// Inherits request OID .13 and the DN-only encoding unchanged.
		super(partitionDN);
	}
}
