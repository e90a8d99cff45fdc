/*
 * Stand-in for the directory client's value of syntax 8 (Integer).
 */
package com.novell.service.nds;

public class NdsInteger extends NdsValue
{
    protected long integer;

    public NdsInteger(long integer)
    {
        super("Integer", 8, 3);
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

    public String toString()
    {
        return String.valueOf(this.integer);
    }
}
