/*
 * Decodes a replica-information response into a Vector of "label: value" strings. getInfo reads
 * fields from the BER value in a fixed order: five integers, a length-prefixed partition DN in
 * UTF-8, then two more integers. Any decode error is rethrown as an IOException whose message
 * holds the cause's text.
 */
package com.novell.service.ndssdk.jndi.ldap.ext;

import com.sun.jndi.ldap.BerDecoder;

import java.io.IOException;
import java.util.Vector;

import javax.naming.NamingException;

public class GetReplicaInfoResponse extends LDAPExtendedResponse {
    /**
     * The Vector is created once per response, and each getInfo call appends to it, so a second
     * call leaves 16 entries.
     */
    private Vector info;

    GetReplicaInfoResponse(String id, byte[] berValue, int offset, int length) throws NamingException {
        super(id, berValue, offset, length);
        // Starts with room for one element and grows by one element at a time.
        this.info = new Vector(1, 1);
    }

    public Vector getInfo() throws IOException {
        int[] seqSize = new int[1];
        BerDecoder ber = getBerValue();
        try {
            // The reads must follow the encoded order, because each parseInt consumes the next
            // element from the decoder.
            this.info.addElement(new StringBuffer().append("partitionID: ").append(new Integer(ber.parseInt())).toString());
            this.info.addElement(new StringBuffer().append("replicaState: ").append(new Integer(ber.parseInt())).toString());
            this.info.addElement(new StringBuffer().append("modificationTime: ").append(new Integer(ber.parseInt())).toString());
            this.info.addElement(new StringBuffer().append("purgeTime: ").append(new Integer(ber.parseInt())).toString());
            this.info.addElement(new StringBuffer().append("localPartitionID: ").append(new Integer(ber.parseInt())).toString());
            // Reads the header of the DN element and puts its byte count in seqSize[0], which
            // sizes the array and the copy loop.
            ber.parseSeq(seqSize);
            byte[] partitionName = new byte[seqSize[0]];
            for (int i = 0; i < seqSize[0]; i++) {
                partitionName[i] = (byte) ber.parseByte();
            }
            // A zero length gives an empty DN string.
            String pd = new String(partitionName, 0, seqSize[0], "UTF-8");
            this.info.addElement(new StringBuffer().append("partitionDN: ").append(new String(pd)).toString());
            // These two integers come after the DN.
            this.info.addElement(new StringBuffer().append("replicaType: ").append(new Integer(ber.parseInt())).toString());
            this.info.addElement(new StringBuffer().append("flags: ").append(new Integer(ber.parseInt())).toString());
            return this.info;
        } catch (IOException ioe) {
            throw new IOException(new StringBuffer().append("BerDecoder error: ").append(ioe.toString()).toString());
        }
    }
}
