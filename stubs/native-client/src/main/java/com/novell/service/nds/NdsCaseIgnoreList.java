/*
 * Stand-in for the directory client's value of syntax 6 (Case Ignore List).
 */
package com.novell.service.nds;

import com.novell.service.nds.ldap.LdapAttributeValueFactory;
import com.novell.service.nds.net.NetAttributeValue;

import java.io.Serializable;

public class NdsCaseIgnoreList implements NetAttributeValue, Cloneable, Serializable
{
    private final static int matchingRules = 1;

    protected String[] caseIgnoreList;
    private String name = "";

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

    /** The bytes the requester sends for the value: the UTF-8 of its string form. */
    public byte[] toByte()
    {
        return LdapAttributeValueFactory.toString(this).getBytes(java.nio.charset.StandardCharsets.UTF_8);
    }

    public String getName()
    {
        return name;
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

    public int hashCode()
    {
        return toString().toUpperCase().hashCode();
    }

    public int compareTo(Object obj) throws Exception
    {
        throw new Exception("Case Ignore List has no ordering");
    }

    public boolean approximate(Object obj) throws Exception
    {
        throw new Exception("Case Ignore List has no approximate matching");
    }

    public Object clone()
    {
        try {
            return super.clone();
        }
        catch (CloneNotSupportedException e) {
            throw new InternalError();
        }
    }

    public String toString()
    {
        return java.util.Arrays.toString(this.caseIgnoreList);
    }

    static boolean equalsIgnoreCase(String a, String b)
    {
        return a == null ? b == null : a.equalsIgnoreCase(b);
    }

    static String[] upper(String[] a)
    {
        if (a == null) {
            return null;
        }
        String[] r = new String[a.length];
        for (int i = 0; i < a.length; i++) {
            r[i] = a[i] == null ? null : a[i].toUpperCase();
        }
        return r;
    }
}
