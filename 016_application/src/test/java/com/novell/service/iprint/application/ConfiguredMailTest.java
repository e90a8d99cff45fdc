package com.novell.service.iprint.application;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetup;
import com.icegreen.greenmail.util.ServerSetupTest;
import com.novell.service.iPrint.infrastructure.credStore.Credential;
import com.novell.service.iPrint.infrastructure.credStore.CredentialStore;
import com.novell.service.iPrint.iprntman.Driver;
import com.novell.service.iPrint.iprntman.IdsRepositoryName;
import com.novell.service.iPrint.iprntman.Printer;
import com.novell.service.iprint.commons.enums.GlobalSettings;
import com.novell.service.iprint.components.bean.email.Job;
import com.novell.service.iprint.components.bean.email.JobState;
import com.novell.service.iprint.components.model.email.PrintingOptions;
import com.novell.service.iprint.emailjobmanagement.ActionCode;
import com.novell.service.iprint.emailjobmanagement.ActionEventHandler;
import com.novell.service.iprint.emailjobmanagement.PrintActionEvent;
import com.novell.service.iprint.services.EmailJobManagementService;
import com.novell.service.iprint.services.data.DataStoreFactory;

import jakarta.mail.Message;
import jakarta.mail.internet.InternetAddress;
import jakarta.mail.internet.MimeBodyPart;
import jakarta.mail.internet.MimeMessage;
import jakarta.mail.internet.MimeMultipart;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.URI;
import java.net.UnixDomainSocketAddress;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.channels.SocketChannel;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Mail in the configured app, on the hosts of ConfiguredServerTest (same fixed ports, printers p1 and e1) and
 * a GreenMail server on ephemeral ports, behind the licence check: the licence service (ServerLauncher's
 * stand-in) refuses, so once a change notice has made the app ask it, a mailed job is not printed. The job
 * pipeline the mail receiver feeds is driven directly: an office document is converted, printed at p1 and
 * its job stored as printed. Printers enabled for mail or mobile printing are listed for the remote
 * renderers. The mail part's help text and templates (025's
 * files/) and the driver queue script (033's files/) are put at their fixed paths, and the polling interval is
 * short; both are put back afterwards. The office converter's stand-in (stubs/office-converter, LibreOffice)
 * is linked into the converter folder InternalRendererConverter names, as the start command links it.
 * The driver queues are made in a private CUPS scheduler
 * (stubs/cups-spool/cupsd.sh) on CUPS's default socket /run/cups/cups.sock, which lp and lpadmin reach
 * without settings (the server runs the script through sudo, which drops the environment).
 */
class ConfiguredMailTest {

	private static final Path CONF = Path.of("/etc/opt/novell/iprintmobile/conf/iprintmobile.conf");
	private static final Path FILES = Path.of("../025_emailjobmanagement/files");
	private static final Path SCRIPTS = Path.of("../033_printermanagement/files");
	private static final Path CUPS = Path.of("/run/cups");
	private static Process cups;
	private static final List<Path> written = new ArrayList<>();
	private static byte[] savedConf;
	private static GreenMail mail;
	private static String base;

	@BeforeAll
	static void start(@TempDir Path dir) throws Exception {
		savedConf = Files.exists(CONF) ? Files.readAllBytes(CONF) : null;
		Files.createDirectories(CONF.getParent());
		Files.writeString(CONF, "ldap_port=389\nldap_secure_port=636\nemail_polling_interval=300\n");
		for (Path files : List.of(FILES, SCRIPTS)) {
			try (Stream<Path> shipped = Files.walk(files)) {
				for (Path file : (Iterable<Path>) shipped.filter(Files::isRegularFile)::iterator) {
					Path target = Path.of("/").resolve(files.relativize(file).toString());
					if (!Files.exists(target)) {
						Files.createDirectories(target.getParent());
						written.add(Files.copy(file, target, StandardCopyOption.COPY_ATTRIBUTES));
					}
				}
			}
		}
		String line = Files.readAllLines(Path.of("../bin/server-configured")).stream().filter(l -> l.startsWith("conv=")).findFirst().orElseThrow();
		Path converter = Path.of(line.substring(5, line.indexOf(';')), "cnv2pdf");
		if (!Files.exists(converter)) {
			// a link left by a start from another checkout is replaced, as the start's ln -sf does
			Files.deleteIfExists(converter);
			Files.createDirectories(converter.getParent());
			written.add(Files.createSymbolicLink(converter, Path.of("../stubs/office-converter/cnv2pdf").toAbsolutePath()));
		}
		// read now (with mime.types in place): the configured start writes its own settings file
		assertEquals(300, GlobalSettings.getEmailPollingInterval());
		assertTrue(!answers(), "a CUPS scheduler already answers on " + CUPS.resolve("cups.sock"));
		cups = new ProcessBuilder("sh", "../stubs/cups-spool/cupsd.sh", CUPS.toString()).inheritIO().start();
		for (int i = 0; i < 600 && !answers(); i++) {
			Thread.sleep(100);
		}
		mail = new GreenMail(new ServerSetup[] { ServerSetupTest.SMTP.dynamicPort(), ServerSetupTest.IMAP.dynamicPort() });
		mail.start();
		mail.setUser("print@printer.test", "print", "secret");
		ConfiguredServerTest.dir = dir;
		ConfiguredServerTest.printers = "p1,e1";
		ConfiguredServerTest.start();
		Field field = ConfiguredServerTest.class.getDeclaredField("base");
		field.setAccessible(true);
		base = (String) field.get(null);
		assertEquals(200, send("GET", "/config/configurationstatus", null).statusCode());
		// the administrator gives p1 a Linux driver of the driver store; enabling mail on p1 installs its CUPS queue
		CredentialStore.CREDENTIALSTORE.storeCredentials(new Credential("localhost", "cn=admin,o=iprint", "secret", "localhost"));
		new Driver("localhost", IdsRepositoryName.LINUX).upload(Driver.PPD_UPLOAD, "/usr/share/ppd/cupsfilters/Generic-PDF_Printer-PDF.ppd", null);
		new Printer("p1", "localhost").modify(new HashMap<>(Map.of("driver-linux", "Generic PDF Printer")));
		for (String printer : List.of("p1", "e1")) {
			assertEquals(200, send("POST", "/printers", printer, "Content-Type", "text/plain").statusCode());
			for (int i = 0; i < 50 && !send("GET", "/api/printers", null).body().contains("\"name\":\"" + printer + "\""); i++) {
				Thread.sleep(200);
			}
		}
		assertEquals(207, send("PUT", "/api/printers/p1", "{\"name\":\"p1\",\"emailEnabled\":true}", "Content-Type",
				"application/json").statusCode());
	}

	@AfterAll
	static void stop() throws Exception {
		try {
			ConfiguredServerTest.stop();
			if (mail != null) {
				mail.stop();
			}
			if (cups != null) {
				cups.destroy();
				cups.waitFor();
				try (Stream<Path> made = Files.walk(CUPS)) {
					made.sorted(Comparator.reverseOrder()).forEach(file -> file.toFile().delete());
				}
			}
		} finally {
			if (savedConf != null) {
				Files.write(CONF, savedConf);
			} else {
				Files.deleteIfExists(CONF);
			}
			for (Path file : written) {
				Files.deleteIfExists(file);
			}
		}
	}

	/** Whether a scheduler answers on CUPS's default socket (a folder or socket file left behind is none). */
	private static boolean answers() {
		try (SocketChannel channel = SocketChannel.open(UnixDomainSocketAddress.of(CUPS.resolve("cups.sock")))) {
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	private static HttpResponse<String> send(String method, String path, String body, String... headers) throws Exception {
		HttpRequest.Builder request = HttpRequest.newBuilder(URI.create(base + path)).method(method,
				body == null ? HttpRequest.BodyPublishers.noBody() : HttpRequest.BodyPublishers.ofString(body));
		request.header("Authorization", "Basic " + Base64.getEncoder().encodeToString("cn=admin,o=iprint:secret".getBytes()));
		if (headers.length > 0) {
			request.headers(headers);
		}
		return HttpClient.newHttpClient().send(request.build(), HttpResponse.BodyHandlers.ofString());
	}

	/** The next mail to the given address within the time given, or null. */
	private static MimeMessage mailTo(String to, long millis) throws Exception {
		for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; Thread.sleep(100)) {
			for (MimeMessage message : mail.getReceivedMessages()) {
				if (message.getRecipients(Message.RecipientType.TO)[0].toString().equals(to)) {
					return message;
				}
			}
		}
		return null;
	}

	/** Mails a document to print on p1. */
	private static void mail(String name, String type, byte[] data) throws Exception {
		MimeMessage print = new MimeMessage(GreenMailUtil.getSession(mail.getSmtp().getServerSetup()));
		print.setFrom(new InternetAddress("ann@example.org"));
		print.setRecipient(Message.RecipientType.TO, new InternetAddress("print@printer.test"));
		print.setSubject("print printer=p1");
		MimeBodyPart part = new MimeBodyPart();
		part.setContent(data, type);
		part.setFileName(name);
		part.setHeader("Content-Transfer-Encoding", "base64");
		print.setContent(new MimeMultipart(part));
		GreenMailUtil.sendMimeMessage(print);
	}

	/** The CUPS output of the driver queue for the named document, moved beside the job's file, within the time given, or null. */
	private static Path printed(String name, long millis) throws Exception {
		Files.createDirectories(Path.of("/var/opt/novell/iprintmobile/jobs"));
		for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; Thread.sleep(200)) {
			try (Stream<Path> jobs = Files.walk(Path.of("/var/opt/novell/iprintmobile/jobs"))) {
				Path prn = jobs.filter(file -> file.toString().endsWith(name + ".prn")).findFirst().orElse(null);
				if (prn != null) {
					return prn;
				}
			}
		}
		return null;
	}

	/** Renderers ask for the printers enabled for mail or mobile printing and report which they set up. */
	@Test
	void printersForRenderers() throws Exception {
		assertEquals(207, send("PUT", "/api/printers/e1", "{\"name\":\"e1\",\"mobileEnabled\":true}", "Content-Type",
				"application/json").statusCode());
		HttpResponse<String> printers = send("GET", "/renderers/printers", null);
		assertEquals(200, printers.statusCode());
		// each enabled printer once: p1 for mail, e1 for mobile printing
		assertTrue(printers.body().contains("<printerlist>") && printers.body().contains("<name>p1</name>"), printers.body());
		assertTrue(printers.body().contains("<name>e1</name>"), printers.body());
		String report = "<printerList><printers><id>p1</id><configured>true</configured></printers><rendererID>none</rendererID></printerList>";
		// only a registered renderer (user agent MSR) may report
		assertEquals(403, send("PUT", "/renderers/printers", report, "Content-Type", "application/xml").statusCode());
		assertEquals(403, send("PUT", "/renderers/printers", report, "Content-Type", "application/xml", "User-Agent", "MSR").statusCode());
	}

	/** A job as the mail receiver hands it over: the office document is converted and printed at p1, and the job is stored as printed. */
	@Test
	void officeDocumentIsConvertedAndPrintedAndItsJobEndsPrinted(@TempDir Path tmp) throws Exception {
		Files.writeString(tmp.resolve("memo.txt"), "Office memo\n");
		assertEquals(0, new ProcessBuilder("soffice", "--headless", "--convert-to", "odt", "--outdir", tmp.toString(),
				tmp.resolve("memo.txt").toString()).inheritIO().start().waitFor());
		long id = ServerLauncher.spring.getBean(EmailJobManagementService.class).getNextJobId();
		Path file = Path.of("/var/opt/novell/iprintmobile/jobs", id + ".0.memo.odt");
		Files.createDirectories(file.getParent());
		Files.copy(tmp.resolve("memo.odt"), file);
		long now = System.currentTimeMillis();
		Job job = new Job(id, "p1", "memo", JobState.CREATED, now, now, new ArrayList<>(List.of(file.toString())),
				new PrintingOptions(), "ann@example.org", "ann");
		try {
			ServerLauncher.spring.getBean(ActionEventHandler.class).handleEvent(new PrintActionEvent(ActionCode.PRINT_JOB, job));
			assertNotNull(printed("memo.odt", 60000), "the office document was not printed");
			// the converted job is then sent to p1 at the print manager (the stand-in keeps it) and stored as printed
			String jobs = "";
			for (int i = 0; i < 100 && !jobs.contains("job-id (integer)"); i++, Thread.sleep(200)) {
				jobs = new String(new ProcessBuilder("ipptool", "-tv", "ipp://127.0.0.1:631/ipp/p1", "get-jobs.test")
						.redirectErrorStream(true).start().getInputStream().readAllBytes());
			}
			assertTrue(jobs.contains("job-id (integer)"), jobs);
			Job stored = null;
			for (int i = 0; i < 100 && (stored == null || stored.getState() != JobState.PRINTED); i++, Thread.sleep(200)) {
				stored = DataStoreFactory.getDataStore().getJobByIdAndUserId(id, "ann");
			}
			assertEquals(JobState.PRINTED, stored.getState());
			assertEquals(JobState.PRINTED, stored.getJobPart(0).getState());
		} finally {
			for (String suffix : List.of("", ".pdf", ".prn")) {
				Files.deleteIfExists(Path.of(file + suffix));
			}
		}
	}

	@Test
	void mailIsNotPrintedOnceTheLicenceServiceRefusesMail() throws Exception {
		String settings = "{\"emailEnabled\":true,\"emailSettings\":{\"emailAddress\":\"print@printer.test\",\"userName\":\"print\","
				+ "\"password\":\"" + Base64.getEncoder().encodeToString("secret".getBytes()) + "\",\"emailAccessMethod\":\"IMAP\","
				+ "\"incomingMailServer\":\"localhost\",\"incomingMailServerPort\":" + mail.getImap().getPort()
				+ ",\"outgoingMailServer\":\"localhost\",\"outgoingMailServerPort\":" + mail.getSmtp().getPort() + "}}";
		// a wrong mailbox password is refused before anything is stored
		assertEquals(500, send("PUT", "/config", settings.replace("c2VjcmV0", "d3Jvbmc="), "Content-Type", "application/json",
				"User-Agent", "MC").statusCode());
		assertEquals(200, send("PUT", "/config", settings, "Content-Type", "application/json", "User-Agent", "MC").statusCode());
		assertTrue(send("GET", "/config", null, "Content-Type", "application/json").body().contains("\"emailEnabled\":true"));

		// mail enabled after the start's refusing answer runs no receiver
		mail("refused.pdf", "application/pdf", Files.readAllBytes(Path.of("/usr/share/cups/data/default.pdf")));
		GreenMailUtil.sendTextEmail("print@printer.test", "bob@example.org", "help", "", mail.getSmtp().getServerSetup());
		assertNull(mailTo("bob@example.org", 5000));
		assertNull(printed("refused.pdf", 1000));

		// a licence change notice: the app asks the licence service, which has no licence loaded
		ServerLauncher.licenceAsked.clear();
		assertEquals(200, send("POST", "/licensing/change", null).statusCode());
		assertEquals(List.of("/iprintlicense/license", "/iprintlicense/license/type"), ServerLauncher.licenceAsked);
	}
}
