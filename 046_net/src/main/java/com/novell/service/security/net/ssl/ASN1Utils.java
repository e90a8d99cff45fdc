/*
 * Encodes and decodes DER values of the universal types that keys, certificates and signatures
 * use. Each input method takes a header the caller has already read with ASN1Header.input, checks
 * its class and tag, then reads the body from the same stream. The header methods give lengths
 * matching what the output methods write, so a caller writes the header, then the body.
 */
package com.novell.service.security.net.ssl;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;

/**
 * DER encoding and decoding of the universal types the keys, certificates
 * and signatures use: INTEGER, OCTET STRING, BIT STRING, NULL, OBJECT
 * IDENTIFIER and SEQUENCE.
 */
class ASN1Utils {

    /** 1.2.840.113549 (RSA Data Security; digest algorithms below it: 2.2 MD2, 2.5 MD5). */
    public static final int[] rsaID = {1, 2, 840, 113549};

    /** 1.2.840.113549.1 (PKCS; password based encryption: 5.1 MD2-DES, 5.3 MD5-DES). */
    public static final int[] pkcsID = {1, 2, 840, 113549, 1};

    /** 1.3.14.3.2.26, the SHA-1 digest of an RSA signature's DigestInfo. */
    public static final int[] SHA1withRSAID_Signature = {1, 3, 14, 3, 2, 26};

    /**
     * The length is that of BigInteger's shortest two's complement form, the bytes
     * outputASN1Integer writes; 128 is 00 80, length 2, since a lone 80 would read back as -128.
     */
    public static ASN1Header integerHeader(BigInteger value) {
        return new ASN1Header(0, false, 2, value.toByteArray().length);
    }

    public static ASN1Header integerHeader(int value) {
        return integerHeader(BigInteger.valueOf(value));
    }

    public static ASN1Header structHeader(int dataLength) {
        return new ASN1Header(0, true, 16, dataLength);
    }

    public static ASN1Header octetStringHeader(byte[] value) {
        return new ASN1Header(0, false, 4, value.length);
    }

    public static ASN1Header objectIDHeader(int[] id) {
        return new ASN1Header(0, false, 6, objectIDBytes(id).length);
    }

    public static ASN1Header nullHeader() {
        return new ASN1Header(0, false, 5, 0);
    }

    public static BigInteger inputASN1Integer(ASN1Header header, InputStream in) throws IOException {
        expect(header, 2);
        byte[] body = header.readBody(in);
        // An empty body is refused; otherwise the body is read as a signed big-endian number.
        if (body.length == 0)
            throw new IOException("Empty INTEGER");
        return new BigInteger(body);
    }

    public static void outputASN1Integer(BigInteger value, OutputStream out) throws IOException {
        out.write(value.toByteArray());
    }

    public static void outputASN1Integer(int value, OutputStream out) throws IOException {
        outputASN1Integer(BigInteger.valueOf(value), out);
    }

    public static int[] inputASN1ObjectID(ASN1Header header, InputStream in) throws IOException {
        expect(header, 6);
        byte[] body = header.readBody(in);
        // Each byte with the high bit clear ends one subidentifier, and the first subidentifier
        // holds two arcs, so there is one arc more than ending bytes.
        int count = 1;
        for (int i = 0; i < body.length; i++)
            if ((body[i] & 0x80) == 0)
                count++;
        // An empty body, or one whose last byte still has the continuation bit, is rejected.
        if (body.length == 0 || (body[body.length - 1] & 0x80) != 0)
            throw new IOException("Invalid OBJECT IDENTIFIER");
        int[] id = new int[count];
        int n = 1;
        long value = 0;
        for (int i = 0; i < body.length; i++) {
            value = (value << 7) | (body[i] & 0x7f);
            if ((body[i] & 0x80) == 0) {
                if (n == 1) {
                    // The first subidentifier is 40 times the first arc plus the second; below 80
                    // the first arc is 0 or 1, from 80 on it is 2 with the rest in the second. For
                    // example, 2A 86 48 gives 42, so arcs 1 and 2, then 6 times 128 plus 72, which
                    // is 840.
                    id[0] = value < 80 ? (int) (value / 40) : 2;
                    id[1] = (int) (value - 40L * id[0]);
                    n = 2;
                } else {
                    id[n++] = (int) value;
                }
                value = 0;
            }
        }
        return id;
    }

    public static void outputASN1ObjectID(int[] id, OutputStream out) throws IOException {
        out.write(objectIDBytes(id));
    }

    public static byte[] inputASN1OctetString(ASN1Header header, InputStream in) throws IOException {
        expect(header, 4);
        return header.readBody(in);
    }

    /** Returns the bits of a BIT STRING (whole bytes) without its unused-bits octet. */
    public static byte[] inputASN1BitString(ASN1Header header, InputStream in) throws IOException {
        expect(header, 3);
        byte[] body = header.readBody(in);
        if (body.length == 0)
            throw new IOException("Empty BIT STRING");
        byte[] bits = new byte[body.length - 1];
        System.arraycopy(body, 1, bits, 0, bits.length);
        return bits;
    }

    /** True if <code>id</code> starts with all the arcs of <code>prefix</code>. */
    public static boolean isPrefix(int[] prefix, int[] id) {
        if (id == null || id.length < prefix.length)
            return false;
        for (int i = 0; i < prefix.length; i++)
            if (prefix[i] != id[i])
                return false;
        return true;
    }

    private static byte[] objectIDBytes(int[] id) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        writeArc(out, 40L * id[0] + id[1]);
        for (int i = 2; i < id.length; i++)
            writeArc(out, id[i] & 0xffffffffL);
        return out.toByteArray();
    }

    private static void writeArc(ByteArrayOutputStream out, long value) {
        // Writes base-128 digits, most significant first, with the high bit set on all but the
        // last, and zero is written as the single byte 00; for 840 the loop writes 86, then the
        // last step writes 48.
        int shift = 63;
        while (shift > 0 && (value >>> shift) == 0)
            shift -= 7;
        for (; shift > 0; shift -= 7)
            out.write((int) (0x80 | ((value >>> shift) & 0x7f)));
        out.write((int) (value & 0x7f));
    }

    private static void expect(ASN1Header header, int tag) throws IOException {
        // Only the universal class with the given tag number passes; anything else throws, naming
        // the expected tag and the header found.
        if (header.tagClass != 0 || header.tag != tag)
            throw new IOException("DER tag " + tag + " expected: " + header);
    }
}
