package org.apache.jsp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.net.http.HttpResponse;
import java.util.TreeSet;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The compiled pages through the host's dispatcher: login, and every page of both generations
 * rendering with the framework's fragments, string tables and scripts.
 */
class PagesTest
{
	static WebAdmin admin;

	@BeforeAll
	static void start() throws Exception
	{
		admin = new WebAdmin();
	}

	@AfterAll
	static void stop() throws Exception
	{
		admin.close();
	}

	@Test
	void loginGoesThroughTheAuthenticator() throws Exception
	{
		try (WebAdmin other = new WebAdmin())
		{
			assertTrue(other.get("").body().contains("name=\"password\""));
			assertTrue(other.post("username", "admin.acme", "password", "wrong", "tree", "TREE").body().contains("Login failed"));
			HttpResponse<String> home = other.login();
			assertTrue(home.body().contains("Create Printer"), home.body());
			assertTrue(home.body().toLowerCase().contains("manage iprint printer\">printer</option>"), home.body());
			assertTrue(other.get("NPAction=Logout").body().contains("name=\"password\""));
		}
	}

	@Test
	void everyPageRenders() throws Exception
	{
		admin.login();
		TreeSet<String> pages = new TreeSet<>();
		for (File dir : new File[] { new File("target/classes/org/apache/jsp"),
				new File("target/classes/org/apache/jsp/portal/modules/iPrint/skins/default_/devices/default_") })
			for (String name : dir.list())
				if (name.endsWith("_jsp.class") && !name.contains("_inc_"))
					pages.add(name.substring(0, name.length() - 10));
		pages.add("gatecfg.GatewayConfigNovellLPR");
		pages.add("gatecfg.GatewayConfigNovellIPP");
		assertEquals(75, pages.size());
		for (String page : pages)
		{
			HttpResponse<String> response = admin.get("taskId=dev.Empty&merge=iPrint." + page);
			assertEquals(200, response.statusCode(), page);
			assertTrue(response.body().toUpperCase().contains("</HTML>"), page);
			assertFalse(response.body().contains("Exception"), page);
		}
	}

	/** Both gateway forms carry the new printer's DN on to their configuration step. */
	@Test
	void gatewayFormsPassThePrinterOn() throws Exception
	{
		admin.login();
		for (String gateway : new String[] { "LPR", "IPP" })
		{
			String page = admin.get("taskId=dev.Empty&merge=iPrint.gatecfg.GatewayConfigNovell" + gateway + "&CreatePrinterDN=NP1.acme").body();
			assertTrue(page.contains("name=\"CreatePrinterDN\" value=\"NP1.acme\""), gateway);
		}
	}

	@Test
	void aTaskWithoutClassShowsItsPage() throws Exception
	{
		admin.login();
		String page = admin.get("NPService=fw.LaunchService&NPAction=Launch&taskId=iPrint.Printer+Driver+Profile").body();
		assertTrue(page.contains("Printer Driver Profiles"), page);
		assertTrue(page.contains("/nps/portal/modules/dev/css/hf_style.css"));
		assertTrue(page.contains("function osPick("));
		assertTrue(page.contains("Select operation"));
	}

	@Test
	void theMessageOkLinkOfATaskLeavesTheFrames() throws Exception
	{
		admin.login();
		String page = admin.get("taskId=dev.Empty&merge=dev.GenMsg&GeneralMsg.Mode=success").body();
		assertTrue(page.contains("NPAction=Return&returnID=dev.Empty\" target=_top>"), page);
	}
}
