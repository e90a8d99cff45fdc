/*
 * Stand-in for the directory client's value of syntax 24 (Time): whole seconds since 1970.
 */
package com.novell.service.nds;

import com.novell.service.nds.ldap.LdapAttributeValueFactory;
import com.novell.service.nds.net.NetAttributeValue;

import java.io.Serializable;
import java.util.Date;

public class NdsTime implements NetAttributeValue, Cloneable, Serializable
{
    private final static int matchingRules = 3;

    protected long time;
    private String name = "";

    public NdsTime(Date date)
    {
        this.time = date.getTime() / 1000;
    }

    /**
     * @param seconds whole seconds since 1970-01-01 UTC
     */
    public NdsTime(long seconds)
    {
        this.time = seconds;
    }

    public NdsTime(String name, long seconds)
    {
        this(seconds);
        this.name = name;
    }

    public Date getDate()
    {
        return new Date(time * 1000);
    }

    /** Returns the whole seconds since 1970. */
    public long getTime()
    {
        return time;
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
        return "Time";
    }

    public int getNdsSyntaxId()
    {
        return 24;
    }

    public boolean supportsMatchingRules(int rules)
    {
        return (rules & matchingRules) == rules;
    }

    public boolean equals(Object obj)
    {
        return obj instanceof NdsTime && ((NdsTime)obj).time == time;
    }

    public int hashCode()
    {
        return (int)time;
    }

    public int compareTo(Object obj) throws Exception
    {
        if (!(obj instanceof NdsTime)) {
            throw new Exception("not a NdsTime");
        }
        return Long.compare(time, ((NdsTime)obj).time);
    }

    public boolean approximate(Object obj) throws Exception
    {
        throw new Exception("Time has no approximate matching");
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
        return String.valueOf(time);
    }
}
