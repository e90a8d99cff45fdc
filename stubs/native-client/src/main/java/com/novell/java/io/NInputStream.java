/*
 * Stand-in for the client's input stream over a DataAccessable object.
 */
package com.novell.java.io;

import com.novell.java.io.spi.DataAccessor;

import java.io.IOException;
import java.io.InputStream;

public class NInputStream extends InputStream
{
    private DataAccessor accessor;

    public NInputStream(DataAccessable object) throws IOException
    {
        accessor = object.openStream(DataAccessable.READ);
    }

    public int read() throws IOException
    {
        byte[] b = new byte[1];
        return read(b, 0, 1) <= 0 ? -1 : b[0] & 0xff;
    }

    public int read(byte[] b, int off, int len) throws IOException
    {
        return accessor.read(b, off, len);
    }

    public void close() throws IOException
    {
        accessor.close();
    }
}
