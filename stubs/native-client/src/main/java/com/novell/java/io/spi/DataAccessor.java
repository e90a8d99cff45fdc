/*
 * Stand-in for the requester's data access handle behind the client's streams:
 * an open file or stream on the server, read and written by position.
 */
package com.novell.java.io.spi;

import java.io.IOException;

public interface DataAccessor
{
    public int read(byte[] b, int off, int len) throws IOException;

    public void write(byte[] b, int off, int len) throws IOException;

    public long length() throws IOException;

    public void close() throws IOException;
}
