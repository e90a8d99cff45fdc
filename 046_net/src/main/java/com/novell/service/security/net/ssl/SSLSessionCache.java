package com.novell.service.security.net.ssl;

import java.util.Enumeration;

import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSessionContext;

class SSLSessionCache implements SSLSessionContext {
	private SessionCache Delegate;

	SSLSessionCache(SessionCache delegator) {
		Delegate = delegator;
	}

	static SSLSessionCache getDelegator(SessionCache cache) {
		if (cache != null) {
			synchronized (cache) {
				SSLSessionCache delegator = (SSLSessionCache) cache.Delegator;
				if (delegator == null)
					cache.Delegator = delegator = new SSLSessionCache(
							cache);
				return delegator;
			}
		}
		return null;
	}

	public Enumeration getIds() {
		return Delegate.getIds();
	}

	public SSLSession getSession(byte[] sessionId) {
		return SSLSessionParams.getDelegator(Delegate.getSession(sessionId));
	}
}
