/*
 * Turns a replication-filter response into an indented list of class and attribute names.
 * getFilters walks the outer constructed element by tag: each parseSeq call consumes one header,
 * and any octet string's bytes are copied by decodeOctetString. A flag and the previous tag decide
 * whether a string is a class or an attribute. If the value does not start with a constructed tag,
 * the list is returned empty.
 */
package com.novell.service.ndssdk.jndi.ldap.ext;

import com.sun.jndi.ldap.BerDecoder;

import java.io.IOException;
import java.util.Vector;

import javax.naming.NamingException;

public class GetReplicationFilterResponse extends LDAPExtendedResponse {
    private Vector filters;

    GetReplicationFilterResponse(String id, byte[] berValue, int offset, int length) throws NamingException {
        super(id, berValue, offset, length);
        this.filters = new Vector(1, 1);
    }

    public Vector getFilters() throws IOException {
        boolean firstRun = true;
        int[] dataSize = new int[1];
        int headerId = 0;
        BerDecoder ber = getBerValue();
        try {
            // Bit 0x20 marks a constructed encoding.
            if ((ber.peekByte() & 32) != 0) {
                // Consumes the outer header, so the loop walks its contents until bytesLeft
                // reaches zero.
                ber.parseSeq(dataSize);
                int i = 0;
                while (ber.bytesLeft() > 0) {
                    // parseSeq returns the tag and stores the length in dataSize[0]. For a tag
                    // other than 4, only its header is consumed, so the loop then reads the
                    // element's inner contents.
                    int seqSize = ber.parseSeq(dataSize);
                    // an octet string right after a SEQUENCE (0x30) header names a class,
                    // the following ones name its attributes
                    if (seqSize == 4 && headerId == 48 && firstRun) {
                        byte[] className = decodeOctetString(ber, dataSize);
                        this.filters.addElement(new StringBuffer().append("Class: ").append(new String(className, 0, dataSize[0], "UTF-8")).toString());
                        firstRun = false;
                    } else if (seqSize == 4) {
                        byte[] attrName = decodeOctetString(ber, dataSize);
                        this.filters.addElement(new StringBuffer().append("    Attribute: ").append(new String(attrName, 0, dataSize[0], "UTF-8")).toString());
                        firstRun = true;
                    }
                    headerId = seqSize;
                    i++;
                }
            }
            return this.filters;
        } catch (IOException ioe) {
            throw new IOException(new StringBuffer().append("BerDecoder error: ").append(ioe.toString()).toString());
        }
    }

    /**
     * Reads exactly seqSize[0] bytes, the length left by the preceding parseSeq, and advances the
     * decoder past the string.
     */
    private byte[] decodeOctetString(BerDecoder ber, int[] seqSize) throws IOException {
        byte[] attrName = new byte[seqSize[0]];
        for (int i = 0; i < seqSize[0]; i++) {
            attrName[i] = (byte) ber.parseByte();
        }
        return attrName;
    }
}
