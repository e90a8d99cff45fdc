package org.apache.jsp;

import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import java.net.HttpCookie;
import java.net.CookieManager;

import org.junit.jupiter.api.Test;

/**
 * The pages' own checks in a browser: a form with a required field left empty is not sent.
 */
class PageChecksTest
{
	@Test
	void requiredFieldsAreCheckedBeforeSending() throws Exception
	{
		assumeTrue(Browser.BINARY.canExecute(), "chromium not installed");
		try (WebAdmin admin = new WebAdmin(); Browser browser = new Browser())
		{
			admin.login();
			browser.open(admin.base + ";jsessionid=" + session(admin) + "?taskId=dev.Empty&merge=iPrint.CreatePrinter");
			String catchAlerts = "var alerts = []; window.alert = function(m) { alerts.push(m); }; ";

			String empty = browser.eval(catchAlerts + "[checkCreatePrinterInput(), alerts.join()].join('|')");
			assertTrue(empty.contains("false|Enter a name for the Printer."), empty);

			String noManager = browser.eval(catchAlerts + "document.CreatePrinterForm.CreatePrinterName.value = 'P1';"
				+ "document.CreatePrinterForm.CreatePrinterContext.value = 'sales.acme';"
				+ "[checkCreatePrinterInput(), alerts.join()].join('|')");
			assertTrue(noManager.contains("false|Enter a name for the Print manager."), noManager);

			String complete = browser.eval(catchAlerts + "document.CreatePrinterForm.CreatePrinterManager.value = 'PSM.acme';"
				+ "[checkCreatePrinterInput(), alerts.join()].join('|')");
			assertTrue(complete.contains("undefined|") || complete.contains("\"|\""), complete);
		}
	}

	/** The same check on a page of a running task of 004: the custom banner needs a name. */
	@Test
	void bannerNameIsRequired() throws Exception
	{
		assumeTrue(Browser.BINARY.canExecute(), "chromium not installed");
		try (PrintServices services = new PrintServices(); Browser browser = new Browser())
		{
			browser.open(services.admin.base + ";jsessionid=" + session(services.admin)
				+ "?NPService=fw.LaunchService&NPAction=Launch&taskId=iPrintX.Create+Custom+Banner&ManagerName=PSM.acme");
			String empty = browser.eval("var alerts = []; window.alert = function(m) { alerts.push(m); }; "
				+ "[checkCreateCustomBannerInput(), alerts.join()].join('|')");
			assertTrue(empty.contains("false|Enter a name for the Custom banner."), empty);
		}
	}

	/** A driver profile copied to a manager whose name holds the source manager's name is not refused as the same manager. */
	@Test
	void profileCopyToAnotherManagerIsSent() throws Exception
	{
		assumeTrue(Browser.BINARY.canExecute(), "chromium not installed");
		try (WebAdmin admin = new WebAdmin(); Browser browser = new Browser())
		{
			admin.login();
			browser.open(admin.base + ";jsessionid=" + session(admin) + "?taskId=dev.Empty&merge=iPrint.PrinterDriverProfile");
			// the browser, platform and client that the page's first checks ask for
			String copy = browser.eval("var alerts = [], sent = false; window.alert = function(m) { alerts.push(m); };"
				+ "Object.defineProperty(navigator, 'platform', { value: 'Win32' });"
				+ "Object.defineProperty(navigator, 'appName', { value: 'Microsoft Internet Explorer' });"
				+ "Object.defineProperty(navigator, 'appVersion', { value: '4.0 (compatible; MSIE 6.0; Windows NT 5.1)' });"
				+ "getOCXVersion = function() { return '5.10'; };"
				+ "var f = document.PrinterDriverProfileForm; f.submit = function() { sent = true; };"
				+ "f.Operation.value = 'CopyDriverProfile'; f.ManagerName.value = 'PSM.acme'; f.DestManagerNames.value = 'NPSM.acme';"
				+ "nextSelected(); [sent, alerts.join()].join('|')");
			assertTrue(copy.contains("\"true|\""), copy);
		}
	}

	/** The manager's report link, when the manager has no network address, says so and opens nothing. */
	@Test
	void managerReportWithoutAddressIsNotOpened() throws Exception
	{
		assumeTrue(Browser.BINARY.canExecute(), "chromium not installed");
		try (WebAdmin admin = new WebAdmin(); Browser browser = new Browser())
		{
			admin.login();
			browser.open(admin.base + ";jsessionid=" + session(admin) + "?taskId=dev.Empty&merge=iPrint.ManagerControlPage");
			String report = browser.eval("var alerts = [], opened = []; window.alert = function(m) { alerts.push(m); };"
				+ "window.open = function(u) { opened.push(u); }; viewHealthMonitorReport(); [opened.join(), alerts.length].join('|')");
			assertTrue(report.contains("\"value\":\"|1\""), report);
		}
	}

	/** A banner chosen for a checked printer shows in that printer's row as its name, angle brackets and all. */
	@Test
	void assignedBannerShowsItsName() throws Exception
	{
		assumeTrue(Browser.BINARY.canExecute(), "chromium not installed");
		try (WebAdmin admin = new WebAdmin(); Browser browser = new Browser())
		{
			admin.login();
			browser.open(admin.base + ";jsessionid=" + session(admin) + "?taskId=dev.Empty&merge=iPrint.AssignCustomBanner"
				+ "&pas.count=1&pas.0.name=P1&banners=" + java.net.URLEncoder.encode(java.net.URLEncoder.encode("Tray <A4>", "UTF-8"), "UTF-8"));
			String cell = browser.eval("bannersList.setSelected('Tray <A4>'); assignBannerToThisPrinter('P1', true);"
				+ "document.getElementById('P1').textContent");
			assertTrue(cell.contains("\"value\":\"Tray <A4>\""), cell);
		}
	}

	static String session(WebAdmin admin)
	{
		return ((CookieManager) admin.http.cookieHandler().get()).getCookieStore().getCookies().stream()
			.filter(c -> c.getName().equals("JSESSIONID")).map(HttpCookie::getValue).findFirst().get();
	}
}
