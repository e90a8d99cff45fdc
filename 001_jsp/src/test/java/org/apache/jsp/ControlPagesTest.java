package org.apache.jsp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import org.junit.jupiter.api.Test;

import com.novell.service.iPrint.ipp.IPPAttributeGroup;

/**
 * The manager's control page stops and starts the manager, and the directory's status follows, so
 * that the page shows the manager's state; the printer's control buttons work in a browser.
 */
class ControlPagesTest
{
	@Test
	void managerStatusFollowsItsControlPage() throws Exception
	{
		try (PrintServices services = new PrintServices())
		{
			WebAdmin admin = services.admin;
			String page = services.launch("iPrintX.Manage iPrint Manager", "&eDir$target=PSM.acme&iPrintValidPage=true");
			admin.submit(page, "mcAction", "shutdown");
			assertEquals("1", services.directory.server.getEntry("cn=PSM,o=acme,dc=tree").getAttributeValue("ndsStatus"));
			page = services.launch("iPrintX.Manage iPrint Manager", "&eDir$target=PSM.acme&iPrintValidPage=true");
			assertTrue(page.contains("Down"), page);
			admin.submit(page, "mcAction", "startup");
			assertEquals("2", services.directory.server.getEntry("cn=PSM,o=acme,dc=tree").getAttributeValue("ndsStatus"));
			page = services.launch("iPrintX.Manage iPrint Manager", "&eDir$target=PSM.acme&iPrintValidPage=true");
			assertTrue(page.contains("Active"), page);
		}
	}

	@Test
	void printerControlButtonInABrowser() throws Exception
	{
		assumeTrue(Browser.BINARY.canExecute(), "chromium not installed");
		try (PrintServices services = new PrintServices(); Browser browser = new Browser())
		{
			services.createPrinter("P1");
			openBook(services, browser, "iPrintX.Manage+iPrint+Printer", "P1.acme", 1);
			String clicked = browser.eval("submit('pauseOutput'); 'sent'");
			assertTrue(clicked.contains("sent"), clicked);
			int state = 0;
			for (int i = 0; i < 600 && state != 5; i++)
			{
				Thread.sleep(100);
				IPPAttributeGroup p1 = (IPPAttributeGroup) services.service().listPrinters(new String[] { "printer-state" }).get(0);
				state = ((Number) p1.findAttributeInGroup("printer-state").next().value).intValue();
			}
			assertEquals(5, state, "the printer was not paused within 60 s");
		}
	}

	@Test
	void autoDriverUpdateBoxLeavesAuditingAlone() throws Exception
	{
		assumeTrue(Browser.BINARY.canExecute(), "chromium not installed");
		try (PrintServices services = new PrintServices(); Browser browser = new Browser())
		{
			services.createPrinter("P1");
			openBook(services, browser, "iPrintX.Manage+iPrint+Manager", "PSM.acme", 2);
			String boxes = browser.eval("var f = document.paServicesForm, before = [f.auditing.checked, f.auditing.disabled].join();"
				+ "if (f.autoDriverUpdateEnabled.checked) f.autoDriverUpdateEnabled.click(); f.autoDriverUpdateEnabled.click();"
				+ "before + '|' + [f.auditing.checked, f.auditing.disabled].join()");
			assertTrue(boxes.matches("(?s).*\"value\":\"(\\w+,\\w+)\\|\\1\".*"), boxes);
		}
	}

	/** Opens the book of the task on the target in the browser, in the test's session, at the given page. */
	private static void openBook(PrintServices services, Browser browser, String task, String target, int page) throws Exception
	{
		String session = PageChecksTest.session(services.admin);
		browser.open(services.admin.base + ";jsessionid=" + session
			+ "?NPService=fw.LaunchService&NPAction=Launch&taskId=" + task + "&eDir$target=" + target + "&iPrintValidPage=true");
		browser.eval("document.cookie = 'JSESSIONID=" + session + "; path=/nps'");
		browser.open(services.admin.base + "?bookId=" + task + "&bookAction=show&bookPage=" + page + "&iPrintValidPage=true");
	}
}
