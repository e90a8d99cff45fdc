/*
 * Wraps another SSL socket factory so that every socket it creates has its enabled TLS protocols
 * set from GlobalSettings. The delegate comes from a context built with a given trust manager and
 * GlobalSettings' TLS version, from a supplied SSLContext, or is passed in directly. Each
 * createSocket overload delegates and then passes the result through enableTLSOnSocket.
 */
package com.novell.service.iprint.commons.utils;

import com.novell.service.iprint.commons.enums.GlobalSettings;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.security.SecureRandom;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

public class CustomSslSocketFactory extends SSLSocketFactory {
	
	protected static Logger logger = Logger
			.getLogger(CustomSslSocketFactory.class.getName());
	
	/**
	 * Delegate that creates every socket. It is set once by whichever constructor runs and is
	 * never replaced.
	 */
	private SSLSocketFactory m_factory;

	public CustomSslSocketFactory(X509TrustManager tm) {
		super();
		
		try {
			SSLContext sslcontext = null;
			
			if (null == sslcontext) {
				// The protocol name from GlobalSettings selects the context. Null key managers
				// mean no client certificate is offered, and only the given trust manager judges
				// the server.
				sslcontext = SSLContext.getInstance( GlobalSettings.getTlsVersion() );
				sslcontext.init(null, new TrustManager[] { tm },
						new SecureRandom());
			}

			 m_factory = sslcontext.getSocketFactory();
			 
		} catch (Exception ex) {
			logger.log(Level.WARNING, "::CustomSslSocketFactory( Constructor Exception )", ex);
			// Rethrowing leaves no half-built factory whose delegate is null.
			throw new IllegalStateException("Unable to initialise SSL context", ex);
           }
	}
	
    public CustomSslSocketFactory( SSLContext sslContext )
    {
        super();
        
        m_factory = sslContext.getSocketFactory();
    }
    
	public CustomSslSocketFactory(SSLSocketFactory socketFactory) {
		this.m_factory = socketFactory;
	}
        
	public Socket createSocket(String host, int port) throws IOException,
			UnknownHostException {

		return enableTLSOnSocket(m_factory.createSocket(host, port));

	}

	public Socket createSocket(String host, int port, InetAddress localHost,
			int localPort) throws IOException, UnknownHostException {

		return enableTLSOnSocket(m_factory.createSocket(host, port, localHost,
				localPort));

	}

	public Socket createSocket(InetAddress host, int port) throws IOException {
		
		return enableTLSOnSocket(m_factory.createSocket(host, port));
	
	}

	public Socket createSocket(InetAddress host, int port,
			InetAddress localHost, int localPort) throws IOException {
		
		return enableTLSOnSocket(m_factory.createSocket(host, port, localHost,
				localPort));
		
	}

	public Socket createSocket(Socket s, String host, int port,
			boolean autoClose) throws IOException {
		
		// Layers TLS over the already connected socket s. autoClose decides whether closing the
		// TLS socket also closes s.
		return enableTLSOnSocket(m_factory.createSocket(s, host, port, autoClose));
		
	}

	public Socket createSocket() throws IOException {
		
		return enableTLSOnSocket(m_factory.createSocket());
	
	}

	public String[] getDefaultCipherSuites() {
		
		return m_factory.getSupportedCipherSuites();
	
	}

	public String[] getSupportedCipherSuites() {
		
		return m_factory.getSupportedCipherSuites();

	}
	
	/**
	 * Null and non-SSL sockets pass through unchanged. For SSL sockets, the configured protocol
	 * list replaces the delegate's defaults.
	 */
	private Socket enableTLSOnSocket(Socket socket) {

		if (socket != null && (socket instanceof SSLSocket)) {
			((SSLSocket) socket).setEnabledProtocols(GlobalSettings.getTlsProtocolsEnabled());
		}

		return socket;
	}

}
