package com.novell.admin.ns;

import java.io.IOException;
import java.io.InputStream;

/**
 * Gives a fresh stream over the bytes of a stream value each time it is asked, so that a
 * StreamValue can be read more than once.
 */
public interface InputStreamFactory
{
    /**
     * Returns a new stream positioned at the first byte of the value.
     */
    public InputStream getInputStream() throws IOException, com.novell.admin.common.exceptions.SPIException;
}
