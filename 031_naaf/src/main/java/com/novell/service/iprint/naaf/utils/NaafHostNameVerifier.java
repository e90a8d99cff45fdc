/*
 * Hostname checks go to HttpsURLConnection's default verifier, fetched anew on each call, so later
 * changes to that default take effect here.
 */
package com.novell.service.iprint.naaf.utils;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public class NaafHostNameVerifier implements HostnameVerifier{

	@Override
	public boolean verify(String hostname, SSLSession session) {
		return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
	}
}
