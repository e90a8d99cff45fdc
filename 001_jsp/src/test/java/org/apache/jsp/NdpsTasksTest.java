/*
 * Both tests add an older-generation manager entry to the directory before launching the tasks.
 * The first walks the create-printer wizard. Its first submit creates the NP1 entry and answers
 * with a delegating page. Submitting that page unchanged reaches the LPR gateway page, then the
 * drivers page, then the final page. The second posts a zipped driver package to the broker's
 * drivers page and reads the page again to see it listed. It then builds the driver profile Duplex
 * for that driver on the manager, through the profile operations page and its create task.
 */
package org.apache.jsp;

import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/**
 * The older create-printer wizard (007) on the print services model, through the host's
 * dispatch: printer agent and directory object, the gateway's configuration page, the drivers page.
 */
class NdpsTasksTest
{
	@Test
	void createPrinterThroughTheGateway() throws Exception
	{
		try (PrintServices services = new PrintServices())
		{
			WebAdmin admin = services.admin;
			services.directory.server.add("dn: cn=NDPSM,o=acme,dc=tree", "objectClass: ndpsManager", "cn: NDPSM");
			String form = services.launch("iPrint.Create Printer", "");
			assertTrue(form.contains("CreatePrinterName"), form);
			String delegate = admin.submit(form, "CreatePrinterName", "NP1", "CreatePrinterContext", "acme",
				"CreatePrinterManager", "NDPSM.acme", "selectedGatewayTaskId", "iPrint.gatecfg.novellLPR");
			assertNotNull(services.directory.server.getEntry("cn=NP1,o=acme,dc=tree"));
			// The delegating page's own form fields carry the wizard forward, so nothing is added.
			String gateway = admin.submit(delegate);
			assertTrue(gateway.contains("LPRPrinterName"), gateway);
			String drivers = admin.submit(gateway, "Host", "HostAddress", "CreatePrinterAddress", "10.0.0.9",
				"GatewayType", "GatewayTypeLPR", "LPRPrinterName", "PASSTHROUGH");
			assertTrue(drivers.contains("driverXP"), drivers);
			// Submitted with no driver chosen, which still finishes the wizard.
			String done = admin.submit(drivers);
			assertTrue(done.contains("NP1"), done);
		}
	}

	/** The broker's drivers page of one client OS lists its drivers and adds an uploaded package. */
	@Test
	void brokerDriversPageAddsADriverForAProfile() throws Exception
	{
		try (PrintServices services = new PrintServices())
		{
			services.directory.server.add("dn: cn=Broker,o=acme,dc=tree", "objectClass: ndpsBroker", "cn: Broker", "ndpsBrokerState: 1");
			String page = services.launch("iPrint.Manage Broker", "&eDir$target=Broker.acme&iPrintValidPage=true");
			assertTrue(page.contains("addDrivers"), page);
			// An in-memory zip with one .inf entry, base64-encoded because it travels as a text
			// form field.
			java.io.ByteArrayOutputStream zip = new java.io.ByteArrayOutputStream();
			try (java.util.zip.ZipOutputStream out = new java.util.zip.ZipOutputStream(zip))
			{
				out.putNextEntry(new java.util.zip.ZipEntry("Acme/LaserOne.inf"));
				out.write("[Version]".getBytes());
			}
			// Absent before the upload, so a later listing can come only from the added package.
			assertTrue(!page.contains("LaserOne"), page);
			services.admin.submit(page, "bookAction", "apply", "addDrivers", "LaserOne",
				"driverData", java.util.Base64.getEncoder().encodeToString(zip.toByteArray()));
			// Read back through the show action rather than taken from the apply response.
			String shown = services.admin.get("bookId=iPrint.Manage+Broker&bookAction=show&iPrintValidPage=true").body();
			assertTrue(shown.contains("LaserOne"), shown);

			// a driver profile of that driver on a manager served by the broker
			services.directory.server.add("dn: cn=NDPSM,o=acme,dc=tree", "objectClass: ndpsManager", "cn: NDPSM");
			String operations = services.launch("iPrint.Printer Driver Profile", "");
			// OSPlatform picks the client OS by number. delegate names the create task that the
			// operations page hands on to.
			String form = services.admin.submit(operations, "ManagerName", "NDPSM.acme", "OSPlatform", "2",
				"delegate", "iPrint.Create Printer Driver Profile");
			assertTrue(form.contains("LaserOne"), form);
			// DriverSelect is the index 0 in the listed drivers.
			String settings = services.admin.submit(form, "nextState", "setManagerAttributes", "DriverProfileName", "Duplex",
				"CreateOption", "CreateUseNew", "DriverSelect", "0");
			// The driver setting is sent as hex text.
			String done = services.admin.submit(settings, "nextState", "createDriverProfile", "driverSetting", "0A0B0C");
			assertTrue(done.contains("Duplex"), done);
		}
	}
}
