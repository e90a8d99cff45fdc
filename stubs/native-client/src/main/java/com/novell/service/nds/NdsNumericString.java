/*
 * Stand-in for the directory client's value of syntax 5 (Numeric String).
 */
package com.novell.service.nds;

public class NdsNumericString extends NdsValue
{
    private final static boolean ci = true;

    protected String numericString;

    public NdsNumericString(String numericString)
    {
        super("Numeric String", 5, 7);
        this.numericString = numericString;
    }

    /**
     * A named value: a field of a composite value.
     */
    public NdsNumericString(String name, String numericString)
    {
        this(numericString);
        this.name = name;
    }

    public String getNumericString()
    {
        return numericString;
    }

    public boolean equals(Object obj)
    {
        if (!(obj instanceof NdsNumericString)) {
            return false;
        }
        NdsNumericString o = (NdsNumericString)obj;
        return (ci ? equalsIgnoreCase(this.numericString, o.numericString) : String.valueOf(this.numericString).equals(String.valueOf(o.numericString)));
    }

    public int compareTo(Object obj) throws Exception
    {
        if (!(obj instanceof NdsNumericString)) {
            throw new Exception("not a NdsNumericString");
        }
        return this.numericString.compareToIgnoreCase(((NdsNumericString)obj).numericString);
    }

    public String toString()
    {
        return String.valueOf(this.numericString);
    }
}
