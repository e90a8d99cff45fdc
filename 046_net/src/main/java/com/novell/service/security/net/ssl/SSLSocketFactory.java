/*
 * Builds SSL sockets from a shared SSLProperties object held by each factory, passing every new
 * socket a clone of it rather than the shared object. Values set through setSocketProperty
 * therefore reach only sockets created after the call. The same properties also drive the cipher
 * suite lists: the ssl.enable.v3 and ssl.enable.v2 settings pick which protocol versions' suites
 * are kept. getDefault lazily makes one shared factory.
 */
package com.novell.service.security.net.ssl;

import com.novell.service.security.net.spi.SecureSocketProperties;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.Properties;

import javax.net.SocketFactory;

public class SSLSocketFactory extends javax.net.ssl.SSLSocketFactory {

	/*---------------------------------------------------------------------------
Public Members:
---------------*/
	/**
	 * @inheritDoc
	 */
	public Socket createSocket(String Host, int Port) throws IOException,
			java.net.UnknownHostException {
		return new SSLSocket(InetAddress.getByName(Host), Port,
				(java.util.Properties) Prop.clone());
	}

	/**
	 * @inheritDoc
	 */
	public Socket createSocket(String RemoteHost, int RemotePort,
			InetAddress LocalHost, int LocalPort) throws IOException,
			java.net.UnknownHostException {
		return new SSLSocket(InetAddress.getByName(RemoteHost), RemotePort,
				LocalHost, LocalPort, (java.util.Properties) Prop.clone());
	}

	/**
	 * @inheritDoc
	 */
	public Socket createSocket(InetAddress Host, int Port) throws IOException {
		return new SSLSocket(Host, Port, (java.util.Properties) Prop.clone());
	}

	/**
	 * @inheritDoc
	 */
	public Socket createSocket(InetAddress RemoteHost, int RemotePort,
			InetAddress LocalHost, int LocalPort) throws IOException {
		return new SSLSocket(RemoteHost, RemotePort, LocalHost, LocalPort,
				(java.util.Properties) Prop.clone());

	}

	/**
	 * @inheritDoc
	 */
	public Socket createSocket(Socket ExistingSocket,
			String LogicalHostName, int LogicalPort, boolean AutoClose)
			throws IOException, UnknownHostException {
		// AutoClose is inverted because SSLSocket stores this argument as KeepAlive; a caller
		// passing true gets KeepAlive false, so closing the SSL socket also closes ExistingSocket.
		// The logical host name is resolved here and later reported by getInetAddress.
		return new SSLSocket(ExistingSocket, !AutoClose,
				(java.util.Properties) Prop.clone(), InetAddress
						.getByName(LogicalHostName), LogicalPort);
	}

	/**
	 * <p>
	 * Returns the default SSLSocketFactory.
	 * </p>
	 */
	public static synchronized SocketFactory getDefault() {
		// The method is synchronized, so concurrent first calls still create only one factory.
		if (null == Default)
			Default = new SSLSocketFactory();

		return Default;
	}

	/**
	 * @inheritDoc
	 */
	public String[] getDefaultCipherSuites() {
		// true is passed as the fallback for a missing setting, and v2 is further limited to
		// builds where CipherSpec reports it available.
		boolean EnableV3 = SSLProperties.parseBooleanProperty(Prop
				.getProperty("ssl.enable.v3"), true);

		boolean EnableV2 = SSLProperties.parseBooleanProperty(Prop
				.getProperty("ssl.enable.v2"), true)
				&& (CipherSpec.isV2Available());

		// Defaults start from only the secure authenticated suites, while getSupportedCipherSuites
		// starts from every suite. Both lists are filtered by the enabled versions and then turned
		// into names.
		short[] Ciphers = CipherSuiteMapper.getSecureAuthenticatedCiphers();
		Ciphers = CipherSpec.filterCipherSpecs(Ciphers, EnableV2, EnableV3);
		return CipherSuiteMapper.shortToString(Ciphers);
	} // End getDefaultCipherSuites()

	public com.novell.service.security.net.spi.SecureSocketProperties
			getSocketProperties() {
		return Prop;
	} // End getSocketProperties()

	/**
	 * @inheritDoc
	 */
	public String[] getSupportedCipherSuites() {
		boolean EnableV3 = SSLProperties.parseBooleanProperty(Prop
				.getProperty("ssl.enable.v3"), true);

		boolean EnableV2 = SSLProperties.parseBooleanProperty(Prop
				.getProperty("ssl.enable.v2"), true)
				&& (CipherSpec.isV2Available());

		short[] Ciphers = CipherSuiteMapper.getAllCiphers();
		Ciphers = CipherSpec.filterCipherSpecs(Ciphers, EnableV2, EnableV3);
		return CipherSuiteMapper.shortToString(Ciphers);
	} // End getSupportedCipherSuites()

	public void setSocketProperty(String Name, String Value) {
		// This changes the shared properties, so sockets made from now on receive the new value
		// through their clone.
		Prop.setProperty(Name, Value);
	}

	public String toString() {
		return "Novell javax.net.SSL Socket Factory";
	}

	/*---------------------------------------------------------------------------
Local Members:
--------------*/
	private SSLProperties Prop = SSLProperties.getDefaults();
	private static SSLSocketFactory Default;

} // End class SSLSocketFactory
