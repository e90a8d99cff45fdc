package com.novell.service.security.net;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.novell.service.security.net.example.JsseProvider;
import com.novell.service.security.net.spi.SecureSocketProperties;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.nio.file.Path;
import java.util.Properties;

import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.io.TempDir;

/**
 * The framework's provider selection (nssl without its native library, the ssl provider not built),
 * then sockets through a provider handed to the factories. The selection runs first: the factories
 * keep their provider in static state.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class SecureSocketFrameworkTest
{
	static final InetAddress LOOPBACK = InetAddress.getLoopbackAddress();

	@Test
	@Order(1)
	void findsNoUsableProvider()
	{
		com.novell.service.security.net.nssl.SecureSocketFactory nssl = new com.novell.service.security.net.nssl.SecureSocketFactory();
		assertFalse(nssl.isSupported());
		assertFalse(nssl.isPreferred());
		assertThrows(IOException.class, () -> nssl.create(LOOPBACK, 1, null, 0, nssl.getDefaultProperties()));
		com.novell.service.security.net.nssl.SecureServerSocketFactory nsslServer = new com.novell.service.security.net.nssl.SecureServerSocketFactory();
		assertFalse(nsslServer.isSupported());
		assertThrows(IOException.class, () -> nsslServer.create(0, 1, LOOPBACK, nsslServer.getDefaultProperties()));

		assertNull(SecureSocketFactory.getSupportedFactories());
		assertNull(SecureServerSocketFactory.getSupportedFactories());
		NoDefaultFactoryException e = assertThrows(NoDefaultFactoryException.class, SecureSocketFactory::getDefault);
		assertEquals("com.novell.service.security.net.ssl.SecureSocketFactory", e.getMessage().trim());
		assertThrows(NoDefaultFactoryException.class, SecureServerSocketFactory::getDefault);
		assertThrows(NoDefaultFactoryException.class, SecureSocketFactory::newInstance);
		assertThrows(NoDefaultFactoryException.class, SecureServerSocketFactory::newInstance);
		assertThrows(IllegalArgumentException.class, () -> SecureSocketFactory.setSocketFactory(nssl));
		assertThrows(IllegalArgumentException.class, () -> SecureServerSocketFactory.setServerSocketFactory(nsslServer));
		assertThrows(NullPointerException.class, () -> SecureSocketFactory.setSocketFactory(null));
	}

	@Test
	@Order(2)
	void connectsASecureSocketToASecureServerSocket(@TempDir Path dir) throws Exception
	{
		File keystore = JsseProvider.selfSignedKeyStore(dir.toFile(), "changeit");
		JsseProvider provider = new JsseProvider();
		SecureServerSocketFactory.setServerSocketFactory(provider);
		SecureSocketFactory.setSocketFactory(provider);
		SecureServerSocketFactory serverFactory = SecureServerSocketFactory.newInstance();
		SecureSocketFactory clientFactory = SecureSocketFactory.newInstance();
		for (Properties props : new Properties[] { serverFactory.getServerSocketProperties(), clientFactory.getSocketProperties() }) {
			props.put(JsseProvider.KEYSTORE, keystore.getPath());
			props.put(JsseProvider.PASSWORD, "changeit");
		}
		try (SecureServerSocket server = serverFactory.createServerSocket(0, 1, LOOPBACK)) {
			Thread echo = new Thread(() -> {
				try (Socket peer = server.accept()) {
					byte[] b = new byte[4];
					new DataInputStream(peer.getInputStream()).readFully(b);
					peer.getOutputStream().write(b);
				}
				catch (IOException ignored) {
				}
			});
			echo.start();
			try (SecureSocket client = clientFactory.createSocket("127.0.0.1", server.getLocalPort())) {
				client.getOutputStream().write("ping".getBytes());
				byte[] reply = new byte[4];
				new DataInputStream(client.getInputStream()).readFully(reply);
				assertEquals("ping", new String(reply));
				assertSame(QOP.IntegrityAndConfidentiality, client.getQOP());
			}
			echo.join();
		}
	}

	@Test
	@Order(3)
	void configuresTheFactories() throws Exception
	{
		SecureSocketFactory first = SecureSocketFactory.newInstance(), second = SecureSocketFactory.newInstance();
		first.setSocketProperty(JsseProvider.KEYSTORE, "a.p12");
		assertEquals("a.p12", first.getSocketProperties().getProperty(JsseProvider.KEYSTORE));
		assertEquals("", second.getSocketProperties().getProperty(JsseProvider.KEYSTORE));
		assertThrows(IllegalArgumentException.class, () -> first.setSocketProperty("ssl.keystore", "a.p12"));
		assertTrue(first.isQOPSupported());
		assertThrows(IOException.class, () -> first.createSocket(LOOPBACK, 1));

		SecureSocketProperties nssl = new com.novell.service.security.net.nssl.SecureSocketFactory().getDefaultProperties();
		assertEquals("false", nssl.getProperty("nssl.need_client_auth"));
		nssl.put("NSSL.KEYSTORE", "key");
		assertEquals("key", nssl.get("NSSL.KEYSTORE"));
		nssl.load(new ByteArrayInputStream("nssl.disabled=true\nother=1\n".getBytes()));
		assertEquals("true", nssl.getProperty("nssl.disabled"));
		assertNull(nssl.getProperty("other"));
		assertThrows(IllegalArgumentException.class, () -> nssl.put("nssl.keystore", Boolean.TRUE));
	}
}
