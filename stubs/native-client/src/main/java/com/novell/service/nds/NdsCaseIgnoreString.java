/*
 * Stand-in for the directory client's value of syntax 3 (Case Ignore String).
 */
package com.novell.service.nds;

public class NdsCaseIgnoreString extends NdsValue
{
    private final static boolean ci = true;

    protected String caseIgnoreString;

    public NdsCaseIgnoreString(String caseIgnoreString)
    {
        super("Case Ignore String", 3, 7);
        this.caseIgnoreString = caseIgnoreString;
    }

    /**
     * A named value: a field of a composite value.
     */
    public NdsCaseIgnoreString(String name, String caseIgnoreString)
    {
        this(caseIgnoreString);
        this.name = name;
    }

    public String getCaseIgnoreString()
    {
        return caseIgnoreString;
    }

    public boolean equals(Object obj)
    {
        if (!(obj instanceof NdsCaseIgnoreString)) {
            return false;
        }
        NdsCaseIgnoreString o = (NdsCaseIgnoreString)obj;
        return (ci ? equalsIgnoreCase(this.caseIgnoreString, o.caseIgnoreString) : String.valueOf(this.caseIgnoreString).equals(String.valueOf(o.caseIgnoreString)));
    }

    public int compareTo(Object obj) throws Exception
    {
        if (!(obj instanceof NdsCaseIgnoreString)) {
            throw new Exception("not a NdsCaseIgnoreString");
        }
        return this.caseIgnoreString.compareToIgnoreCase(((NdsCaseIgnoreString)obj).caseIgnoreString);
    }

    public String toString()
    {
        return String.valueOf(this.caseIgnoreString);
    }
}
