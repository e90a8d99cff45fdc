package com.novell.admin.ndssnapins.Orion;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.novell.admin.ndssnapins.Orion.PageSnapins.ResourcePoliciesPage;
import com.novell.application.console.snapin.DefaultObjectEntryCollection;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.PropertyBook;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.snapin.context.PageSnapinContext;

import java.util.List;

import javax.swing.JRadioButton;

import org.junit.jupiter.api.Test;

/**
 * A property page of a cluster resource as the console's property book drives it: the page reads
 * the resource's policies, the user changes them, and saving writes them back (here the start and
 * failover modes, packed into the mode attribute, and the ignore-quorum flag the resource lacked).
 */
class ResourcePageTest {

	@Test
	void thePoliciesPageChangesTheResourceModes() throws Exception {
		ClusterDirectory directory = new ClusterDirectory();
		directory.server.add("dn: cn=DB,cn=CLUSTER,o=acme,dc=tree", "objectClass: ncsClusterResource", "cn: DB",
			"ncsRevision: 3", "ncsCRMFailoverMode: " + OrionNds.ORION_RESOURCE_MODE_DEFAULT);
		ObjectEntry db = directory.entry("DB.CLUSTER.acme");
		PropertyBook book = ClusterDirectory.book();

		ResourcePoliciesPage page = new ResourcePoliciesPage();
		assertTrue(page.initSnapin(new InitSnapinInfo(ClusterDirectory.shell(), Shell.SNAPIN_PAGE,
			new PageSnapinContext(book, new DefaultObjectEntryCollection(db)))));
		page.setActive(true);
		List<JRadioButton> modes = ClusterViewTest.find(page.getPage(), JRadioButton.class);
		// start auto, failover auto, failback disabled as read
		assertTrue(modes.get(1).isSelected() && modes.get(3).isSelected() && modes.get(6).isSelected());

		modes.get(0).doClick();
		modes.get(2).doClick();
		// The book leaves the page (the panel writes its fields), then saves the object
		assertTrue(page.killActive());
		assertTrue(page.saveData());

		String dn = "cn=DB,cn=CLUSTER,o=acme,dc=tree";
		assertEquals(OrionNds.ORION_RESOURCE_MODE_START_MANUAL | OrionNds.ORION_RESOURCE_MODE_FAILOVER_MANUAL
			| OrionNds.ORION_RESOURCE_MODE_FAILBACK_DISABLE, Integer.parseInt(directory.ldap(dn, "ncsCRMFailoverMode")));
		assertEquals("FALSE", directory.ldap(dn, "ncsCRMIgnoreQuorum"));
		directory.stop();
	}

	@Test
	void aModeSetBackOnTheOpenPageIsWrittenBack() throws Exception {
		ClusterDirectory directory = new ClusterDirectory();
		directory.server.add("dn: cn=APP,cn=CLUSTER,o=acme,dc=tree", "objectClass: ncsClusterResource", "cn: APP",
			"ncsRevision: 1", "ncsCRMFailoverMode: " + OrionNds.ORION_RESOURCE_MODE_DEFAULT);
		ResourcePoliciesPage page = new ResourcePoliciesPage();
		assertTrue(page.initSnapin(new InitSnapinInfo(ClusterDirectory.shell(), Shell.SNAPIN_PAGE,
			new PageSnapinContext(ClusterDirectory.book(), new DefaultObjectEntryCollection(directory.entry("APP.CLUSTER.acme"))))));
		page.setActive(true);
		List<JRadioButton> modes = ClusterViewTest.find(page.getPage(), JRadioButton.class);

		// Apply a manual start, then set the start back to automatic and apply again
		modes.get(0).doClick();
		assertTrue(page.killActive());
		assertTrue(page.saveData());
		modes.get(1).doClick();
		assertTrue(page.killActive());
		assertTrue(page.saveData());

		assertEquals(OrionNds.ORION_RESOURCE_MODE_DEFAULT,
			Integer.parseInt(directory.ldap("cn=APP,cn=CLUSTER,o=acme,dc=tree", "ncsCRMFailoverMode")));
		directory.stop();
	}
}
