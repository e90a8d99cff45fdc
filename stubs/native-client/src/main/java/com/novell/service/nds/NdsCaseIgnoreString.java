/*
 * Stand-in for the directory client's value of syntax 3 (Case Ignore String).
 */
package com.novell.service.nds;


public class NdsCaseIgnoreString extends NdsValue
{
    private final static int matchingRules = 7;
    private final static boolean ci = true;

    protected String caseIgnoreString;

    public NdsCaseIgnoreString(String caseIgnoreString)
    {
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

    public String getSyntaxId()
    {
        return "Case Ignore String";
    }

    public int getNdsSyntaxId()
    {
        return 3;
    }

    public boolean supportsMatchingRules(int rules)
    {
        return (rules & matchingRules) == rules;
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

    public boolean approximate(Object obj) throws Exception
    {
        throw new Exception("Case Ignore String has no approximate matching");
    }

    public String toString()
    {
        return String.valueOf(this.caseIgnoreString);
    }
}
