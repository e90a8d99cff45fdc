/*
 * Stand-in for the directory client's value of syntax 9 (Octet String).
 */
package com.novell.service.nds;

import com.novell.service.nds.ldap.LdapAttributeValueFactory;
import com.novell.service.nds.net.NetAttributeValue;

import java.io.Serializable;

public class NdsOctetString implements NetAttributeValue, Cloneable, Serializable
{
    private final static int matchingRules = 3;

    protected byte[] octetString;
    private String name = "";

    public NdsOctetString(byte[] octetString)
    {
        this.octetString = octetString;
    }

    /**
     * A named value: a field of a composite value.
     */
    public NdsOctetString(String name, byte[] octetString)
    {
        this(octetString);
        this.name = name;
    }

    public byte[] getOctetString()
    {
        return octetString;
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
        return "Octet String";
    }

    public int getNdsSyntaxId()
    {
        return 9;
    }

    public boolean supportsMatchingRules(int rules)
    {
        return (rules & matchingRules) == rules;
    }

    public boolean equals(Object obj)
    {
        if (!(obj instanceof NdsOctetString)) {
            return false;
        }
        NdsOctetString o = (NdsOctetString)obj;
        return java.util.Arrays.equals(this.octetString, o.octetString);
    }

    public int hashCode()
    {
        return toString().toUpperCase().hashCode();
    }

    public int compareTo(Object obj) throws Exception
    {
        if (!(obj instanceof NdsOctetString)) {
            throw new Exception("not a NdsOctetString");
        }
        return toString().compareTo(obj.toString());
    }

    public boolean approximate(Object obj) throws Exception
    {
        throw new Exception("Octet String has no approximate matching");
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
        return hex(this.octetString);
    }

    static boolean equalsIgnoreCase(String a, String b)
    {
        return a == null ? b == null : a.equalsIgnoreCase(b);
    }


    static String hex(byte[] b)
    {
        StringBuffer s = new StringBuffer();
        for (int i = 0; b != null && i < b.length; i++) {
            s.append(Character.forDigit((b[i] >> 4) & 0xF, 16)).append(Character.forDigit(b[i] & 0xF, 16));
        }
        return s.toString();
    }
}
