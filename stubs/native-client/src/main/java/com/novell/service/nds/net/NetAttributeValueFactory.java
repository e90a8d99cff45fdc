/*
 * Stand-in for the directory client's factory of values in the requester's form.
 */
package com.novell.service.nds.net;

import com.novell.service.nds.NdsAttributeValue;
import com.novell.service.nds.ldap.LdapAttributeValueFactory;

public class NetAttributeValueFactory
{
    public NetAttributeValueFactory()
    {
    }

    /** Wraps the value with its bytes. */
    public static NetAttributeValue createValue(NdsAttributeValue value)
    {
        if (value instanceof NetAttributeValue) {
            return (NetAttributeValue)value;
        }
        return new Wrapped(value);
    }

    /** Makes the value of the syntax back from its bytes. */
    public static NdsAttributeValue createValue(int syntax, byte[] bytes)
    {
        return LdapAttributeValueFactory.createValue(syntax, new String(bytes, java.nio.charset.StandardCharsets.UTF_8));
    }

    /** Makes the value of the syntax back from its bytes; the object and attribute it came from are not needed. */
    public static NdsAttributeValue createValue(int syntax, byte[] bytes, Object schema, String objectName,
                                                String attributeName)
    {
        return createValue(syntax, bytes);
    }

    private static final class Wrapped implements NetAttributeValue
    {
        private NdsAttributeValue value;

        Wrapped(NdsAttributeValue value)
        {
            this.value = value;
        }

        public byte[] toByte()
        {
            return LdapAttributeValueFactory.toString(value).getBytes(java.nio.charset.StandardCharsets.UTF_8);
        }

        public int getNdsSyntaxId()
        {
            return value.getNdsSyntaxId();
        }

        public String getName()
        {
            return value.getName();
        }

        public String getSyntaxId()
        {
            return value.getSyntaxId();
        }

        public int compareTo(Object o) throws Exception
        {
            return value.compareTo(o instanceof Wrapped ? ((Wrapped)o).value : o);
        }

        public boolean approximate(Object o) throws Exception
        {
            return value.approximate(o instanceof Wrapped ? ((Wrapped)o).value : o);
        }

        public boolean supportsMatchingRules(int rules)
        {
            return value.supportsMatchingRules(rules);
        }

        public boolean equals(Object o)
        {
            return value.equals(o instanceof Wrapped ? ((Wrapped)o).value : o);
        }

        public int hashCode()
        {
            return value.hashCode();
        }

        public Object clone()
        {
            return new Wrapped(value);
        }

        public String toString()
        {
            return value.toString();
        }
    }
}
