/*
 * Presents a SessionParams as an SSLSession. getDelegator keeps one wrapper per SessionParams in
 * its Delegator field. Getters read the delegate's fields, and both peer-certificate getters
 * convert the delegate's certificate list, throwing SSLPeerUnverifiedException when there is none.
 * Application values live in a Hashtable held by the wrapper, and putValue and removeValue notify
 * values that are SSLSessionBindingListener instances.
 */
package com.novell.service.security.net.ssl;

import java.security.Principal;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSessionBindingEvent;
import javax.net.ssl.SSLSessionBindingListener;
import javax.net.ssl.SSLSessionContext;
import javax.security.cert.X509Certificate;

class SSLSessionParams implements SSLSession {
	SessionParams Delegate;

	/**
	 * Because getDelegator returns the same wrapper for a given SessionParams, values bound here
	 * are still present on later lookups of the same session.
	 */
	private Hashtable Bindings = new Hashtable();

	SSLSessionParams(SessionParams params) {
		Delegate = params;
	}

	@Override
	public String getCipherSuite() {
		return CipherSuiteMapper.shortToString(Delegate.cipherSuite);
	}

	@Override
	public long getCreationTime() {
		return Delegate.CreationTime;
	}

	/**
	 * The check and the store happen under the params lock, so two threads cannot create two
	 * wrappers for one session.
	 */
	static SSLSessionParams getDelegator(SessionParams params) {
		if (params != null) {
			synchronized (params) {
				SSLSessionParams delegator = (SSLSessionParams) params.Delegator;
				if (delegator == null)
					params.Delegator = delegator = new SSLSessionParams(
							params);
				return delegator;
			}
		}
		return null;
	}

	@Override
	public byte[] getId() {
		return Delegate.sessionID.id;
	}

	@Override
	public long getLastAccessedTime() {
		return Delegate.AccessTime;
	}

	@Override
	public X509Certificate[] getPeerCertificateChain()
			throws SSLPeerUnverifiedException {
		SSLCertificate sslcertificate = Delegate.peerCertificate;
		if (sslcertificate == null || sslcertificate.certificateList.size() == 0)
			throw new SSLPeerUnverifiedException((String) null);
		X509Certificate[] x509certificates = new X509Certificate[sslcertificate.certificateList
				.size()];
		for (int i = 0; i < x509certificates.length; i++) {
			X509 x509 = (X509) sslcertificate.certificateList.elementAt(i);
			// Each X509 is wrapped for the javax.security.cert API, keeping the order of the
			// certificate list.
			x509certificates[i] = new SSLx509v1(x509);
		}
		return x509certificates;
	}

	@Override
	public String getPeerHost() {
		return Delegate.PeerHost;
	}

	@Override
	public SSLSessionContext getSessionContext() {
		return SSLSessionCache.getDelegator(SSLParams.sessionCache);
	}

	@Override
	public Object getValue(String name) {
		return Bindings.get(name);
	}

	@Override
	public String[] getValueNames() {
		synchronized (Bindings) {
			Enumeration enumeration = Bindings.keys();
			String[] strings = new String[Bindings.size()];
			// The size and the enumeration are read under the same lock, so the array matches the
			// table's contents.
			for (int i = 0; i < strings.length; i++)
				strings[i] = (String) enumeration.nextElement();
			return strings;
		}
	}

	@Override
	public java.security.cert.Certificate[] getPeerCertificates()
			throws SSLPeerUnverifiedException {
		SSLCertificate sslcertificate = Delegate.peerCertificate;
		if (sslcertificate == null || sslcertificate.certificateList.size() == 0)
			throw new SSLPeerUnverifiedException((String) null);
		java.security.cert.Certificate[] certificates = new java.security.cert.Certificate[sslcertificate.certificateList
				.size()];
		for (int i = 0; i < certificates.length; i++)
			certificates[i] = ((X509) sslcertificate.certificateList.elementAt(i)).getJDK12();
		return certificates;
	}

	@Override
	public java.security.cert.Certificate[] getLocalCertificates() {
		return null;
	}

	@Override
	public Principal getPeerPrincipal() throws SSLPeerUnverifiedException {
		// Uses the first certificate in the chain, and throws SSLPeerUnverifiedException from
		// getPeerCertificates when there is none.
		return ((java.security.cert.X509Certificate) getPeerCertificates()[0])
				.getSubjectX500Principal();
	}

	@Override
	public Principal getLocalPrincipal() {
		return null;
	}

	@Override
	public int getPeerPort() {
		return -1;
	}

	@Override
	public String getProtocol() {
		return Delegate.v2Session ? "SSLv2" : "SSLv3";
	}

	@Override
	public boolean isValid() {
		// Valid only while the shared cache still maps this session ID to this same SessionParams
		// object, compared by reference.
		return Delegate.sessionID != null && SSLParams.sessionCache != null
				&& SSLParams.sessionCache.get(Delegate.sessionID) == Delegate;
	}

	@Override
	public int getPacketBufferSize() {
		// record header, at most 2^14 bytes of data and 2048 bytes of MAC and padding
		return 5 + 16384 + 2048;
	}

	@Override
	public int getApplicationBufferSize() {
		return 16384;
	}

	@Override
	public void invalidate() {
		Delegate.invalidate();
	}

	@Override
	public void putValue(String name, Object value) {
		synchronized (Bindings) {
			// Removing first means a value already held under this name gets valueUnbound before
			// the new value gets valueBound, even when both are the same object.
			removeValue(name);
			Bindings.put(name, value);
			if (value instanceof SSLSessionBindingListener)
				((SSLSessionBindingListener) value)
						.valueBound(new SSLSessionBindingEvent(this, name));
		}
	}

	@Override
	public void removeValue(String name) {
		Object object = Bindings.remove(name);
		// Listeners are notified only when an entry was actually removed.
		if (object != null) {
			if (object instanceof SSLSessionBindingListener)
				((SSLSessionBindingListener) object)
						.valueUnbound(new SSLSessionBindingEvent(this, name));
		}
	}
}
