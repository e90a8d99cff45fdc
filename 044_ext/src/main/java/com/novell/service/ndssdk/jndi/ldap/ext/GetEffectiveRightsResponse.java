/*
 * Reads effective rights from an extended response. getRights parses one BER integer and wraps it
 * by the attribute name stored in the base class.
 */
package com.novell.service.ndssdk.jndi.ldap.ext;

import com.sun.jndi.ldap.BerDecoder;

import java.io.IOException;

import javax.naming.NamingException;

public class GetEffectiveRightsResponse extends LDAPExtendedResponse {
    GetEffectiveRightsResponse(String id, byte[] berValue, int offset, int length, String attrName) throws NamingException {
        super(id, berValue, offset, length, attrName);
    }

    public LdapRights getRights() throws IOException {
        int rights;
        BerDecoder ber = getBerValue();
        try {
            rights = ber.parseInt();
        } catch (IOException ioe) {
            throw new IOException(new StringBuffer().append("BerDecoder error: ").append(ioe.toString()).toString());
        }
        // The name is compared ignoring case, so "[entry rights]" also gives entry rights; any
        // other name gives attribute rights that carry the name.
        if (getAttrName().equalsIgnoreCase("[Entry Rights]")) {
            return new LdapEntryRights(rights);
        }
        return new LdapAttributeRights(rights, getAttrName());
    }
}
