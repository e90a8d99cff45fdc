package com.novell.service.iprint.application;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.PosixFilePermissions;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The web app on the appliance platform, with the hosts of ConfiguredServerTest (the same fixed ports) and
 * a private cupsd (stubs/cups-spool/cupsd.sh) behind the print manager stand-in, whose queues write each job
 * to a folder. Sign-in goes to the appliance's /auth endpoint, answered by the print manager stand-in
 * (the appliance's trust store /vastorage/conf/certs/keystore and the credential file are written by
 * ConfiguredServerTest.start). The private cupsd listens on port 8632, where the code's AirPrint simulator
 * (/tmp/airprint_sim.txt, naming p1) probes a printer: its queue p1 (a PPD queue) is the printer.
 */
class ApplianceServerTest {

	private static final Path SIMULATOR = Path.of("/tmp/airprint_sim.txt");
	/** The audit file in the appliance print manager's folder (a fixed path of the code; the folder is the manager's). */
	private static final Path AUDIT = Path.of("/var/opt/novell/iprint/print_manager.iPrintAppliance.psm/audit/audit.csv");
	private static Process cups;
	private static byte[] savedSimulator;

	@BeforeAll
	static void start() throws Exception {
		// cupsd's helpers (cups-driverd, making the queues' PPD) run as another user: the folder must be readable
		ConfiguredServerTest.dir = Files.createTempDirectory("appliance", PosixFilePermissions.asFileAttribute(
				PosixFilePermissions.fromString("rwxr-xr-x")));
		Path cupsDir = ConfiguredServerTest.dir.resolve("cups");
		// the code's own AirPrint simulator: a printer listed there is probed at ipp://<its host>:8632/printers/<name>
		savedSimulator = Files.exists(SIMULATOR) ? Files.readAllBytes(SIMULATOR) : null;
		Files.writeString(SIMULATOR, "p1\n");
		int port = 8632;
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
		// the administrator turns auditing on for p1 at the print manager (as the admin tools do)
		Path audit = Files.writeString(ConfiguredServerTest.dir.resolve("audit.test"), "{ OPERATION Set-Printer-Attributes"
				+ " GROUP operation-attributes-tag ATTR charset attributes-charset utf-8 ATTR language attributes-natural-language en"
				+ " ATTR uri printer-uri $uri GROUP printer-attributes-tag ATTR integer printer-audit-flag 1 STATUS successful-ok }");
		Files.createDirectories(AUDIT.getParent());
		assertEquals(0, new ProcessBuilder("ipptool", "ipp://127.0.0.1:631/ipp/p1", audit.toString()).inheritIO().start().waitFor());
	}

	@AfterAll
	static void stop() throws Exception {
		try {
			ConfiguredServerTest.stop();
		} finally {
			cups.destroy();
			if (savedSimulator != null) {
				Files.write(SIMULATOR, savedSimulator);
			} else {
				Files.deleteIfExists(SIMULATOR);
			}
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

	/**
	 * The IPP client ipptool prints through the server's IPP endpoint to a printer the server has found
	 * AirPrint capable (asking CUPS, through the code's simulator list) and published; the server passes the
	 * job to the printer (the CUPS queue, whose backend writes it to the output folder), answers Get-Jobs,
	 * Get-Job-Attributes, Cancel-Job, Identify-Printer and CUPS-Get-Printers from the real state, and writes
	 * the audit line of the finished job.
	 */
	@Test
	void ippPrintingThroughAPublishedPrinter() throws Exception {
		ConfiguredServerTest t = new ConfiguredServerTest();
		String admin = ConfiguredServerTest.basic("cn=admin,o=iprint", "secret");
		assertEquals(200, t.send("POST", "/printers", "p1", "Content-Type", "text/plain").statusCode());
		String published = "";
		for (int i = 0; i < 50 && !published.contains("\"statusMessage\":\"OK\""); i++) {
			Thread.sleep(200);
			published = t.send("PUT", "/api/printers/p1", "{\"name\":\"p1\",\"mDnsEnabled\":true}", "Content-Type",
					"application/json", "Authorization", admin).body();
		}
		assertTrue(published.contains("\"statusMessage\":\"OK\""), published);
		// the print manager calls the server back for the audit flag of start(): its first poll may have stored p1 before it
		assertEquals(200, t.send("PUT", "/printers", "p1", "Content-Type", "text/plain").statusCode());
		long audited = Files.exists(AUDIT) ? Files.readAllLines(AUDIT).size() : 0;
		String print = t.ipptool("/ipp/p1", "print-job.test");
		assertTrue(print.contains("status-code = successful-ok") && print.contains("job-id (integer) = 1"), print);
		String jobs = "";
		for (int i = 0; i < 50 && !jobs.contains("job-state (enum) = completed"); i++) {
			Thread.sleep(200);
			jobs = t.ipptool("/ipp/p1", "get-completed-jobs.test");
		}
		assertTrue(jobs.contains("job-id (integer) = 1"), jobs);
		// Get-Job-Attributes by the job-uri the Print-Job answered (<host>/p1/1) answers from the stored job
		String jobUri = print.replaceAll("(?s).*job-uri \\(uri\\) = (\\S+).*", "$1");
		assertTrue(jobUri.endsWith("/p1/1"), print);
		Path get = Files.writeString(ConfiguredServerTest.dir.resolve("get.test"), "{ OPERATION Get-Job-Attributes"
				+ " GROUP operation-attributes-tag ATTR charset attributes-charset utf-8 ATTR language"
				+ " attributes-natural-language en ATTR uri job-uri " + jobUri + " STATUS successful-ok }");
		String attributes = t.ipptool("/ipp/p1", get.toString());
		assertTrue(attributes.contains("job-state (enum) = completed") && attributes.contains("job-name (nameWithoutLanguage) = p1_1"),
				attributes);
		// p1's operations-supported, as the server keeps it from the CUPS queue, lists no Identify-Printer
		String identify = t.ipptool("/ipp/p1", "identify-printer.test");
		assertTrue(identify.contains("status-code = server-error-operation-not-supported"), identify);
		String printers = t.ipptool("/ipp/p1", "get-printers.test");
		assertTrue(printers.contains("printer-name (nameWithoutLanguage) = p1") && printers.contains("printer-state (enum) = idle")
				&& printers.contains("queued-job-count (integer) = 0") && !printers.contains("Identify-Printer"), printers);
		String pending = t.ipptool("/ipp/p1", "get-jobs.test");
		assertTrue(pending.contains("status-code = successful-ok") && !pending.contains("job-id (integer)"), pending);
		assertTrue(Files.size(Files.list(ConfiguredServerTest.dir.resolve("out")).findFirst().orElseThrow()) > 0);
		String cancel = t.ipptool("/ipp/p1", "cancel-current-job.test", "-I", "-d", "job-id=1");
		assertTrue(cancel.contains("status-code = client-error-not-possible"), cancel);
		for (int i = 0; i < 50 && (!Files.exists(AUDIT) || Files.readAllLines(AUDIT).size() == audited); i++) {
			Thread.sleep(200);
		}
		String line = Files.readAllLines(AUDIT).get((int) audited);
		assertTrue(line.matches("root,p1,[^,]+,[^,]+,1,\\d+,Completed,p1_1,"), line);
		// an unknown printer: the print job finds no printer agent, the attributes no printer
		assertTrue(t.ipptool("/ipp/nosuch", "print-job.test").contains("status-code = server-error-temporary-error"));
		assertTrue(t.ipptool("/ipp/nosuch", "get-printer-attributes.test").contains("status-code = client-error-not-found"));
		// the administrator makes p1 secure at the print manager (the print manager calls the server back) and gives
		// only himself rights on its directory object: jdoe, signed in, may not print to it (HTTP 403), the admin may
		Path audit = ConfiguredServerTest.dir.resolve("audit.test");
		Path secured = Files.writeString(ConfiguredServerTest.dir.resolve("secure.test"),
				Files.readString(audit).replace("printer-audit-flag", "security-enabled"));
		assertEquals(0, new ProcessBuilder("ipptool", "ipp://127.0.0.1:631/ipp/p1", secured.toString()).inheritIO().start().waitFor());
		try (com.unboundid.ldap.sdk.LDAPConnection ldap = new com.unboundid.ldap.sdk.LDAPConnection("127.0.0.1", 389,
				"cn=admin,o=iprint", "secret")) {
			ldap.add("dn: cn=p1,o=iprint", "objectClass: iPrintPrinter", "cn: p1",
					"ACL: 2#entry#cn=admin,o=iprint#iPrintPrinterUserRole");
		}
		assertEquals(200, t.send("PUT", "/printers", "p1", "Content-Type", "text/plain").statusCode());
		String secure = "";
		for (int i = 0; i < 50 && !secure.contains("\"secure\":true"); i++) {
			Thread.sleep(200);
			secure = t.send("GET", "/api/printers", null, "Authorization", admin).body();
		}
		assertTrue(secure.contains("\"secure\":true"), secure);
		String refused = printAs("cn%3Djdoe%2Co%3Diprint:jdoe");
		assertTrue(refused.contains("status-code = client-error-forbidden"), refused);
		String allowed = printAs("cn%3Dadmin%2Co%3Diprint:secret");
		assertTrue(allowed.contains("status-code = successful-ok"), allowed);
	}

	/** Print-Job to p1 by ipptool signed in (user:password in the URI, sent when the server asks for it). */
	private static String printAs(String user) throws Exception {
		Process ipptool = new ProcessBuilder("ipptool", "-tv", "-f", "/usr/share/cups/data/default.pdf", ConfiguredServerTest.base
				.replace("http://", "ipp://" + user + "@") + "/ipp/p1", "print-job.test").redirectErrorStream(true).start();
		return new String(ipptool.getInputStream().readAllBytes());
	}
}
