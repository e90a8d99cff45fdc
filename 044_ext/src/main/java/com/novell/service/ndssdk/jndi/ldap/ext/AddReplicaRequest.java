/*
 * Encodes an extended request that adds a replica of a partition on a server, with a flag and a
 * replica type, and wraps the reply as a generic extended response. Fields come from the
 * four-argument constructor or the setters. They are read only when the value is encoded.
 */
package com.novell.service.ndssdk.jndi.ldap.ext;

import com.sun.jndi.ldap.BerEncoder;

import java.io.IOException;

import javax.naming.NamingException;
import javax.naming.ldap.ExtendedRequest;
import javax.naming.ldap.ExtendedResponse;

public class AddReplicaRequest implements ExtendedRequest {
    private String partitionDN;
    private String serverDN;
    private int replicaType;
    private int flag;

    public AddReplicaRequest() {
    }

    /**
     * The first argument is stored as the partition DN and the second as the server DN, which is
     * the reverse of their encoded order.
     */
    public AddReplicaRequest(String ctxDN, String replicaDN, int replicaType, int flags) {
        this.partitionDN = ctxDN;
        this.serverDN = replicaDN;
        this.replicaType = replicaType;
        this.flag = flags;
    }

    @Override // javax.naming.ldap.ExtendedRequest
    public ExtendedResponse createExtendedResponse(String id, byte[] berValue, int offset, int length) throws NamingException {
        // Responses must carry the paired OID, 8 for a request sent as 7.
        if (!id.equals("2.16.840.1.113719.1.27.100.8")) {
            throw new NamingException("AddReplica request and response OIDs do not match.");
        }
        return new LDAPExtendedResponse(id, berValue, offset, length);
    }

    @Override // javax.naming.ldap.ExtendedRequest
    public String getID() {
        return "2.16.840.1.113719.1.27.100.7";
    }

    @Override // javax.naming.ldap.ExtendedRequest
    public byte[] getEncodedValue() {
        BerEncoder ber = new BerEncoder();
        try {
            // Field order on the wire is flag, replica type, server DN, partition DN, each as its
            // own element with no enclosing sequence.
            ber.encodeInt(this.flag);
            ber.encodeInt(this.replicaType);
            ber.encodeString(this.serverDN, true);
            ber.encodeString(this.partitionDN, true);
            return ber.getTrimmedBuf();
        } catch (IOException ioe) {
            // Wrapped unchecked because the interface method declares no checked exceptions.
            throw new IllegalStateException(new StringBuffer().append("BerEncoder error:").append(ioe.toString()).toString());
        }
    }

    public void setFlag(int value) {
        this.flag = value;
    }

    public void setReplicaType(int value) {
        this.replicaType = value;
    }

    public void setPartitionDN(String ctx) {
        this.partitionDN = ctx;
    }

    public void setServerDN(String name) {
        this.serverDN = name;
    }

    public int getFlag() {
        return this.flag;
    }

    public int getReplicaType() {
        return this.replicaType;
    }

    public String getPartitionDN() {
        return this.partitionDN;
    }

    public String getServerDN() {
        return this.serverDN;
    }
}
