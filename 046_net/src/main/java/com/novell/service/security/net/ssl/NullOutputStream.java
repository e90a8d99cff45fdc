package com.novell.service.security.net.ssl;

import java.io.OutputStream;

/**
 * An output stream that discards everything written to it.
 */
class NullOutputStream extends OutputStream
{
    public void write(int b)
    {
    }

    public void write(byte[] b, int off, int len)
    {
    }
}
