/*
 * Stand-in for the directory client's value of syntax 21 (Stream, for example a login script):
 * the bytes of the value, read through a stream.
 */
package com.novell.service.nds;

import com.novell.service.nds.ldap.LdapAttributeValueFactory;
import com.novell.service.nds.net.NetAttributeValue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;

public class NdsStream implements NetAttributeValue, Cloneable, Serializable
{
    private transient InputStream inputStream;
    private byte[] bytes;
    private String name = "";

    public NdsStream(InputStream inputStream)
    {
        this.inputStream = inputStream;
    }

    /** A stream over the bytes. */
    public NdsStream(byte[] bytes)
    {
        this.bytes = bytes;
    }

    protected NdsStream()
    {
    }

    /**
     * Returns a stream over the value; for a value made from bytes, a new stream each call.
     */
    public InputStream getInputStream()
    {
        return bytes != null ? new ByteArrayInputStream(bytes) : inputStream;
    }

    /**
     * Returns the bytes of the value, reading the stream the value was made from (once).
     */
    public synchronized byte[] getBytes() throws IOException
    {
        if (bytes == null && inputStream != null) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = inputStream.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            bytes = out.toByteArray();
            inputStream = null;
        }
        return bytes == null ? new byte[0] : bytes;
    }

    /** The bytes the requester sends for the value: the UTF-8 of its string form. */
    public byte[] toByte()
    {
        return LdapAttributeValueFactory.toString(this).getBytes(java.nio.charset.StandardCharsets.UTF_8);
    }

    public String getName()
    {
        return name;
    }

    public String getSyntaxId()
    {
        return "Stream";
    }

    public int getNdsSyntaxId()
    {
        return 21;
    }

    public boolean supportsMatchingRules(int rules)
    {
        return rules == 0;
    }

    public int compareTo(Object obj) throws Exception
    {
        throw new Exception("Stream has no ordering");
    }

    public boolean approximate(Object obj) throws Exception
    {
        throw new Exception("Stream has no approximate matching");
    }

    public Object clone()
    {
        try {
            return super.clone();
        }
        catch (CloneNotSupportedException e) {
            throw new InternalError();
        }
    }

    public String toString()
    {
        return "Stream";
    }
}
