/*
 * Stand-in for the directory client's value of syntax 2 (Case Exact String).
 */
package com.novell.service.nds;

public class NdsCaseExactString extends NdsValue
{
    private final static boolean ci = false;

    protected String caseExactString;

    public NdsCaseExactString(String caseExactString)
    {
        super("Case Exact String", 2, 7);
        this.caseExactString = caseExactString;
    }

    /**
     * A named value: a field of a composite value.
     */
    public NdsCaseExactString(String name, String caseExactString)
    {
        this(caseExactString);
        this.name = name;
    }

    public String getCaseExactString()
    {
        return caseExactString;
    }

    public boolean equals(Object obj)
    {
        if (!(obj instanceof NdsCaseExactString)) {
            return false;
        }
        NdsCaseExactString o = (NdsCaseExactString)obj;
        return (ci ? equalsIgnoreCase(this.caseExactString, o.caseExactString) : String.valueOf(this.caseExactString).equals(String.valueOf(o.caseExactString)));
    }

    public int compareTo(Object obj) throws Exception
    {
        if (!(obj instanceof NdsCaseExactString)) {
            throw new Exception("not a NdsCaseExactString");
        }
        return this.caseExactString.compareToIgnoreCase(((NdsCaseExactString)obj).caseExactString);
    }

    public String toString()
    {
        return String.valueOf(this.caseExactString);
    }
}
