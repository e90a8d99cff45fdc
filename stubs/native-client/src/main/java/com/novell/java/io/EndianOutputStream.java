/*
 * Stand-in for the directory client's little-endian output stream (the byte order of the
 * requester's buffers).
 */
package com.novell.java.io;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class EndianOutputStream extends FilterOutputStream
{
    public EndianOutputStream(OutputStream out)
    {
        super(out);
    }

    /** Writes each character of the string as two bytes, low byte first, then a zero character. */
    public void writeLoHiChars(String s) throws IOException
    {
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            out.write(c & 0xFF);
            out.write((c >> 8) & 0xFF);
        }
        out.write(0);
        out.write(0);
    }

    /** Writes an int, low byte first. */
    public void writeLoHiInt(int v) throws IOException
    {
        out.write(v & 0xFF);
        out.write((v >> 8) & 0xFF);
        out.write((v >> 16) & 0xFF);
        out.write((v >> 24) & 0xFF);
    }
}
