/*
 * Builds an extended request with no fields. A reply carrying the paired OID goes to
 * GetBindDNResponse, which decodes the DN.
 */
package com.novell.service.ndssdk.jndi.ldap.ext;

import com.sun.jndi.ldap.BerEncoder;

import javax.naming.NamingException;
import javax.naming.ldap.ExtendedRequest;
import javax.naming.ldap.ExtendedResponse;

public class GetBindDNRequest implements ExtendedRequest {
    @Override // javax.naming.ldap.ExtendedRequest
    public ExtendedResponse createExtendedResponse(String id, byte[] berValue, int offset, int length) throws NamingException {
        // Only response OID 32, the pair of request 31, is accepted.
        if (!id.equals("2.16.840.1.113719.1.27.100.32")) {
            throw new NamingException("Request and response OIDs do not match.");
        }
        return new GetBindDNResponse(id, berValue, offset, length);
    }

    @Override // javax.naming.ldap.ExtendedRequest
    public String getID() {
        return "2.16.840.1.113719.1.27.100.31";
    }

    @Override // javax.naming.ldap.ExtendedRequest
    public byte[] getEncodedValue() {
        BerEncoder ber = new BerEncoder();
        // Nothing is written, so the request value is an empty byte array.
        return ber.getTrimmedBuf();
    }
}
