/*
 * Stand-in for the directory client's value of syntax 6 (Case Ignore List).
 */
package com.novell.service.nds;

public class NdsCaseIgnoreList extends NdsValue
{
    protected String[] caseIgnoreList;

    public NdsCaseIgnoreList(String[] caseIgnoreList)
    {
        super("Case Ignore List", 6, 1);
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

    public boolean equals(Object obj)
    {
        if (!(obj instanceof NdsCaseIgnoreList)) {
            return false;
        }
        NdsCaseIgnoreList o = (NdsCaseIgnoreList)obj;
        return java.util.Arrays.equals(upper(this.caseIgnoreList), upper(o.caseIgnoreList));
    }

    public String toString()
    {
        return java.util.Arrays.toString(this.caseIgnoreList);
    }
}
