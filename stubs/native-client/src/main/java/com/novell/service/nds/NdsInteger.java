/*
 * Stand-in for the directory client's value of syntax 8 (Integer).
 */
package com.novell.service.nds;


public class NdsInteger extends NdsValue
{
    private final static int matchingRules = 3;

    protected long integer;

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

    public String toString()
    {
        return String.valueOf(this.integer);
    }
}
