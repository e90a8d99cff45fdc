package com.novell.service.iprint.naaf;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.novell.service.iprint.components.model.naaf.NaafConfigInfo;
import com.novell.service.iprint.naaf.authentication.AuthenticateUser;
import com.novell.service.iprint.naaf.authentication.EndPointSession;
import com.novell.service.iprint.naaf.authentication.LogonSession;
import com.novell.service.iprint.naaf.rest.controller.NaafController;
import com.novell.service.iprint.naaf.rest.dtos.EndPointDto;
import com.novell.service.iprint.naaf.utils.NaafUtils;
import com.novell.service.iprint.persistence.repository.NaafConfigRepository;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Proxy;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.http.ResponseEntity;

/**
 * The advanced-authentication client as the app wires it (controller, configuration, endpoint and
 * logon sessions) against the stand-in of stubs/naaf, run over HTTPS on a free port with a key made
 * by keytool. The stored configuration is kept in memory.
 */
class NaafTest {

	@TempDir
	static Path dir;
	private static Process standIn;
	private static String server;
	private static NaafConfigInfo stored;
	private static AnnotationConfigApplicationContext context;

	@BeforeAll
	static void start() throws Exception {
		String keystore = dir.resolve("naaf.p12").toString();
		String java = Path.of(System.getProperty("java.home"), "bin", "java").toString();
		assertEquals(0, new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "keytool").toString(), "-genkeypair",
				"-keyalg", "RSA", "-dname", "CN=localhost", "-alias", "naaf", "-storetype", "PKCS12", "-keystore", keystore,
				"-storepass", "changeit").inheritIO().start().waitFor());
		// the client checks the server's certificate against the trust store the server names
		System.setProperty("javax.net.ssl.trustStore", keystore);
		System.setProperty("javax.net.ssl.trustStorePassword", "changeit");
		standIn = new ProcessBuilder(java, "../stubs/naaf/NaafStandIn.java", "port=0", "keystore=" + keystore,
				"password=changeit", "card.0d0c0b0a=cn=ann,o=acme", "card.1d1c1b1a=cn=bob,o=acme").redirectErrorStream(true).start();
		String line = new BufferedReader(new InputStreamReader(standIn.getInputStream())).readLine();
		assertTrue(line != null && line.startsWith("listening on "), line);
		server = "localhost:" + line.substring("listening on ".length());

		context = new AnnotationConfigApplicationContext();
		context.getBeanFactory().registerSingleton("naafConfigRepository", Proxy.newProxyInstance(
				NaafConfigRepository.class.getClassLoader(), new Class<?>[] { NaafConfigRepository.class },
				(proxy, method, args) -> {
					switch (method.getName()) {
					case "isConfigured":
						return stored != null;
					case "retreiveNaafConfig":
						return stored;
					case "updateNaafConfig":
						stored = (NaafConfigInfo) args[0];
						return true;
					case "deleteNaafConfig":
						stored = null;
						return null;
					default:
						return null;
					}
				}));
		context.register(NaafConfiguration.class, EndPointDto.class, EndPointSession.class, LogonSession.class,
				AuthenticateUser.class, NaafUtils.class, NaafController.class);
		context.refresh();
	}

	@AfterAll
	static void stop() {
		if (context != null) {
			context.close();
		}
		if (standIn != null) {
			standIn.destroy();
		}
	}

	@Test
	void registerCheckLogOnWithACardAndUnregister() throws Exception {
		NaafController controller = context.getBean(NaafController.class);
		NaafConfiguration configuration = context.getBean(NaafConfiguration.class);

		// not registered yet
		assertEquals("disabled", controller.isAuthasasConfigured(null).getBody().getStatusMsg());

		// automatic registration creates the endpoint on the server and stores it
		Map<String, Object> input = new HashMap<>(Map.of("serverIp", server, "endpointName", "printers", "event", "Printing"));
		ResponseEntity<EndPointDto> registered = controller.registerWithAuthasas(new HashMap<>(input), null);
		assertEquals(200, registered.getStatusCode().value());
		assertNotNull(stored);
		assertEquals(registered.getBody().getId(), stored.getEndPointId());
		assertEquals(server, stored.getServerIpAddress());

		ResponseEntity<EndPointDto> status = controller.isAuthasasConfigured(null);
		assertEquals(200, status.getStatusCode().value());
		assertEquals("enabled", status.getBody().getStatusMsg());
		// the same name cannot be created twice
		ResponseEntity<EndPointDto> again = controller.registerWithAuthasas(new HashMap<>(input), null);
		assertEquals(400, again.getStatusCode().value());
		assertEquals("Endpoint already exists", again.getBody().getStatusMsg());

		// card logon: the reader's id is sent byte pairs reversed, in lower case
		assertEquals("cn=ann,o=acme", configuration.authenticateWithNaaf("0A0B0C0D").getUserDn());
		assertNull(configuration.authenticateWithNaaf("01020304").getUserDn());

		// manual registration with a wrong id is refused; unregistering forgets the endpoint
		input.put("id", "nosuchendpoint");
		input.put("secret", "x");
		assertEquals(400, controller.registerWithAuthasas(new HashMap<>(input), null).getStatusCode().value());
		assertEquals(200, configuration.UnRegistration());
		assertNull(stored);
		assertEquals("disabled", controller.isAuthasasConfigured(null).getBody().getStatusMsg());
	}

	@Test
	void twoCardLogonsAtTheSameTimeEachKeepTheirOwnLogonProcess() throws Exception {
		NaafController controller = context.getBean(NaafController.class);
		HashMap<String, Object> input = new HashMap<>(Map.of("serverIp", server, "endpointName", "desk", "event", "Printing"));
		assertEquals(200, controller.registerWithAuthasas(input, null).getStatusCode().value());
		LogonSession logon = context.getBean(LogonSession.class);
		String session = context.getBean(EndPointSession.class).getEndPointSessionId();
		ExecutorService ann = Executors.newSingleThreadExecutor();
		try {
			// ann's logon starts, bob's starts on another thread before ann's do_logon
			assertNotNull(ann.submit(() -> logon.getLogonId("0d0c0b0a", session)).get());
			assertNotNull(logon.getLogonId("1d1c1b1a", session));
			assertEquals("cn=ann,o=acme", ann.submit(() -> logon.doLogon("0d0c0b0a", session).getUserDn()).get());
			assertEquals("cn=bob,o=acme", logon.doLogon("1d1c1b1a", session).getUserDn());
		} finally {
			ann.shutdown();
			context.getBean(NaafConfiguration.class).UnRegistration();
		}
	}

	@Test
	void aKeyWithANullValueCountsAsMissing() {
		HashMap<String, Object> input = new HashMap<>(Map.of("serverIp", server));
		input.put("id", null);
		assertNull(NaafUtils.getValueForKey(input, "id"));
		assertEquals(server, NaafUtils.getValueForKey(input, "serverip"));
	}
}
