/*
 * Wraps an already connected plain socket in an SSL layer. Each connecting constructor opens the
 * TCP connection through the superclass and then calls createSocketImpl. That method hands the raw
 * streams to an SSLSocketImpl and restricts it to authenticated cipher suites. For a client it
 * also asks the shared session cache for a resumable session ID for the peer host, then runs the
 * handshake. Reads, writes and QOP changes all go through that SSLSocketImpl, and a QOP change
 * forces a new handshake.
 */
package com.novell.service.security.net.ssl;

import com.novell.service.security.net.QOP;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.SocketException;
import java.util.Properties;

/**
 * SSL implementation of SecureSocket
 */
class SecureSocket extends com.novell.service.security.net.SecureSocket
{
    private SSLSocketImpl SocketImpl;
    private Properties Prop;
   
    /**
     * Acts as a client or a server according to SSLProperties.isClient on the given properties,
     * passing true as the default argument.
     */
    SecureSocket(InetAddress address, int port, Properties props) throws IOException
    {
	super(address, port);
	Prop = props;
        createSocketImpl(SSLProperties.isClient(Prop, true)); 
    }
   
    SecureSocket(InetAddress address, int port, InetAddress localAddr,
		 int localPort, Properties props) throws IOException
    {
	super(address, port, localAddr, localPort);
	Prop = props;
	createSocketImpl(SSLProperties.isClient(Prop, true));
    }

    /**
     * Stores the properties only and opens no connection; createSocketImpl must run before any
     * stream, QOP or close call, because those all use SocketImpl.
     */
    SecureSocket(Properties props) throws IOException
    {
	Prop = props;
    }

    public void close() throws IOException
    {
        // Exceptions from the SSL close are discarded so that the underlying socket is still
        // closed by super.close.
        try { SocketImpl.close(false, false); } catch (Exception e) {}
	super.close();
    }

    void createSocketImpl(SSLParams par, boolean isClient) throws IOException
    {
	// The raw TCP streams must be fetched through super, because this class's own getInputStream
	// and getOutputStream return the SSL streams, which do not exist yet.
	InputStream  in  = super.getInputStream();
	OutputStream out = super.getOutputStream();
        SocketImpl = new SSLSocketImpl(this, in, out, par, isClient, Prop);
       
        // Replaces whatever cipher list the parameters held with the authenticated suites, so
        // every handshake from here offers only those.
        SocketImpl.par.cipherSuites = CipherSuiteMapper.getAuthenticatedCiphers();
        
        if (SocketImpl.IsClient)
	{
            // Looks up a cached session by host name and offered suites; a null result means there
            // is no cached session to resume.
            byte[] id = SSLParams.sessionCache.findSessionId
                          (getInetAddress().getHostName(), SocketImpl.par.cipherSuites); 
            SocketImpl.setNextHandshakeSessionId(id);
	}
        SocketImpl.startHandshake();
    }

    void createSocketImpl(boolean isClient) throws IOException
    {
        createSocketImpl(null, isClient);
    }

    protected void finalize() throws IOException
    {
	close();
    }

    public InputStream getInputStream() throws IOException
    {
	return SocketImpl.getInputStream();
    }

    public OutputStream getOutputStream() throws IOException
    {
	return SocketImpl.getOutputStream();
    }

    public QOP getQOP()
    {
	// Reports full protection only when the cipher suite chosen in the current handshake counts as
	// secure, and integrity only otherwise.
	return (CipherSuiteMapper.isSecureCipher(
	      SocketImpl.state.currentCS.cipherSuite) ?
            QOP.IntegrityAndConfidentiality : QOP.Integrity);
    }

    public QOP setMinimumQOP(QOP qop) throws SocketException
    {
	// With an alternate protocol in use the level is fixed, so the request is ignored.
	if (SocketImpl.AlternateProtocol != null)
	    return (QOP.IntegrityAndConfidentiality);
	else
	{
	    // Raises the request to the nearest supported level, so NoProtection becomes Integrity and
	    // Confidentiality becomes IntegrityAndConfidentiality.
	    if (qop == QOP.NoProtection)
		qop = QOP.Integrity;
	    else if (qop == QOP.Confidentiality)
		qop = QOP.IntegrityAndConfidentiality;
	    setQOP(qop);
	    return (qop);
	}
    }

    public void setQOP(QOP qop) throws SocketException
    {
	if (SocketImpl.AlternateProtocol != null)
	{
	    if (qop != QOP.IntegrityAndConfidentiality)
		throw (new SocketException(
		       "Specified QOP not supported"));
	    return;
	}
	// Integrity maps to non-secure mode and IntegrityAndConfidentiality to secure mode; any other
	// value is rejected.
	boolean secure = true;
	if (qop == QOP.Integrity)
	    secure = false;
	else if (qop != QOP.IntegrityAndConfidentiality)
	    throw (new SocketException(
                   "Specified QOP not supported"));

	// The mode is set before the new handshake so that the renegotiation picks suites that match
	// it.
	SocketImpl.par.setSecureMode(secure);
	try
	{
            if (SocketImpl.IsClient)
            {
                byte[] id = SSLParams.sessionCache.findSessionId
                    (getInetAddress().getHostName(), SocketImpl.par.cipherSuites); 
                SocketImpl.setNextHandshakeSessionId(id);
            }
	    SocketImpl.startHandshake();
	}
	catch (IOException e)
	{
	    // Wrapped because this method may only throw SocketException.
	    throw (new SocketException(e.toString()));
	}
    }
}
