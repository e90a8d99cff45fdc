/*
 * Sends the same empty request as the bind DN one, under another name.
 */
package com.novell.service.ndssdk.jndi.ldap.ext;

public class GetContextIdentityNameRequest extends GetBindDNRequest {
}
