/*
 * Stand-in for the directory client's value of syntax 22 (Counter).
 */
package com.novell.service.nds;

import com.novell.service.nds.ldap.LdapAttributeValueFactory;
import com.novell.service.nds.net.NetAttributeValue;

import java.io.Serializable;

public class NdsCounter implements NetAttributeValue, Cloneable, Serializable
{
    private final static int matchingRules = 3;

    protected long counter;
    private String name = "";

    public NdsCounter(long counter)
    {
        this.counter = counter;
    }

    /**
     * A named value: a field of a composite value.
     */
    public NdsCounter(String name, long counter)
    {
        this(counter);
        this.name = name;
    }

    public long getCounter()
    {
        return counter;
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
        return "Counter";
    }

    public int getNdsSyntaxId()
    {
        return 22;
    }

    public boolean supportsMatchingRules(int rules)
    {
        return (rules & matchingRules) == rules;
    }

    public boolean equals(Object obj)
    {
        if (!(obj instanceof NdsCounter)) {
            return false;
        }
        NdsCounter o = (NdsCounter)obj;
        return this.counter == o.counter;
    }

    public int hashCode()
    {
        return toString().toUpperCase().hashCode();
    }

    public int compareTo(Object obj) throws Exception
    {
        if (!(obj instanceof NdsCounter)) {
            throw new Exception("not a NdsCounter");
        }
        return Long.compare(this.counter, ((NdsCounter)obj).counter);
    }

    public boolean approximate(Object obj) throws Exception
    {
        throw new Exception("Counter has no approximate matching");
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
        return String.valueOf(this.counter);
    }

    static boolean equalsIgnoreCase(String a, String b)
    {
        return a == null ? b == null : a.equalsIgnoreCase(b);
    }
}
