/*
 * Stand-in for the directory client's value of syntax 6 (Case Ignore List).
 */
package com.novell.service.nds;


public class NdsCaseIgnoreList extends NdsValue
{
    private final static int matchingRules = 1;

    protected String[] caseIgnoreList;

    public NdsCaseIgnoreList(String[] caseIgnoreList)
    {
        this.caseIgnoreList = caseIgnoreList;
    }

    /**
     * A named value: a field of a composite value.
     */
    public NdsCaseIgnoreList(String name, String[] caseIgnoreList)
    {
        this(caseIgnoreList);
        this.name = name;
    }

    public String[] getCaseIgnoreList()
    {
        return caseIgnoreList;
    }

    public String getSyntaxId()
    {
        return "Case Ignore List";
    }

    public int getNdsSyntaxId()
    {
        return 6;
    }

    public boolean supportsMatchingRules(int rules)
    {
        return (rules & matchingRules) == rules;
    }

    public boolean equals(Object obj)
    {
        if (!(obj instanceof NdsCaseIgnoreList)) {
            return false;
        }
        NdsCaseIgnoreList o = (NdsCaseIgnoreList)obj;
        return java.util.Arrays.equals(upper(this.caseIgnoreList), upper(o.caseIgnoreList));
    }

    public int compareTo(Object obj) throws Exception
    {
        throw new Exception("Case Ignore List has no ordering");
    }

    public boolean approximate(Object obj) throws Exception
    {
        throw new Exception("Case Ignore List has no approximate matching");
    }

    public String toString()
    {
        return java.util.Arrays.toString(this.caseIgnoreList);
    }
}
