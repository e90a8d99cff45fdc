/*
 * Creates SSLServerSocket instances, each given a clone of this factory's properties, so a later
 * setServerSocketProperty call affects only sockets created after it. The factory starts from a
 * clone of SSLProperties.getDefaults(). Its cipher-suite lists use the same enable-flag rules as
 * SSLServerSocket.initParams, read from the factory's current properties. getDefault lazily
 * creates one shared instance under the class lock.
 */
package com.novell.service.security.net.ssl;

import com.novell.service.security.net.spi.SecureSocketProperties;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.Properties;

import javax.net.ServerSocketFactory;

public class SSLServerSocketFactory extends javax.net.ssl.SSLServerSocketFactory {
	/**
	 * A private clone, so property changes here never reach the shared defaults.
	 */
	private SSLProperties props = SSLProperties.getDefaults();

	private static SSLServerSocketFactory Default;

	@Override
	public ServerSocket createServerSocket(int port) throws IOException {
		return new SSLServerSocket(port, (Properties) props.clone());
	}

	@Override
	public ServerSocket createServerSocket(int port, int backlog)
			throws IOException {
		return new SSLServerSocket(port, backlog, (Properties) props.clone());
	}

	@Override
	public ServerSocket createServerSocket(int port, int backlog,
			InetAddress address) throws IOException {
		return new SSLServerSocket(port, backlog, address, (Properties) props.clone());
	}

	public static synchronized ServerSocketFactory getDefault() {
		if (Default == null)
			Default = new SSLServerSocketFactory();
		return Default;
	}

	@Override
	public String[] getDefaultCipherSuites() {
		// The default list starts from the secure authenticated ciphers, while
		// getSupportedCipherSuites starts from all ciphers; both are filtered by the enabled
		// protocols.
		boolean v3Enabled = SSLProperties.parseBooleanProperty(props
				.getProperty("ssl.enable.v3"), true);
		boolean v2Enabled = (SSLProperties.parseBooleanProperty(props
				.getProperty("ssl.enable.v2"), true) && CipherSpec
				.isV2Available());
		return CipherSuiteMapper.shortToString(CipherSpec.filterCipherSpecs(
				CipherSuiteMapper.getSecureAuthenticatedCiphers(), v2Enabled,
				v3Enabled));
	}

	/**
	 * Returns the live properties object, not a copy, so changes made through it affect sockets
	 * created afterwards.
	 */
	public SecureSocketProperties getServerSocketProperties() {
		return props;
	}

	@Override
	public String[] getSupportedCipherSuites() {
		boolean v3Enabled = SSLProperties.parseBooleanProperty(props
				.getProperty("ssl.enable.v3"), true);
		boolean v2Enabled = (SSLProperties.parseBooleanProperty(props
				.getProperty("ssl.enable.v2"), true) && CipherSpec
				.isV2Available());
		return CipherSuiteMapper.shortToString(CipherSpec.filterCipherSpecs(
				CipherSuiteMapper.getAllCiphers(), v2Enabled, v3Enabled));
	}

	public void setServerSocketProperty(String key, String value) {
		props.setProperty(key, value);
	}

	@Override
	public String toString() {
		return "Novell javax.net.SSL ServerSocket Factory";
	}
}
