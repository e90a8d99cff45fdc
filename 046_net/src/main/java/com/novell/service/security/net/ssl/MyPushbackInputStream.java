/*
 * Wraps an input stream so bytes can be pushed back and read again before the stream's own data.
 * The pushback buffer fills from its end toward the start: pos equals buf.length when the buffer
 * is empty, unread moves pos down, and reads move it back up.
 */
package com.novell.service.security.net.ssl;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

class MyPushbackInputStream extends FilterInputStream
{
    protected byte[] buf;                 /* The pushback buffer */

    protected int    pos;                 /* The current position */

    public MyPushbackInputStream( InputStream in )
    {
        this(in, 1);
    }

    public MyPushbackInputStream( InputStream in, int size )
    {
        super(in);
        this.buf = new byte[size];
        // Starts empty, with pos at the end of the buffer.
        this.pos = this.buf.length;
    }

    public int available()
        throws IOException
    {
        // Counts the pushed-back bytes plus whatever the wrapped stream reports.
        return (this.buf.length - this.pos + super.available());
    }

    public boolean markSupported()
    {
        return false;
    }

    public synchronized int read()
        throws IOException
    {
        if( this.pos < this.buf.length )
        {
            return this.buf[this.pos++] & 0xff;
        }
        return super.read();
    }

    /**
     * Example with a 4-byte buffer holding 2 bytes and len 5: both buffered bytes are copied, then
     * up to 3 more are read from the stream into the next slots. At end of stream it returns 2,
     * and returns -1 only if nothing was buffered. A len of 0 returns 0 without touching the
     * stream.
     */
    public synchronized int read( byte[] b, int off, int len )
        throws IOException
    {
        /* Buffered data to satisfy the read */
        int bytesFromBuf = this.buf.length - this.pos;

        /* Does the buffer contain enough data to satiate us? */
        if( bytesFromBuf >= len )
        {
            /* Shortcut */
            System.arraycopy(this.buf, this.pos, b, off, len);
            this.pos += len;
            return len;
        }

        /* Copy what we have. There could be none at all */
        if( bytesFromBuf > 0 )
        {
            System.arraycopy(this.buf, this.pos, b, off, bytesFromBuf);
        }
        this.pos = this.buf.length;

        /* Read the rest */
        int additionalBytesRead = super.read(b, off + bytesFromBuf, len -
                bytesFromBuf);

        /* Nothing more to read? */
        if( additionalBytesRead == -1 )
        {
            return (bytesFromBuf == 0) ? -1 : bytesFromBuf;
        }
        return bytesFromBuf + additionalBytesRead;
    }

    public void unread( int b )
        throws IOException
    {
        if( this.pos > 0 )
        {
            // The last byte pushed back is the first one read.
            this.buf[--this.pos] = (byte)b;
            return;
        }
        throw new IOException("Not enough room in the pushback buffer");
    }

    public void unread( byte[] b )
        throws IOException
    {
        this.unread(b, 0, b.length);
    }

    public void unread( byte[] b, int off, int len )
        throws IOException
    {
        // Copies the block in order, so b[off] is read next. All len bytes must fit, or nothing is
        // pushed back.
        if( this.pos >= len )
        {
            this.pos -= len;
            System.arraycopy(b, off, this.buf, this.pos, len);
            return;
        }
        throw new IOException("Not enough room in the pushback buffer");
    }

}
