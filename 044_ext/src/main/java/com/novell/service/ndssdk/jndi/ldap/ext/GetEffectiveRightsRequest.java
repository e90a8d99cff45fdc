/*
 * Encodes an extended request for the rights a trustee has on an entry's attribute, and builds a
 * GetEffectiveRightsResponse that remembers the attribute name. The response uses that name to
 * choose between entry rights and attribute rights. So the value attrName holds when the reply
 * arrives decides the result type.
 */
package com.novell.service.ndssdk.jndi.ldap.ext;

import com.sun.jndi.ldap.BerEncoder;

import java.io.IOException;

import javax.naming.NamingException;
import javax.naming.ldap.ExtendedRequest;
import javax.naming.ldap.ExtendedResponse;

public class GetEffectiveRightsRequest implements ExtendedRequest {
    private String entryDN;
    private String trusteeDN;
    private String attrName;

    public GetEffectiveRightsRequest() {
    }

    public GetEffectiveRightsRequest(String entryDN, String trusteeDN, String attrName) {
        this.entryDN = entryDN;
        this.trusteeDN = trusteeDN;
        this.attrName = attrName;
    }

    @Override // javax.naming.ldap.ExtendedRequest
    public ExtendedResponse createExtendedResponse(String id, byte[] berValue, int offset, int length) throws NamingException {
        // Only response OID 34 is accepted.
        if (!id.equals("2.16.840.1.113719.1.27.100.34")) {
            throw new NamingException("Request and response OIDs do not match.");
        }
        // attrName is read when the reply arrives, so calling setAttrName after sending changes
        // how getRights reads the reply.
        return new GetEffectiveRightsResponse(id, berValue, offset, length, this.attrName);
    }

    @Override // javax.naming.ldap.ExtendedRequest
    public String getID() {
        return "2.16.840.1.113719.1.27.100.33";
    }

    @Override // javax.naming.ldap.ExtendedRequest
    public byte[] getEncodedValue() {
        BerEncoder ber = new BerEncoder();
        try {
            // Three UTF-8 strings, in this order: entry, trustee, attribute name.
            ber.encodeString(this.entryDN, true);
            ber.encodeString(this.trusteeDN, true);
            ber.encodeString(this.attrName, true);
            return ber.getTrimmedBuf();
        } catch (IOException ioe) {
            // Encoder failures become unchecked because getEncodedValue declares no exceptions.
            throw new IllegalStateException(new StringBuffer().append("BerEncoder error: ").append(ioe.toString()).toString());
        }
    }

    public void setEntryDN(String entryDN) {
        this.entryDN = entryDN;
    }

    public void setTrusteeDN(String trusteeDN) {
        this.trusteeDN = trusteeDN;
    }

    public void setAttrName(String attrName) {
        this.attrName = attrName;
    }

    public String getEntryDN() {
        return this.entryDN;
    }

    public String getTrusteeDN() {
        return this.trusteeDN;
    }

    public String getAttrName() {
        return this.attrName;
    }
}
