package com.novell.service.ldap;

import java.util.Vector;

/**
 * The result of an LDAP operation: the result code, the message and matched name the server
 * sent, referrals, and the server's SASL credentials.
 */
public class LdapResult
{
    public int status;
    public String errorMessage;
    public String matchedDN;
    public Vector referrals;
    public String serverCreds;

    public LdapResult()
    {
    }
}
