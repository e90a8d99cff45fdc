/*
 * Stand-in for the directory client's value of syntax 5 (Numeric String).
 */
package com.novell.service.nds;

import com.novell.service.nds.ldap.LdapAttributeValueFactory;
import com.novell.service.nds.net.NetAttributeValue;

import java.io.Serializable;

public class NdsNumericString implements NetAttributeValue, Cloneable, Serializable
{
    private final static int matchingRules = 7;
    private final static boolean ci = true;

    protected String numericString;
    private String name = "";

    public NdsNumericString(String numericString)
    {
        this.numericString = numericString;
    }

    /**
     * A named value: a field of a composite value.
     */
    public NdsNumericString(String name, String numericString)
    {
        this(numericString);
        this.name = name;
    }

    public String getNumericString()
    {
        return numericString;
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
        return "Numeric String";
    }

    public int getNdsSyntaxId()
    {
        return 5;
    }

    public boolean supportsMatchingRules(int rules)
    {
        return (rules & matchingRules) == rules;
    }

    public boolean equals(Object obj)
    {
        if (!(obj instanceof NdsNumericString)) {
            return false;
        }
        NdsNumericString o = (NdsNumericString)obj;
        return (ci ? equalsIgnoreCase(this.numericString, o.numericString) : String.valueOf(this.numericString).equals(String.valueOf(o.numericString)));
    }

    public int hashCode()
    {
        return toString().toUpperCase().hashCode();
    }

    public int compareTo(Object obj) throws Exception
    {
        if (!(obj instanceof NdsNumericString)) {
            throw new Exception("not a NdsNumericString");
        }
        return this.numericString.compareToIgnoreCase(((NdsNumericString)obj).numericString);
    }

    public boolean approximate(Object obj) throws Exception
    {
        throw new Exception("Numeric String has no approximate matching");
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
        return String.valueOf(this.numericString);
    }

    static boolean equalsIgnoreCase(String a, String b)
    {
        return a == null ? b == null : a.equalsIgnoreCase(b);
    }
}
