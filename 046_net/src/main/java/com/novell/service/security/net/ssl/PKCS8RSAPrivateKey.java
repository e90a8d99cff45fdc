package com.novell.service.security.net.ssl;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.security.PrivateKey;

/**
 * An RSA private key whose encoding is the PKCS#8 PrivateKeyInfo.
 */
public class PKCS8RSAPrivateKey extends RSAPrivateKey implements SSLKey
{
    PKCS8RSAPrivateKey()
    {
        super();
    }

    /** Reads a PKCS#8 PrivateKeyInfo holding an RSA key. */
    public static PrivateKey fromEncoded(byte[] encoded) throws IOException
    {
        PKCS8RSAPrivateKey key = new PKCS8RSAPrivateKey();
        key.input(new ByteArrayInputStream(encoded));
        return key;
    }
}
