package com.novell.service.ldap;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;

/**
 * A BER (basic encoding rules) buffer of LDAP messages: either built by the encode calls
 * (sequences get their length when closed) or read by the parse calls.
 */
public class Ber
{
    /** Thrown when the bytes read are not the BER element expected. */
    public static class DecodeException extends IOException
    {
        public DecodeException(String message)
        {
            super(message);
        }
    }

    /** The next buffer in a queue of replies. */
    Ber next;

    private byte[] buf;
    private int offset;
    private int start;
    private int end;
    private int[] seqStarts = new int[16];
    private int depth;

    /**
     * A buffer to encode into, of a default initial size (it grows as needed).
     */
    public Ber()
    {
        this(1024);
    }

    /**
     * A buffer to encode into, of the given initial size (it grows as needed).
     */
    public Ber(int size)
    {
        buf = new byte[size];
        end = size;
    }

    /**
     * A buffer to parse: len bytes of buf from offset.
     */
    public Ber(byte[] buf, int len, int offset)
    {
        this.buf = buf;
        this.start = offset;
        this.offset = offset;
        this.end = offset + len;
    }

    /**
     * Goes back to the start of the buffer (to encode anew, or to parse from the beginning).
     */
    public void init()
    {
        offset = start;
        depth = 0;
    }

    public byte[] getBuf()
    {
        return buf;
    }

    public int getDataOffset()
    {
        return start;
    }

    /**
     * Returns the number of bytes encoded so far.
     */
    public int getDataLen()
    {
        return offset - start;
    }

    public int bytesLeft()
    {
        return end - offset;
    }

    // ---- encoding

    private void ensure(int n)
    {
        if (offset + n > buf.length) {
            byte[] nbuf = new byte[Math.max(buf.length * 2, offset + n)];
            System.arraycopy(buf, 0, nbuf, 0, offset);
            buf = nbuf;
            end = buf.length;
        }
    }

    public void encodeByte(int b)
    {
        ensure(1);
        buf[offset++] = (byte)b;
    }

    private void encodeLength(int len)
    {
        if (len < 0x80) {
            encodeByte(len);
        }
        else if (len < 0x100) {
            encodeByte(0x81);
            encodeByte(len);
        }
        else if (len < 0x10000) {
            encodeByte(0x82);
            encodeByte(len >> 8);
            encodeByte(len);
        }
        else {
            encodeByte(0x83);
            encodeByte(len >> 16);
            encodeByte(len >> 8);
            encodeByte(len);
        }
    }

    /**
     * Opens a constructed element with the tag; {@link #endSeq} closes it.
     */
    public void beginSeq(int tag)
    {
        encodeByte(tag);
        if (depth == seqStarts.length) {
            int[] n = new int[depth * 2];
            System.arraycopy(seqStarts, 0, n, 0, depth);
            seqStarts = n;
        }
        ensure(4);
        offset += 4;
        seqStarts[depth++] = offset;
    }

    /**
     * Closes the innermost open element and writes its length (three bytes: an element longer
     * than 0xFFFFFF bytes cannot be encoded).
     */
    public void endSeq() throws IOException
    {
        int contentStart = seqStarts[--depth];
        int len = offset - contentStart;
        if (len > 0xFFFFFF) {
            throw new IOException("BER element too long: " + len + " bytes");
        }
        buf[contentStart - 4] = (byte)0x83;
        buf[contentStart - 3] = (byte)(len >> 16);
        buf[contentStart - 2] = (byte)(len >> 8);
        buf[contentStart - 1] = (byte)len;
    }

    public void encodeInt(int value)
    {
        encodeInt(value, 0x02);
    }

    public void encodeInt(int value, int tag)
    {
        int len = 1;
        while (len < 4 && (value >> (len * 8 - 1)) != 0 && (value >> (len * 8 - 1)) != -1) {
            len++;
        }
        encodeByte(tag);
        encodeLength(len);
        for (int i = len - 1; i >= 0; i--) {
            encodeByte(value >> (i * 8));
        }
    }

    /**
     * Encodes the boolean under the tag: one byte, 0xFF for true, 0 for false.
     */
    public void encodeBoolean(boolean value, int tag)
    {
        encodeByte(tag);
        encodeLength(1);
        encodeByte(value ? 0xFF : 0x00);
    }

    public void encodeOctetString(byte[] bytes, int tag)
    {
        encodeByte(tag);
        encodeLength(bytes.length);
        ensure(bytes.length);
        System.arraycopy(bytes, 0, buf, offset, bytes.length);
        offset += bytes.length;
    }

    public void encodeString(String s)
    {
        encodeString(s, 0x04, true);
    }

    public void encodeString(String s, boolean utf8)
    {
        encodeString(s, 0x04, utf8);
    }

    /**
     * Encodes the string (null as empty) under the tag, in UTF-8 or else ISO-8859-1.
     */
    public void encodeString(String s, int tag, boolean utf8)
    {
        try {
            encodeOctetString(s == null ? new byte[0] : s.getBytes(utf8 ? "UTF8" : "8859_1"), tag);
        }
        catch (UnsupportedEncodingException e) {
            throw new InternalError();
        }
    }

    // ---- parsing

    public int peekByte() throws DecodeException
    {
        if (offset >= end) {
            throw new DecodeException("end of BER buffer");
        }
        return buf[offset] & 0xFF;
    }

    public int parseByte() throws DecodeException
    {
        int b = peekByte();
        offset++;
        return b;
    }

    public int parseLength() throws DecodeException
    {
        int len = parseByte();
        if ((len & 0x80) != 0) {
            int n = len & 0x7F;
            if (n == 0 || n > 4) {
                throw new DecodeException("unsupported BER length");
            }
            len = 0;
            for (int i = 0; i < n; i++) {
                len = (len << 8) | parseByte();
            }
        }
        if (len > bytesLeft()) {
            throw new DecodeException("BER length past the buffer");
        }
        return len;
    }

    /**
     * Reads the tag and length of a constructed element and returns the tag; its length goes
     * to rlen[0] when rlen is given.
     */
    public int parseSeq(int[] rlen) throws DecodeException
    {
        int tag = parseByte();
        int len = parseLength();
        if (rlen != null) {
            rlen[0] = len;
        }
        return tag;
    }

    private int parseIntValue(int tag) throws DecodeException
    {
        int t = parseByte();
        if (t != tag) {
            throw new DecodeException("expected tag " + tag + ", got " + t);
        }
        int len = parseLength();
        if (len > 4) {
            throw new DecodeException("integer too long");
        }
        int value = len > 0 && (peekByte() & 0x80) != 0 ? -1 : 0;
        for (int i = 0; i < len; i++) {
            value = (value << 8) | parseByte();
        }
        return value;
    }

    public int parseInt() throws DecodeException
    {
        return parseIntValue(0x02);
    }

    public int parseEnumeration() throws DecodeException
    {
        return parseIntValue(0x0A);
    }

    /**
     * Reads an element of the tag and returns its content; its length goes to rlen[0] when
     * rlen is given.
     */
    public byte[] parseOctetString(int tag, int[] rlen) throws DecodeException
    {
        int t = parseByte();
        if (t != tag) {
            throw new DecodeException("expected tag " + tag + ", got " + t);
        }
        int len = parseLength();
        byte[] bytes = new byte[len];
        System.arraycopy(buf, offset, bytes, 0, len);
        offset += len;
        if (rlen != null) {
            rlen[0] = len;
        }
        return bytes;
    }

    /**
     * Reads a string element under the tag it has (the sort response's attribute is tagged [0],
     * which its reader peeks before).
     */
    public String parseString(boolean utf8) throws DecodeException
    {
        try {
            return new String(parseOctetString(peekByte(), null), utf8 ? "UTF8" : "8859_1");
        }
        catch (UnsupportedEncodingException e) {
            throw new InternalError();
        }
    }

    // ---- trace

    public void dumpBER(OutputStream out, String tag) throws IOException
    {
        dumpBER(out, tag, buf, start, getDataLen());
    }

    /**
     * Writes the tag line and a hex dump of the bytes, 16 to a line.
     */
    public void dumpBER(OutputStream out, String tag, byte[] bytes, int from, int len) throws IOException
    {
        StringBuffer sb = new StringBuffer(tag);
        for (int i = 0; i < len; i++) {
            String hex = Integer.toHexString(bytes[from + i] & 0xFF);
            sb.append(hex.length() == 1 ? "0" : "").append(hex).append(i % 16 == 15 ? '\n' : ' ');
        }
        sb.append("\n\n");
        out.write(sb.toString().getBytes("8859_1"));
    }
}
