/*
 * Stand-in for the requester's ASN.1 identifier of a schema definition (its encoded OID).
 */
package com.novell.service.session.net;

public class NetAsn1ID
{
    private byte[] data = new byte[0];

    public NetAsn1ID()
    {
    }

    public void setData(byte[] data)
    {
        this.data = data == null ? new byte[0] : data;
    }

    public byte[] getData()
    {
        return data;
    }
}
