/*
 * Encodes an extended request for the replica information of one partition on one server. It
 * returns a GetReplicaInfoResponse, which decodes the reply into readable lines. The two DNs come
 * from the constructor or the setters.
 */
package com.novell.service.ndssdk.jndi.ldap.ext;

import com.sun.jndi.ldap.BerEncoder;

import java.io.IOException;

import javax.naming.NamingException;
import javax.naming.ldap.ExtendedRequest;
import javax.naming.ldap.ExtendedResponse;

public class GetReplicaInfoRequest implements ExtendedRequest {
    private String partitionDN;
    private String serverDN;

    public GetReplicaInfoRequest() {
    }

    /**
     * The server DN comes first here and in the encoded value, even though the fields are declared
     * partition first.
     */
    public GetReplicaInfoRequest(String serverDN, String partitionDN) {
        this.partitionDN = partitionDN;
        this.serverDN = serverDN;
    }

    @Override // javax.naming.ldap.ExtendedRequest
    public ExtendedResponse createExtendedResponse(String id, byte[] berValue, int offset, int length) throws NamingException {
        // Only the paired OID 18 is accepted for request 17.
        if (!id.equals("2.16.840.1.113719.1.27.100.18")) {
            throw new NamingException("Request and response OIDs do not match.");
        }
        return new GetReplicaInfoResponse(id, berValue, offset, length);
    }

    @Override // javax.naming.ldap.ExtendedRequest
    public String getID() {
        return "2.16.840.1.113719.1.27.100.17";
    }

    @Override // javax.naming.ldap.ExtendedRequest
    public byte[] getEncodedValue() {
        BerEncoder ber = new BerEncoder();
        try {
            // Server DN, then partition DN, as two UTF-8 octet strings with no enclosing sequence.
            ber.encodeString(this.serverDN, true);
            ber.encodeString(this.partitionDN, true);
            return ber.getTrimmedBuf();
        } catch (IOException ioe) {
            // Rethrown unchecked since the interface method cannot throw IOException.
            throw new IllegalStateException(new StringBuffer().append("BerEncoder Error.").append(ioe.toString()).toString());
        }
    }

    public void setPartitionDN(String partitionDN) {
        this.partitionDN = partitionDN;
    }

    public void setServerDN(String serverDN) {
        this.serverDN = serverDN;
    }

    public String getPartitionDN() {
        return this.partitionDN;
    }

    public String getServerDN() {
        return this.serverDN;
    }
}
