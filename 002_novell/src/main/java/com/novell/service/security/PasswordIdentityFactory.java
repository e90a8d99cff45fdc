package com.novell.service.security;

/**
 * An identity that can give a copy of itself able to carry a password.
 */
public interface PasswordIdentityFactory {
    public PasswordIdentity getPasswordIdentityInstance();
}
