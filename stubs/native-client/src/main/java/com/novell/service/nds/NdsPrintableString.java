/*
 * Stand-in for the directory client's value of syntax 4 (Printable String).
 */
package com.novell.service.nds;

public class NdsPrintableString extends NdsValue
{
    private final static boolean ci = true;

    protected String printableString;

    public NdsPrintableString(String printableString)
    {
        super("Printable String", 4, 7);
        this.printableString = printableString;
    }

    /**
     * A named value: a field of a composite value.
     */
    public NdsPrintableString(String name, String printableString)
    {
        this(printableString);
        this.name = name;
    }

    public String getPrintableString()
    {
        return printableString;
    }

    public boolean equals(Object obj)
    {
        if (!(obj instanceof NdsPrintableString)) {
            return false;
        }
        NdsPrintableString o = (NdsPrintableString)obj;
        return (ci ? equalsIgnoreCase(this.printableString, o.printableString) : String.valueOf(this.printableString).equals(String.valueOf(o.printableString)));
    }

    public int compareTo(Object obj) throws Exception
    {
        if (!(obj instanceof NdsPrintableString)) {
            throw new Exception("not a NdsPrintableString");
        }
        return this.printableString.compareToIgnoreCase(((NdsPrintableString)obj).printableString);
    }

    public String toString()
    {
        return String.valueOf(this.printableString);
    }
}
