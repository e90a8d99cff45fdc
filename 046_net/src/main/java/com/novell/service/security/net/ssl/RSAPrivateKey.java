/*
 * Holds an RSA private key with its CRT values and converts it to and from the DER form of a PKCS
 * #8 PrivateKeyInfo that wraps a PKCS #1 RSAPrivateKey. input parses that layout and fills the
 * fields, and output writes the same layout. length computes the size output would produce without
 * writing anything, so length and output must encode the same fields in the same order.
 * getNovellKey and toRSAPrivateKey build instances of this class from encoded or foreign RSA keys
 * by way of input.
 */
package com.novell.service.security.net.ssl;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.PrivateKey;

/**
 * An RSA private key together with its CRT components.
 */
public class RSAPrivateKey
	extends RSAKey
	implements PrivateKey, Streamable
	{

	/** Constructs an empty object. */
	public RSAPrivateKey()
		{
		super();
		}

	/** Constructs an RSAPrivateKey from a file. */
	public RSAPrivateKey(File fileName)
		throws FileNotFoundException, IOException
		{
		// Utils.inputFile is handed this object to fill from the named file.
		Utils.inputFile(this, fileName);
		}

	/** Constructs an RSAPrivateKey from it's components. */
	public RSAPrivateKey(BigInteger aModulus, BigInteger aPrivateExponent)
		{
		super(aModulus, aPrivateExponent);
		}

	/** Constructs an RSAPrivateKey from it's components. */
	public RSAPrivateKey(BigInteger aModulus, BigInteger aPrivateExponent,
	  BigInteger aPublicExponent, BigInteger aPrime1, BigInteger aPrime2,
	  BigInteger anExponent1, BigInteger anExponent2, BigInteger aCoefficient)
		{
		// The private exponent goes into the inherited exponent slot; the other six values are
		// kept in this class.
		super(aModulus, aPrivateExponent);
		publicExponent = aPublicExponent;
		prime1 = aPrime1;
		prime2 = aPrime2;
		exponent1 = anExponent1;
		exponent2 = anExponent2;
		coefficient = aCoefficient;
		}

	/** Constructs a RSAPrivateKey from a precoded representation. */
	public RSAPrivateKey(byte[] aKey)
		{
		super(aKey);
		}

	/** Returns the CRT coefficient. */
	public BigInteger getCRTCoefficient()
		{
		return coefficient;
		}

	/** Returns the CRT exponent for prime1. */
	public BigInteger getExponentP()
		{
		return exponent1;
		}

	/** Returns the CRT exponent for prime2. */
	public BigInteger getExponentQ()
		{
		return exponent2;
		}

	/** Returns recognizable implementation of a private key. */
	public static PrivateKey getNovellKey(PrivateKey aKey)
	  throws IOException {
	    // Only RSA keys of another class are converted, by parsing their getEncoded bytes as a
	    // PrivateKeyInfo through toRSAPrivateKey. Keys of other algorithms, or keys already of
	    // this class, come back unchanged, and a parse failure comes out as IOException.
	    String algorithm = aKey.getAlgorithm();
	    PrivateKey key = aKey;
	    if (algorithm.equals("RSA") && !(aKey instanceof RSAPrivateKey))
            key = toRSAPrivateKey(aKey.getEncoded());
	    return key;
	}
	  /** Returns the prime1 of the modulus. */
	public BigInteger getPrimeP()
		{
		return prime1;
		}

	/** Returns the prime2 of the modulus. */
	public BigInteger getPrimeQ()
		{
		return prime2;
		}

	/** Returns the private exponent. */
	public BigInteger getPrivateExponent()
		{
		// The private exponent lives in the exponent field shared through RSAKey, the same field
		// RSAPublicKey reads as its public exponent.
		return getExponent();
		}

	/** Returns the public key part of the private key. */
	public RSAPublicKey getPublicKey()
		{
		// This needs publicExponent, which is set by the eight-argument constructor and by input.
		return new RSAPublicKey(modulus, publicExponent);
		}

	/** Reads a RSAPrivateKey from an InputStream. */
	public void input(InputStream source)
		throws IOException
		{
		ASN1Header header = new ASN1Header();
		// The first read takes the outer SEQUENCE header and the second the version INTEGER
		// header, whose value must be 0.
		header.input(source);
		header.input(source);
		if (ASN1Utils.inputASN1Integer(header, source).intValue() != 0)
			throw new IOException("Unknown privateKeyInfo version");
		// The first read enters the AlgorithmIdentifier SEQUENCE and the second reads the OID
		// header.
		header.input(source);
		header.input(source);
		int[] algorithm = ASN1Utils.inputASN1ObjectID(header, source);
		// Because the lengths must also be equal, the prefix test becomes exact equality with
		// RSAAlgID.
		if (RSAAlgID.length != algorithm.length || !ASN1Utils.isPrefix(RSAAlgID, algorithm))
			throw new IOException("Unknown algorithm");
		header.input(source);
		// Optional NULL algorithm parameters
		if (header.tag == 5) {
			header.skipBody(source);
			header.input(source);
			}
		if (header.tag != 4)
			throw new IOException("Octet string expected: " + header.tag);
		// The OCTET STRING body is the inner RSAPrivateKey, which is parsed from its own stream
		// dis.
		ByteArrayInputStream dis =
		  new ByteArrayInputStream(header.readBody(source));
		header.input(dis);
		if (header.tag != 16)
			throw new IOException("Sequence expected");
		// Each following read pairs a header with its INTEGER in a fixed order: version, modulus,
		// public exponent, private exponent, prime1, prime2, exponent1, exponent2, coefficient.
		// Values in another order would land in the wrong fields.
		header.input(dis);
		if (ASN1Utils.inputASN1Integer(header, dis).intValue() != 0)
			throw new IOException("Unknown version");
		header.input(dis);
		modulus = ASN1Utils.inputASN1Integer(header, dis);
		header.input(dis);
		publicExponent = ASN1Utils.inputASN1Integer(header, dis);
		header.input(dis);
		exponent = ASN1Utils.inputASN1Integer(header, dis);
		header.input(dis);
		prime1 = ASN1Utils.inputASN1Integer(header, dis);
		header.input(dis);
		prime2 = ASN1Utils.inputASN1Integer(header, dis);
		header.input(dis);
		exponent1 = ASN1Utils.inputASN1Integer(header, dis);
		header.input(dis);
		exponent2 = ASN1Utils.inputASN1Integer(header, dis);
		header.input(dis);
		coefficient = ASN1Utils.inputASN1Integer(header, dis);
		}

	/** Returns false. */
	public boolean isPublic()
		{
		return false;
		}

	/** Returns  the length of the byte array used to represent a private key. */
	public int length()
		{
		// Mirrors output step by step but only sums header total lengths, so it has to change
		// whenever output does.
		ASN1Header version = ASN1Utils.integerHeader(0);
		ASN1Header algorithm = ASN1Utils.objectIDHeader(RSAAlgID);
		ASN1Header nullValue = ASN1Utils.nullHeader();
		ASN1Header algIdentifier =
		  ASN1Utils.structHeader(algorithm.totalLength() + nullValue.totalLength());
		ASN1Header modulusHeader = ASN1Utils.integerHeader(modulus);
		ASN1Header publicExponentHeader = ASN1Utils.integerHeader(publicExponent);
		ASN1Header privateExponentHeader = ASN1Utils.integerHeader(exponent);
		ASN1Header prime1Header = ASN1Utils.integerHeader(prime1);
		ASN1Header prime2Header = ASN1Utils.integerHeader(prime2);
		ASN1Header exponent1Header = ASN1Utils.integerHeader(exponent1);
		ASN1Header exponent2Header = ASN1Utils.integerHeader(exponent2);
		ASN1Header coefficientHeader = ASN1Utils.integerHeader(coefficient);
		ASN1Header privateKeyHeader =
		  ASN1Utils.structHeader(version.totalLength() +
		  modulusHeader.totalLength() + publicExponentHeader.totalLength() +
		  privateExponentHeader.totalLength() + prime1Header.totalLength() +
		  prime2Header.totalLength() + exponent1Header.totalLength() +
		  exponent2Header.totalLength() + coefficientHeader.totalLength());
		// The zero-filled array only supplies the inner sequence's size, which is all the octet
		// string header needs to work out its own total length.
		ASN1Header privateKeyOctetsHeader =
		  ASN1Utils.octetStringHeader(new byte[privateKeyHeader.totalLength()]);

		// The version header is counted again here for the outer PrivateKeyInfo version,
		// separately from the inner one.
		ASN1Header header = ASN1Utils.structHeader(version.totalLength() +
		  algIdentifier.totalLength() + privateKeyOctetsHeader.totalLength());
		return header.totalLength();
		}

	/** Outputs a RSAPrivateKey to an OutputStream. */
	public void output(OutputStream inStream)
		throws IOException
		{
	        // The inner RSAPrivateKey is built in memory first, because the octet string header
	        // written before it must carry its length.
	        ByteArrayOutputStream outStream = new ByteArrayOutputStream();

		ASN1Header modulusHeader = ASN1Utils.integerHeader(modulus);
		ASN1Header publicExponentHeader = ASN1Utils.integerHeader(publicExponent);
		ASN1Header privateExponentHeader = ASN1Utils.integerHeader(exponent);
		ASN1Header prime1Header = ASN1Utils.integerHeader(prime1);
		ASN1Header prime2Header = ASN1Utils.integerHeader(prime2);
		ASN1Header exponent1Header = ASN1Utils.integerHeader(exponent1);
		ASN1Header exponent2Header = ASN1Utils.integerHeader(exponent2);
		ASN1Header coefficientHeader = ASN1Utils.integerHeader(coefficient);
		ASN1Header keyVersion = ASN1Utils.integerHeader(0);
		ASN1Header keyHeader =
		  ASN1Utils.structHeader(keyVersion.totalLength() +
		  modulusHeader.totalLength() + publicExponentHeader.totalLength() +
		  privateExponentHeader.totalLength() + prime1Header.totalLength() +
		  prime2Header.totalLength() + exponent1Header.totalLength() +
		  exponent2Header.totalLength() + coefficientHeader.totalLength());
		keyHeader.output(outStream);
		keyVersion.output(outStream);
		// Each header is followed by its value; every integerHeader was sized from the same value,
		// so header and content agree.
		ASN1Utils.outputASN1Integer(0, outStream);
		modulusHeader.output(outStream);
		ASN1Utils.outputASN1Integer(modulus, outStream);
		publicExponentHeader.output(outStream);
		ASN1Utils.outputASN1Integer(publicExponent, outStream);
		privateExponentHeader.output(outStream);
		ASN1Utils.outputASN1Integer(exponent, outStream);
		prime1Header.output(outStream);
		ASN1Utils.outputASN1Integer(prime1, outStream);
		prime2Header.output(outStream);
		ASN1Utils.outputASN1Integer(prime2, outStream);
		exponent1Header.output(outStream);
		ASN1Utils.outputASN1Integer(exponent1, outStream);
		exponent2Header.output(outStream);
		ASN1Utils.outputASN1Integer(exponent2, outStream);
		coefficientHeader.output(outStream);
		ASN1Utils.outputASN1Integer(coefficient, outStream);

		// The outer PrivateKeyInfo is written to inStream as version 0, then an
		// AlgorithmIdentifier holding RSAAlgID and a NULL, then the inner bytes as an octet
		// string.
		ASN1Header version = ASN1Utils.integerHeader(0);
		ASN1Header algorithm = ASN1Utils.objectIDHeader(RSAAlgID);
		ASN1Header nullValue = ASN1Utils.nullHeader();
		ASN1Header algIdentifier =
		  ASN1Utils.structHeader(algorithm.totalLength() + nullValue.totalLength());
		byte[] keyOctets = outStream.toByteArray();
		ASN1Header keyOctetsHeader = ASN1Utils.octetStringHeader(keyOctets);
		ASN1Header header = ASN1Utils.structHeader(version.totalLength() +
		  algIdentifier.totalLength() + keyOctetsHeader.totalLength());
		header.output(inStream);
		version.output(inStream);
		ASN1Utils.outputASN1Integer(0, inStream);
		algIdentifier.output(inStream);
		algorithm.output(inStream);
		ASN1Utils.outputASN1ObjectID(RSAAlgID, inStream);
		nullValue.output(inStream);
		keyOctetsHeader.output(inStream);
		inStream.write(keyOctets);
		}

	/** Returns a RSAPrivateKey object from a precoded representation. */
	public static RSAPrivateKey toRSAPrivateKey(byte[] aKey)
		throws IOException
		{
		// Starts from an empty key and lets input fill every field; malformed bytes throw
		// IOException.
		RSAPrivateKey key = new RSAPrivateKey();
		key.input(new ByteArrayInputStream(aKey));
		return key;
		}

	/**
	 * The only algorithm identifier input accepts, and the one that output and length encode.
	 */
	static final private int[] RSAAlgID = {1, 2, 840, 113549, 1, 1, 1};

	protected BigInteger publicExponent;
	protected BigInteger prime1;
	protected BigInteger prime2;
	protected BigInteger exponent1;
	protected BigInteger exponent2;
	protected BigInteger coefficient;

	}
