/*
 * Stand-in for the directory client's value of syntax 27 (Interval).
 */
package com.novell.service.nds;

import com.novell.service.nds.ldap.LdapAttributeValueFactory;
import com.novell.service.nds.net.NetAttributeValue;

import java.io.Serializable;

public class NdsInterval implements NetAttributeValue, Cloneable, Serializable
{
    private final static int matchingRules = 3;

    protected long interval;
    private String name = "";

    public NdsInterval(long interval)
    {
        this.interval = interval;
    }

    /**
     * A named value: a field of a composite value.
     */
    public NdsInterval(String name, long interval)
    {
        this(interval);
        this.name = name;
    }

    public long getInterval()
    {
        return interval;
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
        return "Interval";
    }

    public int getNdsSyntaxId()
    {
        return 27;
    }

    public boolean supportsMatchingRules(int rules)
    {
        return (rules & matchingRules) == rules;
    }

    public boolean equals(Object obj)
    {
        if (!(obj instanceof NdsInterval)) {
            return false;
        }
        NdsInterval o = (NdsInterval)obj;
        return this.interval == o.interval;
    }

    public int hashCode()
    {
        return toString().toUpperCase().hashCode();
    }

    public int compareTo(Object obj) throws Exception
    {
        if (!(obj instanceof NdsInterval)) {
            throw new Exception("not a NdsInterval");
        }
        return Long.compare(this.interval, ((NdsInterval)obj).interval);
    }

    public boolean approximate(Object obj) throws Exception
    {
        throw new Exception("Interval has no approximate matching");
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
        return String.valueOf(this.interval);
    }

    static boolean equalsIgnoreCase(String a, String b)
    {
        return a == null ? b == null : a.equalsIgnoreCase(b);
    }
}
