package com.novell.service.security.net.example;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.novell.service.security.net.Keytool;
import com.novell.service.security.net.QOP;
import com.novell.service.security.net.SecureServerSocket;
import com.novell.service.security.net.SecureServerSocketFactory;
import com.novell.service.security.net.SecureSocket;
import com.novell.service.security.net.SecureSocketFactory;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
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
 * Example: a secure server socket and a secure socket made by the framework's factories, which pick
 * the library's own ssl provider (nssl has no native library), complete the SSL 3.0 handshake with
 * each other over loopback and echo a few lines. The server's key comes from a key store made by
 * keytool (property ssl.keystore, key alias ssl.server.key.alias); the client trusts the server's
 * certificate through its site key store (ssl.sitekeystore).
 * Run: mvn -B -pl 045_net test -Dtest=SecureSocketExample
 */
class SecureSocketExample
{
	@Test
	void secureSocketPair(@TempDir Path dir) throws Exception
	{
		File keys = Keytool.serverKeyStore(dir.toFile());
		File trust = Keytool.trustStore(keys);

		SecureServerSocketFactory serverFactory = SecureServerSocketFactory.newInstance();
		serverFactory.setServerSocketProperty("ssl.keystore", keys.getPath());
		serverFactory.setServerSocketProperty("ssl.keystore.password", Keytool.PASSWORD);
		serverFactory.setServerSocketProperty("ssl.server.key.alias", "server");
		SecureSocketFactory clientFactory = SecureSocketFactory.newInstance();
		clientFactory.setSocketProperty("ssl.sitekeystore", trust.getPath());
		clientFactory.setSocketProperty("ssl.sitekeystore.password", Keytool.PASSWORD);

		ExecutorService pool = Executors.newSingleThreadExecutor();
		try (SecureServerSocket server = serverFactory.createServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			Future<Integer> echoed = pool.submit(() -> {
				int lines = 0;
				try (Socket peer = server.accept()) {
					BufferedReader in = new BufferedReader(new InputStreamReader(peer.getInputStream()));
					PrintStream out = new PrintStream(peer.getOutputStream(), true);
					for (String line; (line = in.readLine()) != null; lines++)
						out.println("echo " + line);
				}
				return lines;
			});
			try (SecureSocket client = clientFactory.createSocket(InetAddress.getLoopbackAddress(), server.getLocalPort())) {
				client.setSoTimeout(60000);
				PrintStream out = new PrintStream(client.getOutputStream(), true);
				BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream()));
				for (String line : new String[] { "hello", "secure", "world" }) {
					out.println(line);
					String reply = in.readLine();
					System.out.println(reply);
					assertEquals("echo " + line, reply);
				}
				assertSame(QOP.IntegrityAndConfidentiality, client.getQOP());
				System.out.println(client + " " + client.getQOP() + " by " + client.getClass().getName());
			}
			assertEquals(3, echoed.get(60, TimeUnit.SECONDS));
		}
		finally {
			pool.shutdownNow();
		}
	}
}
