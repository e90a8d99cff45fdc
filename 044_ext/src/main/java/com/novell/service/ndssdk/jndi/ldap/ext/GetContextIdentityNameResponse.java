/*
 * Bind DN response under another name; it adds no behavior and shares the same decoding.
 */
package com.novell.service.ndssdk.jndi.ldap.ext;

import javax.naming.NamingException;

public class GetContextIdentityNameResponse extends GetBindDNResponse {
    GetContextIdentityNameResponse(String id, byte[] berValue, int offset, int length) throws NamingException {
        super(id, berValue, offset, length);
    }
}
