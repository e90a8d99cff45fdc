package com.novell.service.iPrint.infrastructure.objectStore;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.FileInputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.nio.file.Path;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLServerSocket;
import javax.net.ssl.SSLSocket;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The directory's TLS socket factory against a server whose self-signed certificate no store holds,
 * with the user's trust store iPrintman.keystore in a home folder of the test.
 */
class IPrintmanContextFactoryTest {

	@TempDir
	static Path dir;
	private static String userHome;
	private static SSLServerSocket server;

	@BeforeAll
	static void startServer() throws Exception {
		userHome = System.getProperty("user.home");
		System.setProperty("user.home", dir.toString());
		Path serverStore = dir.resolve("server.p12");
		Process keytool = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "keytool").toString(),
				"-genkeypair", "-alias", "server", "-keyalg", "EC", "-validity", "30", "-dname", "CN=localhost",
				"-storetype", "PKCS12", "-keystore", serverStore.toString(), "-storepass", "secret123")
				.redirectErrorStream(true).start();
		keytool.getInputStream().readAllBytes();
		assertEquals(0, keytool.waitFor());
		KeyStore keys = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(serverStore.toFile())) {
			keys.load(in, "secret123".toCharArray());
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(keys, "secret123".toCharArray());
		SSLContext context = SSLContext.getInstance("TLS");
		context.init(kmf.getKeyManagers(), null, null);
		server = (SSLServerSocket) context.getServerSocketFactory().createServerSocket(0, 5, InetAddress.getLoopbackAddress());
		Thread accept = new Thread(() -> {
			while (!server.isClosed()) {
				try (SSLSocket socket = (SSLSocket) server.accept()) {
					socket.startHandshake();
				} catch (Exception e) {
					// a refused handshake or the closed server socket
				}
			}
		});
		accept.setDaemon(true);
		accept.start();
	}

	@AfterAll
	static void stopServer() throws Exception {
		server.close();
		System.setProperty("user.home", userHome);
	}

	private static void handshake() throws Exception {
		try (SSLSocket socket = (SSLSocket) new IPrintmanContextFactory().createSocket(
				InetAddress.getLoopbackAddress(), server.getLocalPort())) {
			socket.startHandshake();
		}
	}

	@Test
	void anAcceptedServerCertificateIsTrustedOnTheNextConnection() throws Exception {
		assertThrows(SSLHandshakeException.class, IPrintmanContextFactoryTest::handshake);

		assertTrue(IPrintmanTrustManager.getInstance().installLastRecievedCertificate("localhost", true));
		handshake();
	}
}
