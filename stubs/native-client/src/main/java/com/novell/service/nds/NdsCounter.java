/*
 * Stand-in for the directory client's value of syntax 22 (Counter).
 */
package com.novell.service.nds;


public class NdsCounter extends NdsValue
{
    private final static int matchingRules = 3;

    protected long counter;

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

    public String toString()
    {
        return String.valueOf(this.counter);
    }
}
