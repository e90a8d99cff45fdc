/*
 * Adapts a SessionCache to SSLSessionContext by reading and writing the delegate's fields.
 * getDelegator keeps at most one adapter per cache by storing it in the cache's Delegator field
 * while holding the cache's lock. Sessions it returns are wrapped through
 * SSLSessionParams.getDelegator.
 */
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

	public int getSessionCacheSize() {
		return Delegate.HighWaterMark;
	}

	public void setSessionCacheSize(int size) {
		if (size < 0)
			throw new IllegalArgumentException("Invalid cache size " + size);
		Delegate.HighWaterMark = size;
		// The low mark is the size minus a tenth, with integer division: 100 gives 90, and 5 gives
		// 5.
		Delegate.LowWaterMark = size - (size/10);
	}

	public int getSessionTimeout() {
		// StaleTime holds milliseconds, since the setter multiplies seconds by 1000L; the long
		// multiply avoids int overflow.
		return (int) (Delegate.StaleTime / 1000);
	}

	public void setSessionTimeout(int seconds) {
		if (seconds < 0)
			throw new IllegalArgumentException("Invalid timeout " + seconds);
		Delegate.StaleTime = seconds * 1000L;
	}
}
