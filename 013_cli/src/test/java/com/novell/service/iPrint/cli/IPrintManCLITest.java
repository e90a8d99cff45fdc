package com.novell.service.iPrint.cli;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.novell.service.iPrint.ipp.IPPService;
import com.novell.service.iPrint.iprntman.Pool;
import com.unboundid.ldap.listener.InMemoryDirectoryServer;
import com.unboundid.ldap.listener.InMemoryDirectoryServerConfig;
import com.unboundid.ldap.listener.InMemoryListenerConfig;
import com.unboundid.ldap.sdk.schema.Schema;
import com.unboundid.util.ssl.KeyStoreKeyManager;
import com.unboundid.util.ssl.SSLUtil;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import java.util.zip.ZipInputStream;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.parallel.Execution;
import org.junit.jupiter.api.parallel.ExecutionMode;
import org.junit.jupiter.api.parallel.ResourceAccessMode;
import org.junit.jupiter.api.parallel.ResourceLock;
import org.junit.jupiter.api.io.TempDir;

import standin.printmanager.PrintManagerStandIn;

/**
 * Each command family of the tool against the print manager stand-in (HTTPS 443, HTTP 631) and an
 * in-memory directory (LDAPS 636) started here on 127.0.0.1: the library builds these ports from
 * the -s host and no setting moves them, so the test needs the three ports free (and root).
 * The directory has the schema shipped for slapd (stubs/slapd/iprint-schema.ldif). Before the
 * tests a driver store and a print manager are created and started through the tool. The tests
 * run side by side (each command is a JVM of its own), apart from those that stop a host.
 */
@Execution(ExecutionMode.CONCURRENT)
class IPrintManCLITest {

	/** Tests that stop the driver store or the print manager run alone. */
	static final String HOSTS = "hosts";
	/** The library spools every upload and submitted document through one fixed file (/tmp/temp). */
	static final String SPOOL_FILE = "spool-file";

	static final String ADMIN = "cn=admin,o=iprint";
	static final String IDS = "cn=IDS,o=iprint";
	static final String PSM = "cn=PSM,o=iprint";

	@TempDir
	static Path dir;
	static Path home;
	static InMemoryDirectoryServer directory;
	static PrintManagerStandIn printManager;

	@BeforeAll
	static void startHosts() throws Exception {
		Path serverStore = dir.resolve("server.p12");
		Process keytool = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "keytool").toString(),
				"-genkeypair", "-alias", "server", "-keyalg", "RSA", "-keysize", "2048", "-validity", "30",
				"-dname", "CN=localhost", "-ext", "SAN=dns:localhost,ip:127.0.0.1", "-storetype", "PKCS12",
				"-keystore", serverStore.toString(), "-storepass", "secret123").redirectErrorStream(true).start();
		keytool.getInputStream().readAllBytes();
		assertEquals(0, keytool.waitFor());

		// the user's trust store with the server certificate, as --accept-cert would leave it
		home = Files.createDirectory(dir.resolve("home"));
		trust(serverStore, home);

		InMemoryDirectoryServerConfig config = new InMemoryDirectoryServerConfig("o=iprint");
		config.setSchema(Schema.mergeSchemas(Schema.getDefaultStandardSchema(),
				Schema.getSchema(Path.of("../stubs/slapd/iprint-schema.ldif").toFile())));
		SSLUtil ssl = new SSLUtil(new KeyStoreKeyManager(serverStore.toFile(), "secret123".toCharArray(), "PKCS12", null), null);
		InetAddress loopback = InetAddress.getByName("127.0.0.1");
		config.setListenerConfigs(InMemoryListenerConfig.createLDAPConfig("ldap", loopback, 0, null),
				InMemoryListenerConfig.createLDAPSConfig("ldaps", loopback, 636, ssl.createSSLServerSocketFactory(), null));
		directory = new InMemoryDirectoryServer(config);
		directory.add("dn: o=iprint", "objectClass: organization", "o: iprint");
		directory.add("dn: " + ADMIN, "objectClass: user", "cn: admin", "uid: admin", "userPassword: secret");
		directory.add("dn: cn=jdoe,o=iprint", "objectClass: user", "cn: jdoe", "uid: jdoe", "userPassword: jdoe");
		directory.startListening();

		Properties p = new Properties();
		p.setProperty("keystore", serverStore.toString());
		p.setProperty("storepass", "secret123");
		p.setProperty("ldap.url", "ldap://127.0.0.1:" + directory.getListenPort("ldap"));
		printManager = new PrintManagerStandIn(p);
		printManager.start();

		ok("ids", IDS, "-c");
		ok("ids", IDS, "--start");
		ok("psm", PSM, "-c", "--use-ids", IDS);
		ok("psm", PSM, "--start");
	}

	@AfterAll
	static void stopHosts() throws Exception {
		if (printManager != null)
			printManager.stop();
		if (directory != null)
			directory.shutDown(true);
	}

	static void trust(Path serverStore, Path home) throws Exception {
		KeyStore server = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(serverStore.toFile())) {
			server.load(in, "secret123".toCharArray());
		}
		KeyStore trusted = KeyStore.getInstance("JKS");
		trusted.load(null, null);
		trusted.setCertificateEntry("localhost", server.getCertificate("server"));
		try (OutputStream out = new FileOutputStream(home.resolve("iPrintman.keystore").toFile())) {
			trusted.store(out, "passphrase".toCharArray());
		}
	}

	/** Runs the tool as the administrator against localhost. */
	static Cli cli(String... args) throws Exception {
		List<String> all = new ArrayList<String>(Arrays.asList(args));
		all.addAll(Arrays.asList("-s", "localhost", "-u", ADMIN, "-P", "secret"));
		return Cli.run(home, all.toArray(new String[0]));
	}

	/** Runs the tool, expects success and returns its output. */
	static String ok(String... args) throws Exception {
		Cli cli = cli(args);
		assertEquals(0, cli.exit, Arrays.toString(args) + " -> " + cli);
		return cli.out;
	}

	static void createPrinter(String name) throws Exception {
		assertTrue(ok("printer", name, "-c", "--gateway-load-string", "iprintgw port=lpr hostaddress=127.0.0.1 printername=" + name)
				.contains("The printer was created."));
	}

	@Test
	@ResourceLock(value = HOSTS, mode = ResourceAccessMode.READ_WRITE)
	void driverStore() throws Exception {
		assertTrue(ok("ids", "-l").matches("(?s).*cn=IDS,o=iprint\\s+OK.*"));
		assertTrue(ok("ids", "-i").contains("driver_mac-os-x_noarch_en"));
		ok("ids", IDS, "--stop");
		assertTrue(ok("ids", "--status").contains("Stopped"));
		ok("ids", IDS, "--start");
		assertEquals("OK", ok("ids", "--status").lines().reduce((a, b) -> b).get().trim());
		assertTrue(directory.getEntry(IDS).hasAttributeValue("iPrintDriverStoreCustomers", PSM));
	}

	@Test
	@ResourceLock(value = HOSTS, mode = ResourceAccessMode.READ_WRITE)
	void printManager() throws Exception {
		assertTrue(ok("psm", "-l").matches("(?s).*cn=PSM,o=iprint\\s+RUNNING\\s+Yes.*"));
		String info = ok("psm", PSM, "-i");
		assertTrue(info.matches("(?s).*DriverStore\\s+cn=IDS,o=iprint.*") && info.matches("(?s).*Status\\s+RUNNING.*"), info);
		assertTrue(ok("psm", PSM, "--set-default").contains("Default PSM set to : cn=PSM,o=iprint"));
		ok("psm", PSM, "--stop");
		assertTrue(ok("psm", "--status").contains("DOWN"));
		ok("psm", PSM, "--start");
		assertTrue(ok("psm", "--status").contains("RUNNING"));

		createPrinter("old");
		createPrinter("new");
		ok("psm", PSM, "old", "new", "-R");
		assertTrue(ok("psm", PSM, "--redirect-list").contains("old -->  ipp://localhost/ipp/new"));
	}

	@Test
	@ResourceLock(value = HOSTS, mode = ResourceAccessMode.READ)
	void printer() throws Exception {
		assertTrue(ok("printer", "p1", "-c", "--gateway-load-string", "iprintgw port=lpr", "--location", "Room 1",
				"--description", "First floor").contains("The printer was created."));
		assertTrue(directory.getEntry("cn=p1,o=iprint").hasAttributeValue("objectClass", "iPrintPrinter"));
		assertTrue(ok("printer", "-l").matches("(?s).*\\s+p1\\s+Idle.*"));
		ok("printer", "p1", "-m", "--location", "Room 2", "--lpr-input-enabled", "yes");
		String info = ok("printer", "p1", "-i");
		assertTrue(info.matches("(?s).*Gateway Load String\\s+iprintgw port=lpr.*LprInputEnabled\\s+true.*"
				+ "Location\\s+Room 2.*Description\\s+First floor.*"), info);

		ok("printer", "p1", "--stop");
		assertTrue(ok("printer", "p1", "--status").endsWith("Stopped\n"));
		ok("printer", "p1", "--start");
		ok("printer", "p1", "--pause-input");
		ok("printer", "p1", "--resume-input");

		ok("printer", "p1", "--grant-access", "cn=jdoe,o=iprint");
		assertTrue(directory.getEntry("cn=p1,o=iprint").hasAttributeValue("ACL", "8#entry#cn=jdoe,o=iprint#iPrintPrinterUserRole"));
		ok("printer", "p1", "--revoke-access", "cn=jdoe,o=iprint");
		assertFalse(directory.getEntry("cn=p1,o=iprint").hasAttributeValue("ACL", "8#entry#cn=jdoe,o=iprint#iPrintPrinterUserRole"));

		assertTrue(ok("printer", "p1", "-n", "p2").contains("has been renamed to ( p2 )"));
		assertTrue(ok("printer", "p2", "-d", "-f").contains("deleted successfully"));
		assertNull(directory.getEntry("cn=p2,o=iprint"));
		assertFalse(ok("printer", "-l").contains(" p2 "));
	}

	/** An option before the operation is applied; a delete without --force and without a console keeps the printer. */
	@Test
	@ResourceLock(value = HOSTS, mode = ResourceAccessMode.READ)
	void printerOptionBeforeOperationAndDeleteWithoutConsole() throws Exception {
		createPrinter("p3");
		ok("printer", "p3", "--location", "Room 3", "-m");
		assertTrue(ok("printer", "p3", "-i").matches("(?s).*Location\\s+Room 3.*"));
		assertTrue(ok("printer", "p3", "-d").contains("Not deleting Printer p3"));
		assertTrue(ok("printer", "p3", "-d", "-f").contains("deleted successfully"));
	}

	/** The manager's information counts its printers, as the manager keeps them on its directory entry. */
	@Test
	@ResourceLock(value = HOSTS, mode = ResourceAccessMode.READ_WRITE)
	void managerInfoCountsItsPrinters() throws Exception {
		int before = printersTotal();
		createPrinter("counted");
		assertEquals(before + 1, printersTotal());
		ok("printer", "counted", "-d", "-f");
		assertEquals(before, printersTotal());
	}

	static int printersTotal() throws Exception {
		java.util.regex.Matcher m = java.util.regex.Pattern.compile("NumberPrintersTotal\\s+(\\d+)").matcher(ok("psm", PSM, "-i"));
		assertTrue(m.find());
		return Integer.parseInt(m.group(1));
	}

	@Test
	@ResourceLock(value = HOSTS, mode = ResourceAccessMode.READ)
	@ResourceLock(SPOOL_FILE)
	void job() throws Exception {
		createPrinter("pj");
		Path file = Files.writeString(dir.resolve("doc.txt"), "hello\n");
		ok("job", "pj", file.toString(), "--submit", "-mime", "text/plain");
		String list = ok("job", "pj", "-l");
		assertTrue(list.matches("(?s).*\\d+\\s+Pending\\s+doc.txt\\s+cn=admin,o=iprint.*"), list);
		String id = list.lines().filter(l -> l.contains("doc.txt")).findFirst().get().trim().split("\\s+")[0];

		ok("job", "pj", id, "--pause");
		assertTrue(ok("job", "pj", id, "--status").contains("Pending Held"));
		ok("job", "pj", id, "--resume");
		assertTrue(ok("job", "pj", id, "-i").matches("(?s).*Name\\s+doc.txt.*State\\s+Pending\\s.*"));
		ok("job", "pj", id, "-d");
		assertFalse(ok("job", "pj", "-l").contains("doc.txt"));
	}

	@Test
	@ResourceLock(value = HOSTS, mode = ResourceAccessMode.READ)
	void pool() throws Exception {
		createPrinter("pa");
		createPrinter("pb");
		assertTrue(ok("pool", "pool1", "-c", "--add-printer", "pa").contains("The pool was created."));
		ok("pool", "pool1", "-m", "--add-printer", "pb");
		assertTrue(ok("pool", "pool1", "-i").matches("(?s).*pa\\s+pb.*"));
		assertTrue(ok("pool", "-l").contains("pool1"));
		ok("pool", "pool1", "-m", "--remove-printer", "pb");
		assertFalse(ok("pool", "pool1", "-i").contains("pb"));
		assertTrue(ok("pool", "pool1", "-d", "-f").contains("The pool was deleted."));
	}

	/** A pool of the library made from an IPP service works through that service. */
	@Test
	@ResourceLock(value = HOSTS, mode = ResourceAccessMode.READ)
	void poolOfAService() throws Exception {
		createPrinter("pc");
		new Pool(new IPPService("http://localhost:631/ipps/PSM.iprint", ADMIN, "secret", "localhost")).createPrinterPool("pool2", "pc");
		assertTrue(ok("pool", "pool2", "-i").contains("pc"));
		ok("pool", "pool2", "-d", "-f");
	}

	@Test
	@ResourceLock(value = HOSTS, mode = ResourceAccessMode.READ)
	@ResourceLock(SPOOL_FILE)
	void driver() throws Exception {
		Path ppd = Files.writeString(dir.resolve("laser.ppd"), "*PPD-Adobe: \"4.3\"\n*ModelName: \"Laser One\"\n");
		assertTrue(ok("driver", "driver_windows-nt-6.1_x86-64_en", "--upload", "--from-ppd", ppd.toString())
				.contains("Driver uploaded successfully"));
		assertTrue(ok("driver", "win764", "-l").contains("Laser One"));
		assertTrue(ok("driver", "all", "-l").contains("Laser One"));
		assertTrue(ok("driver", "win764", "Laser One", "-i").contains("/ids/driver_windows-nt-6.1_x86-64_en/Laser%20One"));

		Path zip = dir.resolve("laser.zip");
		ok("driver", "win764", "Laser One", "--download", zip.toString());
		try (ZipInputStream in = new ZipInputStream(Files.newInputStream(zip))) {
			assertEquals("laser.ppd", in.getNextEntry().getName());
			assertTrue(new String(in.readAllBytes(), StandardCharsets.US_ASCII).contains("Laser One"));
		}
		ok("driver", "win764", "Laser One", "-d", "-f");
		assertFalse(ok("driver", "win764", "-l").contains("Laser One"));
	}

	@Test
	@ResourceLock(value = HOSTS, mode = ResourceAccessMode.READ)
	@ResourceLock(SPOOL_FILE)
	void profile() throws Exception {
		Path ppd = Files.writeString(dir.resolve("ink.ppd"), "*ModelName: \"Ink Two\"\n");
		ok("driver", "win732", "--upload", "--from-ppd", ppd.toString());
		// profiles are made by the web admin plug-in; here through the library it uses
		byte[] settings = "settings".getBytes(StandardCharsets.US_ASCII);
		new IPPService("http://localhost:631/ipps/PSM.iprint", ADMIN, "secret", "localhost").createProfile("prof1",
				"http://localhost:631/ids/driver_windows-nt-6.1_x86-32_en/Ink%20Two", "windows-nt-6.1", "x86-32", "Ink Two",
				settings, settings.length, 0, "Ink Two");

		assertTrue(ok("profile", "-l").matches("(?s).*Windows 7 \\(x86\\)\\s+Ink Two\\s+prof1.*"));
		assertTrue(ok("profile", "-l", "win732").contains("prof1"));
		assertTrue(ok("profile", "--import", "--source-server", "localhost", "--source-username", ADMIN,
				"--source-password", "secret", "--overwrite").contains("The profiles were imported."));
		Cli cli = cli("profile", "--import", "prof1", "--source-server", "localhost", "--source-username", ADMIN,
				"--source-password", "secret");
		assertEquals(255, cli.exit, cli.toString()); // exists on the target and no --overwrite
		assertTrue(cli.out.contains("Importing the profiles failed."), cli.out);
	}

	@Test
	@ResourceLock(value = HOSTS, mode = ResourceAccessMode.READ)
	void unknownPrinter() throws Exception {
		Cli cli = cli("printer", "nosuch", "--status");
		assertEquals(255, cli.exit, cli.toString());
		assertTrue(cli.out.contains("nosuch does not exist in the pa-list"), cli.out);

		cli = cli("job", "nosuch", "-l");
		assertEquals(255, cli.exit, cli.toString());
		assertTrue(cli.out.contains("IPP Error: 0x406"), cli.out);
	}

	@Test
	@ResourceLock(value = HOSTS, mode = ResourceAccessMode.READ)
	void wrongPasswordIsRefused() throws Exception {
		Cli cli = Cli.run(home, "printer", "-l", "-s", "localhost", "-u", ADMIN, "-P", "wrong");
		assertEquals(255, cli.exit, cli.toString());
		assertTrue(cli.out.contains("Invalid user name or password"), cli.out);

		cli = Cli.run(home, "psm", "-l", "-s", "localhost", "-u", ADMIN, "-P", "wrong");
		assertEquals(255, cli.exit, cli.toString());
	}

	@Test
	@ResourceLock(value = HOSTS, mode = ResourceAccessMode.READ)
	void serverCertificateMustBeAccepted() throws Exception {
		Path stranger = Files.createDirectory(dir.resolve("stranger"));
		Cli cli = Cli.run(stranger, "psm", "--status", "-s", "localhost", "-u", ADMIN, "-P", "secret");
		assertEquals(255, cli.exit, cli.toString());
		assertTrue(cli.out.contains("The certificate of the server localhost was not accepted"), cli.out);

		cli = Cli.run(stranger, "psm", "--status", "-s", "localhost", "-u", ADMIN, "-P", "secret", "--accept-cert");
		assertEquals(0, cli.exit, cli.toString());
		assertTrue(cli.out.contains("RUNNING"), cli.out);
		// now trusted for the directory too (same certificate, same store)
		assertTrue(Cli.run(stranger, "psm", "-l", "-s", "localhost", "-u", ADMIN, "-P", "secret").out
				.contains("cn=PSM,o=iprint"));
	}
}
