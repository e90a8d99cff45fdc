/*
 * Reads and writes a TLS CertificateRequest handshake body made up of a 24-bit length, a list of
 * certificate type bytes and a list of DER-encoded CA names. length, CAsLength and nameLength
 * compute the sizes that output writes in front of each section, and input parses the same layout
 * back into certTypes and CAs.
 */
package com.novell.service.security.net.ssl;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Vector;

import sun.security.util.DerInputStream;
import sun.security.util.DerOutputStream;
import sun.security.x509.X500Name;

class CertificateRequest extends HandshakeMessage {

    public byte[] certTypes;
    public X500Name[] CAs;

    /**
     * Certificate types
     */
    public static final int rsa_sign = 1;
    public static final int dss_sign = 2;
    public static final int rsa_fixed_dh = 3;
    public static final int dss_fixed_dh = 4;
    public static final int rsa_ephemeral_dh = 5;
    public static final int dss_ephemeral_dh = 6;
    public static final int fortezza_dms = 20;

    void outputX500Name(X500Name name, OutputStream out)
            throws IOException {
        DerOutputStream bout = new DerOutputStream();
        name.emit(bout);

        byte[] data = bout.toByteArray();

        Utils.outputShort((short) data.length, out);
        out.write(data);
    }

    public void output(OutputStream out) throws IOException {
        // The 24-bit value counts everything after itself. With types {1,2} and no CAs, length()
        // is 8, so 5 is written, followed by 2, the bytes 1 and 2, and a zero short, for 8 bytes
        // in total.
        Utils.output24bit(length() - 3, out);
        out.write(certTypes.length);
        out.write(certTypes);
        Utils.outputShort((short) CAsLength(), out);

        for (int i = 0; i < CAs.length; i++)
            outputX500Name(CAs[i], out);
    }

    int nameLength(X500Name n) {
        try {
            DerOutputStream bout = new DerOutputStream();
            n.emit(bout);

            // Each name takes its DER size plus the two-byte length prefix that outputX500Name
            // writes before it.
            return 2 + bout.size();
        } catch (IOException ex) {
            return 0;
        }
    }

    /**
     * Total length in bytes.
     */
    public int length() {
        // 4 covers the 24-bit length field and the one-byte type count; 2 covers the short in
        // front of the CA list.
        return 4 + certTypes.length + 2 + CAsLength();
    }

    X500Name inputX500Name(InputStream in, int nbytes)
            throws IOException {
        byte[] data = new byte[nbytes];
        Utils.inputByteArray(data, in);

        return new X500Name(new DerInputStream(data));
    }


    public void input(InputStream in) throws IOException {
        // The body length is read and discarded because the sections carry their own lengths.
        Utils.input24bit(in);
        // Masking with 0xff treats the count as unsigned, so 0xC8 gives 200 types rather than a
        // negative size.
        certTypes = new byte[Utils.inputByte(in) & 0xff];
        Utils.inputByteArray(certTypes, in);

        int nbytes, len;
        Vector names = new Vector();

        len = Utils.inputShort(in) & 0xffff;
        // Each pass subtracts one name and its 2-byte prefix; a total of 0 leaves CAs empty.
        while (len > 0) {
            nbytes = Utils.inputShort(in) & 0xffff;
            len -= (2 + nbytes);
            names.addElement(inputX500Name(in, nbytes));
        }

        CAs = new X500Name[names.size()];
        names.copyInto(CAs);
    }


    int CAsLength() {
        int len = 0;

        for (int i = 0; i < CAs.length; i++)
            len += nameLength(CAs[i]);

        return len;
    }

    /**
     * Construct a CertificateRequest for RSA and DSS signing certificates.
     */
    public CertificateRequest(X500Name[] CAs) {
        certTypes = new byte[]{rsa_sign, dss_sign};
        // A null array becomes an empty one, so CAsLength and output can loop over it without a
        // null check.
        this.CAs = CAs == null ? new X500Name[0] : CAs;
    }


    public CertificateRequest() {
    }
}
