/*
 * Stand-in for the directory client's value of syntax 27 (Interval).
 */
package com.novell.service.nds;


public class NdsInterval extends NdsValue
{
    private final static int matchingRules = 3;

    protected long interval;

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

    public String toString()
    {
        return String.valueOf(this.interval);
    }
}
