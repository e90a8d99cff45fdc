package com.novell.service.iprint.gateway.ipp;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

/**
 * Host name verifier for the IPP Gateway that accepts every host.
 */
public class IPPGatewayHostNameVerifier implements HostnameVerifier {

    @Override
    public boolean verify(final String hostname, final SSLSession session) {
        return true;
    }
}
