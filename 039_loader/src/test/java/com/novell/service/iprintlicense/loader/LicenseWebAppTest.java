/*
 * Starts the licence web app once for the whole class inside Tomcat, with a small local HTTP
 * server that records the change notices the app sends, then drives the /license endpoints over
 * HTTP and calls the EvaluationLicense bean directly for the date arithmetic. Each test begins
 * with no slot files and no recorded notices. The data files are written and read by Java
 * serialization of LicenseData, the same form the app reads and writes, as the popup test shows.
 * Setup order matters: the notice server must be bound before its port goes into the URL property,
 * and every property must be set before tomcat.start() builds the Spring context. Teardown
 * restores the time zone and clears the properties, so later tests in the same JVM do not see
 * them.
 */
package com.novell.service.iprintlicense.loader;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.novell.service.iprintlicense.server.manager.EvaluationLicense;
import com.novell.service.iprintlicense.server.manager.enums.LicenseTypes;
import com.novell.service.iprintlicense.server.model.LicenseData;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Base64;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.catalina.Context;
import org.apache.catalina.startup.Tomcat;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.springframework.web.SpringServletContainerInitializer;
import org.springframework.web.context.support.WebApplicationContextUtils;

/**
 * The licence web app as the container starts it (Spring's container initializer finds
 * LicenseWebAppInitializer), on platform "oes" with no licence file, in an embedded Tomcat on an
 * ephemeral port. File paths and the change-notice URL are given as system properties, which
 * Spring reads before iprintlicense.properties.
 */
class LicenseWebAppTest {

	/**
	 * Both platforms get the same temp paths, so the slot files land in the temp directory
	 * whichever platform the app resolves.
	 */
	private static final String[] PLATFORMS = { "oes", "appliance" };
	/**
	 * inDays builds expiry strings in this pattern, and the tests compare them as text with what
	 * the app stores.
	 */
	private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("MM/dd/yyyy");

	/**
	 * On a static field this is one directory shared by all tests in the class; it holds
	 * platform.conf, the slot files, the Tomcat base dir and the docbase.
	 */
	@TempDir
	static Path dir;
	private static Tomcat tomcat;
	private static HttpServer printServer;
	/**
	 * Copy-on-write because the handler appends on the HTTP server's threads while the test thread
	 * reads the list.
	 */
	private static final List<String> notices = new CopyOnWriteArrayList<>();
	private static EvaluationLicense evaluationLicense;
	private static TimeZone timeZone;
	private static String base;
	private final HttpClient http = HttpClient.newHttpClient();

	@BeforeAll
	static void start() throws Exception {
		// The code counts days in milliseconds: a zone without daylight saving keeps them whole.
		timeZone = TimeZone.getDefault();
		TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
		// Port 0 lets the system choose a free port, and a backlog of 0 uses the system default.
		printServer = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
		// Records method and URI, then answers 200 with length -1, meaning no body, and closes the
		// exchange so the app's request completes.
		printServer.createContext("/iprint/licensing/change", exchange -> {
			notices.add(exchange.getRequestMethod() + " " + exchange.getRequestURI());
			exchange.sendResponseHeaders(200, -1);
			exchange.close();
		});
		printServer.start();

		// The app reads the platform from this file; "oes" selects the ".oes" variants of the path
		// properties below.
		Files.writeString(dir.resolve("platform.conf"), "platform=oes\n");
		System.setProperty("platform.conf.filepath", dir.resolve("platform.conf").toString());
		for (String platform : PLATFORMS) {
			System.setProperty("license.filepath." + platform, dir.resolve("license.xml").toString());
			System.setProperty("license2.filepath." + platform, dir.resolve("license2.xml").toString());
			System.setProperty("license.data.filepath." + platform, dir.resolve("license.dat").toString());
			System.setProperty("license2.data.filepath." + platform, dir.resolve("license2.dat").toString());
		}
		// Uses the port the notice server is bound to, so the delete test can see the app's POST
		// arrive in notices.
		System.setProperty("license.change.notify.url",
				"http://localhost:" + printServer.getAddress().getPort() + "/iprint/licensing/change");

		tomcat = new Tomcat();
		tomcat.setBaseDir(dir.resolve("tomcat").toString());
		// Port 0 asks for an ephemeral port, and getConnector() creates the default connector so
		// Tomcat has something to listen on when started.
		tomcat.setPort(0);
		tomcat.getConnector();
		// createDirectory throws if the path already exists; that cannot happen here because the
		// temp dir is new for the class.
		Context context = tomcat.addContext("/iprintlicense", Files.createDirectory(dir.resolve("docbase")).toString());
		// Handing Spring's initializer LicenseWebAppInitializer as the handled type gives the same
		// result a container scan for it would, but without scanning.
		context.addServletContainerInitializer(new SpringServletContainerInitializer(),
				Set.of(LicenseWebAppInitializer.class));
		tomcat.start();
		// The real port is known only after start(); send() appends its path to this base, for
		// example "/expiry".
		base = "http://localhost:" + tomcat.getConnector().getLocalPort() + "/iprintlicense/license";
		// Reaches the context created by the DispatcherServlet, so this bean is the same instance
		// that answers the HTTP requests.
		evaluationLicense = WebApplicationContextUtils.findWebApplicationContext(context.getServletContext())
				.getBean(EvaluationLicense.class);
	}

	@AfterAll
	static void stop() throws Exception {
		// stop() before destroy() shuts the context down, which closes the Spring context, and
		// then frees Tomcat's resources.
		tomcat.stop();
		tomcat.destroy();
		printServer.stop(0);
		TimeZone.setDefault(timeZone);
		System.clearProperty("platform.conf.filepath");
		System.clearProperty("license.change.notify.url");
		for (String platform : PLATFORMS) {
			System.clearProperty("license.filepath." + platform);
			System.clearProperty("license2.filepath." + platform);
			System.clearProperty("license.data.filepath." + platform);
			System.clearProperty("license2.data.filepath." + platform);
		}
	}

	@BeforeEach
	void clean() throws IOException {
		// Only the four slot files are removed; platform.conf and Tomcat's folders stay for the
		// next test.
		for (String name : new String[] { "license.xml", "license2.xml", "license.dat", "license2.dat" }) {
			Files.deleteIfExists(dir.resolve(name));
		}
		notices.clear();
	}

	/**
	 * A null body sends no body, and jsonHeader controls the Content-Type header, which the 415
	 * check depends on.
	 */
	private HttpResponse<String> send(String method, String path, String body, boolean jsonHeader)
			throws Exception {
		HttpRequest.Builder request = HttpRequest.newBuilder(URI.create(base + path)).method(method,
				body == null ? HttpRequest.BodyPublishers.noBody() : HttpRequest.BodyPublishers.ofString(body));
		if (jsonHeader) {
			request.header("Content-Type", "application/json;charset=utf-8");
		}
		return http.send(request.build(), HttpResponse.BodyHandlers.ofString());
	}

	/**
	 * Writes slot data the app can deserialize, with a fixed signature and the expiry not yet
	 * accepted.
	 */
	private static void writeData(String dataFile, String expiry) throws IOException {
		LicenseData data = new LicenseData();
		data.setLicenseSignature("test-signature");
		data.setLicenseExpiryDate(expiry);
		data.setHasUserAcceptedLicenseExpiry(false);
		try (ObjectOutputStream out = new ObjectOutputStream(Files.newOutputStream(dir.resolve(dataFile)))) {
			out.writeObject(data);
		}
	}

	private static LicenseData readData(String dataFile) throws Exception {
		try (ObjectInputStream in = new ObjectInputStream(Files.newInputStream(dir.resolve(dataFile)))) {
			return (LicenseData) in.readObject();
		}
	}

	/**
	 * Today plus days in the default zone, set to UTC above; for example inDays(-3) is three days
	 * ago and inDays(0) is today.
	 */
	private static String inDays(int days) {
		return LocalDate.now().plusDays(days).format(DATE);
	}

	@Test
	void featuresAndTypesWithNoLicenceLoaded() throws Exception {
		// The root of /license lists the features; with no licence loaded the JSON holds null, and
		// the type list is an empty array.
		HttpResponse<String> features = send("GET", "", null, false);
		assertEquals(200, features.statusCode());
		assertEquals("{\"features\":null}", features.body());
		assertEquals("application/json", features.headers().firstValue("Content-Type").orElse(""));

		HttpResponse<String> types = send("GET", "/type/", null, false);
		assertEquals(200, types.statusCode());
		assertEquals("[]", types.body());
	}

	@Test
	void expiryAndInfoAnswerJsonOnlyWithTheJsonContentType() throws Exception {
		// These GETs carry the JSON content type; the final request without it is refused with
		// 415.
		HttpResponse<String> expiry = send("GET", "/expiry", null, true);
		assertEquals(200, expiry.statusCode());
		assertTrue(expiry.headers().firstValue("Content-Type").orElse("").startsWith("application/json"));
		for (String key : new String[] { "remainingDays", "evaluationExpired", "licenseType", "evaluationEnabled",
				"userAcceptedExpiry" }) {
			assertTrue(expiry.body().contains("\"" + key + "\":"), expiry.body());
		}

		HttpResponse<String> info = send("GET", "/info", null, true);
		assertEquals(200, info.statusCode());
		assertEquals("application/json", info.headers().firstValue("Content-Type").orElse(""));
		// With no licence files, the raw licence list is empty.
		assertEquals("{\"rawLicenses\":[]}", info.body());

		assertEquals(415, send("GET", "/expiry", null, false).statusCode());
	}

	@Test
	void uploadRefusesGarbageAndALicenceWhoseSignatureDoesNotMatch() throws Exception {
		// Key version 5.0, so only the signature rule applies; the signature is not one.
		String licence = "<NovellVibeLicense>"
				+ "<KeyInfo by=\"test\" epoch=\"1\" issued=\"01/01/2020\" keyversion=\"5.0\" uid=\"u1\"/>"
				+ "<Product ID=\"p1\" title=\"Test\" version=\"1.0\"/>"
				+ "<Dates effective=\"Trial\" expiration=\"30\"/>"
				+ "<Users external=\"0\" registered=\"1\"/>"
				+ "<Devices external=\"0\" registered=\"1\"/>"
				+ "<Options licensedUnits=\"1\"><Option title=\"iPrintDesktop\"/></Options>"
				+ "<ExternalAccess/>"
				+ "<AuditPolicy><HighWaterMark enable=\"false\"/><ReportContact/></AuditPolicy>"
				+ "<NovellSignature isig=\"0\" sig=\"not-a-signature\"/>"
				+ "</NovellVibeLicense>";
		// A well-formed licence with a signature that does not match and plain text are both
		// refused with 403, and neither is saved as license.xml.
		for (String fileData : new String[] { licence, "not a licence" }) {
			// fileData is the licence text in Base64; licenseIndex 0 is the first slot, backed by
			// license.xml and license.dat.
			String body = "{\"fileData\":\"" + Base64.getEncoder().encodeToString(fileData.getBytes())
					+ "\",\"licenseIndex\":0}";
			HttpResponse<String> upload = send("POST", "/upload", body, true);
			assertEquals(403, upload.statusCode());
			assertFalse(Files.exists(dir.resolve("license.xml")));
		}
		// Neither upload has left a licence type behind.
		assertEquals("[]", send("GET", "/type", null, false).body());
	}

	@Test
	void popupStoresTheAcceptanceInTheDataFile() throws Exception {
		writeData("license.dat", inDays(5));

		// Acceptance is stored in slot 0's data file, and the expiry date written before is kept
		// unchanged.
		HttpResponse<String> popup = send("POST", "/popup", "{\"licenseExpiryAccepted\":true}", true);
		assertEquals(200, popup.statusCode());
		assertTrue(readData("license.dat").isHasUserAcceptedLicenseExpiry());
		assertEquals(inDays(5), readData("license.dat").getLicenseExpiryDate());
	}

	@Test
	void deleteRemovesTheSlotFilesAndNotifiesThePrintServer() throws Exception {
		Files.writeString(dir.resolve("license2.xml"), "refused licence");
		writeData("license2.dat", inDays(5));

		// The body "1" selects the second slot, so both license2 files go away, and exactly one
		// POST reaches the notice URL.
		HttpResponse<String> delete = send("DELETE", "/delete", "1", true);
		assertEquals(200, delete.statusCode());
		assertFalse(Files.exists(dir.resolve("license2.xml")));
		assertFalse(Files.exists(dir.resolve("license2.dat")));
		assertEquals(List.of("POST /iprint/licensing/change"), notices);
	}

	@Test
	void remainingDaysAndExpiryFromTheDataFile() throws Exception {
		// Ten days ahead gives 10 remaining; today gives 0 and counts as expired; three days ago
		// is held at 0, never negative.
		writeData("license2.dat", inDays(10));
		assertEquals(10L, evaluationLicense.getRemainingDays(1));
		assertFalse(evaluationLicense.getEvaluationExpired(1));

		writeData("license2.dat", inDays(0));
		assertEquals(0L, evaluationLicense.getRemainingDays(1));
		assertTrue(evaluationLicense.getEvaluationExpired(1));

		writeData("license2.dat", inDays(-3));
		assertEquals(0L, evaluationLicense.getRemainingDays(1));
		assertTrue(evaluationLicense.getEvaluationExpired(1));
	}

	@Test
	void trialDateIsKeptPerSignatureAndDesktopEvaluationRunsNinetyDays() throws Exception {
		// The first init for a signature writes its expiry into slot 1's data file.
		evaluationLicense.init("sig-a", inDays(30), LicenseTypes.TRIAL, 1);
		assertEquals(inDays(30), readData("license2.dat").getLicenseExpiryDate());

		// The same signature keeps its clock; a new signature starts a new one.
		evaluationLicense.init("sig-a", inDays(60), LicenseTypes.TRIAL, 1);
		assertEquals(inDays(30), readData("license2.dat").getLicenseExpiryDate());
		// A new signature replaces the date and leaves acceptance false.
		evaluationLicense.init("sig-b", inDays(60), LicenseTypes.TRIAL, 1);
		assertEquals(inDays(60), readData("license2.dat").getLicenseExpiryDate());
		assertFalse(readData("license2.dat").isHasUserAcceptedLicenseExpiry());

		// A DESKTOP evaluation given no date still reports 90 remaining days.
		evaluationLicense.init("sig-c", null, LicenseTypes.DESKTOP, 1);
		assertEquals(90L, evaluationLicense.getRemainingDays(1));
	}
}
