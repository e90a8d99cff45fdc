/*
 * Part of the native directory client stand-in: what the value types of the directory's syntaxes
 * share — their syntax (name, id, matching rules), the name a value carries as a field of a
 * composite value, its bytes, its hash, cloning and the case-ignoring comparisons of their strings.
 */
package com.novell.service.nds;

import com.novell.service.nds.ldap.LdapAttributeValueFactory;
import com.novell.service.nds.net.NetAttributeValue;

import java.io.Serializable;

public abstract class NdsValue implements NetAttributeValue, Cloneable, Serializable
{
    private final String syntaxId;
    private final int ndsSyntaxId;
    private final int matchingRules;
    /** The field name of a named value (a field of a composite value); empty otherwise. */
    String name = "";

    NdsValue(String syntaxId, int ndsSyntaxId, int matchingRules)
    {
        this.syntaxId = syntaxId;
        this.ndsSyntaxId = ndsSyntaxId;
        this.matchingRules = matchingRules;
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
        return syntaxId;
    }

    public int getNdsSyntaxId()
    {
        return ndsSyntaxId;
    }

    public boolean supportsMatchingRules(int rules)
    {
        return (rules & matchingRules) == rules;
    }

    /** A syntax with an ordering overrides this. */
    public int compareTo(Object obj) throws Exception
    {
        throw new Exception(syntaxId + " has no ordering");
    }

    public boolean approximate(Object obj) throws Exception
    {
        throw new Exception(syntaxId + " has no approximate matching");
    }

    public int hashCode()
    {
        return toString().toUpperCase().hashCode();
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
