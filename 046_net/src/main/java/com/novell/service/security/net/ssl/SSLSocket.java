package com.novell.service.security.net.ssl;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.net.SocketException;
import java.util.Properties;

import javax.net.ssl.HandshakeCompletedListener;
import javax.net.ssl.SSLSession;

/**
 * SSL socket that either connects on its own or wraps an existing socket.
 */
public class SSLSocket extends javax.net.ssl.SSLSocket {
	/**
	 * Realize SSLSocket
	 * 
	 * @param Host
	 *            - Host to connect to.
	 * @param RemotePort
	 *            - Remote port to connect to.
	 * @param LocalHost
	 *            - Local host interface to connect from.
	 * @param LocalPort
	 *            - Local host port to connect via.
	 * @param SocketProperties
	 *            - Default SSL socket characteristics for this socket.
	 * @exception - IOException is thrown when unable to complete the connection
	 */
	SSLSocket(InetAddress Host, int RemotePort, InetAddress LocalHost,
			int LocalPort, java.util.Properties SocketProperties)
			throws IOException {
		// The base class connects here, so its streams exist by the time createSocketImpl reads
		// them on the next lines.
		super(Host, RemotePort, LocalHost, LocalPort);
		Prop = SocketProperties;
		// Client mode comes from the properties and defaults to true when they do not set it.
		createSocketImpl(null, SSLProperties.isClient(Prop, true));
	}

	/*---------------------------------------------------------------------------
Constructors:
-------------*/

	/**
	 * Realize SSLSocket
	 * 
	 * @param Host
	 *            - Host to connect to.
	 * @param RemotePort
	 *            - Remote port to connect to.
	 * @param SocketProperties
	 *            - Default SSL socket characteristics for this socket.
	 * @exception - IOException is thrown when unable to complete the connection
	 */
	SSLSocket(InetAddress Host, int RemotePort,
			java.util.Properties SocketProperties) throws IOException {
		super(Host, RemotePort);
		Prop = SocketProperties;
		createSocketImpl(null, SSLProperties.isClient(Prop, true));
	}

	/**
	 * Realize SSLSocket to use an existing Socket.
	 * 
	 * @param ExistingSocket
	 *            - Instance of existing TCP Socket to use.
	 * @param AutoClose
	 *            - Keep the existing socket open when this socket is closed.
	 * @param SocketProperties
	 *            - Default SSL socket characteristics for this socket.
	 * @param LogicalHost
	 *            - Logical Host name to connect to.
	 * @param LogicalPort
	 *            - Logical Port to connect to.
	 * @exception - IOException is thrown when unable to complete the connection
	 */
	SSLSocket(Socket ExistingSocket, boolean AutoClose,
			java.util.Properties SocketProperties, InetAddress LogicalHost,
			int LogicalPort) throws IOException {
		Prop = SocketProperties;
		// The factory passes the negation of its autoClose flag here, so KeepAlive true means
		// close() leaves the wrapped socket open.
		KeepAlive = AutoClose;
		UnderlyingSocket = ExistingSocket;
		this.LogicalHost = LogicalHost;
		this.LogicalPort = LogicalPort;
		InputStream I = ExistingSocket.getInputStream();
		OutputStream O = ExistingSocket.getOutputStream();
		// The SSL layer reads and writes the wrapped socket's streams, not this socket's own,
		// which is never connected in this constructor.
		SocketImpl = new SSLSocketImpl(ExistingSocket, I, O, // Socket In Out
				null, // SERVERHELLO SessionId
				SSLProperties.isClient(Prop, true), // ClientMode
				Prop); // Properties

		// Only the wrapping path sets WrappingSocket; createSocketImpl instead passes this socket
		// itself as the transport.
		SocketImpl.WrappingSocket = this;
		SocketImpl.Multicaster = new SSLHandshakeMulticaster(this);
	}

	/**
	 * SocketImpl stays null here until createSocketImpl is called, and nearly every public method
	 * dereferences it.
	 */
	SSLSocket(java.util.Properties SocketProperties) throws IOException {
		Prop = SocketProperties;
	}

	/*---------------------------------------------------------------------------
Public Methods
--------------*/

	/**
	 * abort() is not defined by javax.net.ssl.SSLSocket. Aborts the SSL
	 * connection.
	 * 
	 * @exception IOException
	 *                On error
	 */
	public void abort() throws IOException {
		SocketImpl.abort();
	} // abort()

	/**
	 * Registers an event listener to receive notifications that an SSL
	 * handshake has completed on this socket.
	 */
	public void addHandshakeCompletedListener(HandshakeCompletedListener L) {
		SocketImpl.Multicaster.addHandshakeCompletedListener(L);
	} // End addHandshakeCompletedListener

	public void awaitClose() throws IOException {
		SocketImpl.awaitClose();
	}

	public void close() throws IOException {
		close(false);
	}

	/**
	 * The SSL close runs first and its errors are swallowed, so the wrapped socket and the base
	 * socket are still closed.
	 */
	public void close(boolean forceClose) throws IOException {
		try {
			SocketImpl.close(forceClose, false);
		} catch (Exception ex) {
			// Errors while closing the SSL layer are ignored.
		}

		// The wrapped socket is closed only when KeepAlive is false, that is, when the factory
		// caller asked for autoClose.
		if (!KeepAlive && UnderlyingSocket != null)
			UnderlyingSocket.close();

		// This runs even for a wrapped socket, where the base socket was never connected.
		super.close();
	} // End close()

	void createSocketImpl(SSLParams ClientSessionParams, boolean ClientMode)
			throws IOException {
		// These are the base socket's raw streams; the SSL streams handed to callers come from
		// SocketImpl.
		InputStream I = super.getInputStream();
		OutputStream O = super.getOutputStream();
		SocketImpl = new SSLSocketImpl(this, I, O, // Socket In Out
				ClientSessionParams, ClientMode,// Client Mode
				Prop); // Properties
		SocketImpl.Multicaster = new SSLHandshakeMulticaster(this);
	} // End createSocketImpl

	protected void finalize() throws IOException {
		close();
	}

	public boolean getEnableSessionCreation() {
		throw new RuntimeException("getEnableSessionCreation: Not yet implemented");
	} // End getEnableSessionCreation()

	/**
	 * @inheritDoc
	 */
	public String[] getEnabledCipherSuites() {
		return SocketImpl.getEnabledCipherSuites();
	} // End getEnabledCipherSuites()

	/**
	 * @inheritDoc
	 */
	public InetAddress getInetAddress() {
		// A logical host given when wrapping takes precedence over the real peer address.
		if (LogicalHost != null)
			return LogicalHost;

		return UnderlyingSocket != null ? UnderlyingSocket.getInetAddress()
				: super.getInetAddress();
	}

	/**
	 * @inheritDoc
	 */
	public synchronized InputStream getInputStream() throws IOException {
		// A null stream means data flow has not started, so the handshake begins here and the
		// stream is fetched again. This method and startHandshake lock the same monitor.
		InputStream IS = SocketImpl.getInputStream();
		if (IS == null) {
			// Data flow has not been initiated
			startHandshake();
			IS = SocketImpl.getInputStream();
		}

		return IS;
	} // getInputStream

	public InetAddress getLocalAddress() {
		return UnderlyingSocket != null ? UnderlyingSocket.getLocalAddress()
				: super.getLocalAddress();
	}

	public int getLocalPort() {
		return UnderlyingSocket != null ? UnderlyingSocket.getLocalPort()
				: super.getLocalPort();
	}

	public String[] getEnabledProtocols() {
		return CipherSpec.protocols(SocketImpl.V2Enabled, SocketImpl.V3Enabled);
	}

	public void setEnabledProtocols(String[] protocols) {
		java.util.List list = java.util.Arrays.asList(protocols);
		SocketImpl.V2Enabled = CipherSpec.isV2Available() && list.contains("SSLv2");
		SocketImpl.V3Enabled = list.contains("SSLv3");
	}

	public String[] getSupportedProtocols() {
		return CipherSpec.protocols(CipherSpec.isV2Available(), true);
	}

	public boolean getWantClientAuth() {
		throw new RuntimeException("getWantClientAuth: Not yet implemented");
	}

	public void setWantClientAuth(boolean want) {
		throw new RuntimeException("setWantClientAuth: Not yet implemented");
	}

	public boolean getNeedClientAuth() {
		throw new RuntimeException("getNeedClientAuth: Not yet implemented");
	} // End getNeedClientAuth()

	/**
	 * Gets the next handshake session Id. Can be used to establish a specific
	 * session before performing a handshake.
	 */
	public byte[] getNextHandshakeSessionId() {
		return SocketImpl.getNextHandshakeSessionId();
	}

	/**
	 * @inheritDoc
	 */
	public synchronized OutputStream getOutputStream() throws IOException {
		OutputStream OS = SocketImpl.getOutputStream();
		if (OS == null) {
			// Data flow has not been initiated
			startHandshake();
			OS = SocketImpl.getOutputStream();
		}

		return OS;
	} // getOutputStream

	/**
	 * @inheritDoc
	 */
	public int getPort() {
		// Only a positive LogicalPort overrides; 0 or less falls back to the real peer port.
		if (LogicalPort > 0)
			return LogicalPort;
		else
			return UnderlyingSocket != null ? UnderlyingSocket.getPort()
					: super.getPort();
	}

	/**
	 * Socket options go to the wrapped socket when there is one, because the base socket is
	 * unconnected in that case.
	 */
	public int getReceiveBufferSize() throws java.net.SocketException {
		return UnderlyingSocket != null ? UnderlyingSocket
				.getReceiveBufferSize() : super.getReceiveBufferSize();
	}

	public int getSendBufferSize() throws java.net.SocketException {
		return UnderlyingSocket != null ? UnderlyingSocket.getSendBufferSize()
				: super.getSendBufferSize();
	}

	/**
	 * Gets the SSLSession for the SSLSocket connection.
	 */
	public SSLSession getSession() {
		// The session is a delegator over the current SocketImpl session parameters.
		return SSLSessionParams.getDelegator(SocketImpl.getSessionParams());
	} // End getSession()

	public int getSoLinger() throws java.net.SocketException {
		return UnderlyingSocket != null ? UnderlyingSocket.getSoLinger()
				: super.getSoLinger();
	}

	public int getSoTimeout() throws java.net.SocketException {
		return UnderlyingSocket != null ? UnderlyingSocket.getSoTimeout()
				: super.getSoTimeout();
	}

	/**
	 * @inheritDoc
	 */
	public String[] getSupportedCipherSuites() {
		return SocketImpl.getSupportedCipherSuites();
	} // End getSupportedCipherSuites()

	public boolean getTcpNoDelay() throws java.net.SocketException {
		return UnderlyingSocket != null ? UnderlyingSocket.getTcpNoDelay()
				: super.getTcpNoDelay();
	}

	/**
	 * @inheritDoc
	 */
	public boolean getUseClientMode() {
		return SocketImpl.getUseClientMode();
	} // End getUseClientMode()

	/**
	 * @inheritDoc
	 */
	public void removeHandshakeCompletedListener(HandshakeCompletedListener L) {
		SocketImpl.Multicaster.removeHandshakeCompletedListener(L);
	} // End removeHandshakeCompletedListener

	/**
	 * @inheritDoc
	 */
	public void setEnableSessionCreation(boolean EnableSessions) {
		throw new RuntimeException("setEnableSessionCreation: Not yet implemented");
	} // End setEnableSessionCreation()

	/**
	 * @inheritDoc
	 */
	public void setEnabledCipherSuites(String[] Ciphers) {
		SocketImpl.setEnabledCipherSuites(Ciphers);
	} // End setEnabledCipherSuites()

	/**
	 * @inheritDoc
	 */
	public void setNeedClientAuth(boolean NeedClientAuthParam) {
		throw new RuntimeException("setNeedClientAuth: Not yet implemented");
	} // End setNeedClientAuth()

	/**
	 * Sets the next handshake session Id. Can be used to establish a specific
	 * session before performing a handshake.
	 */
	public void setNextHandshakeSessionId(byte[] SessionId) {
		SocketImpl.setNextHandshakeSessionId(SessionId);
	}

	/**
	 * Setters follow the same routing as the getters, so an option set here is read back from the
	 * same socket.
	 */
	public void setReceiveBufferSize(int size)
			throws java.net.SocketException {
		if (UnderlyingSocket != null)
			UnderlyingSocket.setReceiveBufferSize(size);
		else
			super.setReceiveBufferSize(size);
	}

	public void setSendBufferSize(int size) throws java.net.SocketException {
		if (UnderlyingSocket != null)
			UnderlyingSocket.setSendBufferSize(size);
		else
			super.setSendBufferSize(size);
	}

	public void setSoLinger(boolean on, int timeout)
			throws java.net.SocketException {
		if (UnderlyingSocket != null)
			UnderlyingSocket.setSoLinger(on, timeout);
		else
			super.setSoLinger(on, timeout);
	}

	public void setSoTimeout(int timeout) throws java.net.SocketException {
		if (UnderlyingSocket != null)
			UnderlyingSocket.setSoTimeout(timeout);
		else
			super.setSoTimeout(timeout);
	}

	public void setTcpNoDelay(boolean on) throws java.net.SocketException {
		if (UnderlyingSocket != null)
			UnderlyingSocket.setTcpNoDelay(on);
		else
			super.setTcpNoDelay(on);
	}

	/**
	 * Method setUseClientMode
	 * 
	 * @param ClientMode
	 *            - true for SSL Client mode.
	 */
	public void setUseClientMode(boolean ClientMode) {
		SocketImpl.setUseClientMode(ClientMode);
	} // End setUseClientMode()

	/**
	 * @inheritDoc
	 */
	public synchronized void startHandshake() throws IOException {
		SocketImpl.startHandshake();
	} // End startHandshake()

	/*---------------------------------------------------------------------------
Private Variables:
------------------*/
	private SSLSocketImpl SocketImpl;
	private java.util.Properties Prop;
	private Socket UnderlyingSocket;
	private boolean KeepAlive;
	private InetAddress LogicalHost;
	private int LogicalPort;

} // End class SSLSocket
