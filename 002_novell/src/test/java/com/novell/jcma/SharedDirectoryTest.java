package com.novell.jcma;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import com.novell.admin.ndssnapins.Orion.ClusterDirectory;
import com.novell.den.CIM_Router;
import com.unboundid.ldap.listener.LDAPListener;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.Socket;
import java.nio.file.Path;
import java.util.List;

import netscape.ldap.LDAPConnection;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.directory.DirectoryLdapService;
import standin.network.RouterStandIn;

/**
 * The agent and the console share the console's directory: the agent reaches it through the
 * directory's LDAP service under the model's own names, the router r1.routers.example of the console
 * being uid=r1,ou=routers,o=example to it. What Import brings in is read by the console's router
 * object, and a later Update finds the imported interfaces. The router stand-in listens on the
 * telnet port the plug-in uses (23), so the test needs to be allowed to open it.
 */
class SharedDirectoryTest {
	static final String ROUTER = "uid=r1,ou=routers,o=example";
	static final String ADMIN = "uid=admin,o=example";

	@TempDir
	Path dir;

	@Test
	void whatImportBringsInShowsOnTheConsolesRouter() throws Exception {
		ClusterDirectory console = new ClusterDirectory();
		LDAPListener service = null;
		RouterStandIn router = null;
		try {
			console.server.add("dn: o=example,dc=tree", "objectClass: organization", "o: example");
			console.server.add("dn: ou=routers,o=example,dc=tree", "objectClass: organizationalUnit", "ou: routers");
			console.server.add("dn: ou=QoSInterface,o=example,dc=tree", "objectClass: organizationalUnit",
				"ou: QoSInterface");
			console.server.add("dn: cn=admin,o=example,dc=tree", "objectClass: ndsUser", "cn: admin", "sn: Admin",
				"userPassword: secret");
			console.server.add("dn: cn=CMA1,o=example,dc=tree", "objectClass: novellCMA", "cn: CMA1",
				"novellAdminIPAddress: 127.0.0.1");
			console.server.add("dn: cn=r1,ou=routers,o=example,dc=tree", "objectClass: cimRouter", "cn: r1",
				"psnVendor: 1", "novellAdminIPAddress: 127.0.0.1", "novellCMAObject: CMA1.example",
				"novellConfigurationParseClass: Cisco", "cimConfiguration: N/A", "cimDeviceErrorCode: 0",
				"cimDeviceErrorDescription: N/A", "cimNetworkingSoftwareVersion: N/A");
			service = DirectoryLdapService.start("127.0.0.1", 0);

			// The router's login and enable passwords, in the model's own form
			LDAPConnection ld = new LDAPConnection();
			ld.connect("localhost:" + service.getListenPort(), 389);
			ld.authenticate(ADMIN, "secret");
			CIM_Router r = new CIM_Router(ld, ROUTER);
			r.setRouterUserName("login-pw");
			r.setRouterPassword("enable-pw");
			r.Update();
			r.writeToDirectory(ld, ROUTER);
			ld.disconnect();

			jcma.installDir = dir.toString();
			jcma.start(AgentControl.settings("localhost:" + service.getListenPort(), "0"));
			router = AgentControl.router(dir, "!\nhostname r1\n!\ninterface Ethernet0\n ip address 10.0.0.1 255.0.0.0\n!\n"
				+ "interface Serial0\n ip address 192.168.1.1 255.255.255.0\n!\nend\n");
			assumeTrue(router != null, "the router stand-in needs the telnet port 23");

			assertEquals("Completed import of " + ROUTER, send("import"));
			CIM_Router shown = new CIM_Router(console.ns.getDetails(console.entry("r1.routers.example")));
			assertTrue(shown.getConfiguration().contains("[NDSHostName]\n!\n[NDSInterfaces]\n"), shown.getConfiguration());
			assertEquals("r1", shown.getName());
			assertEquals("Cisco", shown.getConfigurationParseClass());
			assertEquals(List.of("Ethernet0.QoSInterface.example", "Serial0.QoSInterface.example"),
				shown.getInterfaceList());

			assertEquals("Completed update of " + ROUTER, send("update"));
			String sent = router.getReceivedConfigs().get(0);
			assertTrue(sent.contains("interface Ethernet0\nip address 10.0.0.1 255.0.0.0\n"), sent);
		} finally {
			jcma.stop();
			if (router != null)
				router.close();
			if (service != null)
				service.shutDown(true);
			console.stop();
		}
	}

	static String send(String command) throws Exception {
		try (Socket s = new Socket("127.0.0.1", jcma.getCommandPort())) {
			s.getOutputStream().write((command + ":" + ROUTER + ":" + ADMIN + ":\n").getBytes());
			s.setSoTimeout(60000);
			return new BufferedReader(new InputStreamReader(s.getInputStream())).readLine();
		}
	}
}
