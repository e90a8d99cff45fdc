/*
 * Stand-in for the directory client's value of syntax 22 (Counter).
 */
package com.novell.service.nds;

public class NdsCounter extends NdsValue
{
    protected long counter;

    public NdsCounter(long counter)
    {
        super("Counter", 22, 3);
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

    public boolean equals(Object obj)
    {
        if (!(obj instanceof NdsCounter)) {
            return false;
        }
        NdsCounter o = (NdsCounter)obj;
        return this.counter == o.counter;
    }

    public int compareTo(Object obj) throws Exception
    {
        if (!(obj instanceof NdsCounter)) {
            throw new Exception("not a NdsCounter");
        }
        return Long.compare(this.counter, ((NdsCounter)obj).counter);
    }

    public String toString()
    {
        return String.valueOf(this.counter);
    }
}
