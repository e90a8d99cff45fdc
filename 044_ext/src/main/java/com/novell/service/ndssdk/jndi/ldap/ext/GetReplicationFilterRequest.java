/*
 * Encodes an extended request naming one server and returns a GetReplicationFilterResponse for the
 * paired reply, which lists the filter's classes and attributes.
 */
package com.novell.service.ndssdk.jndi.ldap.ext;

import com.sun.jndi.ldap.BerEncoder;

import java.io.IOException;

import javax.naming.NamingException;
import javax.naming.ldap.ExtendedRequest;
import javax.naming.ldap.ExtendedResponse;

public class GetReplicationFilterRequest implements ExtendedRequest {
    private String serverDN;

    public GetReplicationFilterRequest() {
    }

    /**
     * The no-argument constructor leaves serverDN null, and this class has no setter for it.
     */
    public GetReplicationFilterRequest(String serverDN) {
        this.serverDN = serverDN;
    }

    @Override // javax.naming.ldap.ExtendedRequest
    public ExtendedResponse createExtendedResponse(String id, byte[] berValue, int offset, int length) throws NamingException {
        // Only OID 38, paired with request 37, is accepted.
        if (!id.equals("2.16.840.1.113719.1.27.100.38")) {
            throw new NamingException("Request and response OIDs do not match.");
        }
        return new GetReplicationFilterResponse(id, berValue, offset, length);
    }

    @Override // javax.naming.ldap.ExtendedRequest
    public String getID() {
        return "2.16.840.1.113719.1.27.100.37";
    }

    @Override // javax.naming.ldap.ExtendedRequest
    public byte[] getEncodedValue() {
        BerEncoder ber = new BerEncoder();
        try {
            // The whole value is a single UTF-8 octet string holding the server DN.
            ber.encodeString(this.serverDN, true);
            return ber.getTrimmedBuf();
        } catch (IOException ioe) {
            // Turned into an unchecked exception because getEncodedValue declares none.
            throw new IllegalStateException(new StringBuffer().append("BerEncoder error:").append(ioe.toString()).toString());
        }
    }
}
