/*
 * Stand-in for the requester's attribute definition: syntax id, flags, bounds and ASN.1 id.
 */
package com.novell.service.session.net;

import com.novell.service.nds.NdsAttributeDefinitionInfo;

public class NetAttributeInfo implements NdsAttributeDefinitionInfo
{
    String name;
    int syntaxID;
    int attributeFlags;
    long lowerLimit;
    long upperLimit;
    byte[] asn1 = new byte[0];

    public NetAttributeInfo(int syntaxID, int attributeFlags, long lowerLimit, long upperLimit, NetAsn1ID asn1)
    {
        this.syntaxID = syntaxID;
        this.attributeFlags = attributeFlags;
        this.lowerLimit = lowerLimit;
        this.upperLimit = upperLimit;
        this.asn1 = asn1 == null ? new byte[0] : asn1.getData();
    }

    NetAttributeInfo()
    {
    }

    public String getName()
    {
        return name;
    }

    public int getSyntaxID()
    {
        return syntaxID;
    }

    public int getAttributeFlags()
    {
        return attributeFlags;
    }

    public long getLowerLimit()
    {
        return lowerLimit;
    }

    public long getUpperLimit()
    {
        return upperLimit;
    }

    public byte[] getASN1ID()
    {
        return asn1;
    }
}
