/*
 * Decodes an LDAP extended response value into a bind DN string. getBindDN gets a BerDecoder from
 * the base class, reads one element header for its content length, copies that many bytes and
 * decodes them as UTF-8. getIdentityName returns the same string.
 */
package com.novell.service.ndssdk.jndi.ldap.ext;

import com.sun.jndi.ldap.BerDecoder;

import java.io.IOException;

import javax.naming.NamingException;

public class GetBindDNResponse extends LDAPExtendedResponse {
    /**
     * Holds the string from the most recent getBindDN call.
     */
    private String bindDN;

    GetBindDNResponse(String id, byte[] berValue, int offset, int length) throws NamingException {
        super(id, berValue, offset, length);
    }

    /**
     * Reads one tagged element and returns its content bytes decoded as UTF-8. A zero length
     * gives an empty string.
     */
    public String getBindDN() throws IOException {
        int[] seqSize = new int[1];
        BerDecoder ber = getBerValue();
        try {
            ber.parseSeq(seqSize);
            // parseSeq puts the content length in seqSize[0]; for a length of 5, five bytes are
            // read.
            byte[] dnByte = new byte[seqSize[0]];
            for (int i = 0; i < seqSize[0]; i++) {
                dnByte[i] = (byte) ber.parseByte();
            }
            this.bindDN = new String(dnByte, 0, seqSize[0], "UTF-8");
            return this.bindDN;
        } catch (IOException ioe) {
            // Any decode error comes back as a new IOException whose message carries the original
            // error's text.
            throw new IOException(new StringBuffer().append("BerDecoder error: ").append(ioe.toString()).toString());
        }
    }

    public String getIdentityName() throws IOException {
        return getBindDN();
    }
}
