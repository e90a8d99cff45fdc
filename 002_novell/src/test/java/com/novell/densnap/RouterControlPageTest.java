package com.novell.densnap;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import com.novell.admin.ndssnapins.Orion.ClusterDirectory;
import com.novell.application.console.snapin.DefaultObjectEntryCollection;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.PropertyBook;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.snapin.context.PageSnapinContext;
import com.novell.den.CIM_Router;
import com.novell.jcma.AgentControl;
import com.unboundid.ldap.listener.InMemoryDirectoryServer;
import com.unboundid.ldap.listener.InMemoryDirectoryServerConfig;
import com.unboundid.ldap.listener.InMemoryListenerConfig;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.GraphicsEnvironment;

import javax.swing.JButton;
import javax.swing.JTextField;

import netscape.ldap.LDAPConnection;

import org.junit.jupiter.api.Test;

import standin.network.RouterStandIn;

/**
 * The router control page of a router object: Import, Update and Reboot go to the agent named by the
 * router's agent object (on the agent's fixed port 8000), which drives the router; the page shows
 * the agent's answer. The console reads the router from its directory (r1.routers.example), the
 * agent reads it from its LDAP directory (uid=r1,ou=routers,o=example); the router stand-in
 * listens on the telnet port 23.
 */
class RouterControlPageTest {
	/**
	 * The router's DN in the agent's directory; the status messages quote it.
	 */
	static final String ROUTER = "uid=r1,ou=routers,o=example";

	@Test
	void importUpdateAndRebootReachTheRouterThroughTheAgent() throws Exception {
		// Skipped without an X display.
		assumeTrue(System.getenv("DISPLAY") != null && !GraphicsEnvironment.isHeadless(), "needs an X display");

		InMemoryDirectoryServerConfig config = new InMemoryDirectoryServerConfig("o=example");
		config.setSchema(null);
		config.addAdditionalBindCredentials("uid=admin,o=example", "secret");
		config.setListenerConfigs(InMemoryListenerConfig.createLDAPConfig("ldap", 0));
		InMemoryDirectoryServer ldap = new InMemoryDirectoryServer(config);
		ldap.add("dn: o=example", "objectClass: organization", "o: example");
		// The router's parent unit must exist before the router is written under it.
		ldap.add("dn: ou=routers,o=example", "objectClass: organizationalUnit", "ou: routers");
		ldap.add("dn: ou=QoSInterface,o=example", "objectClass: organizationalUnit", "ou: QoSInterface");
		ldap.startListening();
		RouterStandIn router = null;
		ClusterDirectory console = null;
		try {
			LDAPConnection ld = new LDAPConnection();
			// The port inside the host string is the one used; 389 is only a fallback.
			ld.connect("localhost:" + ldap.getListenPort(), 389);
			ld.authenticate("uid=admin,o=example", "secret");
			CIM_Router r = new CIM_Router();
			r.setVendor("1");
			r.setAdminIPAddress("127.0.0.1");
			r.setRouterUserName("login-pw");
			r.setRouterPassword("enable-pw");
			r.setName("r1");
			r.setConfiguration("!\n[NDSHostName]\n!\nend\n");
			r.Update();
			r.writeToDirectory(ld, ROUTER);
			ld.disconnect();

			try {
				// A BindException means port 8000 is taken; the test is then skipped rather than
				// failed.
				AgentControl.start(AgentControl.settings("localhost:" + ldap.getListenPort(), "8000"));
			} catch (java.net.BindException e) {
				assumeTrue(false, "the console sends to port 8000, which is taken");
			}
			// The agent keeps the configurations it imports in its install folder
			java.nio.file.Path dir = java.nio.file.Files.createTempDirectory("agent");
			// Imported configurations go to this temporary folder.
			com.novell.jcma.jcma.installDir = dir.toString();
			router = AgentControl.router(dir, "!\nhostname r1\n!\ninterface Ethernet0\n ip address 10.0.0.1 255.0.0.0\n!\n"
				+ "interface Serial0\n ip address 192.168.1.1 255.255.255.0\n!\nend\n");
			assumeTrue(router != null, "the router stand-in needs the telnet port 23");

			// The console's directory: the router and the agent object it names
			console = new ClusterDirectory();
			console.server.add("dn: o=example,dc=tree", "objectClass: organization", "o: example");
			console.server.add("dn: ou=routers,o=example,dc=tree", "objectClass: organizationalUnit", "ou: routers");
			console.server.add("dn: cn=r1,ou=routers,o=example,dc=tree", "objectClass: cimRouter", "cn: r1",
				"psnVendor: 1", "novellAdminIPAddress: 127.0.0.1", "novellCMAObject: cma.example");
			console.server.add("dn: cn=cma,o=example,dc=tree", "objectClass: novellCMA", "cn: cma",
				"novellAdminIPAddress: 127.0.0.1");
			ObjectEntry r1 = console.entry("r1.routers.example");

			PropertyBook book = ClusterDirectory.book();
			CIM_RouterCLISnapin snapin = new CIM_RouterCLISnapin();
			Component[] page = new Component[1];
			// The snapin and page are built on the event thread, and invokeAndWait makes sure the
			// page exists before it is searched.
			EventQueue.invokeAndWait(() -> {
				snapin.initSnapin(new InitSnapinInfo(ClusterDirectory.shell(), Shell.SNAPIN_PAGE,
					new PageSnapinContext(book, new DefaultObjectEntryCollection(r1))));
				page[0] = snapin.getPage();
			});
			JTextField status = null;
			// The status field is the read-only text field; if there are several, the last one
			// wins.
			for (Component c : ((Container) page[0]).getComponents())
				if (c instanceof JTextField && !((JTextField) c).isEditable())
					status = (JTextField) c;

			// Import: the dialog shows the router's agent and address; OK sends the import
			for (Component c : ((Container) page[0]).getComponents())
				if (c instanceof JButton && "Import Router".equals(((JButton) c).getText()))
					EventQueue.invokeLater(((JButton) c)::doClick);
			ImportDiag dialog = null;
			// Polls every 50 ms for up to 1200 passes (60 s); the sleep sits in the update clause,
			// so it runs only after a pass that found nothing.
			for (int i = 0; i < 1200 && dialog == null; i++, Thread.sleep(50))
				for (java.awt.Window w : java.awt.Window.getWindows())
					if (w instanceof ImportDiag && w.isShowing())
						dialog = (ImportDiag) w;
			ImportDiag shown = dialog;
			// OK is sent straight to the dialog's action handler on the event thread.
			EventQueue.invokeAndWait(() -> shown.actionPerformed(new java.awt.event.ActionEvent(shown, 0, "OK")));
			waitForText(status, "Completed import of " + ROUTER);
			LDAPConnection check = new LDAPConnection();
			check.connect("localhost:" + ldap.getListenPort(), 389);
			assertEquals(2, new CIM_Router(check, ROUTER).getInterfaceList().size());
			check.disconnect();
			// The dialog's choices are kept on the console's router object
			assertEquals("Cisco", console.ldap("cn=r1,ou=routers,o=example,dc=tree", "novellConfigurationParseClass"));

			click(page[0], "Update Router");
			waitForText(status, "Completed update of " + ROUTER);
			// Update pushed exactly one configuration, and it carries the router's hostname line.
			assertEquals(1, router.getReceivedConfigs().size());
			assertTrue(router.getReceivedConfigs().get(0).contains("hostname r1\n"));

			click(page[0], "Reboot Router");
			waitForText(status, "Completed reboot of " + ROUTER);
			assertEquals(1, router.getReloads());
		} finally {
			AgentControl.stop();
			if (router != null)
				router.close();
			if (console != null)
				console.stop();
			ldap.shutDown(true);
		}
	}

	/**
	 * Presses each button with the given text, waiting on the event thread. If none matches,
	 * nothing is pressed and the following waitForText fails.
	 */
	static void click(Component page, String text) throws Exception {
		for (Component c : ((Container) page).getComponents())
			if (c instanceof JButton && text.equals(((JButton) c).getText()))
				EventQueue.invokeAndWait(((JButton) c)::doClick);
	}

	/**
	 * Polls for up to 60 s, then asserts, so a failure shows the field's last text.
	 */
	static void waitForText(JTextField field, String text) throws Exception {
		for (int i = 0; i < 1200 && !text.equals(field.getText()); i++)
			Thread.sleep(50);
		assertEquals(text, field.getText());
	}
}
