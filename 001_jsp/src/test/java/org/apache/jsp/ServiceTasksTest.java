package org.apache.jsp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * J-004-02, J-004-08, J-004-01: a driver store created on this machine's print host, refused first
 * for the host's unknown certificate, which is then accepted through the certificate manager; then a
 * print manager using that store. The stand-in listens on the ports the code names (443, 631).
 */
class ServiceTasksTest
{
	@TempDir
	Path dir;

	@Test
	void createDriverStoreAcceptingItsCertificateThenAManager() throws Exception
	{
		Path keystore = dir.resolve("server.p12");
		Process keytool = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "keytool").toString(),
			"-genkeypair", "-alias", "server", "-keyalg", "RSA", "-keysize", "2048", "-validity", "30",
			"-dname", "CN=localhost", "-ext", "SAN=dns:localhost,ip:127.0.0.1", "-storetype", "PKCS12",
			"-keystore", keystore.toString(), "-storepass", "secret123").redirectErrorStream(true).start();
		keytool.getInputStream().readAllBytes();
		assertEquals(0, keytool.waitFor());
		try (PrintServices services = new PrintServices(keystore))
		{
			WebAdmin admin = services.admin;
			String[] store = { "taskId", "iPrintX.Create Driver Store", "nextState", "doCreateDriverStore",
				"CreateDriverStoreContext", "acme", "CreateDriverStoreName", "IDS",
				"CreateDriverStoreHostAddress", "localhost", "CreateDriverStoreDSServer", "SRV.acme" };
			services.launch("iPrintX.Create Driver Store", "");
			String refused = admin.post(store).body();
			assertTrue(refused.contains("presented a certificate that is not trusted"), refused);
			Matcher accept = Pattern.compile("id=\"acceptCert\" href=\"([^\"]*)\"").matcher(refused);
			assertTrue(accept.find(), refused);
			String trusted = admin.get(accept.group(1).replace("&amp;", "&").substring("webacc?".length())).body();
			assertTrue(trusted.contains("is now trusted"), trusted);

			services.launch("iPrintX.Create Driver Store", "");
			String created = admin.post(store).body();
			assertTrue(created.contains("IDS"), created);
			assertNotNull(services.directory.server.getEntry("cn=IDS,o=acme,dc=tree"));

			String form = services.launch("iPrintX.Create Manager", "");
			String done = admin.submit(form, "CreateManagerContext", "acme", "CreateManagerName", "PSM",
				"CreateManagerAddressDNS", "localhost", "CreateManagerDSServer", "SRV.acme", "CreateManagerDriverStore", "IDS.acme",
				"startup", "on");
			assertTrue(done.contains("PSM"), done);
			assertEquals("https://localhost/ipps/PSM.acme", services.directory.server.getEntry("cn=PSM,o=acme,dc=tree")
				.getAttributeValue("iPrintManagerIPPURI"));
			assertTrue(services.service().query().contains("PSM"));
		}
	}
}
