/*
 * Stand-in for the directory client's value of syntax 1 (Distinguished Name).
 */
package com.novell.service.nds;

import com.novell.service.nds.ldap.LdapAttributeValueFactory;
import com.novell.service.nds.net.NetAttributeValue;

import java.io.Serializable;

public class NdsDistinguishedName implements NetAttributeValue, Cloneable, Serializable
{
    private final static int matchingRules = 1;
    private final static boolean ci = true;

    protected String distinguishedName;
    private String name = "";

    public NdsDistinguishedName(String distinguishedName)
    {
        this.distinguishedName = distinguishedName;
    }

    /**
     * A named value: a field of a composite value.
     */
    public NdsDistinguishedName(String name, String distinguishedName)
    {
        this(distinguishedName);
        this.name = name;
    }

    public String getDistinguishedName()
    {
        return distinguishedName;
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
        return "Distinguished Name";
    }

    public int getNdsSyntaxId()
    {
        return 1;
    }

    public boolean supportsMatchingRules(int rules)
    {
        return (rules & matchingRules) == rules;
    }

    public boolean equals(Object obj)
    {
        if (!(obj instanceof NdsDistinguishedName)) {
            return false;
        }
        NdsDistinguishedName o = (NdsDistinguishedName)obj;
        return (ci ? equalsIgnoreCase(this.distinguishedName, o.distinguishedName) : String.valueOf(this.distinguishedName).equals(String.valueOf(o.distinguishedName)));
    }

    public int hashCode()
    {
        return toString().toUpperCase().hashCode();
    }

    public int compareTo(Object obj) throws Exception
    {
        throw new Exception("Distinguished Name has no ordering");
    }

    public boolean approximate(Object obj) throws Exception
    {
        throw new Exception("Distinguished Name has no approximate matching");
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
        return String.valueOf(this.distinguishedName);
    }

    static boolean equalsIgnoreCase(String a, String b)
    {
        return a == null ? b == null : a.equalsIgnoreCase(b);
    }
}
