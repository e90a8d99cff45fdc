/*
 * Stand-in for the client's output stream: creates (or truncates) the named file in a
 * DataAccessable directory and writes it.
 */
package com.novell.java.io;

import com.novell.java.io.spi.DataAccessor;

import java.io.IOException;
import java.io.OutputStream;

public class NOutputStream extends OutputStream
{
    private DataAccessor accessor;

    public NOutputStream(String name, DataAccessable directory) throws IOException
    {
        accessor = directory.openStream(DataAccessable.WRITE, name);
    }

    public void write(int b) throws IOException
    {
        write(new byte[] {(byte)b}, 0, 1);
    }

    public void write(byte[] b, int off, int len) throws IOException
    {
        accessor.write(b, off, len);
    }

    public void println(String line) throws IOException
    {
        byte[] b = (line + System.getProperty("line.separator")).getBytes();
        write(b, 0, b.length);
    }

    public void close() throws IOException
    {
        accessor.close();
    }
}
