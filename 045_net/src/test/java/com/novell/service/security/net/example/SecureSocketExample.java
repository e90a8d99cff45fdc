package com.novell.service.security.net.example;

import com.novell.service.security.net.NoDefaultFactoryException;
import com.novell.service.security.net.SecureServerSocket;
import com.novell.service.security.net.SecureServerSocketFactory;
import com.novell.service.security.net.SecureSocket;
import com.novell.service.security.net.SecureSocketFactory;

import java.io.DataInputStream;
import java.io.File;
import java.net.InetAddress;
import java.net.Socket;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;

/**
 * Example: a secure server socket and a secure socket made by the framework's factories, talking
 * over loopback. The library's own providers are not usable here (nssl has no native library, the
 * ssl provider is not built), so the JDK-TLS provider is handed to the factories.
 * Run: mvn -B -pl 045_net test -Dtest=SecureSocketExample
 */
class SecureSocketExample
{
	@Test
	void secureSocketPair() throws Exception
	{
		try {
			SecureSocketFactory.getDefault();
		}
		catch (NoDefaultFactoryException e) {
			System.out.println("no default provider; tried and failed: " + e.getMessage().trim());
		}
		JsseProvider provider = new JsseProvider();
		SecureServerSocketFactory.setServerSocketFactory(provider);
		SecureSocketFactory.setSocketFactory(provider);
		File keystore = JsseProvider.selfSignedKeyStore(Files.createTempDirectory("example").toFile(), "changeit");

		SecureServerSocketFactory serverFactory = SecureServerSocketFactory.newInstance();
		serverFactory.setServerSocketProperty(JsseProvider.KEYSTORE, keystore.getPath());
		serverFactory.setServerSocketProperty(JsseProvider.PASSWORD, "changeit");
		SecureSocketFactory clientFactory = SecureSocketFactory.newInstance();
		clientFactory.setSocketProperty(JsseProvider.KEYSTORE, keystore.getPath());
		clientFactory.setSocketProperty(JsseProvider.PASSWORD, "changeit");

		try (SecureServerSocket server = serverFactory.createServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			Thread echo = new Thread(() -> {
				try (Socket peer = server.accept()) {
					byte[] line = new byte[5];
					new DataInputStream(peer.getInputStream()).readFully(line);
					peer.getOutputStream().write(("echo " + new String(line)).getBytes());
				}
				catch (Exception e) {
					e.printStackTrace();
				}
			});
			echo.start();
			try (SecureSocket client = clientFactory.createSocket(InetAddress.getLoopbackAddress(), server.getLocalPort())) {
				client.getOutputStream().write("hello".getBytes());
				byte[] reply = new byte[10];
				new DataInputStream(client.getInputStream()).readFully(reply);
				System.out.println(client + " " + client.getQOP() + ": " + new String(reply));
			}
			echo.join();
		}
	}
}
