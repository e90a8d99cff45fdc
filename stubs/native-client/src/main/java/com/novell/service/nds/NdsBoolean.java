/*
 * Stand-in for the directory client's value of syntax 7 (Boolean).
 */
package com.novell.service.nds;

import com.novell.service.nds.ldap.LdapAttributeValueFactory;
import com.novell.service.nds.net.NetAttributeValue;

import java.io.Serializable;

public class NdsBoolean implements NetAttributeValue, Cloneable, Serializable
{
    private final static int matchingRules = 1;

    protected boolean value;
    private String name = "";

    public NdsBoolean(boolean value)
    {
        this.value = value;
    }

    /**
     * A named value: a field of a composite value.
     */
    public NdsBoolean(String name, boolean value)
    {
        this(value);
        this.name = name;
    }

    public boolean getBoolean()
    {
        return value;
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
        return "Boolean";
    }

    public int getNdsSyntaxId()
    {
        return 7;
    }

    public boolean supportsMatchingRules(int rules)
    {
        return (rules & matchingRules) == rules;
    }

    public boolean equals(Object obj)
    {
        if (!(obj instanceof NdsBoolean)) {
            return false;
        }
        NdsBoolean o = (NdsBoolean)obj;
        return this.value == o.value;
    }

    public int hashCode()
    {
        return toString().toUpperCase().hashCode();
    }

    public int compareTo(Object obj) throws Exception
    {
        throw new Exception("Boolean has no ordering");
    }

    public boolean approximate(Object obj) throws Exception
    {
        throw new Exception("Boolean has no approximate matching");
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
        return String.valueOf(this.value);
    }

    static boolean equalsIgnoreCase(String a, String b)
    {
        return a == null ? b == null : a.equalsIgnoreCase(b);
    }
}
