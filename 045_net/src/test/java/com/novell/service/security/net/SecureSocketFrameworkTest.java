/*
 * Tests provider selection for secure sockets, one real handshake, and factory configuration. The
 * nssl factories lack their native library here, so they report unsupported and fail to create
 * sockets. That leaves the ssl provider as the only supported factory and the default, and setters
 * reject the others. The echo test builds a key store and a trust store with keytool in a
 * temporary directory and configures the server and client factories with them. An accept thread
 * echoes four bytes back to the client. The last test checks that properties are kept per factory
 * instance and that the nssl property set filters keys and values.
 */
package com.novell.service.security.net;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.novell.service.security.net.spi.SecureServerSocketFactorySpi;
import com.novell.service.security.net.spi.SecureSocketFactorySpi;
import com.novell.service.security.net.spi.SecureSocketProperties;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.nio.file.Path;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The framework's provider selection (nssl without its native library is passed over, the library's
 * own ssl provider becomes the default), a secure socket pair made by the factories, and the
 * factories' configuration.
 */
class SecureSocketFrameworkTest
{
	/**
	 * Both ends use loopback, so no external network is involved.
	 */
	static final InetAddress LOOPBACK = InetAddress.getLoopbackAddress();

	@Test
	void choosesTheSslProvider() throws Exception
	{
		com.novell.service.security.net.nssl.SecureSocketFactory nssl = new com.novell.service.security.net.nssl.SecureSocketFactory();
		assertFalse(nssl.isSupported());
		assertFalse(nssl.isPreferred());
		// Creation fails with IOException rather than a missing-library error.
		assertThrows(IOException.class, () -> nssl.create(LOOPBACK, 1, null, 0, nssl.getDefaultProperties()));
		com.novell.service.security.net.nssl.SecureServerSocketFactory nsslServer = new com.novell.service.security.net.nssl.SecureServerSocketFactory();
		assertFalse(nsslServer.isSupported());
		assertThrows(IOException.class, () -> nsslServer.create(0, 1, LOOPBACK, nsslServer.getDefaultProperties()));

		SecureSocketFactorySpi[] clients = SecureSocketFactory.getSupportedFactories();
		assertEquals(1, clients.length);
		assertTrue(clients[0] instanceof com.novell.service.security.net.ssl.SecureSocketFactory);
		SecureServerSocketFactorySpi[] servers = SecureServerSocketFactory.getSupportedFactories();
		assertEquals(1, servers.length);
		assertTrue(servers[0] instanceof com.novell.service.security.net.ssl.SecureServerSocketFactory);
		assertEquals("Novell Pure Java SSL Socket Factory", clients[0].getDescription());
		// Called only to show that a default resolves, without throwing, once nssl is passed over.
		SecureSocketFactory.getDefault();
		SecureServerSocketFactory.getDefault();
		// Only supported factories can be installed; a null factory gives NullPointerException.
		assertThrows(IllegalArgumentException.class, () -> SecureSocketFactory.setSocketFactory(nssl));
		assertThrows(IllegalArgumentException.class, () -> SecureServerSocketFactory.setServerSocketFactory(nsslServer));
		assertThrows(NullPointerException.class, () -> SecureSocketFactory.setSocketFactory(null));
	}

	@Test
	void echoesOverTheDefaultProvider(@TempDir Path dir) throws Exception
	{
		// A fresh key store per run, in the JUnit temporary directory.
		File keys = Keytool.serverKeyStore(dir.toFile());
		SecureServerSocketFactory serverFactory = SecureServerSocketFactory.newInstance();
		serverFactory.setServerSocketProperty("ssl.keystore", keys.getPath());
		serverFactory.setServerSocketProperty("ssl.keystore.password", Keytool.PASSWORD);
		serverFactory.setServerSocketProperty("ssl.server.key.alias", "server");
		SecureSocketFactory clientFactory = SecureSocketFactory.newInstance();
		// The trust store is exported from the server's own key store, so the client trusts
		// exactly that certificate.
		clientFactory.setSocketProperty("ssl.sitekeystore", Keytool.trustStore(keys).getPath());
		clientFactory.setSocketProperty("ssl.sitekeystore.password", Keytool.PASSWORD);
		// accept blocks, so the server side runs on its own thread while this thread connects.
		ExecutorService pool = Executors.newSingleThreadExecutor();
		// Port 0 picks a free port, read back with getLocalPort; backlog 1 suffices for a single
		// client.
		try (SecureServerSocket server = serverFactory.createServerSocket(0, 1, LOOPBACK)) {
			Future<?> echo = pool.submit(() -> {
				try (Socket peer = server.accept()) {
					byte[] b = new byte[4];
					// readFully waits for exactly the four bytes the client sends before echoing
					// them.
					new DataInputStream(peer.getInputStream()).readFully(b);
					peer.getOutputStream().write(b);
				}
				return null;
			});
			try (SecureSocket client = clientFactory.createSocket(LOOPBACK, server.getLocalPort())) {
				// A stalled handshake or read fails after 60 seconds instead of hanging the test.
				client.setSoTimeout(60000);
				client.getOutputStream().write("ping".getBytes());
				byte[] reply = new byte[4];
				new DataInputStream(client.getInputStream()).readFully(reply);
				assertEquals("ping", new String(reply));
				assertSame(QOP.IntegrityAndConfidentiality, client.getQOP());
			}
			// Surfaces any exception thrown on the server thread and bounds the wait at 60
			// seconds.
			echo.get(60, TimeUnit.SECONDS);
		}
		finally {
			// Stops the accept thread if the test failed before a client connected.
			pool.shutdownNow();
		}
	}

	@Test
	void configuresTheFactories() throws Exception
	{
		SecureSocketFactory first = SecureSocketFactory.newInstance(), second = SecureSocketFactory.newInstance();
		first.setSocketProperty("ssl.keystore", "a.p12");
		assertEquals("a.p12", first.getSocketProperties().getProperty("ssl.keystore"));
		// Properties are per instance: setting one on the first factory does not reach the second.
		assertFalse("a.p12".equals(second.getSocketProperties().getProperty("ssl.keystore")));
		// The ssl factory refuses keys with the other provider's prefix.
		assertThrows(IllegalArgumentException.class, () -> first.setSocketProperty("nssl.keystore", "a.p12"));
		assertTrue(first.isQOPSupported());
		// Nothing listens on port 1, so connecting fails with IOException.
		assertThrows(IOException.class, () -> first.createSocket(LOOPBACK, 1));

		SecureSocketProperties nssl = new com.novell.service.security.net.nssl.SecureSocketFactory().getDefaultProperties();
		assertEquals("false", nssl.getProperty("nssl.need_client_auth"));
		// An upper-case key is accepted and read back unchanged.
		nssl.put("NSSL.KEYSTORE", "key");
		assertEquals("key", nssl.get("NSSL.KEYSTORE"));
		nssl.load(new ByteArrayInputStream("nssl.disabled=true\nother=1\n".getBytes()));
		assertEquals("true", nssl.getProperty("nssl.disabled"));
		// load keeps only nssl keys, so the unrelated line is dropped.
		assertNull(nssl.getProperty("other"));
		// Values must be strings; a Boolean is refused.
		assertThrows(IllegalArgumentException.class, () -> nssl.put("nssl.keystore", Boolean.TRUE));
	}
}
