/*
 * Stand-in for the directory client's little-endian input stream (the byte order of the
 * requester's buffers), the reading side of EndianOutputStream.
 */
package com.novell.java.io;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

public class EndianInputStream extends DataInputStream
{
    public EndianInputStream(byte[] bytes)
    {
        super(new ByteArrayInputStream(bytes));
    }

    /** Reads an int, low byte first. */
    public int readLoHiInt() throws IOException
    {
        int v = 0;
        for (int i = 0; i < 4; i++) {
            v |= readUnsignedByte() << (8 * i);
        }
        return v;
    }

    /** Reads characters of two bytes, low byte first, up to a zero character. */
    public String readLoHiChars() throws IOException
    {
        StringBuffer s = new StringBuffer();
        for (char c = readLoHiChar(); c != 0; c = readLoHiChar()) {
            s.append(c);
        }
        return s.toString();
    }

    private char readLoHiChar() throws IOException
    {
        int lo = readUnsignedByte();
        return (char)(lo | (readUnsignedByte() << 8));
    }
}
