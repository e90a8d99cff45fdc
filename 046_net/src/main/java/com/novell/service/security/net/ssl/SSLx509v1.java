/*
 * Adapts an X509 object to the javax.security.cert.X509Certificate API by forwarding each query to
 * it. Validity failures are rethrown as the javax.security.cert exception types with the same
 * message, and any encoding failure becomes CertificateEncodingException. Signature verification
 * through this class is not supported.
 */
package com.novell.service.security.net.ssl;

import java.math.BigInteger;
import java.security.Principal;
import java.security.PublicKey;
import java.util.Date;

import javax.security.cert.CertificateEncodingException;
import javax.security.cert.X509Certificate;

class SSLx509v1 extends X509Certificate {

	SSLx509v1( X509 certificate )
	{
		Certificate = certificate;
	}

	public void checkValidity () throws javax.security.cert.CertificateNotYetValidException,
								 javax.security.cert.CertificateExpiredException 
	{
	 // Converts the same-named exceptions thrown by the wrapped object into the
	 // javax.security.cert ones; only the message is carried over.
	 try {
		Certificate.checkValidity();
	 }
	 catch ( CertificateNotYetValidException x )
	 { throw new javax.security.cert.CertificateNotYetValidException( x.getMessage() ); }
	 catch ( CertificateExpiredException x )
	 { throw new javax.security.cert.CertificateExpiredException( x.getMessage() ); }
	}

	public void checkValidity ( Date date ) throws javax.security.cert.CertificateNotYetValidException,
											javax.security.cert.CertificateExpiredException 
	{
		try {
			Certificate.checkValidity( date );
		}
		catch ( CertificateNotYetValidException x )
		{ throw new javax.security.cert.CertificateNotYetValidException( x.getMessage() ); }
		catch ( CertificateExpiredException x )
		{ throw new javax.security.cert.CertificateExpiredException( x.getMessage() ); }
	}

	/**
	 * Two certificates are equal when their encoded bytes match. A non-certificate argument, or
	 * any failure while encoding either one, gives false.
	 */
	public boolean equals( Object obj )
	{
		try {
			if ( obj instanceof X509Certificate )
				return java.security.MessageDigest.isEqual
				( 
				Certificate.getEncoded(),
				((X509Certificate) obj).getEncoded()
				);
		}
		catch ( Exception x ) {}
		return false;
	}

	public byte[] getEncoded () throws CertificateEncodingException 
	{
		try {
			// Any exception from the wrapped encoding, not only an encoding error, surfaces as
			// CertificateEncodingException with its message.
			return Certificate.getEncoded();
		}
		catch ( Exception x )
		{ throw new CertificateEncodingException( x.getMessage() ); }
	}

	public java.security.Principal getIssuerDN()
	{ return Certificate.getIssuerDN(); }

	public java.util.Date getNotAfter()
	{ return Certificate.getNotAfter(); }

	public java.util.Date getNotBefore()
	{ return Certificate.getNotBefore(); }

	public java.security.PublicKey getPublicKey()
	{ return Certificate.getPublicKey(); }

	public BigInteger getSerialNumber()
	{ return Certificate.getSerialNumber(); }

	public String getSigAlgName()
	{ return Certificate.getSigAlgName(); }

	public String getSigAlgOID()
	{ return Certificate.getSigAlgOID(); }

	public byte[] getSigAlgParams()
	{ return Certificate.getSigAlgParams(); }

	public Principal getSubjectDN()
	{ return Certificate.getSubjectDN(); }

	public int getVersion()
	{ return Certificate.getVersion(); }

	public int hashCode ()
	{ return Certificate.hashCode(); }

	public String toString()
	{ return Certificate.toString(); }

	/**
	 * Both verify forms always throw, so signatures cannot be checked through this wrapper.
	 */
	public void verify( PublicKey p )
	{ throw new RuntimeException( "Not supported" ); }

	public void verify( PublicKey p, String string )
	{ throw new RuntimeException( "Not supported" ); }

	private X509 Certificate;
}
