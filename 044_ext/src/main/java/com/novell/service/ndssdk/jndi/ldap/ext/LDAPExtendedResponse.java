/*
 * Generic extended response that keeps the reply OID, the array it was given and one BerDecoder
 * over the offset and length slice. Subclasses read through that decoder, so its read position is
 * shared by all their getters.
 */
package com.novell.service.ndssdk.jndi.ldap.ext;

import com.sun.jndi.ldap.BerDecoder;

import javax.naming.NamingException;
import javax.naming.ldap.ExtendedResponse;

public class LDAPExtendedResponse implements ExtendedResponse {
    private String responseOID;
    private byte[] responseBer;
    private BerDecoder ber;
    private String attrName;

    LDAPExtendedResponse(String id, byte[] berValue, int offset, int length) throws NamingException {
        this.responseOID = id;
        this.responseBer = berValue;
        // The decoder covers only the bytes from offset to offset+length, yet getEncodedValue
        // returns the whole array as passed.
        this.ber = new BerDecoder(berValue, offset, length);
    }

    LDAPExtendedResponse(String id, byte[] berValue, int offset, int length, String attrName) throws NamingException {
        this.responseOID = id;
        this.responseBer = berValue;
        this.ber = new BerDecoder(berValue, offset, length);
        // Only this constructor sets attrName; the four-argument one leaves it null.
        this.attrName = attrName;
    }

    @Override // javax.naming.ldap.ExtendedResponse
    public byte[] getEncodedValue() {
        return this.responseBer;
    }

    @Override // javax.naming.ldap.ExtendedResponse
    public String getID() {
        return this.responseOID;
    }

    BerDecoder getBerValue() {
        return this.ber;
    }

    String getAttrName() {
        return this.attrName;
    }
}
