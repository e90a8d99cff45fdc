package com.novell.service.security.net.ssl;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Output stream that updates a message digest with every byte
 * written before passing it on to the underlying stream.
 */
class DigestOutputStream extends FilterOutputStream
{
    protected MessageDigest messageDigest;

    public DigestOutputStream(OutputStream output, MessageDigest messageDigest)
    {
        super(output);
        this.messageDigest = messageDigest;
    }

    /** Computes the digest of the data written so far and returns its bits. */
    public byte[] computeCurrent()
    {
        messageDigest.computeCurrent();
        return messageDigest.digestBits;
    }

    public MessageDigest getMessageDigest()
    {
        return messageDigest;
    }

    public void setMessageDigest(MessageDigest newMessageDigest)
    {
        messageDigest = newMessageDigest;
    }

    public synchronized void write(int b) throws IOException
    {
        messageDigest.update((byte) b);
        out.write(b);
    }

    public void write(byte[] b, int off, int len) throws IOException
    {
        for (int i = off; i < off + len; i++)
            write(b[i]);
    }
}
