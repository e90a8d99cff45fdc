/*
 * Stand-in for the directory client's value of syntax 27 (Interval).
 */
package com.novell.service.nds;

public class NdsInterval extends NdsValue
{
    protected long interval;

    public NdsInterval(long interval)
    {
        super("Interval", 27, 3);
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

    public String toString()
    {
        return String.valueOf(this.interval);
    }
}
