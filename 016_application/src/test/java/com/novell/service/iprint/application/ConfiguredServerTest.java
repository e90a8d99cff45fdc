package com.novell.service.iprint.application;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.unboundid.ldap.listener.InMemoryDirectoryServer;
import com.unboundid.ldap.listener.InMemoryDirectoryServerConfig;
import com.unboundid.ldap.listener.InMemoryListenerConfig;
import com.unboundid.ldap.sdk.schema.Schema;
import com.unboundid.util.ssl.KeyStoreKeyManager;
import com.unboundid.util.ssl.SSLUtil;

import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Properties;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.io.TempDir;

import standin.printmanager.PrintManagerStandIn;

/**
 * The web app on platform OES against its hosts, all on this machine: an in-memory directory on the
 * fixed LDAP ports 389/636 the code uses (033 and the print admin library name no other), the print
 * manager stand-in on its fixed ports 443/631 (print manager cn=PSM,o=iprint and driver store
 * cn=IDS,o=iprint running), and the credential daemon stand-in on its fixed port 10507 handing out
 * a proxy user of the directory. The test therefore needs these ports free (and root, as CI has). The
 * app starts with mobility not configured; the first GET /config/configurationstatus of an
 * administrator configures it. The licence service is ServerLauncher's stand-in, which refuses: licence-gated paths refuse.
 * The IPP client is ipptool (Debian cups-ipp-utils) with its shipped tests, printing cups-filters'
 * default.pdf.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class ConfiguredServerTest {

	/**
	 * The app's configuration file at its fixed path; start overwrites it with the LDAP ports
	 * only, after keeping any earlier bytes in savedConf for stop.
	 */
	private static final Path CONF = Path.of("/etc/opt/novell/iprintmobile/conf/iprintmobile.conf");
	/** The credential file beside it, a fixed path too, where the server reads the service user (once per process). */
	private static final Path CREDSTORE = CONF.resolveSibling("credstore.conf");
	/** The server's own trust store (LDAPS sign-in), a fixed path too. */
	private static final Path TRUST = Path.of("/etc/opt/novell/iprintmobile/certs/keystore");
	/** The appliance's trust store, a fixed path too (written on that platform only, and left there). */
	private static final Path APPLIANCE_TRUST = Path.of("/vastorage/conf/certs/keystore");
	/**
	 * Passed both to the daemon as its key= argument and to the app as the iprint.credential.key
	 * system property, so both sides hold the same value.
	 */
	private static final String KEY = "configured-test-key-24by";
	/** The default drivers the configuration uploads to the driver store (023's files), at their fixed path. */
	private static final Path DRIVERS = Path.of("/var/opt/novell/iprintmobile/drivers");
	/**
	 * Only the driver files start copied because they were absent; stop deletes these and leaves
	 * any that were already there.
	 */
	private static final List<Path> written = new ArrayList<>();
	/**
	 * The system properties set by start and startApp; stop clears each of them so they don't leak
	 * into other tests in the same JVM.
	 */
	private static final String[] SETTINGS = { "db.url", "platform.conf.filepath", "credstore.conf.filepath",
			"licensing.url", "iprint.credential.key" };

	/**
	 * Static, so one directory serves start and every test of the class; JUnit removes it after
	 * the class.
	 */
	@TempDir
	static Path dir;
	/**
	 * A null value means the file did not exist before start, which stop takes as a reason to
	 * delete the file rather than rewrite it.
	 */
	private static byte[] savedConf, savedTrust, savedCredstore;
	/**
	 * Set just before the configuration file is first written, so if start fails earlier, stop
	 * leaves the configuration file alone.
	 */
	private static boolean confWritten;
	/**
	 * user.home is redirected to dir during the run; stop puts this value back.
	 */
	private static String savedHome;
	private static InMemoryDirectoryServer directory;
	private static PrintManagerStandIn printManager;
	private static Process daemon;
	static String base;
	/** The printers of the print manager stand-in. */
	static String printers = "p1";
	/**
	 * An instance field: with JUnit's default lifecycle each test method gets its own client.
	 */
	private final HttpClient http = HttpClient.newHttpClient();

	@BeforeAll
	static void start() throws Exception {
		// The default run: platform oes, and no CUPS for the print manager to pass jobs on to.
		start("oes", null);
	}

	/** Starts the hosts and the app on the platform given; cups (an http URL) is where the print manager passes jobs on. */
	static void start(String platform, String cups) throws Exception {
		// One key pair serves the LDAPS listener and the print manager, and its certificate is the
		// one both trust stores hold.
		Path serverStore = dir.resolve("server.p12");
		Process keytool = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "keytool").toString(),
				"-genkeypair", "-alias", "server", "-keyalg", "RSA", "-keysize", "2048", "-validity", "30",
				"-dname", "CN=localhost", "-ext", "SAN=dns:localhost,dns:" + InetAddress.getLocalHost().getHostName()
						+ ",ip:127.0.0.1", "-storetype", "PKCS12", "-keystore", serverStore.toString(),
				"-storepass", "secret123").redirectErrorStream(true).start();
		// The output is read to its end before waitFor, so a full pipe cannot block keytool; exit
		// code 0 is then required.
		keytool.getInputStream().readAllBytes();
		assertEquals(0, keytool.waitFor());
		// the print admin library trusts what <user.home>/iPrintman.keystore holds
		KeyStore server = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(serverStore.toFile())) {
			server.load(in, "secret123".toCharArray());
		}
		// A fresh JKS store whose only entry is the server certificate as a trusted entry.
		KeyStore trusted = KeyStore.getInstance("JKS");
		trusted.load(null, null);
		trusted.setCertificateEntry("localhost", server.getCertificate("server"));
		try (OutputStream out = Files.newOutputStream(dir.resolve("iPrintman.keystore"))) {
			trusted.store(out, "passphrase".toCharArray());
		}
		// The existing trust store is kept before being overwritten, so stop can restore it.
		savedTrust = Files.exists(TRUST) ? Files.readAllBytes(TRUST) : null;
		Files.createDirectories(TRUST.getParent());
		try (OutputStream out = Files.newOutputStream(TRUST)) {
			trusted.store(out, "changeit".toCharArray());
		}
		// Only on the appliance platform: the appliance trust store is written too and never
		// restored, and a credentials file with the directory's proxy user is written into dir.
		if (platform.equals("appliance")) {
			Files.createDirectories(APPLIANCE_TRUST.getParent());
			try (OutputStream out = Files.newOutputStream(APPLIANCE_TRUST)) {
				trusted.store(out, "changeit".toCharArray());
			}
			Properties credentials = new Properties();
			credentials.setProperty("edir.username", "cn=proxy,o=iprint");
			credentials.setProperty("edir.password", "proxy");
			credentials.setProperty("edir.hostname", "localhost");
			java.io.ByteArrayOutputStream xml = new java.io.ByteArrayOutputStream();
			credentials.storeToXML(xml, null);
			// Properties XML encoded in Base64, written to dir/credstore.conf, the file startApp
			// points credstore.conf.filepath at.
			Files.write(dir.resolve("credstore.conf"), Base64.getEncoder().encode(xml.toByteArray()));
		}
		savedHome = System.getProperty("user.home");
		// The print admin library then finds the iPrintman.keystore written into dir.
		System.setProperty("user.home", dir.toString());

		InMemoryDirectoryServerConfig config = new InMemoryDirectoryServerConfig("o=iprint");
		// the schema of the stand-ins' slapd (bin/standins)
		config.setSchema(Schema.mergeSchemas(Schema.getDefaultStandardSchema(), Schema.getSchema("../stubs/slapd/iprint-schema.ldif")));
		// Key manager only, no trust manager: the listener presents the server certificate and
		// checks no client certificates.
		SSLUtil ssl = new SSLUtil(new KeyStoreKeyManager(serverStore.toFile(), "secret123".toCharArray(), "PKCS12", null), null);
		InetAddress loopback = InetAddress.getByName("127.0.0.1");
		// Both listeners bind to loopback on fixed ports, so start fails if another process holds
		// 389 or 636.
		config.setListenerConfigs(InMemoryListenerConfig.createLDAPConfig("ldap", loopback, 389, null),
				InMemoryListenerConfig.createLDAPSConfig("ldaps", loopback, 636, ssl.createSSLServerSocketFactory(), null));
		directory = new InMemoryDirectoryServer(config);
		// The base entry must be added before the entries beneath it.
		directory.add("dn: o=iprint", "objectClass: organization", "o: iprint");
		directory.add("dn: cn=admin,o=iprint", "objectClass: User", "cn: admin", "uid: admin", "sn: admin",
				"userPassword: secret");
		directory.add("dn: cn=jdoe,o=iprint", "objectClass: User", "cn: jdoe", "uid: jdoe", "sn: Doe",
				"userPassword: jdoe");
		directory.add("dn: cn=proxy,o=iprint", "objectClass: User", "cn: proxy", "sn: proxy", "userPassword: proxy");
		directory.add("dn: cn=IDS,o=iprint", "objectClass: iPrintDriverStore", "cn: IDS",
				"iPrintDriverStoreIPPURI: ipp://localhost/ids");
		// Entry rights go to admin and proxy only; jdoe has none, and
		// signInAndTheAdministratorCheck expects 401 for jdoe on /ldap/psmadmin.
		directory.add("dn: cn=PSM,o=iprint", "objectClass: iPrintManager", "cn: PSM",
				"iPrintManagerIPPURI: ipps://localhost/ipps/PSM", "iPrintManagerIDS: cn=IDS,o=iprint", "Version: 1",
				"ACL: 16#entry#cn=admin,o=iprint#[Entry Rights]", "ACL: 16#entry#cn=proxy,o=iprint#[Entry Rights]");
		// Listening starts only after every entry is in place.
		directory.startListening();

		Properties p = new Properties();
		p.setProperty("keystore", serverStore.toString());
		p.setProperty("storepass", "secret123");
		p.setProperty("ldap.url", "ldap://127.0.0.1:389");
		p.setProperty("psm", "cn=PSM,o=iprint");
		p.setProperty("ids", "cn=IDS,o=iprint");
		p.setProperty("printers", printers);
		// With a CUPS URL the print manager gets a spool device under dir/out and a generic PPD.
		if (cups != null) {
			p.setProperty("cups.url", cups);
			p.setProperty("cups.device", "iprintspool:" + dir.resolve("out"));
			p.setProperty("cups.ppd", "drv:///sample.drv/generic.ppd");
		}
		printManager = new PrintManagerStandIn(p);
		printManager.start();
		// The daemon runs as a single-file Java source program; its output goes to daemon.log,
		// which the loop below watches.
		daemon = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
				Path.of("../stubs/credential-daemon/CredentialDaemon.java").toAbsolutePath().toString(), "key=" + KEY,
				"dn=cn=proxy,o=iprint", "password=proxy").redirectErrorStream(true)
				.redirectOutput(dir.resolve("daemon.log").toFile()).start();
		// Polls every 100 ms until the log shows the daemon's listening address; if the daemon
		// exits first, the assertion fails with the log as its message.
		while (!Files.readString(dir.resolve("daemon.log")).contains("127.0.0.1:10507")) {
			assertTrue(daemon.isAlive(), Files.readString(dir.resolve("daemon.log")));
			Thread.sleep(100);
		}

		savedConf = Files.exists(CONF) ? Files.readAllBytes(CONF) : null;
		Files.createDirectories(CONF.getParent());
		confWritten = true;
		// The whole file is replaced; nothing from the earlier configuration stays for the run.
		Files.writeString(CONF, "ldap_port=389\nldap_secure_port=636\n");
		savedCredstore = Files.exists(CREDSTORE) ? Files.readAllBytes(CREDSTORE) : null;
		Properties service = new Properties();
		service.setProperty("serviceuser.username", "cn=proxy,o=iprint");
		service.setProperty("serviceuser.password", "proxy");
		java.io.ByteArrayOutputStream serviceXml = new java.io.ByteArrayOutputStream();
		service.storeToXML(serviceXml, null);
		// The same Base64 Properties XML format, with serviceuser keys for the proxy account.
		Files.write(CREDSTORE, Base64.getEncoder().encode(serviceXml.toByteArray()));
		// These directories are created if needed and are not removed by stop.
		Files.createDirectories(Path.of("/var/opt/novell/iprint/backendrend"));
		Files.createDirectories(DRIVERS.resolve("spool"));
		for (String ppd : List.of("default_driver.ppd", "default_pcl_driver.ppd")) {
			if (!Files.exists(DRIVERS.resolve(ppd))) {
				// The copy's source mirrors the absolute target under 023_core/files: substring(1)
				// drops the leading slash so resolve appends, e.g.
				// ../023_core/files/var/opt/novell/iprintmobile/drivers/default_driver.ppd;
				// Files.copy returns the target, which is recorded.
				written.add(Files.copy(Path.of("../023_core/files").resolve(DRIVERS.toString().substring(1)).resolve(ppd), DRIVERS.resolve(ppd)));
			}
		}
		// Mobility starts unconfigured; the first test expects the app to rewrite this to true.
		Files.writeString(dir.resolve("platform.conf"), "platform=" + platform + "\nmobility_addon_configured=false\n");

		// Set before startApp, together with everything above, so the app finds all of its hosts
		// when it starts.
		System.setProperty("iprint.credential.key", KEY);
		base = ServerLauncher.startApp(dir);
	}

	@AfterAll
	static void stop() throws Exception {
		// The finally block restores files and properties even when stopping a server throws.
		try {
			ServerLauncher.stopApp();
			// Each null check covers a start that failed before that host was created.
			if (daemon != null) {
				daemon.destroy();
			}
			if (printManager != null) {
				// Called even when the order-7 test has already stopped the print manager.
				printManager.stop();
			}
			if (directory != null) {
				directory.shutDown(true);
			}
		} finally {
			for (String setting : SETTINGS) {
				System.clearProperty(setting);
			}
			if (savedHome != null) {
				System.setProperty("user.home", savedHome);
			}
			if (savedTrust != null) {
				Files.write(TRUST, savedTrust);
			} else {
				Files.deleteIfExists(TRUST);
			}
			// Gated on confWritten, so a start that failed before touching the fixed paths leaves
			// them as they were.
			if (confWritten && savedCredstore != null) {
				Files.write(CREDSTORE, savedCredstore);
			} else if (confWritten) {
				Files.deleteIfExists(CREDSTORE);
			}
			for (Path file : written) {
				Files.deleteIfExists(file);
			}
			// The configuration file is handled last; Files.delete throws if the file is already
			// gone, unlike deleteIfExists.
			if (confWritten && savedConf != null) {
				Files.write(CONF, savedConf);
			} else if (confWritten) {
				Files.delete(CONF);
			}
		}
	}

	/**
	 * Builds a Basic authorization value: basic("a", "b") encodes "a:b" to "Basic YTpi".
	 */
	static String basic(String user, String password) {
		return "Basic " + Base64.getEncoder().encodeToString((user + ":" + password).getBytes(StandardCharsets.UTF_8));
	}

	/**
	 * Headers come as alternating names and values; they are added only when some are given, since
	 * HttpRequest.Builder.headers rejects an empty array.
	 */
	HttpResponse<String> send(String method, String path, String body, String... headers) throws Exception {
		HttpRequest.Builder request = HttpRequest.newBuilder(URI.create(base + path)).method(method,
				body == null ? HttpRequest.BodyPublishers.noBody() : HttpRequest.BodyPublishers.ofString(body));
		if (headers.length > 0) {
			request.headers(headers);
		}
		return http.send(request.build(), HttpResponse.BodyHandlers.ofString());
	}

	@Test
	@Order(1)
	void firstConfigurationThroughTheStatusOfAnAdministrator() throws Exception {
		// A wrong password must be refused before the first successful call configures the app.
		assertEquals(401, send("GET", "/config/configurationstatus", null, "Authorization",
				basic("cn=admin,o=iprint", "wrong")).statusCode());
		HttpResponse<String> status = send("GET", "/config/configurationstatus", null, "Authorization",
				basic("cn=admin,o=iprint", "secret"));
		assertEquals(200, status.statusCode());
		// The body must match this exact JSON, and platform.conf must now mark mobility as
		// configured.
		assertEquals("{\"state\":\"MOBILITY_CONFIGURED\",\"links\":[]}", status.body());
		assertTrue(Files.readString(dir.resolve("platform.conf")).contains("mobility_addon_configured=true"));
	}

	@Test
	@Order(2)
	void printManagersOfTheSignedInUser() throws Exception {
		HttpResponse<String> psms = send("GET", "/psminfo", null, "Authorization", basic("cn=admin,o=iprint", "secret"));
		assertEquals(200, psms.statusCode());
		assertTrue(psms.body().contains("PSM"), psms.body());
		// A bare user name with a wrong password must get 401 together with the Basic challenge
		// for realm IPRINT.
		HttpResponse<String> wrong = send("GET", "/psminfo", null, "Authorization", basic("admin", "wrong"));
		assertEquals(401, wrong.statusCode());
		assertEquals("BASIC realm=\"IPRINT\"", wrong.headers().firstValue("WWW-Authenticate").orElse(""));
	}

	@Test
	@Order(2)
	void signInAndTheAdministratorCheck() throws Exception {
		// the licence service refuses every licence: sign-in with a token stops before its handler
		HttpResponse<String> login = send("GET", "/v2/login", null, "Authorization", basic("cn=jdoe,o=iprint", "jdoe"));
		// The refusal shows as 200 with an empty body and no jwt-token header, not as an error
		// status.
		assertEquals(200, login.statusCode());
		assertTrue(login.body().isEmpty() && login.headers().firstValue("jwt-token").isEmpty());
		HttpResponse<String> admin = send("GET", "/ldap/psmadmin", null, "Authorization", basic("cn=admin,o=iprint", "secret"));
		assertEquals(200, admin.statusCode(), admin.body());
		HttpResponse<String> user = send("GET", "/ldap/psmadmin", null, "Authorization", basic("cn=jdoe,o=iprint", "jdoe"));
		assertEquals(401, user.statusCode(), user.body());
		// the configured server's own directory object next to the print manager
		String host = InetAddress.getByName(InetAddress.getLocalHost().getHostAddress()).getHostName().split("\\.")[0];
		assertEquals("cn=PSM,o=iprint", directory.getEntry("cn=iprintmobile_" + host + ",o=iprint")
				.getAttributeValue("iPrintPrinterManager"));
		// Status 1 while the app runs; the order-8 test expects 2 once Tomcat stops.
		assertEquals("1", directory.getEntry("cn=iprintmobile_" + host + ",o=iprint").getAttributeValue("status"));
	}

	/** Runs ipptool (cups-ipp-utils) with one of its shipped tests against the server's IPP endpoint (options: e.g. -d job-id=1). */
	String ipptool(String path, String test, String... options) throws Exception {
		// ipptool runs in test mode with verbose output and default.pdf as the file to print; the
		// options go before the URI and the test file.
		java.util.List<String> command = new java.util.ArrayList<>(java.util.List.of("ipptool", "-tv", "-f",
				"/usr/share/cups/data/default.pdf"));
		command.addAll(java.util.List.of(options));
		command.addAll(java.util.List.of(base.replace("http:", "ipp:") + path, test));
		Process ipptool = new ProcessBuilder(command).redirectErrorStream(true).start();
		// The exit code is not checked: callers match status-code lines in the combined output.
		return new String(ipptool.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
	}

	@Test
	@Order(3)
	void printerFromThePrintManagerAndTheIppEndpoint() throws Exception {
		String admin = basic("cn=admin,o=iprint", "secret");
		// the print manager's callback for a new printer, then the administrator's list
		assertEquals(200, send("POST", "/printers", "p1", "Content-Type", "text/plain").statusCode());
		HttpResponse<String> list = null;
		// Up to 50 tries with 200 ms between them (about 10 seconds) until p1 is listed; if it
		// never appears, the last response's body becomes the failure message.
		for (int i = 0; i < 50 && (list == null || !list.body().contains("\"name\":\"p1\"")); i++) {
			Thread.sleep(i == 0 ? 0 : 200);
			list = send("GET", "/api/printers", null, "Authorization", admin);
		}
		assertTrue(list.body().contains("\"uri\":\"ipp://localhost/ipp/p1\",\"ipAddress\":\"127.0.0.1\""), list.body());
		assertTrue(send("GET", "/api/printers/p1", null, "Authorization", admin).body().startsWith("{\"name\":\"p1\","));
		assertEquals(404, send("GET", "/api/printers/nosuch", null, "Authorization", admin).statusCode());
		// IPP printing is for printers published over mDNS, and only an appliance tells which ones can be
		assertTrue(send("PUT", "/api/printers/p1", "{\"name\":\"p1\",\"mDnsEnabled\":true}", "Content-Type",
				"application/json", "Authorization", admin).body().contains("\"statusMessage\":\"p1 cannot be published.\""));
		// An existing printer that is not published answers operation-not-supported, while an
		// unknown one answers temporary-error.
		assertTrue(ipptool("/ipp/p1", "print-job.test").contains("status-code = server-error-operation-not-supported"));
		assertTrue(ipptool("/ipp/nosuch", "print-job.test").contains("status-code = server-error-temporary-error"));
	}

	@Test
	@Order(4)
	void walkUpExpiryAtThePrintManagerAndTheLicensedWalkUpPaths() throws Exception {
		String admin = basic("cn=admin,o=iprint", "secret");
		// 24 is the print manager's expiry before any change; the PUT of 48 must then be read
		// back.
		assertEquals("{\"walkUpExpiryTime\":24}", send("GET", "/psm", null, "Authorization", admin).body());
		assertEquals(200, send("PUT", "/psm", "{\"walkUpExpiryTime\":48}", "Content-Type", "application/json",
				"Authorization", admin).statusCode());
		assertEquals("{\"walkUpExpiryTime\":48}", send("GET", "/psm", null, "Authorization", admin).body());
		assertEquals(401, send("GET", "/psm", null, "Authorization", basic("cn=admin,o=iprint", "wrong")).statusCode());
		// the licence service refuses every licence: the walk-up job paths stop before their handler
		HttpResponse<String> jobs = send("GET", "/users/jdoe/jobs", null, "Authorization", basic("cn=jdoe,o=iprint", "jdoe"));
		assertEquals(200, jobs.statusCode());
		// The refused licence shows as 200 with an empty body.
		assertEquals("", jobs.body());
	}

	@Test
	@Order(5)
	void driversOfTheDriverStoreAndUserSources() throws Exception {
		String admin = basic("cn=admin,o=iprint", "secret");
		HttpResponse<String> drivers = send("GET", "/api/drivers", null, "Authorization", admin);
		assertEquals(200, drivers.statusCode());
		// The driver list must hold the Linux x86 entry from the driver store, and the user
		// sources list must be empty.
		assertTrue(drivers.body().contains("\"driver_linux-2.4_x86-32_en\":[{\"osType\":\"Linux (x86)\""), drivers.body());
		assertEquals("[]", send("GET", "/api/directory-service/user_sources", null, "Authorization", admin).body());
	}

	@Test
	@Order(6)
	void printManagerStoppedAndStartedByTheManagementTools() throws Exception {
		String admin = basic("cn=admin,o=iprint", "secret");
		// Stop and start go without an Authorization header; the printer list must lose p1 while
		// the print manager is stopped and regain it after the start.
		assertEquals(200, send("PUT", "/api/management/psm?op=stop", "cn=PSM,o=iprint", "Content-Type", "text/plain").statusCode());
		HttpResponse<String> stopped = send("GET", "/api/printers", null, "Authorization", admin);
		assertTrue(!stopped.body().contains("\"name\":\"p1\""), stopped.statusCode() + stopped.body());
		assertEquals(200, send("PUT", "/api/management/psm?op=start", "cn=PSM,o=iprint", "Content-Type", "text/plain").statusCode());
		HttpResponse<String> started = send("GET", "/api/printers", null, "Authorization", admin);
		assertTrue(started.body().contains("\"name\":\"p1\""), started.statusCode() + started.body());
	}

	@Test
	@Order(7)
	void walkUpExpiryWithThePrintManagerDown() throws Exception {
		// Stops the print manager for good; stop calls stop on it again later.
		printManager.stop();
		// With the print manager unreachable, reading the walk-up expiry must fail with 500.
		assertEquals(500, send("GET", "/psm", null, "Authorization", basic("cn=admin,o=iprint", "secret")).statusCode());
	}

	@Test
	@Order(8)
	void stopMarksTheServerObjectStopped() throws Exception {
		// Stops Tomcat directly; stopApp in stop then stops and destroys it again.
		ServerLauncher.app.stop();
		String host = InetAddress.getByName(InetAddress.getLocalHost().getHostAddress()).getHostName().split("\\.")[0];
		assertEquals("2", directory.getEntry("cn=iprintmobile_" + host + ",o=iprint").getAttributeValue("status"));
	}
}
