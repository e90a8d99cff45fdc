package com.novell.java.security;

/**
 * The channel a protocol runs on: it is told when each protocol operation begins and ends.
 */
public interface AuthenticatorChannel
{
    public void beginProtocol(AuthenticatorProtocol protocol);

    public void endProtocol(AuthenticatorProtocol protocol);
}
