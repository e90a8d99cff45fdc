/*
 * Socket factory built on a given SSLContext and host name check, with the enabled protocols taken
 * from GlobalSettings and null passed for cipher suites.
 */
package com.novell.service.iprint.naaf.utils;

import com.novell.service.iprint.commons.enums.GlobalSettings;

import javax.net.ssl.SSLContext;

import org.apache.hc.client5.http.ssl.SSLConnectionSocketFactory;

public class NaafSSLConnectionSocketFactory extends SSLConnectionSocketFactory{
	
	public NaafSSLConnectionSocketFactory(SSLContext sslContext, NaafHostNameVerifier hostnameVerifier) {
		super(sslContext, GlobalSettings.getTlsProtocolsEnabled(), null, hostnameVerifier);
	}
}
