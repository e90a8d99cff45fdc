/*
 * Stand-in for the directory client's value of syntax 4 (Printable String).
 */
package com.novell.service.nds;


public class NdsPrintableString extends NdsValue
{
    private final static int matchingRules = 7;
    private final static boolean ci = true;

    protected String printableString;

    public NdsPrintableString(String printableString)
    {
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

    public String getSyntaxId()
    {
        return "Printable String";
    }

    public int getNdsSyntaxId()
    {
        return 4;
    }

    public boolean supportsMatchingRules(int rules)
    {
        return (rules & matchingRules) == rules;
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

    public boolean approximate(Object obj) throws Exception
    {
        throw new Exception("Printable String has no approximate matching");
    }

    public String toString()
    {
        return String.valueOf(this.printableString);
    }
}
