/*
 * Builds TLS sockets from a caller-supplied SSLContext, limited to the protocols GlobalSettings
 * enables, with the given host name verifier.
 */
package com.novell.service.iprint.gateway.ipp;

import com.novell.service.iprint.commons.enums.GlobalSettings;

import javax.net.ssl.SSLContext;

import org.apache.hc.client5.http.ssl.SSLConnectionSocketFactory;

/**
*
* IPPGateway SSLConnectionSocketFactory.
*
*/
public class IPPGatewaySSLConnectionSocketFactory extends SSLConnectionSocketFactory {

   public IPPGatewaySSLConnectionSocketFactory(final SSLContext sslContext, final IPPGatewayHostNameVerifier hostnameVerifier) {
       // Passing null cipher suites leaves their choice to the library default.
       super(sslContext, GlobalSettings.getTlsProtocolsEnabled(), null, hostnameVerifier);
   }

}
