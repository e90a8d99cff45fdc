/*
 * Stand-in for the directory client's value of syntax 4 (Printable String).
 */
package com.novell.service.nds;

import com.novell.service.nds.ldap.LdapAttributeValueFactory;
import com.novell.service.nds.net.NetAttributeValue;

import java.io.Serializable;

public class NdsPrintableString implements NetAttributeValue, Cloneable, Serializable
{
    private final static int matchingRules = 7;
    private final static boolean ci = true;

    protected String printableString;
    private String name = "";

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

    public int hashCode()
    {
        return toString().toUpperCase().hashCode();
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
        return String.valueOf(this.printableString);
    }

    static boolean equalsIgnoreCase(String a, String b)
    {
        return a == null ? b == null : a.equalsIgnoreCase(b);
    }
}
