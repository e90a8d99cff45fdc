/*
 * Stand-in for the directory client's value of syntax 20 (Class Name).
 */
package com.novell.service.nds;

import com.novell.service.nds.ldap.LdapAttributeValueFactory;
import com.novell.service.nds.net.NetAttributeValue;

import java.io.Serializable;

public class NdsClassName implements NetAttributeValue, Cloneable, Serializable
{
    private final static int matchingRules = 1;
    private final static boolean ci = true;

    protected String className;
    private String name = "";

    public NdsClassName(String className)
    {
        this.className = className;
    }

    /**
     * A named value: a field of a composite value.
     */
    public NdsClassName(String name, String className)
    {
        this(className);
        this.name = name;
    }

    public String getClassName()
    {
        return className;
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
        return "Class Name";
    }

    public int getNdsSyntaxId()
    {
        return 20;
    }

    public boolean supportsMatchingRules(int rules)
    {
        return (rules & matchingRules) == rules;
    }

    public boolean equals(Object obj)
    {
        if (!(obj instanceof NdsClassName)) {
            return false;
        }
        NdsClassName o = (NdsClassName)obj;
        return (ci ? equalsIgnoreCase(this.className, o.className) : String.valueOf(this.className).equals(String.valueOf(o.className)));
    }

    public int hashCode()
    {
        return toString().toUpperCase().hashCode();
    }

    public int compareTo(Object obj) throws Exception
    {
        throw new Exception("Class Name has no ordering");
    }

    public boolean approximate(Object obj) throws Exception
    {
        throw new Exception("Class Name has no approximate matching");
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
        return String.valueOf(this.className);
    }

    static boolean equalsIgnoreCase(String a, String b)
    {
        return a == null ? b == null : a.equalsIgnoreCase(b);
    }
}
