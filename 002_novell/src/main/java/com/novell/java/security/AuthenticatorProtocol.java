package com.novell.java.security;

import java.util.Properties;

/**
 * A way of authenticating the identities of one or more administrative domains. The
 * {@link Authenticator} makes one instance per protocol class, configures it and starts it on a
 * channel.
 */
public interface AuthenticatorProtocol
{
    public void configure(Properties properties, String configString) throws ConfigurationException;

    public void init(AuthenticatorChannel channel);

    public AuthenticatorChannel getChannel();

    public void login(Identity identity) throws LoginException;

    public void logout(Identity identity) throws LogoutException;

    public void createTokens(Identity identity) throws CreateTokensException;

    public void modifyTokens(Identity identity) throws ModifyTokensException;

    public void verifyTokens(Identity identity) throws VerifyTokensException;

    /**
     * Returns the authenticated identities this protocol knows that fit the capabilities (an
     * identity or scope naming the domain asked for).
     */
    public Identity[] getIdentities(Identity capabilities) throws AuthenticatorException;
}
