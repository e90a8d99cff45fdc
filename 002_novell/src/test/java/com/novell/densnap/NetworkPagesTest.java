package com.novell.densnap;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import com.novell.admin.ndssnapins.Orion.ClusterDirectory;
import com.novell.application.console.snapin.DefaultObjectEntryCollection;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.PropertyBook;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.snapin.context.PageSnapinContext;
import com.unboundid.ldap.sdk.Entry;

import java.awt.Choice;
import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.awt.List;
import java.awt.event.ActionEvent;
import java.util.ArrayList;

import javax.swing.JTextField;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The router, network adapter and TCP/IP pages of the network model objects, on the console's
 * directory: each shows the object's attributes and saving writes the changes back.
 */
class NetworkPagesTest {
	static ClusterDirectory directory;

	@BeforeAll
	static void start() throws Exception {
		assumeTrue(System.getenv("DISPLAY") != null && !GraphicsEnvironment.isHeadless(), "needs an X display");
		directory = new ClusterDirectory();
		directory.server.add("dn: cn=r1,o=acme,dc=tree", "objectClass: cimRouter", "cn: r1", "cimName: r1",
			"description: edge", "cimNetworkingSoftwareVersion: 11.2", "psnVendor: 1", "cimInterfaceList: e0.acme");
		directory.server.add("dn: cn=e0,o=acme,dc=tree", "objectClass: cimNetworkAdapter", "cn: e0",
			"cimName: Ethernet0", "cimAvailability: 3", "cimProtocols: tcp0.acme", "cimProtocols: ipx0.acme",
			"cimPolicyList: gold.acme");
		directory.server.add("dn: cn=tcp0,o=acme,dc=tree", "objectClass: cimTCPIP", "cn: tcp0",
			"description: lan", "cimProtocolStandardOptions: IP:10.1.0.1", "cimProtocolStandardOptions: MASK:255.255.0.0");
	}

	@AfterAll
	static void stop() throws Exception {
		if (directory != null)
			directory.stop();
	}

	static Container open(C1SnapinBase snapin, String name) throws Exception {
		PropertyBook book = ClusterDirectory.book();
		assertTrue(snapin.initSnapin(new InitSnapinInfo(ClusterDirectory.shell(), Shell.SNAPIN_PAGE,
			new PageSnapinContext(book, new DefaultObjectEntryCollection(directory.entry(name))))));
		return (Container) snapin.getPage();
	}

	static <T> java.util.List<T> find(Container c, Class<T> type) {
		java.util.List<T> found = new ArrayList<>();
		for (Component child : c.getComponents())
			if (type.isInstance(child))
				found.add(type.cast(child));
		return found;
	}

	@Test
	void theRouterPageChangesTheRouter() throws Exception {
		CIM_RouterSnapin snapin = new CIM_RouterSnapin();
		Container page = open(snapin, "r1.acme");
		java.util.List<JTextField> fields = find(page, JTextField.class);
		assertEquals("r1", fields.get(0).getText());
		assertEquals("edge", fields.get(1).getText());
		assertEquals("11.2", fields.get(2).getText());
		assertArrayEquals(new String[] { "e0.acme" }, find(page, List.class).get(0).getItems());
		fields.get(1).setText("core");
		fields.get(2).setText("12.0");
		assertTrue(snapin.saveData());
		Entry r1 = directory.server.getEntry("cn=r1,o=acme,dc=tree");
		assertEquals("core", r1.getAttributeValue("description"));
		assertEquals("12.0", r1.getAttributeValue("cimNetworkingSoftwareVersion"));
		assertEquals("e0.acme", r1.getAttributeValue("cimInterfaceList"));
	}

	@Test
	void theRouterPageTakesARouterWithoutSoftwareVersion() throws Exception {
		directory.server.add("dn: cn=r2,o=acme,dc=tree", "objectClass: cimRouter", "cn: r2", "cimName: r2",
			"cimInterfaceList: e0.acme");
		CIM_RouterSnapin snapin = new CIM_RouterSnapin();
		Container page = open(snapin, "r2.acme");
		java.util.List<JTextField> fields = find(page, JTextField.class);
		assertArrayEquals(new String[] { "e0.acme" }, find(page, List.class).get(0).getItems());
		fields.get(2).setText("12.0");
		assertTrue(snapin.saveData());
		assertEquals("12.0", directory.server.getEntry("cn=r2,o=acme,dc=tree").getAttributeValue("cimNetworkingSoftwareVersion"));
	}

	@Test
	void theConfigurationPageKeepsThePasswordsItMasks() throws Exception {
		directory.server.add("dn: cn=r3,o=acme,dc=tree", "objectClass: cimRouter", "cn: r3", "cimName: r3",
			"novellConfigurationParseClass: IOS", "cimConfiguration: hostname r3\nenable password secret\n");
		CIM_RouterConfigSnapin snapin = new CIM_RouterConfigSnapin();
		Container page = open(snapin, "r3.acme");
		assertEquals("hostname r3\nenable password ******\n", find(page, java.awt.TextArea.class).get(0).getText());
		find(page, JTextField.class).get(0).setText("Cisco");
		assertTrue(snapin.saveData());
		Entry r3 = directory.server.getEntry("cn=r3,o=acme,dc=tree");
		assertEquals("Cisco", r3.getAttributeValue("novellConfigurationParseClass"));
		assertEquals("hostname r3\nenable password secret\n", r3.getAttributeValue("cimConfiguration"));
	}

	@Test
	void theAdapterPageChangesProtocolsAndAvailability() throws Exception {
		CIM_NetworkAdapterSnapin snapin = new CIM_NetworkAdapterSnapin();
		Container page = open(snapin, "e0.acme");
		assertEquals("Ethernet0", find(page, JTextField.class).get(0).getText());
		List protocols = find(page, List.class).get(0);
		assertArrayEquals(new String[] { "tcp0.acme", "ipx0.acme" }, protocols.getItems());
		Choice availability = find(page, Choice.class).get(0);
		assertEquals("Device is Running", availability.getSelectedItem());

		// The second protocol is unbound and the device marked in test
		protocols.select(1);
		((CIM_NetworkAdapterPropertiesPage) page).actionPerformed(
			new ActionEvent(page, ActionEvent.ACTION_PERFORMED, "ProtocolDelete"));
		availability.select(3);
		assertTrue(snapin.saveData());
		Entry e0 = directory.server.getEntry("cn=e0,o=acme,dc=tree");
		assertArrayEquals(new String[] { "tcp0.acme" }, e0.getAttributeValues("cimProtocols"));
		assertEquals("5", e0.getAttributeValue("cimAvailability"));
		assertEquals("gold.acme", e0.getAttributeValue("cimPolicyList"));
	}

	@Test
	void theTcpIpPageChangesAddressAndMask() throws Exception {
		CIM_TCPIPSnapin snapin = new CIM_TCPIPSnapin();
		Container page = open(snapin, "tcp0.acme");
		java.util.List<JTextField> fields = find(page, JTextField.class);
		assertEquals("lan", fields.get(0).getText());
		assertEquals("10.1.0.1", fields.get(1).getText());
		assertEquals("255.255.0.0", fields.get(2).getText());
		fields.get(1).setText("10.2.0.1");
		assertTrue(snapin.saveData());
		Entry tcp0 = directory.server.getEntry("cn=tcp0,o=acme,dc=tree");
		assertNotNull(tcp0);
		assertEquals(java.util.Set.of("IP:10.2.0.1", "MASK:255.255.0.0"),
			java.util.Set.of(tcp0.getAttributeValues("cimProtocolStandardOptions")));
	}
}
