/*
 * Encodes an extended request that changes a replica's type, carrying a flag, the new type, a
 * server DN and a replica DN. It checks the reply's OID before wrapping the reply as a generic
 * extended response. Values can be given at construction or through setters, and nothing is
 * checked until the encoder reads them.
 */
package com.novell.service.ndssdk.jndi.ldap.ext;

import com.sun.jndi.ldap.BerEncoder;

import java.io.IOException;

import javax.naming.NamingException;
import javax.naming.ldap.ExtendedRequest;
import javax.naming.ldap.ExtendedResponse;

public class ChangeReplicaTypeRequest implements ExtendedRequest {
    private String serverDN;
    private String replicaDN;
    private int replicaType;
    private int flag;

    public ChangeReplicaTypeRequest() {
    }

    public ChangeReplicaTypeRequest(String serverDN, String replicaDN, int replicaType, int flags) {
        this.replicaType = replicaType;
        this.serverDN = serverDN;
        this.replicaDN = replicaDN;
        this.flag = flags;
    }

    @Override // javax.naming.ldap.ExtendedRequest
    public ExtendedResponse createExtendedResponse(String id, byte[] berValue, int offset, int length) throws NamingException {
        // Accepts only the paired response OID, 16 for request 15; any other id raises a
        // NamingException.
        if (!id.equals("2.16.840.1.113719.1.27.100.16")) {
            throw new NamingException("Request and response OIDs do not match.");
        }
        return new LDAPExtendedResponse(id, berValue, offset, length);
    }

    @Override // javax.naming.ldap.ExtendedRequest
    public String getID() {
        return "2.16.840.1.113719.1.27.100.15";
    }

    @Override // javax.naming.ldap.ExtendedRequest
    public byte[] getEncodedValue() {
        BerEncoder ber = new BerEncoder();
        try {
            // Two integers, then two UTF-8 strings: flag, replica type, server DN, replica DN.
            // Changing the call order changes which value the server reads for each field.
            ber.encodeInt(this.flag);
            ber.encodeInt(this.replicaType);
            ber.encodeString(this.serverDN, true);
            ber.encodeString(this.replicaDN, true);
            return ber.getTrimmedBuf();
        } catch (IOException ioe) {
            // The encoder's IOException is rethrown as IllegalStateException with its text kept,
            // since this interface method declares no checked exceptions.
            throw new IllegalStateException(new StringBuffer().append("BerEncoder error:").append(ioe.toString()).toString());
        }
    }

    public void setFlag(int value) {
        this.flag = value;
    }

    public void setReplicaType(int value) {
        this.replicaType = value;
    }

    public void setReplicaDN(String replicaDN) {
        this.replicaDN = replicaDN;
    }

    public void setServerDN(String serverDN) {
        this.serverDN = serverDN;
    }

    public int getFlag() {
        return this.flag;
    }

    public int getReplicaType() {
        return this.replicaType;
    }

    public String getReplicaDN() {
        return this.replicaDN;
    }

    public String getServerDN() {
        return this.serverDN;
    }
}
