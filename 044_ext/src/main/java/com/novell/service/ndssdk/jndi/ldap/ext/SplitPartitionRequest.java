/*
 * Builds an LDAP extended request that carries an integer flag and a partition DN. A reply is
 * wrapped in an LDAPExtendedResponse only when its OID equals the fixed response OID. The setters
 * let a default-constructed instance be filled in before encoding.
 */
package com.novell.service.ndssdk.jndi.ldap.ext;

import com.sun.jndi.ldap.BerEncoder;

import java.io.IOException;

import javax.naming.NamingException;
import javax.naming.ldap.ExtendedRequest;
import javax.naming.ldap.ExtendedResponse;

public class
SplitPartitionRequest implements ExtendedRequest {

    private String partitionDN;
    private int flag;

    public
    SplitPartitionRequest() {

    }

    public
    SplitPartitionRequest(String partitionDN, int flag) {
        this.partitionDN = partitionDN;
        this.flag = flag;
    }

    public ExtendedResponse
    createExtendedResponse(String id, byte[] berValue, int offset, int length)
    throws NamingException {
        String responseOID = "2.16.840.1.113719.1.27.100.4";
        // A mismatched OID fails with a NamingException rather than producing a response.
        if (id.equals(responseOID) == false) {
            throw new NamingException(
                "Request and response OIDs do not match."
            );
        }

        return new LDAPExtendedResponse(id, berValue, offset, length);
    }

    public String
    getID() {
        return "2.16.840.1.113719.1.27.100.3";
    }

    public byte[]
    getEncodedValue() {
        BerEncoder ber = new BerEncoder();
        try {
            // The flag is encoded first and the DN second, the reverse of the two-argument
            // constructor's parameter order.
            ber.encodeInt(flag);
            ber.encodeString(partitionDN, true);
        } catch (IOException e) {
            // Wraps the checked IOException so the interface method can keep its signature.
            throw new IllegalStateException("BerEncoder error:" + e.toString());
        }
        return ber.getTrimmedBuf();
    }

    public void
    setFlag(int flag) {
        this.flag= flag;
    }

    public void
    setPartitionDN(String partitionDN) {
        this.partitionDN = partitionDN;
    }

    public int
    getFlag() {
        return flag;
    }

    public String
    getPartitionDN() {
        return partitionDN;
    }
}
