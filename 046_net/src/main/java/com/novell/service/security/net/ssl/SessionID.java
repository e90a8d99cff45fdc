/*
 * An SSL session identifier of at most 32 bytes, written as a one-byte length followed by the
 * bytes. Equality and hash code depend on the byte contents, so equal IDs from separate arrays
 * find the same Hashtable entry.
 */
package com.novell.service.security.net.ssl;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

class SessionID implements Streamable
{
    public byte[] id;

    public SessionID()
    {
	id = new byte[0];
    }

    /**
     * A new ID has 32 bytes: the current time in seconds as 4 bytes, then 28 random bytes.
     */
    public SessionID(RandomBitsSource rbs)
    {
	id = new byte[32];
	System.arraycopy(Utils.wordToBytes(
                         (int)(System.currentTimeMillis() / 1000)), 0, id, 0, 4);
	byte[] random = new byte[28];
	rbs.randomBytes(random);
	System.arraycopy(random, 0, id, 4, 28);
    }

    public SessionID(byte[] id)
    {
	this.id = id;
    }

    public boolean equals(Object o)
    {
	if (!(o instanceof SessionID))
            return false;
	return MessageDigest.isEqual(id, ((SessionID)o).id);
    }

    public int hashCode()
    {
	int hc = 0;
	for (int i = 0; i < id.length; i++)
	    hc = ((Utils.rotl(hc, 8)) ^ id[i]);
	return hc;
    }

    public void input(InputStream in) throws IOException
    {
	// The length byte is read as unsigned, 0 to 255, and anything above 32 is rejected before the
	// array is allocated.
	int len = Utils.inputByte(in) & 0xFF;
	if (len > 32)
	    throw new IOException(
		new StringBuffer().append("Session ID too long: ").
                append(len).toString());
	id = new byte[len];
        Utils.inputByteArray(id, in);
    }

    public int length()
    {
	return (1+id.length);
    }
    public void output(OutputStream out) throws IOException
    {
	out.write((byte)id.length);
	out.write(id);
    }

    public String toString()
    {
	return(new StringBuffer().
            append("Length = ").append(id.length).
            append(" ").append(Utils.toHexString(id)).toString());
    }
}
