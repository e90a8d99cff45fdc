package org.apache.jsp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import com.novell.service.iPrint.ipp.IPPAttributeGroup;

/**
 * J-004-04, J-004-05: printers created on a print manager (directory object and printer agent),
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

			String form = services.launch("iPrintX.Create Printer Pool", "&ManagerName=PSM.acme");
			assertTrue(form.contains("P1") && form.contains("P2"), form);
			String done = admin.submit(form, "PoolName", "Floor1", "agents", "P1");
			assertTrue(done.contains("Floor1"), done);
			assertEquals("[P1]", pool(services));

			String pools = services.launch("iPrintX.Modify Printer Pool", "&ManagerName=PSM.acme");
			String members = admin.submit(pools, "pools", "Floor1");
			assertTrue(members.contains("P2"), members);
			done = admin.submit(members, "ModifyPoolFormChanged", "true", "AssignedPrinterAgentsName", "P2");
			assertTrue(done.contains("The printer pool Floor1 now holds: P2"), done);
			assertEquals("[P2]", pool(services));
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
