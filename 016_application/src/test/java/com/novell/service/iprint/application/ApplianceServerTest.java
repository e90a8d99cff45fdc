package com.novell.service.iprint.application;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The web app on the appliance platform, with the hosts of ConfiguredServerTest (the same fixed ports) and
 * a private cupsd (stubs/cups-spool/cupsd.sh) behind the print manager stand-in, whose queues write each job
 * to a folder. Sign-in goes to the appliance's /auth endpoint, answered by the print manager stand-in
 * (the appliance's trust store /vastorage/conf/certs/keystore and the credential file are written by
 * ConfiguredServerTest.start).
 */
class ApplianceServerTest {

	private static Process cups;

	@BeforeAll
	static void start() throws Exception {
		ConfiguredServerTest.dir = Files.createTempDirectory("appliance");
		Path cupsDir = ConfiguredServerTest.dir.resolve("cups");
		int port = ServerLauncher.freePort();
		cups = new ProcessBuilder("sh", "../stubs/cups-spool/cupsd.sh", cupsDir.toString(), String.valueOf(port))
				.inheritIO().start();
		for (int i = 0; ; i++) {
			try (Socket s = new Socket("127.0.0.1", port)) {
				break;
			} catch (java.io.IOException e) {
				assertTrue(i < 100 && cups.isAlive(), "cupsd did not start");
				Thread.sleep(100);
			}
		}
		ConfiguredServerTest.start("appliance", "http://127.0.0.1:" + port);
	}

	@AfterAll
	static void stop() throws Exception {
		try {
			ConfiguredServerTest.stop();
		} finally {
			cups.destroy();
		}
	}

	@Test
	void signInThroughTheApplianceAuthEndpoint() throws Exception {
		ConfiguredServerTest t = new ConfiguredServerTest();
		String admin = ConfiguredServerTest.basic("cn=admin,o=iprint", "secret");
		assertEquals(200, t.send("POST", "/printers", "p1", "Content-Type", "text/plain").statusCode());
		String list = "";
		for (int i = 0; i < 50 && !list.contains("\"name\":\"p1\""); i++) {
			Thread.sleep(i == 0 ? 0 : 200);
			list = t.send("GET", "/api/printers", null, "Authorization", admin).body();
		}
		assertTrue(list.contains("\"uri\":\"ipp://localhost/ipp/p1\""), list);
		assertEquals(401, t.send("GET", "/api/printers", null, "Authorization",
				ConfiguredServerTest.basic("cn=admin,o=iprint", "wrong")).statusCode());
	}
}
