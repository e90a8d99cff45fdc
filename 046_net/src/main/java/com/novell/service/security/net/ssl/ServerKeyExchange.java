/*
 * Builds and parses the body of an SSL server key exchange handshake message. The body holds
 * either Diffie-Hellman values p, g and the server's public value, or an RSA modulus and exponent,
 * chosen by the current cipher spec's key exchange type. When sending, a constructor fills the
 * numbers, and then length() or output() computes paramBytes and a signature over the client
 * random, the server random and those bytes, computing each only once. When receiving, input()
 * reads the numbers, keeps their exact wire bytes in paramBytes, and verifies the signature unless
 * the certificate type is anonymous. preMasterSecret() later combines the stored DH state with the
 * client's public value.
 */
package com.novell.service.security.net.ssl;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.PublicKey;

class ServerKeyExchange extends HandshakeMessage
{
    SSLState state;
    public Biguint p, g, gx;
    public DiffieHellman dh;
    public Biguint modulus;
    public Biguint exponent;
    public byte[] paramBytes, sigBytes;
    public RandomBitsSource rbs;

    /**
     * Used for RSA key exchange: the modulus and exponent of the given public key become the
     * parameters sent to the client.
     */
    public ServerKeyExchange(RSAPublicKey pk, SSLState state)
    {
	this.state = state;
	modulus = new Biguint(pk.getModulus());
	exponent = new Biguint(pk.getExponent());
    }

    /**
     * Used for Diffie-Hellman: builds a DH instance from p and g with the random source and stores
     * its public value as gx, so the same dh object can later derive the shared secret.
     */
    public ServerKeyExchange(RandomBitsSource rbs, 
			     BigInteger pbi, BigInteger gbi,
			     SSLState state)
    {
	this.state = state;
	this.rbs = rbs;
	p = new Biguint(pbi);
	g = new Biguint(gbi);
	dh = new DiffieHellman(p.val, g.val, this.rbs);
	gx = new Biguint(dh.myValue());
    }

    /**
     * Used on the receiving side, where input() fills the fields.
     */
    public ServerKeyExchange(SSLState state)
    {
	this.state = state;
    }

    /**
     * Writes the parameters in each Biguint's own output format and in the same order that input()
     * reads them, so both sides sign and verify identical bytes.
     */
    void computeParamBytes()
    {
	try
	{
	    ByteArrayOutputStream bout = new ByteArrayOutputStream();

	    /* key exchange 2: Diffie-Hellman parameters */
	    if (state.currentCS.keyExchange == CipherSpec.DH)
	    {
		p.output(bout);
		g.output(bout);
		gx.output(bout);
	    }
	    else
	    {
		modulus.output(bout);
		exponent.output(bout);
	    }
	    paramBytes = bout.toByteArray();
	}
	catch (IOException e)
	{
	}
    }

    /**
     * Leaves sigBytes empty for any certificate type other than RSA or DSA, and output() and
     * length() then treat the signature field as absent.
     */
    void computeSigBytes() throws IOException
    {
	sigBytes = new byte[0];
	/* certificate type 1: RSA, 3: DSS */
	if (state.currentCS.serverCertType == CipherSpec.RSA)
	{
	    try
	    {
		RSApkcs1 csp = new RSApkcs1(RSApkcs1.SIGNATURE);
		csp.setEncryptionKey((RSAPrivateKey)state.serverCert.getPrivateKey());
		// The RSA signature covers the 16-byte MD5 digest followed by the 20-byte SHA digest of
		// client random, server random and parameters; verifySignature splits the decrypted block
		// at the same 16/20 boundary.
		DigestOutputStream dout1 =
                    new DigestOutputStream(new NullOutputStream(), new MD5());
		state.clientRandom.output(dout1);
		state.serverRandom.output(dout1);
		dout1.write(paramBytes);
		DigestOutputStream dout2 =
                    new DigestOutputStream(new NullOutputStream(), new SHA());
		state.clientRandom.output(dout2);
		state.serverRandom.output(dout2);
		dout2.write(paramBytes);

		ByteArrayOutputStream bout = new ByteArrayOutputStream();
		bout.write(dout1.computeCurrent());
		bout.write(dout2.computeCurrent());
		sigBytes = csp.encrypt(bout.toByteArray());
	    }
	    catch (Exception e)
	    {
		throw new IOException(e.toString());
	    }
	}
	else if (state.currentCS.serverCertType == CipherSpec.DSA)
	{
	    try
	    {
		// DSA signs the same concatenation directly, through the platform Signature service.
		java.security.Signature s =
                    java.security.Signature.getInstance("DSA");
		s.initSign(state.serverCert.getPrivateKey());

		ByteArrayOutputStream bout = new ByteArrayOutputStream();
		state.clientRandom.output(bout);
		state.serverRandom.output(bout);
		bout.write(paramBytes);
		s.update(bout.toByteArray());
		sigBytes = s.sign();
	    }
	    catch (Exception e)
	    {
		throw new IOException(e.toString());
	    }
	}
    }

    /**
     * Reads one integer with a 2-byte length prefix and copies both the prefix and the bytes into
     * out, so paramBytes reproduces the received encoding exactly for the signature check.
     */
    Biguint getInt(InputStream in, OutputStream out) throws IOException
    {
	short len = Utils.inputShort(in);
	byte[] bytes = new byte[len];
	Utils.inputByteArray(bytes, in);
	Utils.outputShort(len, out);
	out.write(bytes);
	return (new Biguint(bytes));
    }

    public RSAPublicKey getPublicKey()
    {
	return (new RSAPublicKey(modulus.val, exponent.val));
    }

    /**
     * The 24-bit message length is read and discarded, because the field sizes come from the inner
     * length prefixes.
     */
    public void input(InputStream in) throws IOException
    {
	/* Message length - 24 bits */
	Utils.input24bit(in);

	ByteArrayOutputStream bout = new ByteArrayOutputStream();
	if (state.currentCS.keyExchange == CipherSpec.DH)
	{
	    p = getInt(in, bout);
	    g = getInt(in, bout);
	    gx = getInt(in, bout);
	}
	else
	{
	    modulus = getInt(in, bout);
	    exponent = getInt(in, bout);
	}
	paramBytes = bout.toByteArray();
	/* certificate type 0: no certificate, so no signature */
	if (state.currentCS.serverCertType != CipherSpec.ANON)
	{
	    // The signature is a 2-byte length followed by that many bytes, and it is checked right
	    // away, so a bad signature makes input() fail.
	    sigBytes = new byte[Utils.inputShort(in)];
	    Utils.inputByteArray(sigBytes, in);
	    verifySignature();
	}
    }

    /**
     * The result counts 3 bytes for the handshake length, then the parameters, then a 2-byte
     * prefix plus the signature when one exists. Example: 200 parameter bytes and a 128-byte
     * signature give 3+200+2+128 = 333. If signing fails, it returns 3 and resets sigBytes to
     * null, so output() tries signing again.
     */
    public int length()
    {
	if (paramBytes == null)
	    computeParamBytes();
	if (sigBytes == null)
	{
	    try
	    {
		computeSigBytes();
	    }
	    catch (IOException e)
	    {
		sigBytes = null;
		e.printStackTrace();
		return (3);
	    }
	}
	return (3+
	    paramBytes.length+
	    (sigBytes.length == 0 ? 0 : (2+sigBytes.length)));
    }

    public void output(OutputStream out) throws IOException
    {
	/* Message length - 24 bits */
	Utils.output24bit(length()-3, out);
	// When length() succeeded, both arrays are already filled; after a signing failure there,
	// computeSigBytes runs again and throws to the caller.
	if (paramBytes == null)
	    computeParamBytes();
	if (sigBytes == null)
	    computeSigBytes();
	out.write(paramBytes);
	if (sigBytes.length != 0)
	{
	    Utils.outputShort((short)sigBytes.length, out);
	    out.write(sigBytes);
	}
    }

    /**
     * Needs the Diffie-Hellman constructor to have run; it hands the client's public value to dh
     * and returns the shared value as Biguint bytes for the pre-master secret.
     */
    public byte[] preMasterSecret(ClientKeyExchange cke)
    {
	BigInteger bi = dh.getKey(cke.gx.val);
	return (new Biguint(bi)).toByteArray();
    }

    public String toString()
    {
	if (state.currentCS.keyExchange == CipherSpec.DH)
	{
	    return (new StringBuffer().
		append("p = ").append(p).
		append(", g = ").append(g).
		append(", gx = ").append(gx).
		append(", dh = ").append(dh).toString());
	}
	else
	{
	    return (new StringBuffer().
		append("modulus = ").append(modulus).
		append(", exponent = ").append(exponent).toString());
	}
    }

    /**
     * On any failure, including a digest mismatch, sends a fatal handshake-failure alert and
     * aborts the socket before rethrowing as IOException.
     */
    void verifySignature() throws IOException
    {
	try
	{
	    PublicKey pk = state.serverCert.getPublicKey();
	    if (state.currentCS.serverCertType == CipherSpec.DSA)
	    {
		ByteArrayOutputStream bout = new ByteArrayOutputStream();
		state.clientRandom.output(bout);
		state.serverRandom.output(bout);
		bout.write(paramBytes);
		// For DSA the key comes from the certificate returned by getBottomCert.
		X509 cert = state.serverCert.getBottomCert();
		boolean verified;
		try
		{
		    java.security.Signature s =
                        java.security.Signature.getInstance("DSA");
		    s.initVerify(cert.getPublicKey());
		    s.update(bout.toByteArray());
		    verified = s.verify(sigBytes);
		}
		catch (Exception e)
		{
		    throw (new IOException(e.toString()));
		}
		if (!verified)
		    throw (new IOException("Invalid signature"));
	    }
	    else if (state.currentCS.serverCertType == CipherSpec.RSA)
	    {
		// Recovers the 36-byte digest pair with the server's public key, then computes MD5 and SHA
		// again over the same data and compares each half.
		RSApkcs1 csp = new RSApkcs1(RSApkcs1.SIGNATURE);
		csp.setDecryptionKey((RSAPublicKey)pk);
		byte[] b =
                    csp.decrypt(sigBytes);
		ByteArrayInputStream bin = new ByteArrayInputStream(b);
		byte[] b1 =
                    new byte[16];
		byte[] b2 =
                    new byte[20];
		Utils.inputByteArray(b1, bin);
		Utils.inputByteArray(b2, bin);

		DigestOutputStream dout1 =
                    new DigestOutputStream(new NullOutputStream(), new MD5());
		state.clientRandom.output(dout1);
		state.serverRandom.output(dout1);
		dout1.write(paramBytes);
		dout1.computeCurrent();

		DigestOutputStream dout2 =
                    new DigestOutputStream(new NullOutputStream(), new SHA());
		state.clientRandom.output(dout2);
		state.serverRandom.output(dout2);
		dout2.write(paramBytes);
		dout2.computeCurrent();

		if (
		    (!dout1.getMessageDigest().isEqual(b1)) ||
		    (!dout2.getMessageDigest().isEqual(b2))
		   )
		    throw new IOException("Invalid signature");
	    }
	}
	catch (CoderException e)
	{
	    /* fatal alert (2), handshake failure (40) */
	    state.socket.sendAlert(2, 40);
	    state.socket.abort();
	    throw (new IOException(e.toString()));
	}
	catch (Exception e)
	{
	    state.socket.sendAlert(2, 40);
	    state.socket.abort();
	    throw (new IOException(e.toString()));
	}
    }
}
