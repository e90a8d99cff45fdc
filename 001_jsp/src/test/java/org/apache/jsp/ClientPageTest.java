package org.apache.jsp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/**
 * J-004-13: the client management page of a container through the host's dispatch shows the stored
 * settings (a container holds them, as the schema extension lets it) and saves a change to the
 * directory.
 */
class ClientPageTest
{
	@Test
	void containerClientSettings() throws Exception
	{
		try (PrintServices services = new PrintServices())
		{
			services.directory.server.modify("dn: o=acme,dc=tree", "changetype: modify",
				"add: iPrintiCMTrustedSiteList", "iPrintiCMTrustedSiteList: site1.acme");
			String page = services.launch("iPrintX.Client Management", "&eDir$target=acme&iPrintValidPage=true");
			assertTrue(page.contains("site1.acme"), page);
			services.admin.submit(page, "bookAction", "apply", "iPrintValidPage", "true", "install", "site1.acme,site2.acme",
				"stopTreeWalkCB", "on");
			com.unboundid.ldap.sdk.Entry acme = services.directory.server.getEntry("o=acme,dc=tree");
			assertEquals("[site1.acme, site2.acme]", java.util.Arrays.toString(acme.getAttributeValues("iPrintiCMTrustedSiteList")));
			assertEquals(1 << 10, acme.getAttributeValueAsInteger("iPrintiCMClientFlags") & 1 << 10);
		}
	}
}
