package com.novell.service.security.net.ssl;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The header of a DER encoded value: identifier octets (class, constructed
 * flag, tag number) and definite length octets. The body is read, skipped
 * or written by the caller.
 */
class ASN1Header {

    /** 0 universal, 1 application, 2 context-specific, 3 private. */
    public int tagClass;

    /** True for a constructed encoding (SEQUENCE, SET, ...). */
    public boolean constructed;

    /** The tag number, e.g. 2 INTEGER, 4 OCTET STRING, 16 SEQUENCE. */
    public int tag;

    /** The number of body bytes. */
    public int length;

    public ASN1Header() {
    }

    public ASN1Header(int tagClass, boolean constructed, int tag, int length) {
        this.tagClass = tagClass;
        this.constructed = constructed;
        this.tag = tag;
        this.length = length;
    }

    /** Reads the identifier and length octets. */
    public void input(InputStream in) throws IOException {
        int b = Utils.inputByte(in) & 0xff;
        tagClass = b >> 6;
        constructed = (b & 0x20) != 0;
        tag = b & 0x1f;
        if (tag == 0x1f) {
            tag = 0;
            do {
                b = Utils.inputByte(in) & 0xff;
                tag = (tag << 7) | (b & 0x7f);
            } while ((b & 0x80) != 0);
        }
        b = Utils.inputByte(in) & 0xff;
        if (b < 0x80) {
            length = b;
        } else {
            int n = b & 0x7f;
            if (n == 0 || n > 4)
                throw new IOException("Unsupported DER length encoding");
            length = 0;
            for (int i = 0; i < n; i++)
                length = (length << 8) | (Utils.inputByte(in) & 0xff);
            if (length < 0)
                throw new IOException("Unsupported DER length " + length);
        }
    }

    /** Writes the identifier and length octets. */
    public void output(OutputStream out) throws IOException {
        int id = (tagClass << 6) | (constructed ? 0x20 : 0);
        if (tag < 0x1f) {
            out.write(id | tag);
        } else {
            out.write(id | 0x1f);
            int shift = 28;
            while (shift > 0 && (tag >>> shift) == 0)
                shift -= 7;
            for (; shift > 0; shift -= 7)
                out.write(0x80 | ((tag >>> shift) & 0x7f));
            out.write(tag & 0x7f);
        }
        if (length < 0x80) {
            out.write(length);
        } else {
            int n = 1;
            while (n < 4 && (length >>> (8 * n)) != 0)
                n++;
            out.write(0x80 | n);
            for (int i = n - 1; i >= 0; i--)
                out.write(length >>> (8 * i));
        }
    }

    /** Reads the body of this value. */
    public byte[] readBody(InputStream in) throws IOException {
        return Utils.inputByteArray(new byte[length], in);
    }

    /** Skips over the body of this value. */
    public void skipBody(InputStream in) throws IOException {
        readBody(in);
    }

    /** The number of header bytes. */
    public int headerLength() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            output(out);
        } catch (IOException e) {
        }
        return out.size();
    }

    /** The number of header and body bytes. */
    public int totalLength() {
        return headerLength() + length;
    }

    public String toString() {
        return "[" + tagClass + (constructed ? " constructed " : " ") + tag + "] " + length;
    }
}
