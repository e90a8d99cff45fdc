/*
 * Both tests start PrintServices, create printer P1 and drive the admin pages. launch opens a
 * property book for a directory target, admin.get with bookPage fetches one tab of that book, and
 * admin.submit posts the tab's first form with some fields overridden. In this code, each fetch by
 * bookId follows a launch of the same book. Failed assertions print the page body.
 */
package org.apache.jsp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import com.novell.service.iPrint.ipp.IPPException;
import com.novell.service.iPrint.shared.AttrId;
import com.novell.service.iPrint.shared.iPrintAttrSetUtil;

/**
 * The property books of a printer and of its print manager through the host's
 * dispatch: the identification page shows the stored values and saves a change to the directory, the
 * manager's printer list shows the printer, its control page shows it running and shuts it down; the manager's
 * redirect pages show its printers and the deleted printers it keeps.
 */
class PropertyPagesTest
{
	@Test
	void printerAndManagerPages() throws Exception
	{
		try (PrintServices services = new PrintServices())
		{
			services.createPrinter("P1");
			// The eDir$target P1.acme names the directory object cn=P1,o=acme,dc=tree that is
			// checked below.
			String page = services.launch("iPrintX.Manage iPrint Printer", "&eDir$target=P1.acme&iPrintValidPage=true");
			assertTrue(page.contains("Hall") && page.contains("Laser"), page);
			// Fields not named here keep the form's own values; naming a field the form lacks
			// fails inside submit.
			services.admin.submit(page, "bookAction", "apply", "location", "Lobby", "description", "Laser",
				"selectedPrinterControl", "PrinterControl.Standard");
			assertEquals("Lobby", services.directory.server.getEntry("cn=P1,o=acme,dc=tree").getAttributeValue("l"));

			page = services.launch("iPrintX.Manage iPrint Manager", "&eDir$target=PSM.acme&iPrintValidPage=true");
			assertTrue(page.contains("PSM"), page);
			assertTrue(page.contains("Active"), page);
			String list = services.admin.get("bookId=iPrintX.Manage+iPrint+Manager&bookAction=show&bookPage=1&iPrintValidPage=true").body();
			assertTrue(list.contains("P1"), list);
			// Page 0 is fetched again so that the shutdown is posted from the control form rather
			// than from the printer list.
			page = services.admin.get("bookId=iPrintX.Manage+iPrint+Manager&bookAction=show&bookPage=0&iPrintValidPage=true").body();
			page = services.admin.submit(page, "bookAction", "apply", "mcAction", "shutdown");
			assertTrue(page.contains("Shutting down"), page);
			// Once shut down, the manager answers no IPP query.
			assertThrows(IPPException.class, () -> services.service().query());
		}
	}

	@Test
	void redirectPagesShowTheirPrinters() throws Exception
	{
		try (PrintServices services = new PrintServices())
		{
			services.createPrinter("P1");
			iPrintAttrSetUtil deleted = new iPrintAttrSetUtil();
			deleted.addAttributeValue(AttrId.PRINTER_REDIRECT_NAME, "Old1");
			deleted.addAttributeValue(AttrId.PRINTER_REDIRECT_URL, "ipp://localhost/ipp/P1");
			deleted.addAttributeValue(AttrId.PRINTER_REDIRECT_TIME_DELETED, Integer.valueOf(1765990000));
			deleted.addAttributeValue(AttrId.PRINTER_REDIRECT_TIME_ACCESSED, Integer.valueOf(0));
			// The redirect entry is written straight to the manager over IPP, without going
			// through any page.
			services.service().setObjectAttributes(deleted.getAttrGroup());
			// Only the session's current book matters here; the returned page is not checked.
			services.launch("iPrintX.Manage iPrint Manager", "&eDir$target=PSM.acme&iPrintValidPage=true");
			String redirects = services.admin.get("bookId=iPrintX.Manage+iPrint+Manager&bookAction=show&bookPage=3&iPrintValidPage=true").body();
			// (?s) lets .* cross line breaks; page 3 must show P1 with an empty url field.
			assertTrue(redirects.matches("(?s).*<TD>\\s*P1\\s*</TD>.*name=\"url\" size=48 maxlength=128 id=1 value=''.*"), redirects);
			String deletedPage = services.admin.get("bookId=iPrintX.Manage+iPrint+Manager&bookAction=show&bookPage=4&iPrintValidPage=true").body();
			assertTrue(deletedPage.matches("(?s).*<TD>\\s*Old1\\s*</TD>.*value='ipp://localhost/ipp/P1'.*getDate\\(1765990000\\).*"), deletedPage);
		}
	}
}
