package com.novell.service.ndssdk.jndi.ldap.ext;

import com.sun.jndi.ldap.BerEncoder;

import java.io.IOException;

import javax.naming.NamingException;
import javax.naming.ldap.ExtendedRequest;
import javax.naming.ldap.ExtendedResponse;

/**
 * ListReplicasRequest - This class implements the LDAP extended operation
 * class 'javax.naming.ldap.ExtendedRequest'. ListReplicasRequest is used
 * to return a list of replicas registered with a specified server.
 *
 */
public class ListReplicasRequest implements ExtendedRequest {

   /**
    * Attributes for this LDAP request are:
    *
    *	serverDN - The dn of the server for which the list of replicas
    * 	is returned.
    *
    * ListReplicas Request = {
    *
    *		serverDN LDAPDN
    *
    * }
    */
    private String serverDN;

   /**
    * Constructor - create ListReplicasRequest without serverDN.
    */
    public ListReplicasRequest() {
    }

   /**
    * Constructor - create ListReplicasRequest with serverDN parameter.
    */
    public ListReplicasRequest(String serverDN) {
         // Stored as given, with no check for null or syntax.
         this.serverDN = serverDN;
    }

   /**
    * Create an extended operation response (an ExtendedResponse instance)
    * specifically designed for this type of extended operation request.
    */
    public ExtendedResponse createExtendedResponse(String requestOid,
					byte[]	requestBer,
					int 	requestOffset,
					int 	requestLength)
				throws NamingException {

        // Check if requestOid is eDirectory list replica OID
        if (!requestOid.equals("2.16.840.1.113719.1.27.100.20"))
            throw (new NamingException("Request and response OIDs do not match."));

	// The reply must carry the OID one past the request OID (.20 against .19 from getID). Any
	// other OID throws before a response is built.
	return new ListReplicasResponse(requestOid, requestBer, requestOffset, requestLength);
    }

   /**
    * Return LDAP OID for list replicas request.
    */
    public String getID() {
        return ("2.16.840.1.113719.1.27.100.19");
    }


   /*
    * getEncodedValue - ListReplicas Request = {
    *							serverDN LDAPDN
    *
    * 						}
    *
    */
    public byte[] getEncodedValue() {
        // A new encoder is made on every call, so repeated calls encode the current serverDN
        // independently.
        BerEncoder requestBer = new BerEncoder();

        try {
            // The DN is sent as a bare octet string with no enclosing SEQUENCE. The true argument
            // makes the encoder write it as UTF-8.
            requestBer.encodeString(serverDN, true);
        }
        catch (IOException ex) {
            // getEncodedValue cannot declare IOException, so encoder failures surface as an
            // unchecked IllegalStateException.
            throw (new IllegalStateException ("BerEncoder error:" + ex.toString()));
        }

        // Returns only the bytes written, not the encoder's whole buffer.
        return (requestBer.getTrimmedBuf());
    }

   /**
    * Set server DN value in this ListReplicasRequest.
    */
    public void setServerDN(String serverDN) {
        this.serverDN = serverDN;
    }

   /**
    * Get server DN value from this ListReplicasRequest.
    */
    public String getServerDN() {
        return (this.serverDN);
    }
}
