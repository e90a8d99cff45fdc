/*
 * Stand-in for the client's data access interface: an object (file, directory, stream
 * attribute) whose data can be opened as a stream. A directory opens a new file given
 * by name as the custom object.
 */
package com.novell.java.io;

import com.novell.java.io.spi.DataAccessor;

import java.io.IOException;

public interface DataAccessable
{
    public static final int READ = 1;
    public static final int WRITE = 2;
    public static final int READ_WRITE = 3;

    public DataAccessor openStream(int mode) throws IOException;

    public DataAccessor openStream(int mode, Object custom) throws IOException;
}
