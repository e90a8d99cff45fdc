/*
 * Implements a server socket for the SSL provider by delegating every operation to one
 * SecureSocketImpl. The constructor creates, binds and listens in that order, closing the impl if
 * any step fails. accept() builds a fresh SecureSocket and lets this impl fill that socket's impl
 * with the accepted connection.
 */
package com.novell.service.security.net.nssl;

import java.io.FileDescriptor;
import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.SocketException;
import java.util.Properties;

class SecureServerSocket extends com.novell.service.security.net.SecureServerSocket {
							
	private SecureSocketImpl impl;
	/**
	 * Option id passed to the impl's getOption and setOption for the accept timeout.
	 */
	private static final int SO_TIMEOUT = 0x1006;
	
	public SecureServerSocket(int p) throws IOException {
		// 50 is the default backlog.
		this(p, 50, null, null);
	}

	public SecureServerSocket(int p, int c) throws IOException {
		this(p, c, null, null);
	}

	public SecureServerSocket(int p, int c, InetAddress i) throws IOException {
		this(p, c, i, null);
	}

	SecureServerSocket(int p, int c, InetAddress i, Properties sp) throws IOException {
		// The superclass gets zero values; all socket state used here lives in impl.
		super(0, 0, null);
		impl = new SecureSocketImpl();
		// Checked before create(), so a bad port never reaches the native layer.
		if (p < 0 || p > 65535)
			throw new IllegalArgumentException(new StringBuffer().append("Port value out of range: ").append(p).toString());
		try {
			SecurityManager security = System.getSecurityManager();
			if (security != null)
				security.checkListen(p);
			impl.create(true, sp);
			// A null bind address means the shared anyLocalAddress that SecureSocket computes at
			// class load.
			if (i == null)
				i = SecureSocket.anyLocalAddress;
			impl.bind(i, p);
			impl.listen(c);
		}
		catch (SecurityException e) {
			// Closing is best effort. Its own errors are swallowed so that the original exception
			// is rethrown.
			try {
				impl.close();
			}
			catch (Exception ex) {}
			throw e;
		}
		catch (IOException e) {
			try {
				impl.close();
			}
			catch (Exception ex) {}
			throw e;
		}
	}

	public Socket accept() throws IOException {
		SecureSocket ss = new SecureSocket();
		accept(ss);
		return ss;
	}

	private void accept(SecureSocket s) throws IOException {
		SecureSocketImpl si = s.impl;
		try {
			// The accepted socket's impl is preset with a placeholder address and a new
			// FileDescriptor before impl.accept fills them in.
			si.setInetAddress(InetAddress.getByName("0.0.0.0"));
			si.setFileDescriptor(new FileDescriptor());
			impl.accept(si);

			SecurityManager security = System.getSecurityManager();
			// The check runs after the connection is accepted, using the peer's address and port.
			// A refused peer is closed in the catch below.
			if (security != null)
				security.checkAccept(si.getInetAddress().getHostAddress(), si.getPort());
		}
		catch (IOException e) {
			try {
				si.close();
			}
			catch (Exception ex) {}
			throw e;
		}
		catch (SecurityException e) {
			try {
				si.close();
			}
			catch (Exception ex) {}
			throw e;
		}
	}

	public void close() throws IOException {
		impl.close();
	}

	public InetAddress getInetAddress() {
		return impl.getInetAddress();
	}

	public int getLocalPort() {
		return impl.getLocalPort();
	}

	public synchronized int getSoTimeout() throws IOException {
		Object o = impl.getOption(SO_TIMEOUT);
		int c;
		// A non-Integer result, including null, is reported as 0.
		if (o instanceof Integer)
			c = ((Integer) o).intValue();
		else
			c = 0;
		return c;
	}

	public synchronized void setSoTimeout(int t) throws SocketException {
		impl.setOption(SO_TIMEOUT, new Integer(t));
	}

	public String toString() {
		String s = new StringBuffer().append("SecureServerSocket[addr=").append(impl.getInetAddress()).
						append(",port=").append(impl.getPort()).append(",localport=").append(impl.getLocalPort())
						.append("]").toString();
		return s;
	}
}
