package com.novell.service.iprint.application;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.orientechnologies.orient.core.exception.OSecurityAccessException;
import com.unboundid.ldap.listener.InMemoryDirectoryServer;
import com.unboundid.ldap.listener.InMemoryDirectoryServerConfig;
import com.unboundid.ldap.listener.InMemoryListenerConfig;

import java.net.InetAddress;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Base64;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The web app as the container starts it: Spring's container initializer finds WebAppInitializer,
 * whose dispatcher servlet builds ApplicationContext with every server part, in an embedded Tomcat
 * 10.1 on an ephemeral port, against an OrientDB server started here on another one. The platform
 * file is absent (platform OES, mobility not configured), so the app comes up non-configured.
 * Settings the code reads from application.properties are given as system properties.
 * Sign-in goes to an in-memory LDAP directory on an ephemeral port: the code takes the LDAP ports
 * only from the fixed file /etc/opt/novell/iprintmobile/conf/iprintmobile.conf, which the test
 * writes and puts back afterwards. The render drop folder /var/opt/novell/iprint/backendrend/ (must
 * exist at start) and the icon store /var/opt/novell/iprintmobile/icons/ are fixed paths too: the
 * test creates them (it runs as root, as CI does).
 */
class WebAppTest {

	private static final Path CONF = Path.of("/etc/opt/novell/iprintmobile/conf/iprintmobile.conf");
	private static final Path ICONS = Path.of("/var/opt/novell/iprintmobile/icons/webapptest-printer");
	private static final String[] SETTINGS = { "db.url", "platform.conf.filepath", "credstore.conf.filepath",
			"licensing.url" };
	private static final String ADMIN = "Basic "
			+ Base64.getEncoder().encodeToString("cn=admin,o=webapptest:secret".getBytes(StandardCharsets.UTF_8));

	@TempDir
	static Path dir;
	private static byte[] savedConf;
	private static boolean confWritten;
	private static InMemoryDirectoryServer directory;
	private static String base;
	private final HttpClient http = HttpClient.newHttpClient();

	@BeforeAll
	static void start() throws Exception {
		InMemoryDirectoryServerConfig config = new InMemoryDirectoryServerConfig("o=webapptest");
		config.setSchema(null);
		config.setListenerConfigs(InMemoryListenerConfig.createLDAPConfig("ldap", InetAddress.getLoopbackAddress(), 0, null));
		directory = new InMemoryDirectoryServer(config);
		directory.add("dn: o=webapptest", "objectClass: organization", "o: webapptest");
		directory.add("dn: cn=admin,o=webapptest", "objectClass: inetOrgPerson", "cn: admin", "sn: admin",
				"userPassword: secret");
		directory.startListening();
		savedConf = Files.exists(CONF) ? Files.readAllBytes(CONF) : null;
		Files.createDirectories(CONF.getParent());
		// LDAPS on a closed port: the code falls back to plain LDAP
		confWritten = true;
		Files.writeString(CONF, "ldap_port=" + directory.getListenPort() + "\nldap_secure_port="
				+ ServerLauncher.freePort() + "\n");
		Files.createDirectories(Path.of("/var/opt/novell/iprint/backendrend"));
		Files.createDirectories(ICONS);
		Files.write(ICONS.resolve("icon.png"), new byte[] { (byte) 0x89, 'P', 'N', 'G' });

		base = ServerLauncher.startApp(dir);
	}

	@AfterAll
	static void stop() throws Exception {
		try {
			ServerLauncher.stopApp();
			if (directory != null) {
				directory.shutDown(true);
			}
		} finally {
			for (String setting : SETTINGS) {
				System.clearProperty(setting);
			}
			if (confWritten && savedConf != null) {
				Files.write(CONF, savedConf);
			} else if (confWritten) {
				Files.delete(CONF);
			}
			Files.deleteIfExists(ICONS.resolve("icon.png"));
			Files.deleteIfExists(ICONS);
		}
	}

	private HttpResponse<String> send(String method, String path, String body, String... headers) throws Exception {
		HttpRequest.Builder request = HttpRequest.newBuilder(URI.create(base + path)).method(method,
				body == null ? HttpRequest.BodyPublishers.noBody() : HttpRequest.BodyPublishers.ofString(body));
		if (headers.length > 0) {
			request.headers(headers);
		}
		return http.send(request.build(), HttpResponse.BodyHandlers.ofString());
	}

	private static String type(HttpResponse<?> response) {
		return response.headers().firstValue("Content-Type").orElse("");
	}

	@Test
	void databaseAccountFromTheSettings() {
		System.setProperty("db.password", "not-the-password");
		try {
			DatastoreConfiguration datastore = new DatastoreConfiguration();
			datastore.setEnvironment(ServerLauncher.spring.getEnvironment());
			assertThrows(OSecurityAccessException.class, datastore::factory);
		} finally {
			System.clearProperty("db.password");
		}
	}

	@Test
	void systemInformationWithoutAReleaseFile() throws Exception {
		HttpResponse<String> system = send("GET", "/system", null);
		assertEquals(200, system.statusCode());
		assertTrue(type(system).startsWith("application/json"));
		assertEquals("{\"name\":null,\"majorVersion\":0,\"minorVersion\":0}", system.body());
		assertEquals(system.body(), send("GET", "/system/", null).body());
	}

	@Test
	void globalConfigurationAsXmlAndJsonAndItsRefusals() throws Exception {
		HttpResponse<String> xml = send("GET", "/config", null, "Accept", "application/xml");
		assertEquals(200, xml.statusCode());
		assertTrue(xml.body().endsWith("<ServerConfig><emailEnabled>false</emailEnabled></ServerConfig>"), xml.body());
		HttpResponse<String> json = send("GET", "/config", null, "Content-Type", "application/json");
		assertEquals(200, json.statusCode());
		assertTrue(json.body().contains("\"globalPrintingOptions\":null") && json.body().contains("\"emailEnabled\":false"),
				json.body());

		String change = "{\"emailEnabled\":false,\"globalPrintingOptions\":{\"copies\":2}}";
		HttpResponse<String> anonymous = send("PUT", "/config", change, "Content-Type", "application/json");
		assertEquals(401, anonymous.statusCode());
		assertEquals("BASIC realm=\"IPRINT\"", anonymous.headers().firstValue("WWW-Authenticate").orElse(""));
		assertEquals(400, send("PUT", "/config", "<ServerConfig><emailEnabled>", "Content-Type", "application/xml",
				"Accept", "application/xml", "Authorization", ADMIN, "User-Agent", "MC").statusCode());
	}

	@Test
	void rendererAndWalkUpSettingsForTheSignedInAdministrator() throws Exception {
		HttpResponse<String> renderer = send("GET", "/config/renderer", null, "Accept", "application/xml",
				"Authorization", ADMIN, "User-Agent", "MC");
		assertEquals(200, renderer.statusCode());
		assertTrue(renderer.body().endsWith("<ServerConfig><secureRenderers>false</secureRenderers></ServerConfig>"),
				renderer.body());
		// only the management console and the renderers (by User-Agent) may read it
		assertEquals(403, send("GET", "/config/renderer", null, "Content-Type", "application/json",
				"Authorization", ADMIN).statusCode());
		assertEquals(401, send("GET", "/config/renderer", null, "Content-Type", "application/json").statusCode());

		assertEquals("{\"id\":null,\"version\":null,\"restrictedRelease\":false}",
				send("GET", "/config/walkup", null, "Authorization", ADMIN).body());
		assertEquals(200, send("PUT", "/config/walkup", "{\"restrictedRelease\":true}", "Content-Type",
				"application/json", "Authorization", ADMIN, "User-Agent", "MC").statusCode());
		assertTrue(send("GET", "/config/walkup", null, "Authorization", ADMIN).body()
				.endsWith("\"restrictedRelease\":true}"));
		assertEquals(401, send("GET", "/config/walkup", null, "Authorization",
				"Basic " + Base64.getEncoder().encodeToString("cn=admin,o=webapptest:wrong".getBytes())).statusCode());
	}

	@Test
	void configurationStatusIsNotConfigured() throws Exception {
		HttpResponse<String> status = send("GET", "/config/configurationstatus", null, "Authorization", ADMIN);
		assertEquals(200, status.statusCode());
		assertEquals("{\"state\":\"PSM_NOT_CONFIGURED\",\"links\":[]}", status.body());
		assertEquals(401, send("GET", "/config/configurationstatus", null).statusCode());
	}

	@Test
	void clientSettingsAreStoredAndReadBack() throws Exception {
		assertEquals("{\"id\":null,\"version\":null,\"restrictClientDownload\":false}",
				send("GET", "/v2/settings/client", null).body());
		String change = "{\"restrictClientDownload\":true}";
		assertEquals(400, send("PUT", "/v2/settings/client", "{\"restrictClientDownload\":", "Content-Type",
				"application/json", "Authorization", ADMIN, "User-Agent", "MC").statusCode());
		assertEquals(200, send("PUT", "/v2/settings/client", change, "Content-Type", "application/json",
				"Authorization", ADMIN, "User-Agent", "MC").statusCode());
		assertTrue(send("GET", "/v2/settings/client", null).body().endsWith("\"restrictClientDownload\":true}"));
	}

	@Test
	void servicesListAndLookUp() throws Exception {
		HttpResponse<String> services = send("GET", "/services", null, "Authorization", ADMIN);
		assertEquals(200, services.statusCode());
		String mdns = "{\"name\":\"MDNS\",\"status\":\"not-running\",\"links\":[{\"rel\":\"self\",\"href\":\"" + base
				+ "/services/MDNS\"}]}";
		assertEquals("[" + mdns + "]", services.body());
		assertEquals(mdns, send("GET", "/services/mdns", null, "Authorization", ADMIN).body());
		HttpResponse<String> unknown = send("GET", "/services/spooler", null, "Authorization", ADMIN);
		assertEquals(404, unknown.statusCode());
		assertEquals("Invalid service name 'spooler'", unknown.body());
		assertEquals(401, send("GET", "/services", null).statusCode());
	}

	@Test
	void printerIconsFromTheIconStore() throws Exception {
		HttpResponse<byte[]> icon = http.send(HttpRequest.newBuilder(URI.create(base + "/icons/webapptest-printer/icon.png"))
				.build(), HttpResponse.BodyHandlers.ofByteArray());
		assertEquals(200, icon.statusCode());
		assertEquals("image/png", type(icon));
		assertArrayEquals(new byte[] { (byte) 0x89, 'P', 'N', 'G' }, icon.body());
		assertEquals(500, send("GET", "/icons/webapptest-printer/absent.png", null).statusCode());
	}

	@Test
	void telemetryForLocalCallersOnly() throws Exception {
		HttpResponse<String> details = send("GET", "/api/telemetry", null);
		assertEquals(200, details.statusCode());
		assertTrue(details.body().contains("\"totalPrinters\":0,"), details.body());
		assertEquals("{\"status\":true}", send("GET", "/api/telemetry/agreementShown/true", null).body());
		// TelemetryInterceptor: the last forwarded hop is not this machine
		HttpResponse<String> forwarded = send("GET", "/api/telemetry", null, "X-Forwarded-For", "192.0.2.7");
		assertEquals(405, forwarded.statusCode());
		assertEquals("", forwarded.body());
		// a local caller over IPv6 loopback, which the container gives in full form
		assertEquals(200, http.send(HttpRequest.newBuilder(URI.create(base.replace("localhost", "[::1]") + "/api/telemetry"))
				.build(), HttpResponse.BodyHandlers.ofString()).statusCode());
	}

	@Test
	void advancedAuthenticationNotRegistered() throws Exception {
		HttpResponse<String> configure = send("GET", "/naaf/configure", null, "Content-Type", "application/json");
		assertEquals(200, configure.statusCode());
		assertEquals("{\"statusMsg\":\"disabled\",\"statusCode\":200}", configure.body());
		// AuthSaasInterceptor: no licence is loaded while not configured, so registration is refused
		HttpResponse<String> register = send("PUT", "/naaf/register", "{\"serverIp\":\"localhost:1\"}", "Content-Type",
				"application/json");
		assertEquals(200, register.statusCode());
		assertEquals("", register.body());
	}

	@Test
	void interceptorsRefuseOtherMachinesAndUnlicensedFeatures() throws Exception {
		// LicensingClientInterceptor and AcceptLocalhostOnlyInterceptor: 405 when a hop is not local
		assertEquals(405, send("POST", "/licensing/change", null, "X-Forwarded-For", "127.0.0.1, 192.0.2.7").statusCode());
		assertEquals(200, send("POST", "/licensing/change", null, "X-Forwarded-For", "127.0.0.1").statusCode());
		assertEquals(405, send("DELETE", "/printers", "[]", "Content-Type", "application/json", "X-Forwarded-For",
				"192.0.2.7").statusCode());
		// the licence interceptors stop the handler without a status of their own
		for (String path : new String[] { "/v2/printers", "/users/someone/jobs", "/login" }) {
			HttpResponse<String> refused = send("GET", path, null, "Accept",
					path.equals("/login") ? "application/xml" : "application/json", "Authorization", ADMIN);
			assertEquals(200, refused.statusCode(), path);
			assertEquals("", refused.body(), path);
		}
	}

	@Test
	void multipartRequestsAreReadByTheContainer() throws Exception {
		String boundary = "webapptest";
		String body = "--" + boundary + "\r\nContent-Disposition: form-data; name=\"other\"; filename=\"a.pdf\"\r\n"
				+ "Content-Type: application/pdf\r\n\r\n%PDF-1.4\r\n--" + boundary + "--\r\n";
		// the parts are read, and the renderer upload finds no "file" part among them
		assertEquals(400, send("POST", "/renderers/job/upload/r1/5.1/state/CONVERTED", body, "Content-Type",
				"multipart/form-data; boundary=" + boundary, "Accept", "application/xml").statusCode());
	}
}
