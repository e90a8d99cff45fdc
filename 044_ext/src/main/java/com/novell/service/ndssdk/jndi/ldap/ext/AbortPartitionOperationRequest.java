/*
 * Builds the value of an extended request carrying an int flag and a partition DN, and wraps the
 * server's reply as a generic extended response. Callers set the fields through the constructor or
 * setters before sending. getEncodedValue reads them only at that point.
 */
package com.novell.service.ndssdk.jndi.ldap.ext;

import com.sun.jndi.ldap.BerEncoder;

import java.io.IOException;

import javax.naming.NamingException;
import javax.naming.ldap.ExtendedRequest;
import javax.naming.ldap.ExtendedResponse;

public class AbortPartitionOperationRequest implements ExtendedRequest {
    private int flag;
    private String partitionDN;

    public AbortPartitionOperationRequest() {
    }

    public AbortPartitionOperationRequest(String dn, int flags) {
        this.partitionDN = dn;
        this.flag = flags;
    }

    @Override // javax.naming.ldap.ExtendedRequest
    public ExtendedResponse createExtendedResponse(String id, byte[] berValue, int offset, int length) throws NamingException {
        // A reply is accepted only under the paired response OID, which is the request OID with
        // its last arc raised by one (29 becomes 30).
        if (!id.equals("2.16.840.1.113719.1.27.100.30")) {
            throw new NamingException("Request and response OIDs do not match.");
        }
        return new LDAPExtendedResponse(id, berValue, offset, length);
    }

    @Override // javax.naming.ldap.ExtendedRequest
    public String getID() {
        return "2.16.840.1.113719.1.27.100.29";
    }

    @Override // javax.naming.ldap.ExtendedRequest
    public byte[] getEncodedValue() {
        BerEncoder ber = new BerEncoder();
        try {
            // Flag first, then DN. The order of these calls is the field order in the value, and
            // there is no enclosing sequence.
            ber.encodeInt(this.flag);
            ber.encodeString(this.partitionDN, true);
            return ber.getTrimmedBuf();
        } catch (IOException ioe) {
            // getEncodedValue may not throw checked exceptions, so encoder failures surface
            // unchecked.
            throw new IllegalStateException(new StringBuffer().append("BerEncoder error:").append(ioe.toString()).toString());
        }
    }

    public void setFlag(int value) {
        this.flag = value;
    }

    public void setPartitionDN(String dn) {
        this.partitionDN = dn;
    }

    public int getFlag() {
        return this.flag;
    }

    public String getPartitionDN() {
        return this.partitionDN;
    }
}
