package com.novell.admin.ndssnapins.Orion;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.novell.admin.ndssnapins.Orion.PageSnapins.ResourcePoliciesPage;
import com.novell.admin.ns.BooleanValue;
import com.novell.admin.ns.LongValue;
import com.novell.application.console.snapin.DefaultObjectEntryCollection;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.PropertyBook;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.snapin.context.PageSnapinContext;

import java.lang.reflect.Proxy;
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
		DirectoryFixture directory = new DirectoryFixture();
		ObjectEntry cluster = directory.add(directory.tree, "CLUSTER", OrionNds.ORION_NETWARE_CLUSTER_CLASSNAME);
		ObjectEntry db = directory.add(cluster, "DB", OrionNds.ORION_CLUSTER_RESOURCE_CLASSNAME,
			OrionNds.ORION_REVISION_ATTRNAME, 3, OrionNds.ORION_CRM_FAILOVER_MODE_ATTRNAME,
			OrionNds.ORION_RESOURCE_MODE_DEFAULT);
		PropertyBook book = (PropertyBook) Proxy.newProxyInstance(getClass().getClassLoader(),
			new Class[] { PropertyBook.class }, (p, m, a) -> null);

		ResourcePoliciesPage page = new ResourcePoliciesPage();
		assertTrue(page.initSnapin(new InitSnapinInfo(DirectoryFixture.shell(), Shell.SNAPIN_PAGE,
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

		assertEquals(OrionNds.ORION_RESOURCE_MODE_START_MANUAL | OrionNds.ORION_RESOURCE_MODE_FAILOVER_MANUAL
			| OrionNds.ORION_RESOURCE_MODE_FAILBACK_DISABLE,
			((LongValue) directory.value(db, OrionNds.ORION_CRM_FAILOVER_MODE_ATTRNAME)).getValue());
		assertEquals(Boolean.FALSE,
			((BooleanValue) directory.value(db, OrionNds.ORION_CRM_IGNORE_QUORUM_ATTRNAME)).getBooleanValue());
	}
}
