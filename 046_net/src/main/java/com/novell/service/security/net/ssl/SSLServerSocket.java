/*
 * A server socket whose accept returns SSLSocket instances. Each constructor stores the given
 * Properties and then calls initParams, which derives the SSLParams, the client-mode flag and the
 * SSLv2/SSLv3 flags from them. Setters change those fields in place. accept gives each new socket
 * an SSLParams built from the current params, and the protocol flags filter every cipher-suite
 * list this class reports.
 */
package com.novell.service.security.net.ssl;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.util.Properties;

public class SSLServerSocket extends javax.net.ssl.SSLServerSocket {
	private Properties Prop;

	private SSLParams params;

	private boolean V2Enabled;

	private boolean V3Enabled;

	private boolean IsClient;

	SSLServerSocket(int port, int backlog, InetAddress address, Properties props)
			throws IOException {
		super(port, backlog, address);
		Prop = props;
		// Prop must be assigned before this call, because initParams reads it.
		initParams();
	}

	SSLServerSocket(int port, int backlog, Properties props) throws IOException {
		super(port, backlog);
		Prop = props;
		initParams();
	}

	SSLServerSocket(int port, Properties props) throws IOException {
		super(port);
		Prop = props;
		initParams();
	}

	@Override
	public Socket accept() throws IOException {
		SSLSocket sslsocket = new SSLSocket(Prop);
		// The accepted connection is bound to the SSLSocket before its SSL layer is created.
		this.implAccept(sslsocket);
		try {
			sslsocket.createSocketImpl(new SSLParams(params), IsClient);
		} catch (Exception exception) {
			try {
				sslsocket.close();
			} catch (Exception closeException) {
			}
			if (exception instanceof IOException)
				throw (IOException) exception;
			if (exception instanceof RuntimeException)
				throw (RuntimeException) exception;
			throw new IOException(exception.toString());
		}
		return sslsocket;
	}

	@Override
	protected void finalize() throws IOException {
		close();
	}

	@Override
	public boolean getEnableSessionCreation() {
		return params.EnableSessionCreation;
	}

	@Override
	public String[] getEnabledCipherSuites() {
		return CipherSuiteMapper.shortToString(CipherSpec.filterCipherSpecs(
				params.cipherSuites, V2Enabled, V3Enabled));
	}

	@Override
	public String[] getEnabledProtocols() {
		return CipherSpec.protocols(V2Enabled, V3Enabled);
	}

	@Override
	public void setEnabledProtocols(String[] protocols) {
		java.util.List list = java.util.Arrays.asList(protocols);
		// Names must match "SSLv2" and "SSLv3" exactly and unknown names are ignored; SSLv2 is
		// enabled only if CipherSpec reports it available.
		V2Enabled = CipherSpec.isV2Available() && list.contains("SSLv2");
		V3Enabled = list.contains("SSLv3");
	}

	@Override
	public String[] getSupportedProtocols() {
		// SSLv3 is always listed as supported; SSLv2 is listed only if CipherSpec reports it
		// available.
		return CipherSpec.protocols(CipherSpec.isV2Available(), true);
	}

	@Override
	public boolean getWantClientAuth() {
		return params.getRequestClientCert();
	}

	@Override
	public void setWantClientAuth(boolean want) {
		params.setRequestClientCert(want);
	}

	@Override
	public boolean getNeedClientAuth() {
		return params.getRequestClientCert();
	}

	@Override
	public String[] getSupportedCipherSuites() {
		return CipherSuiteMapper.shortToString(CipherSpec.filterCipherSpecs(
				CipherSuiteMapper.getAllCiphers(), V2Enabled, V3Enabled));
	}

	@Override
	public boolean getUseClientMode() {
		return IsClient;
	}

	private void initParams() throws IOException {
		params = new SSLParams(Prop);
		// Client mode defaults to off, and each protocol defaults to on unless its property is
		// "false". Any value other than "", "true" or "false" makes parseBooleanProperty throw,
		// which fails the constructor.
		IsClient = SSLProperties.isClient(Prop, false);
		V3Enabled = SSLProperties.parseBooleanProperty(
				Prop.getProperty("ssl.enable.v3"), true);
		V2Enabled = (SSLProperties.parseBooleanProperty(
				Prop.getProperty("ssl.enable.v2"), true) && CipherSpec
				.isV2Available());
	}

	@Override
	public void setEnableSessionCreation(boolean creation) {
		params.EnableSessionCreation = creation;
	}

	@Override
	public void setEnabledCipherSuites(String[] cs) {
		// Replaces the suite list on params; getEnabledCipherSuites still filters it by the
		// current protocol flags.
		params.cipherSuites = CipherSuiteMapper.stringToShort(cs);
	}

	@Override
	public void setNeedClientAuth(boolean need) {
		params.setRequestClientCert(need);
	}

	@Override
	public void setUseClientMode(boolean value) {
		IsClient = value;
	}
}
