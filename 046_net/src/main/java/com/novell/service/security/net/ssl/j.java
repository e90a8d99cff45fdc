package com.novell.service.security.net.ssl;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.security.PrivateKey;

/**
 * An RSA private key whose encoding is the PKCS#8 PrivateKeyInfo.
 */
public class j extends RSAPrivateKey implements m
{
    j()
    {
        super();
    }

    /** Reads a PKCS#8 PrivateKeyInfo holding an RSA key. */
    public static PrivateKey b(byte[] encoded) throws IOException
    {
        j key = new j();
        key.input(new ByteArrayInputStream(encoded));
        return key;
    }
}
