/*
 * Stand-in for the directory client's value of syntax 3 (Case Ignore String).
 */
package com.novell.service.nds;

import com.novell.service.nds.ldap.LdapAttributeValueFactory;
import com.novell.service.nds.net.NetAttributeValue;

import java.io.Serializable;

public class NdsCaseIgnoreString implements NetAttributeValue, Cloneable, Serializable
{
    private final static int matchingRules = 7;
    private final static boolean ci = true;

    protected String caseIgnoreString;
    private String name = "";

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

    public int hashCode()
    {
        return toString().toUpperCase().hashCode();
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
        return String.valueOf(this.caseIgnoreString);
    }

    static boolean equalsIgnoreCase(String a, String b)
    {
        return a == null ? b == null : a.equalsIgnoreCase(b);
    }
}
