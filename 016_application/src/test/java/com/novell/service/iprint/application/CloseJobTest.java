package com.novell.service.iprint.application;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Stream;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * A job sent in parts through the server's IPP endpoint (Create-Job, Send-Document that is not the last,
 * Close-Job) is printed like a Print-Job: on the appliance hosts of ApplianceServerTest, it lands in the
 * output folder of the printer's CUPS queue.
 */
class CloseJobTest {

	@BeforeAll
	static void start() throws Exception {
		ApplianceServerTest.start();
	}

	@AfterAll
	static void stop() throws Exception {
		ApplianceServerTest.stop();
	}

	@Test
	void closedJobIsPrinted() throws Exception {
		ConfiguredServerTest t = new ConfiguredServerTest();
		String admin = ConfiguredServerTest.basic("cn=admin,o=iprint", "secret");
		// the server probes p1 once, as the print manager announces it: its CUPS queue must be there by then
		String queue = "";
		for (int i = 0; i < 100 && !queue.contains("successful-ok"); i++, Thread.sleep(200)) {
			queue = new String(new ProcessBuilder("ipptool", "-tv", "ipp://127.0.0.1:8632/printers/p1", "get-printer-attributes.test")
					.redirectErrorStream(true).start().getInputStream().readAllBytes());
		}
		t.send("POST", "/printers", "p1", "Content-Type", "text/plain");
		// an update of p1 while that probe runs would store p1 unprobed: the first one waits a second
		String published = "";
		for (int i = 0; i < 50 && !published.contains("\"statusMessage\":\"OK\""); i++) {
			Thread.sleep(i == 0 ? 1000 : 200);
			published = t.send("PUT", "/api/printers/p1", "{\"name\":\"p1\",\"mDnsEnabled\":true}", "Content-Type",
					"application/json", "Authorization", admin).body();
		}
		assertTrue(published.contains("\"statusMessage\":\"OK\""), published);
		String operation = " GROUP operation-attributes-tag ATTR charset attributes-charset utf-8"
				+ " ATTR language attributes-natural-language en ATTR uri printer-uri $uri ATTR name requesting-user-name root";
		Path test = Files.writeString(ConfiguredServerTest.dir.resolve("close-job.test"),
				"{ OPERATION Create-Job" + operation + " ATTR name job-name closed STATUS successful-ok }\n"
				+ "{ OPERATION Send-Document" + operation + " ATTR integer job-id $job-id"
				+ " ATTR mimeMediaType document-format application/pdf ATTR boolean last-document false FILE $filename"
				+ " STATUS successful-ok }\n"
				+ "{ OPERATION Close-Job" + operation + " ATTR integer job-id $job-id STATUS successful-ok }\n");
		String sent = t.ipptool("/ipp/p1", test.toString());
		assertTrue(sent.contains("PASS") && !sent.contains("FAIL"), sent);
		Path out = ConfiguredServerTest.dir.resolve("out");
		long printed = 0;
		for (int i = 0; i < 150 && printed == 0; i++, Thread.sleep(200)) {
			try (Stream<Path> files = Files.exists(out) ? Files.list(out) : Stream.empty()) {
				printed = files.count();
			}
		}
		assertTrue(printed > 0, "the closed job was not printed");
	}
}
