/*
 * Builds an argument-free LDAP extended request that names one of six numbered background
 * processes. setProcessIDAndOIDs maps the chosen ID to a request OID, a matching response OID and
 * a display name, which getID, createExtendedResponse and getBackgroundProcessName then read. The
 * no-argument constructor sets none of these, so setProcessIDAndOIDs must run before the request
 * is sent or a reply is checked.
 */
package com.novell.service.ndssdk.jndi.ldap.ext;

import com.sun.jndi.ldap.BerEncoder;

import javax.naming.NamingException;
import javax.naming.ldap.ExtendedRequest;
import javax.naming.ldap.ExtendedResponse;

public class
TriggerBackgroundProcessRequest implements ExtendedRequest {

	private int    processID;
    private String    requestOID;
    private String    responseOID;
    private String    backgroundProcessName;

	
	 /**
	  * These are the only valid process IDs; setProcessIDAndOIDs rejects any other value.
	  */
	 public static final int 	BACKGROUND_PROCESS_BKLINKER 			= 1;
	 public static final int 	BACKGROUND_PROCESS_JANITOR 				= 2;
	 public static final int 	BACKGROUND_PROCESS_LIMBER 				= 3;
	 public static final int 	BACKGROUND_PROCESS_PART_PURGE 			= 4;
	 public static final int 	BACKGROUND_PROCESS_SCHEMA_SYNC 		= 5;
	 public static final int 	BACKGROUND_PROCESS_SKULKER 				= 6;

    public
    TriggerBackgroundProcessRequest() {

    }

    public
    TriggerBackgroundProcessRequest(int processID) throws NamingException {
    	this.processID = processID;
		setProcessIDAndOIDs(this.processID);
    }

    public ExtendedResponse
    createExtendedResponse(String id, byte[] berValue, int offset, int length)
    throws NamingException {
        // responseOID stays null until setProcessIDAndOIDs succeeds, so an unconfigured request
        // rejects every reply here.
        if (id.equals(responseOID) == false) {
            throw new NamingException(
                "TriggerBackgroundProcessRequest request and response OIDs do not match."
            );
        }

        return new LDAPExtendedResponse(id, berValue, offset, length);
    }

    public String
    getID() {
    	// Returns null until an ID has been configured.
    	return requestOID;
    } 

    public byte[]
    getEncodedValue() {
        // Nothing is written to the encoder, so the request value carries no fields.
        BerEncoder ber = new BerEncoder();
        return ber.getTrimmedBuf();
    }
	
	public void
	setProcessIDAndOIDs(int processID) throws NamingException {
		// The ID is stored before it is checked, so an invalid value updates processID while the
		// OIDs and name keep whatever the last valid call set.
		this.processID = processID;
		// For example, BACKGROUND_PROCESS_JANITOR (2) selects the request OID ending in .47 and
		// the response OID ending in .48.
		switch (processID) {
		   case BACKGROUND_PROCESS_BKLINKER:
			   requestOID = "2.16.840.1.113719.1.27.100.43";
			   responseOID = "2.16.840.1.113719.1.27.100.44";
			   backgroundProcessName = " 'back linker' "; 
			   break;
		   case BACKGROUND_PROCESS_JANITOR:
			   requestOID = "2.16.840.1.113719.1.27.100.47";
			   responseOID = "2.16.840.1.113719.1.27.100.48";
			   backgroundProcessName = " 'janitor' "; 
			   break;
		   case BACKGROUND_PROCESS_LIMBER:
			   requestOID = "2.16.840.1.113719.1.27.100.49";
			   responseOID = "2.16.840.1.113719.1.27.100.50";
			   backgroundProcessName = " 'limber' "; 
			   break;
		   case BACKGROUND_PROCESS_PART_PURGE:
			   requestOID = "2.16.840.1.113719.1.27.100.55";
			   responseOID = "2.16.840.1.113719.1.27.100.56";
			   backgroundProcessName = " 'partition purge' "; 
			   break;
		   case BACKGROUND_PROCESS_SCHEMA_SYNC:
			   requestOID = "2.16.840.1.113719.1.27.100.53";
			   responseOID = "2.16.840.1.113719.1.27.100.54";
			   backgroundProcessName = " 'schema sync' "; 
			   break;
		   case BACKGROUND_PROCESS_SKULKER:
			   requestOID = "2.16.840.1.113719.1.27.100.51";
			   responseOID = "2.16.840.1.113719.1.27.100.52";
			   backgroundProcessName = " 'skulker' "; 
			   break;
		   default:
			   throw new NamingException("Invalid processID.");
		}
	}
    
    public int 
    getProcessID() {
    	return processID;
    }
    
    public String
    getBackgroundProcessName() {
    	return backgroundProcessName;
    }
}
