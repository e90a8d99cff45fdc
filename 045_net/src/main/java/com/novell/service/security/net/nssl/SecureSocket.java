/*
 * A client SSL socket that hands all socket work to a SecureSocketImpl. Every public constructor
 * resolves the host and calls one private constructor. That constructor checks ports and
 * permission, then creates, optionally binds and connects the impl, closing it if a
 * SocketException occurs. The class also computes anyLocalAddress once, which SecureServerSocket
 * uses as its default bind address. QOP is not supported.
 */
package com.novell.service.security.net.nssl;

import com.novell.service.security.net.QOP;

import java.io.IOException;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.Properties;

/** 
 * <p>This class represents an SSL/TLS socket. NSSL clients create NSSL
 * sockets, transmit requests and read the server's responses. The socket
 * functionality is delegated to a <code>SecureSocketImpl</code>.</p>
 *
 */
 
class SecureSocket extends com.novell.service.security.net.SecureSocket  { 

	SecureSocketImpl impl = null;
	static InetAddress anyLocalAddress;

	static {
		// Uses the empty private constructor, which leaves impl null, only to ask for a local
		// address once at class load.
		anyLocalAddress = new SecureSocket(false).getLocalAddress();
	}

	protected SecureSocket() throws SocketException {
		this(new SecureSocketImpl());
	}
	
	protected SecureSocket(SecureSocketImpl impl) throws SocketException {
		super( impl );
		this.impl = impl;
	}
		
	public SecureSocket(String host, int port) throws UnknownHostException,IOException {
		this(InetAddress.getByName(host), port, null, 0, true, null);
	}

	public SecureSocket(String host, int port, InetAddress localAddr, int localPort) throws IOException {
		this(InetAddress.getByName(host), port, localAddr, localPort, true, null);
	}

	public SecureSocket(InetAddress address, int port) throws IOException {
		this(address, port, null, 0, true, null);
	}

	public SecureSocket(InetAddress address, int port, InetAddress localAddr, int localPort) throws IOException {
		this(address, port, localAddr, localPort, true, null);
	}

	SecureSocket(InetAddress address, int port, InetAddress localAddr, int localPort, Properties props) throws IOException {
		this(address, port, localAddr, localPort, true, props);
	}

	private SecureSocket(InetAddress address, int port, InetAddress localAddr, int localPort, boolean stream, Properties props) throws IOException {
		// this() gives the socket its own new impl before any check runs.
		this();
		if (port < 0 || port > 65535)
			throw new IllegalArgumentException(new StringBuffer().append("port out range:").append(port).toString());
		if (localPort < 0 || localPort > 65535)
			throw new IllegalArgumentException(new StringBuffer().append("port out range:").append(localPort).toString());
		// Permission is checked before create(), so a denied connection opens no native socket.
		SecurityManager security = System.getSecurityManager();
		if (security != null)
			security.checkConnect(address.getHostAddress(), port);
		try {
			impl.create(stream, props);
			// The socket binds only when a local address or a positive local port is given. A null
			// address with port 5000 binds getLocalAddress() to 5000; a null address with port 0
			// skips the bind.
			if (localAddr != null || localPort > 0) {
				if (localAddr == null)
					localAddr = getLocalAddress();
				impl.bind(localAddr, localPort);
			}
			impl.connect(address, port);
		}
		catch (SocketException e) {
			// Only SocketException triggers the close here. Errors from close are dropped so that
			// the original one is rethrown.
			try {
				impl.close();
			}
			catch (IOException ex) {}
			throw e;
		}
	}
	
	private SecureSocket(boolean i) {}
	
	
	/**
	 * No Quality of Protection supported; always returns null.
	 */

	public QOP getQOP() {
		return null;
	}

	/**
	 * QOP is not supported; always throws.
	 */
	 
	public QOP setMinimumQOP(QOP qop) throws SocketException {
		throw new SocketException("QOP is not supported");
	}

	/**
	 * QOP is not supported; always throws.
	 */

	public void setQOP(QOP qop) throws SocketException {
			throw new SocketException("QOP is not supported");
	}
	
	public String toString() {
		String s = new StringBuffer().append("SecureSocket[addr=").append(impl.getInetAddress()).append(",port=")
						.append(impl.getPort()).append(",localport=").append(impl.getLocalPort()).append("]")
						.toString();
		return s;
	}	
}
