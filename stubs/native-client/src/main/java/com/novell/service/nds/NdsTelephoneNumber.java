/*
 * Stand-in for the directory client's value of syntax 10 (Telephone Number).
 */
package com.novell.service.nds;

import com.novell.service.nds.ldap.LdapAttributeValueFactory;
import com.novell.service.nds.net.NetAttributeValue;

import java.io.Serializable;

public class NdsTelephoneNumber implements NetAttributeValue, Cloneable, Serializable
{
    private final static int matchingRules = 5;
    private final static boolean ci = true;

    protected String telephoneNumber;
    private String name = "";

    public NdsTelephoneNumber(String telephoneNumber)
    {
        this.telephoneNumber = telephoneNumber;
    }

    /**
     * A named value: a field of a composite value.
     */
    public NdsTelephoneNumber(String name, String telephoneNumber)
    {
        this(telephoneNumber);
        this.name = name;
    }

    public String getTelephoneNumber()
    {
        return telephoneNumber;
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
        return "Telephone Number";
    }

    public int getNdsSyntaxId()
    {
        return 10;
    }

    public boolean supportsMatchingRules(int rules)
    {
        return (rules & matchingRules) == rules;
    }

    public boolean equals(Object obj)
    {
        if (!(obj instanceof NdsTelephoneNumber)) {
            return false;
        }
        NdsTelephoneNumber o = (NdsTelephoneNumber)obj;
        return (ci ? equalsIgnoreCase(this.telephoneNumber, o.telephoneNumber) : String.valueOf(this.telephoneNumber).equals(String.valueOf(o.telephoneNumber)));
    }

    public int hashCode()
    {
        return toString().toUpperCase().hashCode();
    }

    public int compareTo(Object obj) throws Exception
    {
        throw new Exception("Telephone Number has no ordering");
    }

    public boolean approximate(Object obj) throws Exception
    {
        throw new Exception("Telephone Number has no approximate matching");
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
        return String.valueOf(this.telephoneNumber);
    }

    static boolean equalsIgnoreCase(String a, String b)
    {
        return a == null ? b == null : a.equalsIgnoreCase(b);
    }
}
