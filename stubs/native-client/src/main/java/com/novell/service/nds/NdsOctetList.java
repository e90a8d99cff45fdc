/*
 * Stand-in for the directory client's value of syntax 13 (Octet List).
 */
package com.novell.service.nds;

import com.novell.service.nds.ldap.LdapAttributeValueFactory;
import com.novell.service.nds.net.NetAttributeValue;

import java.io.Serializable;

public class NdsOctetList implements NetAttributeValue, Cloneable, Serializable
{
    private final static int matchingRules = 1;

    protected byte[][] octetList;
    private String name = "";

    public NdsOctetList(byte[][] octetList)
    {
        this.octetList = octetList;
    }

    /**
     * A named value: a field of a composite value.
     */
    public NdsOctetList(String name, byte[][] octetList)
    {
        this(octetList);
        this.name = name;
    }

    public byte[][] getOctetList()
    {
        return octetList;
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
        return "Octet List";
    }

    public int getNdsSyntaxId()
    {
        return 13;
    }

    public boolean supportsMatchingRules(int rules)
    {
        return (rules & matchingRules) == rules;
    }

    public boolean equals(Object obj)
    {
        if (!(obj instanceof NdsOctetList)) {
            return false;
        }
        NdsOctetList o = (NdsOctetList)obj;
        return java.util.Arrays.deepEquals(this.octetList, o.octetList);
    }

    public int hashCode()
    {
        return toString().toUpperCase().hashCode();
    }

    public int compareTo(Object obj) throws Exception
    {
        throw new Exception("Octet List has no ordering");
    }

    public boolean approximate(Object obj) throws Exception
    {
        throw new Exception("Octet List has no approximate matching");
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
        return java.util.Arrays.toString(this.octetList);
    }

    static boolean equalsIgnoreCase(String a, String b)
    {
        return a == null ? b == null : a.equalsIgnoreCase(b);
    }
}
