/*
 * Wraps a TLS socket factory built around the caller's trust manager and limits each socket it
 * creates to TLSv1.2 and TLSv1.3. The constructor builds an SSL context with that trust manager
 * and a fresh SecureRandom, and keeps its socket factory. Each createSocket overload delegates to
 * that factory and passes the result through enableTLSOnSocket. Cipher-suite queries go to the
 * same factory unchanged.
 */
package com.novell.service.iPrint.ipp;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.security.SecureRandom;
import java.util.concurrent.atomic.AtomicReference;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

public class IPPSslSocketFactory extends SSLSocketFactory
{
	private static final AtomicReference<IPPSslSocketFactory> defaultFactory = new AtomicReference<IPPSslSocketFactory>();
	private SSLSocketFactory m_factory;
	/**
	 * The context is requested under this protocol name, while the list below also enables TLSv1.2
	 * on each socket.
	 */
	private static final String TLS_VERSION = "TLSv1.3";
    private static final String[] TLS_PROTOCOLS_ENABLED = new String[] { "TLSv1.2", "TLSv1.3" };
	private SSLContext sslcontext = null;

    public IPPSslSocketFactory(X509TrustManager trustmanager) {
        try {
        	if(null == sslcontext) {
		        TrustManager[] trustManagers = { trustmanager };
		        sslcontext = SSLContext.getInstance(TLS_VERSION);
		        sslcontext.init(null, trustManagers, new SecureRandom());
        	}
	        m_factory = sslcontext.getSocketFactory();
        } catch(Exception _ex) { }
    }
    
    /**
     * Returns the same context whose socket factory backs every createSocket call.
     */
    public SSLContext getSSLContext() {
    	return sslcontext;
    }

    public Socket createSocket(String s, int i)
        throws IOException, UnknownHostException
    {
        return enableTLSOnSocket(m_factory.createSocket(s, i));
    }

    public Socket createSocket(String s, int i, InetAddress inetaddress, int j)
        throws IOException, UnknownHostException
    {
        return enableTLSOnSocket(m_factory.createSocket(s, i, inetaddress, j));
    }

    public Socket createSocket(InetAddress inetaddress, int i)
        throws IOException
    {
        return enableTLSOnSocket(m_factory.createSocket(inetaddress, i));
    }

    public Socket createSocket(InetAddress inetaddress, int i, InetAddress inetaddress1, int j)
        throws IOException
    {
        return enableTLSOnSocket(m_factory.createSocket(inetaddress, i, inetaddress1, j));
    }

    /**
     * Layers TLS over an already connected socket; under the SSLSocketFactory contract the boolean
     * says whether closing the TLS socket also closes the one beneath it.
     */
    public Socket createSocket(Socket socket, String s, int i, boolean flag)
        throws IOException
    {
        return enableTLSOnSocket(m_factory.createSocket(socket, s, i, flag));
    }

    public Socket createSocket()
        throws IOException
    {
        return enableTLSOnSocket(m_factory.createSocket());
    }

    public String[] getDefaultCipherSuites()
    {
        return m_factory.getDefaultCipherSuites();
    }

    public String[] getSupportedCipherSuites()
    {
        return m_factory.getSupportedCipherSuites();
    }

    /**
     * Only SSLSocket instances get the protocol list; null and other sockets are returned
     * unchanged. If the provider does not support a listed protocol, setEnabledProtocols throws
     * IllegalArgumentException.
     */
    private Socket enableTLSOnSocket(Socket socket)
    {
        if(socket != null && (socket instanceof SSLSocket))
            ((SSLSocket)socket).setEnabledProtocols(TLS_PROTOCOLS_ENABLED);
        return socket;
    }
}
