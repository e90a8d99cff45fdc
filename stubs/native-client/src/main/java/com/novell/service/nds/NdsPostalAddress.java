/*
 * Stand-in for the directory client's value of syntax 18 (Postal Address).
 */
package com.novell.service.nds;

import com.novell.service.nds.ldap.LdapAttributeValueFactory;
import com.novell.service.nds.net.NetAttributeValue;

import java.io.Serializable;

public class NdsPostalAddress implements NetAttributeValue, Cloneable, Serializable
{
    private final static int matchingRules = 1;

    protected String[] postalAddress;
    private String name = "";

    public NdsPostalAddress(String[] postalAddress)
    {
        this.postalAddress = postalAddress;
    }

    /**
     * A named value: a field of a composite value.
     */
    public NdsPostalAddress(String name, String[] postalAddress)
    {
        this(postalAddress);
        this.name = name;
    }

    public String[] getPostalAddress()
    {
        return postalAddress;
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
        return "Postal Address";
    }

    public int getNdsSyntaxId()
    {
        return 18;
    }

    public boolean supportsMatchingRules(int rules)
    {
        return (rules & matchingRules) == rules;
    }

    public boolean equals(Object obj)
    {
        if (!(obj instanceof NdsPostalAddress)) {
            return false;
        }
        NdsPostalAddress o = (NdsPostalAddress)obj;
        return java.util.Arrays.equals(upper(this.postalAddress), upper(o.postalAddress));
    }

    public int hashCode()
    {
        return toString().toUpperCase().hashCode();
    }

    public int compareTo(Object obj) throws Exception
    {
        throw new Exception("Postal Address has no ordering");
    }

    public boolean approximate(Object obj) throws Exception
    {
        throw new Exception("Postal Address has no approximate matching");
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
        return java.util.Arrays.toString(this.postalAddress);
    }

    static boolean equalsIgnoreCase(String a, String b)
    {
        return a == null ? b == null : a.equalsIgnoreCase(b);
    }

    static String[] upper(String[] a)
    {
        if (a == null) {
            return null;
        }
        String[] r = new String[a.length];
        for (int i = 0; i < a.length; i++) {
            r[i] = a[i] == null ? null : a[i].toUpperCase();
        }
        return r;
    }
}
