package com.novell.service.security.net.ssl;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.security.PublicKey;

/**
 * An RSA public key whose encoding is the X.509 SubjectPublicKeyInfo.
 */
public class X509RSAPublicKey extends RSAPublicKey implements SSLKey
{
    private static final int[] RSA_ENCRYPTION = {1, 2, 840, 113549, 1, 1, 1};

    X509RSAPublicKey(BigInteger modulus, BigInteger exponent)
    {
        super(modulus, exponent);
    }

    /** The modulus. */
    public BigInteger modulus()
    {
        return getModulus();
    }

    /** The public exponent. */
    public BigInteger publicExponent()
    {
        return getPublicExponent();
    }

    /** Returns an RSA public key as an <code>X509RSAPublicKey</code>; other keys unchanged. */
    public static PublicKey fromPublicKey(PublicKey key) throws IOException
    {
        if (key instanceof X509RSAPublicKey || !key.getAlgorithm().equals("RSA"))
            return key;
        return fromEncoded(key.getEncoded());
    }

    /** Reads an X.509 SubjectPublicKeyInfo holding an RSA key. */
    public static X509RSAPublicKey fromEncoded(byte[] encoded) throws IOException
    {
        RSAPublicKey key = RSAPublicKey.toRSAPublicKey(encoded);
        if (key.getModulus() == null)
            throw new IOException("Invalid key spec");
        return new X509RSAPublicKey(key.getModulus(), key.getPublicExponent());
    }

    public String getFormat()
    {
        return "X.509";
    }

    public byte[] getEncoded()
    {
        try {
            byte[] pkcs1 = super.getEncoded();
            ASN1Header algorithm = ASN1Utils.objectIDHeader(RSA_ENCRYPTION);
            ASN1Header nullValue = ASN1Utils.nullHeader();
            ASN1Header algIdentifier =
              ASN1Utils.structHeader(algorithm.totalLength() + nullValue.totalLength());
            ASN1Header bits = new ASN1Header(0, false, 3, pkcs1.length + 1);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ASN1Utils.structHeader(algIdentifier.totalLength() + bits.totalLength()).output(out);
            algIdentifier.output(out);
            algorithm.output(out);
            ASN1Utils.outputASN1ObjectID(RSA_ENCRYPTION, out);
            nullValue.output(out);
            bits.output(out);
            out.write(0);
            out.write(pkcs1);
            return out.toByteArray();
        } catch (IOException e) {
            return new byte[0];
        }
    }
}
