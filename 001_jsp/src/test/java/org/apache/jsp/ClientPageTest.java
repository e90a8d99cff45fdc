package org.apache.jsp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/**
 * The client management page of a container through the host's dispatch saves a change to the
 * directory on a clean directory (a container holds the client settings, as the schema extension lets it),
 * then shows the stored settings.
 */
class ClientPageTest
{
	@Test
	void containerClientSettings() throws Exception
	{
		try (PrintServices services = new PrintServices())
		{
			String page = services.launch("iPrintX.Client Management", "&eDir$target=acme&iPrintValidPage=true");
			String saved = services.admin.submit(page, "bookAction", "apply", "iPrintValidPage", "true", "install", "site1.acme,site2.acme",
				"stopTreeWalkCB", "on");
			com.unboundid.ldap.sdk.Entry acme = services.directory.server.getEntry("o=acme,dc=tree");
			assertEquals("[site1.acme, site2.acme]", java.util.Arrays.toString(acme.getAttributeValues("iPrintiCMTrustedSiteList")), saved);
			assertEquals(1 << 10, acme.getAttributeValueAsInteger("iPrintiCMClientFlags") & 1 << 10);
			page = services.launch("iPrintX.Client Management", "&eDir$target=acme&iPrintValidPage=true");
			assertTrue(page.contains("site2.acme"), page);
		}
	}
}
