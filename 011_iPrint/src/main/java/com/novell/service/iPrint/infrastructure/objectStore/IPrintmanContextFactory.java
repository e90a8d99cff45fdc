/*
 * Supplies TLS sockets whose server certificates are accepted either by the certificates saved in
 * the user's keystore, through IPrintmanTrustManager, or, failing that, by IPPTrustManager. The
 * constructor builds one SSLContext with a combined trust manager and keeps its socket factory.
 * Every createSocket overload delegates to that factory and then passes the result through
 * enableTLSOnSocket, which limits SSL sockets to TLS 1.2 and 1.3. getDefault creates a fresh
 * instance on each call, though the keystore-backed trust manager behind it is a shared singleton.
 */
package com.novell.service.iPrint.infrastructure.objectStore;

import com.novell.service.iPrint.ipp.IPPTrustManager;
import com.novell.service.iPrint.shared.IPrintUtil;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.logging.Logger;

import javax.net.SocketFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

public class IPrintmanContextFactory extends SSLSocketFactory {

    private static Logger logger = Logger.getLogger(
    		IPrintmanContextFactory.class.getName());

    String keyStorePath = IPrintUtil.getUserHomeDirectory()+System.getProperty("file.separator")+
    		"iPrintman.keystore";
    /**
     * Names the SSLContext protocol; the protocols a socket may actually negotiate are set
     * separately from TLS_PROTOCOLS_ENABLED.
     */
    private static final String TLS_VERSION = "TLSv1.3";
    private static final String[] TLS_PROTOCOLS_ENABLED = new String[] { "TLSv1.2", "TLSv1.3" };
    /**
     * Socket factory of context, set once in the constructor; all socket creation and cipher-suite
     * queries are delegated to it.
     */
    private SSLSocketFactory m_factory;
    
    
    final SSLContext context; 

    public IPrintmanContextFactory() throws KeyStoreException, 
    										NoSuchAlgorithmException, 
    										CertificateException, 
    										IOException, KeyManagementException {
		context = SSLContext.getInstance(TLS_VERSION);
		// Uses the keystore-backed trust manager together with the IPP trust manager. The context
		// consults only the first trust manager it is given, so both go into one: a chain the
		// keystore-backed one refuses (it keeps the chain for installLastRecievedCertificate) is
		// checked by the IPP trust manager, whose refusal is the one reported.
		final IPPTrustManager ippTrustManager = new IPPTrustManager("", "");
		// getInstance returns the shared trust manager and loads the keystore only on first use,
		// so its IO and keystore exceptions can surface from this constructor.
		final IPrintmanTrustManager keyStoreTrustManager = IPrintmanTrustManager.getInstance();
		context.init(null, new TrustManager[] {new X509TrustManager() {
			public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
				ippTrustManager.checkClientTrusted(chain, authType);
			}
			public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
				try {
					keyStoreTrustManager.checkServerTrusted(chain, authType);
				} catch (CertificateException | RuntimeException e) {
					// an empty keystore makes the check throw a RuntimeException
					ippTrustManager.checkServerTrusted(chain, authType);
				}
			}
			// Only the IPP trust manager's issuers are advertised; the certificates in the
			// keystore are not added to this list.
			public X509Certificate[] getAcceptedIssuers() {
				return ippTrustManager.getAcceptedIssuers();
			}
		}}, new SecureRandom());
		m_factory = context.getSocketFactory();
    }
    

 
	/**
	 * Every call builds a new factory and context. Any checked setup failure is logged and
	 * rethrown as an IllegalStateException that keeps the cause, so callers never receive null.
	 */
	public static SocketFactory getDefault()
	{
		IPrintmanContextFactory icf = null; 
		try {
			icf = new IPrintmanContextFactory();
		} catch (KeyManagementException e) {
			logger.severe("creating socket factory failed ; Reason:"+e.getMessage());
			throw new IllegalStateException("creating socket factory failed", e);
		} catch (KeyStoreException e) {
			logger.severe("creating socket factory failed ; Reason:"+e.getMessage());
			throw new IllegalStateException("creating socket factory failed", e);
		} catch (NoSuchAlgorithmException e) {
			logger.severe("creating socket factory failed ; Reason:"+e.getMessage());
			throw new IllegalStateException("creating socket factory failed", e);
		} catch (CertificateException e) {
			logger.severe("creating socket factory failed ; Reason:"+e.getMessage());
			throw new IllegalStateException("creating socket factory failed", e);
		} catch (IOException e) {
			logger.severe("creating socket factory failed ; Reason:"+e.getMessage());
			throw new IllegalStateException("creating socket factory failed", e);
		}
		return icf;
	}
 
	@Override
	public Socket createSocket(
	        String host, int port) throws IOException, UnknownHostException {        
	    return enableTLSOnSocket(m_factory.createSocket(host, port));
	}
	
	 @Override
	 public Socket createSocket(
	        InetAddress address, int port) throws IOException {        
	    return enableTLSOnSocket(m_factory.createSocket(address, port));
	 }
	 
	 @Override
	 public Socket createSocket(
	        String host, int port, InetAddress localAddress, int localPort) throws IOException, UnknownHostException {
	    return enableTLSOnSocket(m_factory.createSocket(host, port, localAddress, localPort));
	 }
	 
	 @Override
	 public Socket createSocket(
	        InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
	    return enableTLSOnSocket(m_factory.createSocket(address, port, localAddress, localPort));
	 }
	 
	 @Override
	 public Socket createSocket(
	        Socket socket, String host, int port, boolean autoClose) throws IOException {
	    return enableTLSOnSocket(m_factory.createSocket(socket, host, port, autoClose));
	 }
	 
	 @Override
	 public String[] getDefaultCipherSuites() {
		 return m_factory.getDefaultCipherSuites();
	 }
	 
	@Override
	public String[] getSupportedCipherSuites() {
		return m_factory.getSupportedCipherSuites();
	 }
		
	 /**
	  * Even an unconnected socket has its protocols narrowed here, before any handshake can start
	  * on it.
	  */
	 @Override
	 public Socket createSocket() throws IOException {
	     return enableTLSOnSocket(m_factory.createSocket());
	 }
	
	 /**
	  * Null and non-SSL sockets come back unchanged; SSL sockets get exactly TLSv1.2 and TLSv1.3
	  * enabled, replacing whatever the context enabled by default.
	  */
	 private Socket enableTLSOnSocket(Socket socket) {
	      if(socket != null && (socket instanceof SSLSocket)) {
	           ((SSLSocket)socket).setEnabledProtocols(TLS_PROTOCOLS_ENABLED);
	      }
	      return socket;
	 }

}
