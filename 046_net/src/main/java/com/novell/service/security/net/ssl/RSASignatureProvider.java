/*
 * Adapts RSAMDSignature to the JCA SignatureSpi for verification only. A subclass fixes the
 * signature algorithm OID through the constructor. engineInitVerify takes an RSAPublicKey and
 * starts a fresh document buffer, engineUpdate appends to that buffer, and engineVerify passes the
 * buffered bytes, the signature and the OID to verifyEx. Signing and parameter calls throw
 * UnsupportedOperationException.
 */
package com.novell.service.security.net.ssl;

import java.io.ByteArrayOutputStream;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.SignatureSpi;

abstract class RSASignatureProvider
	extends SignatureSpi {

	protected RSASignatureProvider(int[] anOID) {
		super();
		// The OID is passed to verifyEx unchanged, so it selects the digest and the OID encoded in
		// the signature is skipped.
		OID = anOID;
	}

	protected Object engineGetParameter(String param) {
		throw new java.lang.UnsupportedOperationException("No parameters are supported");
	}

	protected void engineInitSign(PrivateKey aKey) {
		throw new java.lang.UnsupportedOperationException("Signing not supported");
	}

	protected void engineInitSign(PrivateKey privateKey, SecureRandom random) {
		throw new java.lang.UnsupportedOperationException("Signing not supported");
	}

	protected void engineInitVerify(PublicKey aKey)
	  throws java.security.InvalidKeyException {
		// Other PublicKey classes are rejected; RSAPublicKey.getNovellKey can convert a foreign
		// RSA key beforehand.
		if (aKey instanceof RSAPublicKey) {
			PublicKey = (RSAPublicKey)aKey;
			// The new buffer discards bytes from any earlier update, so each initialization starts
			// a new document.
			DocumentBytes = new ByteArrayOutputStream();
			return;
		}
		throw new java.security.InvalidKeyException("Only Novell provided public keys can be used");
	}

	protected void engineSetParameter(String param, Object value) {
		throw new java.lang.UnsupportedOperationException("No parameters are supported");
	}

	protected void engineSetParameter(
		java.security.spec.AlgorithmParameterSpec params)
	{
		throw new java.lang.UnsupportedOperationException("No parameters are supported");
	}

	protected byte[] engineSign() {
		throw new java.lang.UnsupportedOperationException("Signing not supported");
	}

	protected int engineSign(byte[] outbuf, int offset, int len) {
		throw new java.lang.UnsupportedOperationException("Signing not supported");
	}

	protected void engineUpdate(byte b)
	  throws java.security.SignatureException {
		// Append the byte
		DocumentBytes.write(b);
	}

	protected void engineUpdate(byte[] b, int off, int len)
	  throws java.security.SignatureException {
		// Append the bytes
		DocumentBytes.write(b, off, len);
	}

	protected boolean engineVerify(byte[] sigBytes)
	  throws java.security.SignatureException {
		// Must have been initialized for verification
		if (DocumentBytes == null)
			throw new java.security.SignatureException("Not initialized");

		try {
			// Perform verification
			byte[] data = DocumentBytes.toByteArray();
			// Resetting after the copy lets the same key verify another document with fresh
			// updates.
			DocumentBytes.reset();
			return new RSAMDSignature(PublicKey, sigBytes,
			  data).verifyEx(OID);
		}
		catch(Exception e) {
			// Every failure, including a bad encoding or an unknown digest, becomes a
			// SignatureException, while a plain digest mismatch returns false.
			e.printStackTrace();
			throw new java.security.SignatureException(e.toString());
		}
	}

	private int[] OID;
	private ByteArrayOutputStream DocumentBytes;
	private RSAPublicKey PublicKey;
}
