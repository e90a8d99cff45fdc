package com.novell.admin.ndssnapins.Orion;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import com.novell.admin.common.editors.IPAddressEditor;
import com.novell.admin.common.snapins.AdminPageSnapin;
import com.novell.admin.ndssnapins.Orion.PageSnapins.ClusterInternalsPage;
import com.novell.admin.ndssnapins.Orion.PageSnapins.ClusterNodePage;
import com.novell.admin.ndssnapins.Orion.PageSnapins.ResourceIPAddressPage;
import com.novell.admin.ndssnapins.Orion.PageSnapins.ResourceLoadScriptPage;
import com.novell.admin.ndssnapins.Orion.PageSnapins.ResourceNodesPage;
import com.novell.admin.ndssnapins.Orion.PageSnapins.ResourceUnloadScriptPage;
import com.novell.application.console.widgets.NList;
import com.novell.application.console.widgets.NTextArea;
import com.novell.application.console.widgets.NTextField;
import com.novell.application.console.snapin.DefaultObjectEntryCollection;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.PropertyBook;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.snapin.context.PageSnapinContext;

import java.awt.GraphicsEnvironment;
import java.awt.event.KeyEvent;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The property pages of the cluster objects as the console's property book drives them, on the
 * console's directory: each page shows the object's settings, the user changes them and saving
 * writes them to the directory.
 */
class ClusterPagesTest {
	static ClusterDirectory directory;
	static List<String> messages;

	@BeforeAll
	static void start() throws Exception {
		assumeTrue(System.getenv("DISPLAY") != null && !GraphicsEnvironment.isHeadless(), "needs an X display");
		directory = new ClusterDirectory();
		directory.server.add("dn: cn=WEB,cn=CLUSTER,o=acme,dc=tree", "objectClass: ncsClusterResource", "cn: WEB",
			"ncsRevision: 5", "ncsCRMFailoverMode: 0", "ncsCRMLoadTimeout: 600",
			"ncsCRMLoadScript:: " + ClusterDirectory.base64("add secondary ipaddress 10.0.0.9"),
			"ncsCRMUnloadScript:: " + ClusterDirectory.base64("del secondary ipaddress 10.0.0.9"),
			"ncsCRMPreferredNodes:: " + java.util.Base64.getEncoder().encodeToString(preferred()));
		directory.server.add("dn: cn=VS,o=acme,dc=tree", "objectClass: ndsNCPServer", "cn: VS",
			"ndsNetworkAddress: 9#020C0A000001");
		directory.server.add("dn: cn=VOL1,o=acme,dc=tree", "objectClass: ndsVolumeObject", "cn: VOL1",
			"ndsHostResourceName: VOL1");
		directory.server.add("dn: cn=VOL1RES,cn=CLUSTER,o=acme,dc=tree", "objectClass: ncsVolumeResource",
			"cn: VOL1RES", "ncsRevision: 1", "ncsCRMFailoverMode: 0", "ncsCRMFailbackMode: 254",
			"ncsNCPServer: cn=VS,o=acme,dc=tree", "ncsVolume: cn=VOL1,o=acme,dc=tree",
			"ncsCRMLoadScript:: " + ClusterDirectory.base64("old"), "ncsCRMUnloadScript:: " + ClusterDirectory.base64("old"));
		messages = ClusterDirectory.closeMessageBoxes();
	}

	@AfterAll
	static void stop() throws Exception {
		if (directory != null)
			directory.stop();
	}

	static AdminPageSnapin open(AdminPageSnapin page, ObjectEntry entry) {
		PropertyBook book = ClusterDirectory.book();
		assertTrue(page.initSnapin(new InitSnapinInfo(ClusterDirectory.shell(), Shell.SNAPIN_PAGE,
			new PageSnapinContext(book, new DefaultObjectEntryCollection(entry)))));
		page.setActive(true);
		return page;
	}

	@Test
	void theClusterInternalsPageChangesTheProtocolSettings() throws Exception {
		AdminPageSnapin page = open(new ClusterInternalsPage(), directory.entry("CLUSTER.acme"));
		JTextArea text = ClusterViewTest.find(page.getPage(), JTextArea.class).get(0);
		assertEquals("tolerance 8\n", text.getText());
		text.setText("tolerance 4");
		((NTextArea) text).setModified(true);
		save(page);
		assertEquals("tolerance 4", directory.ldap("cn=CLUSTER,o=acme,dc=tree", "ncsGIPCConfig"));

		// A node's address: the node's object and the cluster's node table are written
		page = open(new ClusterNodePage(), directory.entry("N2.CLUSTER.acme"));
		List<JTextField> fields = ClusterViewTest.find(page.getPage(), JTextField.class);
		assertEquals("1", fields.get(0).getText());
		assertEquals("127.0.0.2", ipOf(page));
		setIp(page, "3");
		save(page);
		assertEquals("1#7F000003", directory.ldap("cn=N2,cn=CLUSTER,o=acme,dc=tree", "ncsNetworkAddress"));
		String table = directory.ldap("cn=CLUSTER,o=acme,dc=tree", "ncsGIPCConfig");
		assertTrue(table.contains("nodeid 127.0.0.3 1") && table.contains("panning clusterid 1"), table);
		assertEquals("2", directory.ldap("cn=CLUSTER,o=acme,dc=tree", "ncsCRMQuorum"));
	}

	@Test
	void theClusterIdOfAGuidWhoseFirstByteHasTheHighBitSetIsWrittenUnsigned() throws Exception {
		directory.server.add("dn: cn=CL2,o=acme,dc=tree", "objectClass: ncsCluster", "cn: CL2", "ncsRevision: 1",
			"ncsPortNumber: 7023", "ncsCRMQuorum: 1", "ncsGIPCHeartbeat: 1", "ncsGIPCTolerance: 8",
			"ncsGIPCMasterWatchdog: 1", "ncsGIPCSlaveWatchdog: 8", "ncsGIPCMaxRetransmits: 30", "ncsGUID:: gAEAAA==");
		directory.server.add("dn: cn=M1,cn=CL2,o=acme,dc=tree", "objectClass: ncsClusterNode", "cn: M1",
			"ncsGIPCNodeNumber: 0", "ncsNetworkAddress: 1#7F000001");
		AdminPageSnapin page = open(new ClusterNodePage(), directory.entry("M1.CL2.acme"));
		setIp(page, "4");
		save(page);
		// GUID bytes 0x80 0x01 0x00 0x00, byte 0 lowest: 0x0180
		String table = directory.ldap("cn=CL2,o=acme,dc=tree", "ncsGIPCConfig");
		assertTrue(table.contains("panning clusterid 384"), table);
	}

	@Test
	void theResourcePagesChangeScriptsNodesAndAddress() throws Exception {
		ObjectEntry web = directory.entry("WEB.CLUSTER.acme");
		AdminPageSnapin page = open(new ResourceLoadScriptPage(), web);
		JTextArea script = ClusterViewTest.find(page.getPage(), JTextArea.class).get(0);
		JTextField timeout = ClusterViewTest.find(page.getPage(), JTextField.class).get(0);
		assertEquals("add secondary ipaddress 10.0.0.9", script.getText().trim());
		assertEquals("600", timeout.getText());
		script.setText("add secondary ipaddress 10.0.0.10");
		((NTextArea) script).setModified(true);
		timeout.setText("300");
		((NTextField) timeout).setModified(true);
		save(page);
		String dn = "cn=WEB,cn=CLUSTER,o=acme,dc=tree";
		assertEquals("add secondary ipaddress 10.0.0.10", directory.ldap(dn, "ncsCRMLoadScript"));
		assertEquals("300", directory.ldap(dn, "ncsCRMLoadTimeout"));
		assertEquals("6", directory.ldap(dn, "ncsRevision"));

		page = open(new ResourceUnloadScriptPage(), web);
		script = ClusterViewTest.find(page.getPage(), JTextArea.class).get(0);
		assertEquals("del secondary ipaddress 10.0.0.9", script.getText().trim());
		script.setText("del secondary ipaddress 10.0.0.10");
		((NTextArea) script).setModified(true);
		save(page);
		assertEquals("del secondary ipaddress 10.0.0.10", directory.ldap(dn, "ncsCRMUnloadScript"));

		// Preferred nodes: N2 is assigned; N1 is added after it
		page = open(new ResourceNodesPage(), web);
		for (NList l : ClusterViewTest.find(page.getPage(), NList.class))
			if ("List1".equals(l.getName()))
				l.getList().setSelectedIndex(0);
		for (JButton b : ClusterViewTest.find(page.getPage(), JButton.class))
			if ("Add".equals(b.getName()))
				b.doClick();
		save(page);
		byte[] nodes = directory.server.getEntry(dn).getAttributeValueBytes("ncsCRMPreferredNodes");
		assertEquals(1, nodes[0]);
		assertEquals(0, nodes[1]);
		assertEquals((byte) 0xFF, nodes[2]);

		// A volume resource's address is the virtual server's; the scripts are made anew with it
		page = open(new ResourceIPAddressPage(), directory.entry("VOL1RES.CLUSTER.acme"));
		assertEquals("10.0.0.1", ipOf(page));
		setIp(page, "2");
		save(page);
		assertTrue(directory.ldap("cn=VS,o=acme,dc=tree", "ndsNetworkAddress").endsWith("0A000002"));
		String load = directory.ldap("cn=VOL1RES,cn=CLUSTER,o=acme,dc=tree", "ncsCRMLoadScript");
		assertTrue(load.contains("10.0.0.2") && load.contains("VOL1"), load);
	}

	@Test
	void aResourceWithoutPreferredNodesOffersEveryNode() throws Exception {
		directory.server.add("dn: cn=NEW,cn=CLUSTER,o=acme,dc=tree", "objectClass: ncsClusterResource", "cn: NEW",
			"ncsRevision: 1");
		AdminPageSnapin page = open(new ResourceNodesPage(), directory.entry("NEW.CLUSTER.acme"));
		for (NList l : ClusterViewTest.find(page.getPage(), NList.class))
			if ("List1".equals(l.getName())) {
				assertEquals(2, l.getList().getModel().getSize());
				l.getList().setSelectedIndex(1);
			}
		for (JButton b : ClusterViewTest.find(page.getPage(), JButton.class))
			if ("Add".equals(b.getName()))
				b.doClick();
		save(page);
		byte[] nodes = directory.server.getEntry("cn=NEW,cn=CLUSTER,o=acme,dc=tree").getAttributeValueBytes("ncsCRMPreferredNodes");
		assertEquals(1, nodes[0]);
		assertEquals((byte) 0xFF, nodes[1]);
	}

	@Test
	void aScriptPageSavedAgainAfterAFailedSaveWritesAndCountsTheChange() throws Exception {
		for (AdminPageSnapin page : new AdminPageSnapin[] { new ResourceLoadScriptPage(), new ResourceUnloadScriptPage() }) {
			String name = page instanceof ResourceLoadScriptPage ? "LOADRETRY" : "UNLOADRETRY";
			String dn = "cn=" + name + ",cn=CLUSTER,o=acme,dc=tree";
			String[] entry = { "dn: " + dn, "objectClass: ncsClusterResource", "cn: " + name, "ncsRevision: 1",
				"ncsCRMLoadTimeout: 600", "ncsCRMUnloadTimeout: 600" };
			directory.server.add(entry);
			open(page, directory.entry(name + ".CLUSTER.acme"));
			JTextField timeout = ClusterViewTest.find(page.getPage(), JTextField.class).get(0);
			timeout.setText("300");
			((NTextField) timeout).setModified(true);
			// the resource is away while the first save runs; it is back for the second
			directory.server.delete(dn);
			assertTrue(page.killActive());
			assertFalse(page.saveData());
			directory.server.add(entry);
			save(page);
			assertEquals("2", directory.ldap(dn, "ncsRevision"));
			assertEquals("300", directory.ldap(dn, page instanceof ResourceLoadScriptPage ? "ncsCRMLoadTimeout" : "ncsCRMUnloadTimeout"));
		}
	}

	@Test
	void theAddressPageOfAResourceWhoseServerCannotBeReadIsLeftAndSaved() throws Exception {
		directory.server.add("dn: cn=VOL2RES,cn=CLUSTER,o=acme,dc=tree", "objectClass: ncsVolumeResource",
			"cn: VOL2RES", "ncsRevision: 1", "ncsCRMFailoverMode: 0", "ncsCRMFailbackMode: 254",
			"ncsNCPServer: cn=GONE,o=acme,dc=tree", "ncsVolume: cn=VOL1,o=acme,dc=tree");
		// the page reports that the address cannot be read; leaving and saving it writes nothing
		AdminPageSnapin page = open(new ResourceIPAddressPage(), directory.entry("VOL2RES.CLUSTER.acme"));
		save(page);
		assertEquals("1", directory.ldap("cn=VOL2RES,cn=CLUSTER,o=acme,dc=tree", "ncsRevision"));
	}

	/** 32 node numbers, 0xFF after the last: node 1 only */
	static byte[] preferred() {
		byte[] nodes = new byte[32];
		java.util.Arrays.fill(nodes, (byte) 0xFF);
		nodes[0] = 1;
		return nodes;
	}

	static void save(AdminPageSnapin page) {
		assertTrue(page.killActive());
		assertTrue(page.saveData(), messages.toString());
	}

	static IPAddressEditor editor(AdminPageSnapin page) {
		return ClusterViewTest.find(page.getPage(), IPAddressEditor.class).get(0);
	}

	static String ipOf(AdminPageSnapin page) {
		StringBuilder b = new StringBuilder();
		for (byte x : editor(page).getAddress())
			b.append(b.length() > 0 ? "." : "").append(x & 0xFF);
		return b.toString();
	}

	/** The user types a new last byte of the address. */
	static void setIp(AdminPageSnapin page, String last) {
		IPAddressEditor editor = editor(page);
		for (NTextField f : ClusterViewTest.find(editor, NTextField.class))
			if ("FourthField".equals(f.getName())) {
				f.setText(last);
				f.setModified(true);
				editor.keyReleased(new KeyEvent(f, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_0, '0'));
			}
	}
}
