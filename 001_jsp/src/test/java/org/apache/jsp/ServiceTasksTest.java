package org.apache.jsp;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.printmanager.PrintManagerStandIn;

/**
 * A driver store created on this machine's print host, refused first
 * for the host's unknown certificate, which is then accepted through the certificate manager; then a
 * print manager using that store; the store's drivers page takes a driver package;
 * a driver profile of that driver on the manager; a printer on the manager gets that
 * driver, which its driver page shows; the store's control page stops and starts it, its directory status
 * following; its drivers are copied to a second store on another host (127.0.0.2). The stand-ins listen on the
 * ports the code names (443, 631).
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
			"-dname", "CN=localhost", "-ext", "SAN=dns:localhost,ip:127.0.0.1,ip:127.0.0.2", "-storetype", "PKCS12",
			"-keystore", keystore.toString(), "-storepass", "secret123").redirectErrorStream(true).start();
		keytool.getInputStream().readAllBytes();
		assertEquals(0, keytool.waitFor());
		try (PrintServices services = new PrintServices(keystore))
		{
			WebAdmin admin = services.admin;
			String[] store = { "CreateDriverStoreContext", "acme", "CreateDriverStoreName", "IDS",
				"CreateDriverStoreHostAddress", "localhost", "CreateDriverStoreDSServer", "SRV.acme" };
			String refused = admin.submit(services.launch("iPrintX.Create Driver Store", ""), store);
			assertTrue(refused.contains("presented a certificate that is not trusted"), refused);
			Matcher accept = Pattern.compile("id=\"acceptCert\" href=\"([^\"]*)\"").matcher(refused);
			assertTrue(accept.find(), refused);
			String trusted = admin.get(accept.group(1).replace("&amp;", "&").substring("webacc?".length())).body();
			assertTrue(trusted.contains("is now trusted"), trusted);

			String created = admin.submit(services.launch("iPrintX.Create Driver Store", ""), store);
			assertTrue(created.contains("IDS"), created);
			assertNotNull(services.directory.server.getEntry("cn=IDS,o=acme,dc=tree"));
			addDriver(admin);
			controlDriverStore(services);

			String form = services.launch("iPrintX.Create Manager", "");
			String done = admin.submit(form, "CreateManagerContext", "acme", "CreateManagerName", "PSM",
				"CreateManagerAddressDNS", "localhost", "CreateManagerDSServer", "SRV.acme", "CreateManagerDriverStore", "IDS.acme",
				"startup", "on");
			assertTrue(done.contains("PSM"), done);
			assertEquals("https://localhost/ipps/PSM.acme", services.directory.server.getEntry("cn=PSM,o=acme,dc=tree")
				.getAttributeValue("iPrintManagerIPPURI"));
			assertTrue(services.service().query().contains("PSM"));
			createProfile(services);
			createPrinterWithDriver(services);
			copyDrivers(services, keystore);
		}
	}

	/** The store's XP drivers copied, step by step, to a store on another host, whose drivers page then lists them. */
	private static void copyDrivers(PrintServices services, Path keystore) throws Exception
	{
		Properties config = new Properties();
		config.setProperty("bind", "127.0.0.2");
		config.setProperty("ldap.url", System.getProperty("nds.ldap.url"));
		config.setProperty("keystore", keystore.toString());
		config.setProperty("storepass", "secret123");
		PrintManagerStandIn other = new PrintManagerStandIn(config);
		other.start();
		try
		{
			WebAdmin admin = services.admin;
			String created = admin.submit(services.launch("iPrintX.Create Driver Store", ""), "CreateDriverStoreContext", "acme",
				"CreateDriverStoreName", "IDS2", "CreateDriverStoreHostAddress", "127.0.0.2", "CreateDriverStoreDSServer", "SRV.acme");
			assertTrue(created.contains("IDS2.acme"), created);
			services.launch("iPrintX.Manage Driver Store", "&eDir$target=IDS.acme&iPrintValidPage=true");
			String page = admin.get("bookId=iPrintX.Manage+Driver+Store&bookAction=show&bookPage=0&iPrintValidPage=true").body();
			page = admin.submit(page, "dscAction", "copy", "driversXP", "true", "driverStoreDN", "IDS2.acme");
			for (int i = 0; i < 5 && page.contains("id=\"next\""); i++)
				page = admin.submit(page, "dscAction", "copyingDrivers");
			assertTrue(page.contains("id=\"copy\""), page);
			services.launch("iPrintX.Manage Driver Store", "&eDir$target=IDS2.acme&iPrintValidPage=true");
			page = admin.get("bookId=iPrintX.Manage+Driver+Store&bookAction=show&bookPage=1&iPrintValidPage=true").body();
			page = admin.submit(page, "osType", "3", "iPrintValidPage", "true");
			assertTrue(page.contains("LaserOne"), page);
		}
		finally
		{
			other.stop();
		}
	}

	/** The store's control page: shut down, then started again; the page asks until the store has changed. */
	private static void controlDriverStore(PrintServices services) throws Exception
	{
		WebAdmin admin = services.admin;
		String page = admin.get("bookId=iPrintX.Manage+Driver+Store&bookAction=show&bookPage=0&iPrintValidPage=true").body();
		assertTrue(page.contains("Active") && page.contains("id=\"shutdown\""), page);
		page = admin.submit(admin.submit(page, "dscAction", "shutdown"), "dscAction", "stateChanging");
		assertTrue(page.contains("Down") && page.contains("id=\"startup\""), page);
		assertEquals("1", services.directory.server.getEntry("cn=IDS,o=acme,dc=tree").getAttributeValue("ndsStatus"));
		page = admin.submit(admin.submit(page, "dscAction", "startup"), "dscAction", "stateChanging");
		assertTrue(page.contains("Active"), page);
		assertEquals("2", services.directory.server.getEntry("cn=IDS,o=acme,dc=tree").getAttributeValue("ndsStatus"));
	}

	/** The manager's create-printer page lists the store's driver; the printer's driver page then shows it. */
	private static void createPrinterWithDriver(PrintServices services) throws Exception
	{
		WebAdmin admin = services.admin;
		String form = services.launch("iPrintX.Manager Create Printer", "&ManagerDN=PSM.acme");
		assertTrue(form.contains("LaserOne.zip"), form);
		String done = admin.submit(form, "CreatePrinterName", "P1", "CreatePrinterContext", "acme",
			"CreatePrinterAddress", "10.0.0.7", "driverXP", "0");
		assertTrue(done.contains("P1"), done);
		services.launch("iPrintX.Manage iPrint Printer", "&eDir$target=P1.acme&iPrintValidPage=true");
		String drivers = admin.get("bookId=iPrintX.Manage+iPrint+Printer&bookAction=show&bookPage=2&iPrintValidPage=true").body();
		assertTrue(drivers.contains("LaserOne.zip") && !drivers.contains("not found"), drivers);
	}

	/** The drivers page posts the browser's platform (XP) and gives its script the store's address (its Add stops without one),
	 * then saves a driver package as the page's script encodes it. */
	private static void addDriver(WebAdmin admin) throws Exception
	{
		admin.get("NPService=fw.LaunchService&NPAction=Launch&taskId=iPrintX.Manage+Driver+Store&eDir$target=IDS.acme&iPrintValidPage=true");
		String page = admin.get("bookId=iPrintX.Manage+Driver+Store&bookAction=show&bookPage=1&iPrintValidPage=true").body();
		page = admin.submit(page, "osType", "3", "iPrintValidPage", "true");
		assertTrue(page.contains("var osTypeVal = \"3\"") && page.contains("driversList.init(''")
			&& page.contains("var netAddress = \"localhost\""), page);
		java.io.ByteArrayOutputStream zip = new java.io.ByteArrayOutputStream();
		try (java.util.zip.ZipOutputStream out = new java.util.zip.ZipOutputStream(zip))
		{
			out.putNextEntry(new java.util.zip.ZipEntry("LaserOne.ppd"));
			out.write("*ModelName: \"Laser One\"".getBytes());
		}
		String data = java.util.Base64.getEncoder().encodeToString(zip.toByteArray()).replace('+', '.').replace('/', ',').replace('=', '_');
		page = admin.submit(page, "bookAction", "apply", "osType", "3", "iPrintValidPage", "true", "addDrivers", "LaserOne.zip",
			"driverData", data);
		assertTrue(page.contains("LaserOne"), page);
		assertArrayEquals(zip.toByteArray(), new com.novell.service.iPrint.ipp.IPPIDSResource(
			"http://localhost:631/ids/driver_windows-nt-5.1_x86-32_en/LaserOne.zip").getResourceData().readAllBytes());
	}

	/** The profile wizards' states (create, modify), with the driver settings as the page's control posts them (hex). */
	private static void createProfile(PrintServices services) throws Exception
	{
		WebAdmin admin = services.admin;
		String form = services.launchOn("iPrintX.Create Printer Driver Profile", "ManagerName", "PSM.acme", "OSPlatform", "10");
		assertTrue(form.contains("LaserOne"), form);
		String settings = admin.submit(form, "nextState", "setManagerAttributes", "DriverProfileName", "Duplex",
			"CreateOption", "CreateUseNew", "DriverSelect", "0");
		assertTrue(settings.contains("driverSetting"), settings);
		String done = admin.submit(settings, "nextState", "createDriverProfile", "driverSetting", "0A0B0C");
		assertTrue(done.contains("The driver profile Duplex was created."), done);
		assertEquals(1, services.service().listProfiles().size());

		form = services.launchOn("iPrintX.Modify Printer Driver Profile", "ManagerName", "PSM.acme", "OSPlatform", "10");
		assertTrue(form.contains("Duplex") && form.contains("LaserOne.zip"), form);
		settings = admin.submit(form, "nextState", "selectDriverProfile", "profiles", "Duplex");
		done = admin.submit(settings, "nextState", "modifyDriverProfile", "driverSetting", "0D0E");
		assertTrue(done.contains("The driver profile Duplex was modified."), done);
	}
}
