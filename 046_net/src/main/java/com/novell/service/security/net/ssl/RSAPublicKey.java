package com.novell.service.security.net.ssl;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.security.PublicKey;

/**
 * An RSA public key.
 */
public class RSAPublicKey
	extends RSAKey
	implements PublicKey
	{

	/** Constructs an empty object. */
	public RSAPublicKey()
		{
		super();
		}

	/** Constructs an RSAPublicKey from it's components. */
	public RSAPublicKey(BigInteger aModulus, BigInteger aPublicExponent)
		{
		super(aModulus, aPublicExponent);
		}

	/** Constructs a RSAPublicKey from a precoded representation. */
	public RSAPublicKey(byte[] aKey)
		{
		super(aKey);
		}

	/** Returns recognizable implementation of a public key. */
	public static PublicKey getNovellKey(PublicKey aKey)
	  throws IOException {
	    String algorithm = aKey.getAlgorithm();
	    PublicKey key = aKey;
	    if (algorithm.equals("RSA") && !(aKey instanceof RSAPublicKey))
            key = toRSAPublicKey(aKey.getEncoded());
	    return key;
	}

	/** Returns the public exponent. */
	public BigInteger getPublicExponent()
		{
		return getExponent();
		}

	/** Returns true. */
	public boolean isPublic()
		{
		return true;
		}

	/** Returns an RSAPublicKey object from a precoded representation. */
	public static RSAPublicKey toRSAPublicKey(byte[] aKey)
		throws IOException
		{
		ByteArrayInputStream dis = new ByteArrayInputStream(aKey);
		ASN1Header header = new ASN1Header();
		header.input(dis);
		if (header.tag != 16)
			throw new IOException("Invalid key spec");
		header.input(dis);
		if (header.tag != 16)
			throw new IOException("Invalid key spec");
		header.skipBody(dis);
		header.input(dis);
		if (header.tag != 3)
			throw new IOException("Invalid key spec");
		byte[] bytes = ASN1Utils.inputASN1BitString(header, dis);
		RSAPublicKey key = new RSAPublicKey();
		key.input(new ByteArrayInputStream(bytes));
		return key;
		}

	}
