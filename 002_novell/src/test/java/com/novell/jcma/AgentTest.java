package com.novell.jcma;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import com.novell.den.CIM_NetworkAdapter;
import com.novell.den.CIM_NetworkingPolicy;
import com.novell.den.CIM_NetworkingPolicyCondition;
import com.novell.den.CIM_PolicyElement;
import com.novell.den.CIM_Router;
import com.novell.den.CIM_TCPIP;
import com.novell.den.CIM_TimeOfDayValidity;
import com.ukiah.dbapi.DBAPI;
import com.unboundid.ldap.listener.InMemoryDirectoryServer;
import com.unboundid.ldap.listener.InMemoryDirectoryServerConfig;
import com.unboundid.ldap.listener.InMemoryListenerConfig;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Properties;
import java.util.Vector;

import netscape.ldap.LDAPConnection;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.network.RouterStandIn;

/**
 * The agent as the console's router control page drives it: commands on its command port, the
 * router's plug-in (IOSConfigParse) over the router's command line and TFTP, the DEN objects in a
 * directory (UnboundID in-memory server, schema checking off for the "CIM:" names) and the policy
 * database. The router stand-in listens on the telnet port the plug-in uses (23), so the test
 * needs to be allowed to open it.
 */
class AgentTest {
	static final String ROUTER = "cn=r1,ou=routers,o=example";
	static final String ADMIN = "uid=admin,o=example";
	static final String ETHERNET = "cn=Ethernet0,ou=QoSInterface,o=example";

	static final String RUNNING_CONFIG = "!\nversion 11.2\n!\nhostname r1\n!\ninterface Ethernet0\n"
		+ " description LAN side\n ip address 10.0.0.1 255.0.0.0\n!\ninterface Serial0\n"
		+ " ip address 192.168.1.1 255.255.255.0\n bandwidth 64\n!\nip route 0.0.0.0 0.0.0.0 192.168.1.2\n!\nend\n";

	@TempDir
	Path dir;

	InMemoryDirectoryServer directory;
	LDAPConnection ld;
	RouterStandIn router;

	@BeforeEach
	void start() throws Exception {
		InMemoryDirectoryServerConfig config = new InMemoryDirectoryServerConfig("o=example");
		config.setSchema(null);
		config.addAdditionalBindCredentials(ADMIN, "secret");
		config.setListenerConfigs(InMemoryListenerConfig.createLDAPConfig("ldap", 0));
		directory = new InMemoryDirectoryServer(config);
		directory.add("dn: o=example", "objectClass: organization", "o: example");
		directory.add("dn: ou=routers,o=example", "objectClass: organizationalUnit", "ou: routers");
		directory.add("dn: ou=QoSInterface,o=example", "objectClass: organizationalUnit", "ou: QoSInterface");
		directory.startListening();
		ld = new LDAPConnection();
		ld.connect("localhost:" + directory.getListenPort(), 389);
		ld.authenticate(ADMIN, "secret");

		// The router object as the console's import dialog leaves it: vendor, type, admin address
		CIM_Router r = new CIM_Router();
		r.setVendor("1");
		r.setConfigurationParseClass("Cisco");
		r.setAdminIPAddress("127.0.0.1");
		r.setRouterUserName("login-pw");
		r.setRouterPassword("enable-pw");
		r.Update();
		r.writeToDirectory(ld, ROUTER);

		Path policies = dir.resolve("policy.db");
		Files.writeString(policies, "app 1 tcp 80\n"
			+ "class web app=1 client=any server=host:10.0.0.5\n"
			+ "class ftp app=1 client=net:10.2.0.0/255.255.0.0 server=any\n"
			+ "policy WebNow class=web priority=0 pep=interface:Ethernet0.QoSInterface.example\n"
			+ "policy WebLater class=ftp pep=interface:Ethernet0.QoSInterface.example time=" + laterWindow() + "\n");

		Properties settings = AgentControl.settings("localhost:" + directory.getListenPort(), "0");
		settings.setProperty("ldap.user", ADMIN);
		settings.setProperty("policy.db", policies.toString());
		jcma.installDir = dir.toString();
		jcma.start(settings);

		router = AgentControl.router(dir, RUNNING_CONFIG);
	}

	/** A two-minute window that is not now (an hour later). */
	static String laterWindow() {
		long later = System.currentTimeMillis() + 3600000L;
		SimpleDateFormat f = new SimpleDateFormat("HHmm");
		return f.format(new Date(later)) + "-" + f.format(new Date(later + 120000L));
	}

	@AfterEach
	void stop() throws Exception {
		jcma.stop();
		if (router != null)
			router.close();
		ld.disconnect();
		directory.shutDown(true);
	}

	String send(String command) throws Exception {
		try (Socket s = new Socket("127.0.0.1", jcma.getCommandPort())) {
			OutputStream out = s.getOutputStream();
			out.write((command + ":" + ROUTER + ":" + ADMIN + ":\n").getBytes());
			s.setSoTimeout(60000);
			return new BufferedReader(new InputStreamReader(s.getInputStream())).readLine();
		}
	}

	@Test
	void importThenUpdateBuildsTheRouterConfiguration() throws Exception {
		assumeTrue(router != null, "the router stand-in needs the telnet port 23");

		assertEquals("Completed import of " + ROUTER, send("import"));
		CIM_Router imported = new CIM_Router(ld, ROUTER);
		assertEquals("r1", imported.getName());
		assertEquals("127.0.0.1", imported.getAdminIPAddress());
		assertEquals(2, imported.getInterfaceList().size());
		CIM_NetworkAdapter ethernet = new CIM_NetworkAdapter(ld, ETHERNET);
		assertEquals("LAN side", ethernet.getDescription());
		CIM_TCPIP address = new CIM_TCPIP(ld, (String) ethernet.getProtocols().elementAt(0));
		assertTrue(address.getProtocolStandardOptions().contains("IP:10.0.0.1"));

		// QoS capable interface: the database's policies for it go into the configuration
		ethernet.setQOSCapabilities("1");
		ethernet.Update();
		ethernet.writeToDirectory(ld, ETHERNET);

		assertEquals("Completed update of " + ROUTER, send("update"));
		List<String> configs = router.getReceivedConfigs();
		assertEquals(1, configs.size());
		String sent = configs.get(0);
		assertTrue(sent.contains("hostname r1\n"), sent);
		assertTrue(sent.contains("interface Ethernet0\ndescription LAN side\nip address 10.0.0.1 255.0.0.0\n"), sent);
		assertTrue(sent.contains("interface Serial0\nip address 192.168.1.1 255.255.255.0\n"), sent);
		assertTrue(sent.contains("ip route 0.0.0.0 0.0.0.0 192.168.1.2"), sent);
		// The policy that applies now: an access list and its priority; the one of later: nothing
		assertTrue(sent.contains("access-list 102 permit tcp 10.0.0.5 0.0.0.0  eq 80 any \n"), sent);
		assertTrue(sent.contains("priority-list 2  protocol ip high list 102"), sent);
		assertFalse(sent.contains("10.2.0.0"), sent);
		assertTrue(sent.endsWith("!\nend\n"), sent);

		assertEquals("Completed reboot of " + ROUTER, send("reboot"));
		assertEquals(1, router.getReloads());
	}

	@Test
	void aWeightedPolicyReachesTheRouter() throws Exception {
		assumeTrue(router != null, "the router stand-in needs the telnet port 23");
		assertEquals("Completed import of " + ROUTER, send("import"));
		CIM_NetworkAdapter ethernet = new CIM_NetworkAdapter(ld, ETHERNET);
		ethernet.setQOSCapabilities("1");
		ethernet.Update();
		ethernet.writeToDirectory(ld, ETHERNET);
		Path weighted = dir.resolve("weighted.db");
		Files.writeString(weighted, "app 1 tcp 80\n"
			+ "class web app=1 client=any server=host:10.0.0.5\n"
			+ "policy WebWeighted class=web weight=20 pep=interface:Ethernet0.QoSInterface.example\n");
		jcma.dbapi = new DBAPI(weighted.toString());

		assertEquals("Completed update of " + ROUTER, send("update"));
		String sent = router.getReceivedConfigs().get(0);
		assertTrue(sent.contains("fair-queue qos-group "), sent);
		assertTrue(sent.contains(" weight 20\n"), sent);
	}

	@Test
	void anUpdateSchedulesTheNextOneAtThePolicysTimeOfDay() throws Exception {
		assumeTrue(router != null, "the router stand-in needs the telnet port 23");
		assertEquals("Completed import of " + ROUTER, send("import"));

		// A policy on Ethernet0 whose time of day starts in three seconds
		Date start = new Date((System.currentTimeMillis() / 1000 + 3) * 1000);
		Date end = new Date(start.getTime() + 600000L);
		SimpleDateFormat hour = new SimpleDateFormat("HH");
		// The masks hold times of today; a time in the hour 12 reads as 0 (12-hour clock)
		assumeTrue(hour.format(start).compareTo(hour.format(end)) <= 0 && !hour.format(start).equals("12")
			&& !hour.format(end).equals("12"), "time of day masks within today, away from noon");
		SimpleDateFormat mask = new SimpleDateFormat("HHmmss");
		CIM_TimeOfDayValidity tod = new CIM_TimeOfDayValidity();
		tod.setPolicyValidityTimeMask(mask.format(start) + "TZ:" + mask.format(end) + "TZ");
		tod.Update();
		tod.writeToDirectory(ld, "cn=business,ou=routers,o=example");
		CIM_NetworkingPolicyCondition condition = new CIM_NetworkingPolicyCondition();
		condition.setTimeOfDayValidityRef("cn=business,ou=routers,o=example");
		condition.Update();
		condition.writeToDirectory(ld, "cn=webcond,ou=routers,o=example");
		CIM_PolicyElement element = new CIM_PolicyElement();
		element.setCondition("cn=webcond,ou=routers,o=example");
		element.Update();
		element.writeToDirectory(ld, "cn=webelem,ou=routers,o=example");
		CIM_NetworkingPolicy policy = new CIM_NetworkingPolicy();
		policy.setPolicyName("web");
		policy.setPolicyType("in");
		Vector elements = new Vector();
		elements.addElement("cn=webelem,ou=routers,o=example");
		policy.setPolicyElementSet(elements);
		policy.Update();
		policy.writeToDirectory(ld, "cn=web,ou=routers,o=example");
		CIM_NetworkAdapter ethernet = new CIM_NetworkAdapter(ld, ETHERNET);
		Vector policies = ethernet.getPolicyList();
		policies.addElement("cn=web,ou=routers,o=example");
		ethernet.setPolicyList(policies);
		ethernet.Update();
		ethernet.writeToDirectory(ld, ETHERNET);

		assertEquals("Completed update of " + ROUTER, send("update"));
		jcmaTask[] pending = jcma.getPendingTasks();
		assertEquals(1, pending.length);
		assertEquals(start, pending[0].getTime());
		assertEquals(ROUTER, pending[0].getObjectName());
		assertTrue(router.getReceivedConfigs().get(0).contains("ip access-group web in\n"));

		// At its time the task updates the router again, and the next change is the window's end
		for (int i = 0; i < 600 && !(jcma.getPendingTasks().length == 1 && end.equals(jcma.getPendingTasks()[0].getTime())); i++)
			Thread.sleep(100);
		assertEquals(2, router.getReceivedConfigs().size());
		assertEquals(end, jcma.getPendingTasks()[0].getTime());
	}

	@Test
	void anImportAfterAnUpdateFindsTheAddresses() throws Exception {
		assumeTrue(router != null, "the router stand-in needs the telnet port 23");
		assertEquals("Completed import of " + ROUTER, send("import"));
		assertEquals("Completed update of " + ROUTER, send("update"));

		// The router runs what the update sent and shows it indented: the next import reads it alike,
		// naming each interface and address once (a directory refuses a repeated value)
		assertEquals("Completed import of " + ROUTER, send("import"));
		assertEquals(List.of(ETHERNET, "cn=Serial0,ou=QoSInterface,o=example"), new CIM_Router(ld, ROUTER).getInterfaceList());
		CIM_NetworkAdapter ethernet = new CIM_NetworkAdapter(ld, ETHERNET);
		assertEquals(1, ethernet.getProtocols().size());
		CIM_TCPIP address = new CIM_TCPIP(ld, (String) ethernet.getProtocols().elementAt(0));
		assertTrue(address.getProtocolStandardOptions().contains("IP:10.0.0.1"));
	}

	@Test
	void anImportStoresTheAccessListsAsTheInterfacesPolicies() throws Exception {
		assumeTrue(router != null, "the router stand-in needs the telnet port 23");
		router.close();
		router = AgentControl.router(dir, RUNNING_CONFIG.replace(" bandwidth 64\n", " ip access-group 101 in\n")
			.replace(" description LAN side\n", " description LAN side\n ip access-group web out\n")
			.replace("!\nend\n", "!\naccess-list 10 permit 10.0.0.0 0.0.0.255\naccess-list 101 deny tcp any host 10.0.0.5\n!\nip access-list extended web\n permit tcp 10.2.0.0 0.0.255.255 any\n!\nend\n"));
		// A repeated import names each element once; the standard list, which the parser does not read, stays out
		assertEquals("Completed import of " + ROUTER, send("import"));
		assertEquals("Completed import of " + ROUTER, send("import"));
		Vector numbered = new CIM_NetworkingPolicy(ld, "cn=101,ou=routers,o=example").getPolicyElementSet();
		Vector named = new CIM_NetworkingPolicy(ld, "cn=web,ou=routers,o=example").getPolicyElementSet();
		assertEquals(1, numbered.size());
		assertEquals(1, named.size());
		String condition = new CIM_PolicyElement(ld, (String) numbered.elementAt(0)).getCondition();
		assertEquals("10.0.0.5 0.0.0.0", new CIM_NetworkingPolicyCondition(ld, condition).getDestinationDeviceCondition());
		condition = new CIM_PolicyElement(ld, (String) named.elementAt(0)).getCondition();
		assertEquals("10.2.0.0 0.0.255.255", new CIM_NetworkingPolicyCondition(ld, condition).getSourceDeviceCondition());
	}

	@Test
	void aLostAcknowledgementGetsTheBlockSentAgain() throws Exception {
		jcma.tftpPlugins.put("lost-ack", new RouterConfigTFTPPlugin() {
			public void PutFile(String d) {
			}

			public String GetFile() {
				return "hostname r1\n";
			}
		});
		try (DatagramSocket client = new DatagramSocket()) {
			new TFTPreq().sendReq(client, (short) 1, "lost-ack", InetAddress.getByName("127.0.0.1"), jcma.getTftpPort());
			DatagramPacket block = new DatagramPacket(new byte[516], 516);
			client.setSoTimeout(10000);
			client.receive(block);
			// Its acknowledgement is lost: once the agent's wait for it is over, the block comes again
			block = new DatagramPacket(new byte[516], 516);
			client.setSoTimeout(90000);
			client.receive(block);
			assertEquals(3, block.getData()[1], "DATA");
			assertEquals(1, block.getData()[3], "block 1");
			new TFTPack().sendAck(client, (short) 1, block.getAddress(), block.getPort());
		} finally {
			jcma.tftpPlugins.remove("lost-ack");
		}
	}

	@Test
	void aRouterOfUnknownTypeIsRefused() throws Exception {
		CIM_Router r = new CIM_Router(ld, ROUTER);
		r.setVendor("2");
		r.setConfigurationParseClass("Unknown");
		r.Update();
		r.writeToDirectory(ld, ROUTER);
		assertEquals("Error: no plug-in for router type \"Unknown\"", send("update"));
	}
}
