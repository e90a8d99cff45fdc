package com.novell.service.security.net.ssl;

import java.security.Key;

/**
 * An RSA key this library made itself (public <code>X509RSAPublicKey</code> or private
 * <code>PKCS8RSAPrivateKey</code>), as the key factory <code>SSLKeyFactory</code> knows it.
 */
public interface SSLKey extends Key
{
}
