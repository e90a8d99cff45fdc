/*
 * Stand-in for the directory client's value of syntax 8 (Integer).
 */
package com.novell.service.nds;

import com.novell.service.nds.ldap.LdapAttributeValueFactory;
import com.novell.service.nds.net.NetAttributeValue;

import java.io.Serializable;

public class NdsInteger implements NetAttributeValue, Cloneable, Serializable
{
    private final static int matchingRules = 3;

    protected long integer;
    private String name = "";

    public NdsInteger(long integer)
    {
        this.integer = integer;
    }

    /**
     * A named value: a field of a composite value.
     */
    public NdsInteger(String name, long integer)
    {
        this(integer);
        this.name = name;
    }

    public long getInteger()
    {
        return integer;
    }

    public int intValue()
    {
        return (int)integer;
    }

    public long longValue()
    {
        return integer;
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
        return "Integer";
    }

    public int getNdsSyntaxId()
    {
        return 8;
    }

    public boolean supportsMatchingRules(int rules)
    {
        return (rules & matchingRules) == rules;
    }

    public boolean equals(Object obj)
    {
        if (!(obj instanceof NdsInteger)) {
            return false;
        }
        NdsInteger o = (NdsInteger)obj;
        return this.integer == o.integer;
    }

    public int hashCode()
    {
        return toString().toUpperCase().hashCode();
    }

    public int compareTo(Object obj) throws Exception
    {
        if (!(obj instanceof NdsInteger)) {
            throw new Exception("not a NdsInteger");
        }
        return Long.compare(this.integer, ((NdsInteger)obj).integer);
    }

    public boolean approximate(Object obj) throws Exception
    {
        throw new Exception("Integer has no approximate matching");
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
        return String.valueOf(this.integer);
    }

    static boolean equalsIgnoreCase(String a, String b)
    {
        return a == null ? b == null : a.equalsIgnoreCase(b);
    }
}
