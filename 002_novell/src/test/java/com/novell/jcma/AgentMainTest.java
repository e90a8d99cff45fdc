/*
 * Runs the agent the way its launch command does, as a separate JVM given a temporary install
 * folder, against an in-memory LDAP directory. The directory holds a switch whose interface list
 * names a port entry the directory lacks. The test writes jcma.properties and a policy database
 * into the folder and reads the child's merged output until the agent prints its command port. A
 * daemon thread then drains the rest of that output. Two update commands must each get a reply
 * line. The finally block destroys the child and then shuts the directory down.
 */
package com.novell.jcma;

import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.novell.den.CIM_Router;
import com.unboundid.ldap.listener.InMemoryDirectoryServer;
import com.unboundid.ldap.listener.InMemoryDirectoryServerConfig;
import com.unboundid.ldap.listener.InMemoryListenerConfig;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Vector;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import netscape.ldap.LDAPConnection;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The agent as its command starts it (jcma.main with its install folder, no status window): it
 * keeps serving, and a switch update that fails on a port object the directory lacks leaves the
 * agent answering the next command.
 */
class AgentMainTest {
	static final String SWITCH = "cn=sw1,ou=routers,o=example";
	static final String ADMIN = "uid=admin,o=example";

	@TempDir
	Path dir;

	/**
	 * Sends one "command:switch:admin:" line and returns the agent's first reply line. readLine
	 * gives null when the agent closes the connection without answering, which is what the
	 * callers' assertNotNull checks catch.
	 */
	String send(int port, String command) throws Exception {
		try (Socket s = new Socket("127.0.0.1", port)) {
			OutputStream out = s.getOutputStream();
			out.write((command + ":" + SWITCH + ":" + ADMIN + ":\n").getBytes());
			// GetFile of the switch's plug-in waits 30 s before it reads the interfaces
			s.setSoTimeout(120000);
			// With the 120 s socket timeout, a reply that never comes throws
			// SocketTimeoutException rather than hanging the test.
			return new BufferedReader(new InputStreamReader(s.getInputStream())).readLine();
		}
	}

	@Test
	void keepsServingAfterAFailedSwitchUpdate() throws Exception {
		InMemoryDirectoryServerConfig config = new InMemoryDirectoryServerConfig("o=example");
		// A null schema turns off schema checking, so the CIM objects' attribute and class names
		// are stored as written.
		config.setSchema(null);
		config.addAdditionalBindCredentials(ADMIN, "secret");
		// Port 0 lets the listener take any free port; getListenPort reads the chosen one
		// afterwards.
		config.setListenerConfigs(InMemoryListenerConfig.createLDAPConfig("ldap", 0));
		InMemoryDirectoryServer directory = new InMemoryDirectoryServer(config);
		directory.add("dn: o=example", "objectClass: organization", "o: example");
		directory.add("dn: ou=routers,o=example", "objectClass: organizationalUnit", "ou: routers");
		directory.startListening();
		Process agent = null;
		try {
			LDAPConnection ld = new LDAPConnection();
			// The port comes from the host string, so the listener's free port is used instead of
			// 389.
			ld.connect("localhost:" + directory.getListenPort(), 389);
			ld.authenticate(ADMIN, "secret");
			CIM_Router sw = new CIM_Router();
			sw.setVendor("2");
			sw.setConfigurationParseClass("Cajun");
			sw.setAdminIPAddress("127.0.0.1:1");
			Vector ports = new Vector();
			ports.addElement("cn=missing,ou=routers,o=example");
			sw.setInterfaceList(ports);
			sw.Update();
			sw.writeToDirectory(ld, SWITCH);
			ld.disconnect();

			Path policies = dir.resolve("policy.db");
			Files.writeString(policies, "app 1 tcp 80\nclass web app=1 client=any server=host:10.0.0.5\n"
				+ "policy WebNow class=web priority=0 pep=interface:Ethernet0.QoSInterface.example\n");
			// Both agent ports are 0, so the command port is only known from the agent's own
			// output. Backslashes become forward slashes because Properties.load reads a backslash
			// as an escape and would garble a Windows path.
			Files.writeString(dir.resolve("jcma.properties"), "ldap.server=localhost:" + directory.getListenPort()
				+ "\nldap.user=" + ADMIN + "\nldap.password=secret\ncma.port=0\ntftp.port=0\npolicy.db="
				+ policies.toString().replace("\\", "/") + "\ndisplay=false\n");

			// Under Surefire the test classpath may be held in surefire.test.class.path, so that
			// is preferred over java.class.path.
			String classPath = System.getProperty("surefire.test.class.path", System.getProperty("java.class.path"));
			// Merging stderr into stdout lets one reader see everything the child prints,
			// including the listening line.
			agent = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(), "-cp", classPath,
				"com.novell.jcma.jcma", dir.toString()).redirectErrorStream(true).start();
			BufferedReader output = new BufferedReader(new InputStreamReader(agent.getInputStream()));
			Matcher listening = null;
			// Stops at the first matching line or at end of output. If the child exits without
			// printing the line, listening stays null and the next assertion fails.
			for (String line; listening == null && (line = output.readLine()) != null;) {
				Matcher m = Pattern.compile("Agent listening on 127\\.0\\.0\\.1:(\\d+)").matcher(line);
				if (m.find())
					listening = m;
			}
			assertNotNull(listening, "the agent reports its command port");
			// agent is reassigned, so it is not effectively final; the lambda needs this final
			// copy.
			Process running = agent;
			// Keeps reading the child's output so a full pipe never blocks the agent while it
			// serves commands. The daemon flag keeps this thread from holding the test JVM open.
			Thread drain = new Thread(() -> {
				try {
					while (running.getInputStream().read() >= 0)
						;
				} catch (Exception e) {
					// ended
				}
			});
			drain.setDaemon(true);
			drain.start();
			int port = Integer.parseInt(listening.group(1));
			// waitFor returns false if the process is still alive after 2 s, which is the required
			// outcome.
			assertTrue(!agent.waitFor(2, TimeUnit.SECONDS), "the agent keeps running");

			// This update fails on the missing port entry, but a reply line must still come back.
			assertNotNull(send(port, "update"));
			assertNotNull(send(port, "update"), "the agent answers after a failed update");
		} finally {
			if (agent != null) {
				agent.destroy();
				// The bounded wait means a child that ignores destroy cannot hang the test.
				agent.waitFor(10, TimeUnit.SECONDS);
			}
			directory.shutDown(true);
		}
	}
}
