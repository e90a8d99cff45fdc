/*
 * Serves as a JCA key factory for this package's RSA keys, mapping public keys to X.509 encodings
 * and private keys to PKCS#8 encodings. Generation parses a spec's bytes through the key class's
 * fromEncoded method. Extraction wraps the key's getEncoded output in the matching spec. The two
 * static fields cache the spec Class objects and are filled by name on first use.
 */
package com.novell.service.security.net.ssl;

import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyFactorySpi;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

public class SSLKeyFactory extends KeyFactorySpi {


    /**
     * Null until engineGetKeySpec first meets a key of the matching type; later calls reuse the
     * loaded Class.
     */
    static Class            x509SpecClass;
    static Class            pkcs8SpecClass;

    protected Key engineTranslateKey(Key key)
        throws InvalidKeyException
    {
        // Any SSLKey is returned as is; keys from other providers are not converted but rejected.
        if (key instanceof SSLKey) {
            return key;
        }
        else {
            throw new InvalidKeyException("Unknown key");
        }
    }

    protected KeySpec
    engineGetKeySpec(
        Key key,
        Class spec)
        throws InvalidKeySpecException
    {
        if (key instanceof PKCS8RSAPrivateKey) {
            // The requested spec is compared by identity, so only the exact PKCS8EncodedKeySpec
            // class matches, not a subclass or X509EncodedKeySpec.
            if (spec == (pkcs8SpecClass != null ? pkcs8SpecClass :
                         (pkcs8SpecClass =
                              loadClass("java.security.spec.PKCS8EncodedKeySpec"))))
            {
                return new PKCS8EncodedKeySpec(key.getEncoded());
            }
            else {
                throw new InvalidKeySpecException("Unknown encoding");
            }
        }
        else if (key instanceof X509RSAPublicKey) {
            if (spec == (x509SpecClass != null ? x509SpecClass :
                         (x509SpecClass =
                             loadClass("java.security.spec.X509EncodedKeySpec"))))
            {
                return new X509EncodedKeySpec(key.getEncoded());
            }
            else {
                throw new InvalidKeySpecException("Unknown encoding");
            }
        }
        else {
            throw new InvalidKeySpecException("Unknown key");
        }
    }

    protected PublicKey
    engineGeneratePublic(
        KeySpec spec)
        throws InvalidKeySpecException
    {
        try {
            // Parsing errors are rethrown with the cause's toString as message; a spec of any
            // other type skips this branch and reaches the final throw.
            if (spec instanceof X509EncodedKeySpec) {
                return X509RSAPublicKey.fromEncoded(
                    ((X509EncodedKeySpec) spec).getEncoded());
            }
        }
        catch (Exception e) {
            throw new InvalidKeySpecException(e.toString());
        }
        throw new InvalidKeySpecException("Unknown encoding");
    }

    protected PrivateKey
    engineGeneratePrivate(
        KeySpec spec)
        throws InvalidKeySpecException
    {
        try {
            if (spec instanceof PKCS8EncodedKeySpec) {
                return PKCS8RSAPrivateKey.fromEncoded(
                    ((PKCS8EncodedKeySpec) spec).getEncoded());
            }
        }
        catch (Exception e) {
            throw new InvalidKeySpecException(e.toString());
        }
        throw new InvalidKeySpecException("Unknown encoding");
    }

    // Loads a class by name, failing with NoClassDefFoundError if it is missing.
    static Class loadClass(String className)
    {
        try {
            // The checked ClassNotFoundException becomes an unchecked Error, so callers need no
            // throws clause.
            return Class.forName(className);
        }
        catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    public SSLKeyFactory() {
    }
}
