package org.apache.jsp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import com.novell.service.iPrint.ipp.IPPAttributeGroup;

/**
 * Printers created on a print manager (directory object and printer agent),
 * then a printer pool created with one of them and changed to the other, through the host's dispatch.
 */
class PrinterTasksTest
{
	@Test
	void createPrintersThenPoolThem() throws Exception
	{
		try (PrintServices services = new PrintServices())
		{
			WebAdmin admin = services.admin;
			for (String name : new String[] { "P1", "P2" })
			{
				String done = services.createPrinter(name);
				assertTrue(done.contains(name), done);
				assertNotNull(services.directory.server.getEntry("cn=" + name + ",o=acme,dc=tree"));
			}
			assertEquals(2, services.service().listPrinters(new String[] { "printer-name" }).size());

			String form = services.launchOn("iPrintX.Create Printer Pool", "ManagerName", "PSM.acme");
			assertTrue(form.contains("P1") && form.contains("P2"), form);
			String done = admin.submit(form, "PoolName", "Floor1", "agents", "P1");
			assertTrue(done.contains("Floor1"), done);
			assertEquals("[P1]", pool(services));

			String pools = services.launchOn("iPrintX.Modify Printer Pool", "ManagerName", "PSM.acme");
			String members = admin.submit(pools, "pools", "Floor1");
			assertTrue(members.contains("P2"), members);
			done = admin.submit(members, "ModifyPoolFormChanged", "true", "AssignedPrinterAgentsName", "P2");
			assertTrue(done.contains("The printer pool Floor1 now holds: P2"), done);
			assertEquals("[P2]", pool(services));
		}
	}

	/** A printer created on the print manager named on the page, then the page of its drivers (none chosen). */
	@Test
	void createPrinterOnAChosenManager() throws Exception
	{
		try (PrintServices services = new PrintServices())
		{
			String form = services.launch("iPrintX.Create Printer", "");
			String drivers = services.admin.submit(form, "CreatePrinterName", "P3", "CreatePrinterContext", "acme",
				"CreatePrinterManager", "PSM.acme", "CreatePrinterAddress", "10.0.0.8", "GatewayType", "GatewayTypeLPR");
			assertNotNull(services.directory.server.getEntry("cn=P3,o=acme,dc=tree"));
			assertTrue(drivers.contains("driverWin8_64") && drivers.contains("doSetDrivers"), drivers);
			String done = services.admin.submit(drivers);
			assertTrue(done.contains("The printer P3.acme was created."), done);
			assertEquals(1, services.service().listPrinters(new String[] { "printer-name" }).size());
		}
	}

	/** A port 9100 printer on a port of its own (80): its gateway command names that port. */
	@Test
	void createPrinterOnItsOwnPort() throws Exception
	{
		try (PrintServices services = new PrintServices())
		{
			String form = services.launch("iPrintX.Create Printer", "");
			services.admin.submit(form, "CreatePrinterName", "P4", "CreatePrinterContext", "acme", "CreatePrinterManager", "PSM.acme",
				"CreatePrinterAddress", "10.0.0.8", "GatewayType", "GatewayTypePort9100", "LPRPrinterName", "", "PortNumber", "80");
			IPPAttributeGroup p4 = (IPPAttributeGroup) services.service().listPrinters(new String[] { "gateway-command" }).get(0);
			assertTrue(p4.findAttributeInGroup("gateway-command").next().value.toString().endsWith("10.0.0.8:80"), p4.toString());
		}
	}

	/** Every printer taken out of a pool: the pool is left empty. */
	@Test
	void emptyAPool() throws Exception
	{
		try (PrintServices services = new PrintServices())
		{
			services.createPrinter("P1");
			services.service().createPool("Floor1");
			services.service().addPrinterToPool("Floor1", "P1");
			String members = services.admin.submit(services.launchOn("iPrintX.Modify Printer Pool", "ManagerName", "PSM.acme"),
				"pools", "Floor1");
			String done = services.admin.submit(members, "ModifyPoolFormChanged", "true", "AssignedPrinterAgentsName", "");
			assertTrue(done.contains("The printer pool Floor1 now holds:"), done);
			assertNull(((IPPAttributeGroup) services.service().listPools().get(0)).findAttributeInGroup("printer-name"));
		}
	}

	/** A driver profile copied to another manager: the copy page's selection, kept by the task while its progress page re-posts. */
	@Test
	void copyDriverProfileToAnotherManager() throws Exception
	{
		try (PrintServices services = new PrintServices())
		{
			services.directory.server.add("dn: cn=PSM2,o=acme,dc=tree", "objectClass: iPrintManager", "cn: PSM2",
				"iPrintManagerIPPURI: " + services.uri, "iPrintManagerIDS: cn=IDS,o=acme,dc=tree", "ndsStatus: 2");
			services.service().createProfile("Duplex", "LaserOne", "windows-nt-5.1", "x86", "LaserOne", new byte[] { 10, 11 }, 0);
			String form = services.launchOn("iPrintX.Copy Printer Driver Profile", "ManagerName", "PSM.acme", "DestManagerNames", "PSM2.acme");
			assertTrue(form.contains("Duplex"), form);
			String progress = services.admin.submit(form, "profiles", "Duplex", "profilesSelected", "0");
			assertTrue(progress.contains("profileProgressForm"), progress);
			String done = services.admin.submit(progress);
			assertTrue(done.contains("The driver profiles were copied. Duplex"), done);
			IPPAttributeGroup profile = (IPPAttributeGroup) services.service().listProfiles().get(0);
			assertTrue(((Number) profile.findAttributeInGroup("profile-time").next().value).intValue() > 0, profile.toString());
		}
	}

	/** The printers of the manager's one pool, as the manager stand-in lists them. */
	private static String pool(PrintServices services) throws Exception
	{
		IPPAttributeGroup group = (IPPAttributeGroup) services.service().listPools().get(0);
		java.util.List<Object> names = new java.util.ArrayList<>();
		com.novell.service.iPrint.ipp.IPPAttribute printers = group.findAttributeInGroup("printer-name");
		while (printers.hasNext())
			names.add(printers.next().value);
		return names.toString();
	}
}
