/*
 * Builds an LDAP extended request that carries a server DN and a partition DN. When the reply
 * comes back, it is wrapped in an LDAPExtendedResponse only if its OID equals the fixed response
 * OID. JNDI reads getID and getEncodedValue when sending, then passes the reply to
 * createExtendedResponse.
 */
package com.novell.service.ndssdk.jndi.ldap.ext;

import com.sun.jndi.ldap.BerEncoder;

import java.io.IOException;

import javax.naming.NamingException;
import javax.naming.ldap.ExtendedRequest;
import javax.naming.ldap.ExtendedResponse;

public class
SplitOrphanPartitionRequest implements ExtendedRequest {

    private String partitionDN;
    private String serverDN;

    /**
     * Leaves both DNs unset until the setters are called.
     */
    public
    SplitOrphanPartitionRequest() {

    }

    public
    SplitOrphanPartitionRequest(String serverDN, String partitionDN) {
        this.serverDN = serverDN;
        this.partitionDN = partitionDN;
    }

    public ExtendedResponse
    createExtendedResponse(String id, byte[] berValue, int offset, int length)
    throws NamingException {
        String responseOID = "2.16.840.1.113719.1.27.100.40";
        // Any other response OID is rejected with a NamingException instead of being wrapped.
        if (id.equals(responseOID) == false) {
            throw new NamingException(
                "Request and response OIDs do not match."
            );
        }

        return new LDAPExtendedResponse(id, berValue, offset, length);
    }

    public String
    getID() {
        return "2.16.840.1.113719.1.27.100.39";
    }

    public byte[]
    getEncodedValue() {
        BerEncoder ber = new BerEncoder();
        try {
            // The server DN goes first and the partition DN second, the same order as the
            // constructor's arguments.
            ber.encodeString(serverDN, true);
            ber.encodeString(partitionDN, true);
        } catch (IOException e) {
            // The checked IOException is rethrown unchecked because getEncodedValue declares no
            // checked exceptions.
            throw new IllegalStateException("BerEncoder error:" + e.toString());
        }
        return ber.getTrimmedBuf();
    }

    public void
    setPartitionDN(String partitionDN) {
        this.partitionDN = partitionDN;
    }

    public void
    setServerDN(String serverDN) {
        this.serverDN = serverDN;
    }

    public String
    getPartitionDN() {
        return partitionDN;
    }

    public String
    getServerDN() {
        return serverDN;
    }
}
