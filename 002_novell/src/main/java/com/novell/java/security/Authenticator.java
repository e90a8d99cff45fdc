package com.novell.java.security;

import com.novell.java.security.channels.NativeCodeChannelProxy;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

/**
 * Logs identities in and out and manages their credentials, by handing each call to the
 * {@link AuthenticatorProtocol} of the identity's administrative domain (the name of its
 * outermost scope). The protocol of a domain is a class name, read from the system property
 * "com.novell.java.security.Authenticator.protocol.&lt;domain&gt;" or else from the built-in
 * table ("[NDS]" and "[Bindery]": the requester's protocol; "[LDAP]", the domain of an LDAP identity, which
 * the same protocol binds to its server).
 */
public final class Authenticator
{
    private static final String XPLAT = "com.novell.service.security.protocols.XplatProtocolProxy";

    private static final Hashtable defaults = new Hashtable();
    private static final Hashtable protocols = new Hashtable();

    static {
        defaults.put("[NDS]", XPLAT);
        defaults.put("[BINDERY]", XPLAT);
        defaults.put("[LDAP]", XPLAT);
    }

    private Authenticator()
    {
    }

    /**
     * Returns the protocol of the domain, made and started on first use.
     * @throws ConfigurationException when no protocol is known for the domain or it cannot be made
     */
    static synchronized AuthenticatorProtocol getProtocol(String domain)
        throws ConfigurationException
    {
        String key = domain.toUpperCase();
        String className = System.getProperty("com.novell.java.security.Authenticator.protocol." + domain);
        if (className == null) {
            className = (String)defaults.get(key);
        }
        if (className == null) {
            throw new ConfigurationException("No authentication protocol for " + domain);
        }
        AuthenticatorProtocol protocol = (AuthenticatorProtocol)protocols.get(className);
        if (protocol == null) {
            try {
                protocol = (AuthenticatorProtocol)Class.forName(className).getDeclaredConstructor().newInstance();
            }
            catch (Exception e) {
                throw new ConfigurationException(e);
            }
            protocol.configure(new Properties(), "");
            protocol.init(new NativeCodeChannelProxy());
            protocols.put(className, protocol);
        }
        return protocol;
    }

    private static AuthenticatorProtocol getProtocol(Identity identity)
        throws ConfigurationException
    {
        // An LDAP identity is in no scope: it names its server itself.
        return getProtocol(identity instanceof com.novell.service.security.LdapIdentity ? "[LDAP]"
            : identity.getAdministrativeDomainName());
    }

    public static void login(Identity identity) throws LoginException
    {
        getProtocol(identity).login(identity);
    }

    public static void logout(Identity identity) throws LogoutException
    {
        getProtocol(identity).logout(identity);
    }

    public static void createTokens(Identity identity) throws CreateTokensException
    {
        getProtocol(identity).createTokens(identity);
    }

    public static void modifyTokens(Identity identity) throws ModifyTokensException
    {
        getProtocol(identity).modifyTokens(identity);
    }

    public static void verifyTokens(Identity identity) throws VerifyTokensException
    {
        getProtocol(identity).verifyTokens(identity);
    }

    /**
     * Returns the authenticated identities of every domain of the built-in table.
     */
    public static Identity[] getIdentities() throws GetIdentitiesException
    {
        Vector v = new Vector();
        Hashtable asked = new Hashtable();
        for (Enumeration e = defaults.keys(); e.hasMoreElements(); ) {
            String domain = (String)e.nextElement();
            AuthenticatorProtocol protocol = getProtocol(domain);
            if (asked.put(protocol, protocol) == null) {
                Identity[] ids = protocol.getIdentities(new IdentityScope(domain));
                for (int i = 0; i < ids.length; i++) {
                    v.addElement(ids[i]);
                }
            }
        }
        Identity[] result = new Identity[v.size()];
        v.copyInto(result);
        return result;
    }

    /**
     * Returns the authenticated identities that fit the capabilities (for example a scope
     * naming the domain "[NDS]").
     */
    public static Identity[] getIdentities(Identity capabilities) throws GetIdentitiesException
    {
        return getProtocol(capabilities).getIdentities(capabilities);
    }
}
