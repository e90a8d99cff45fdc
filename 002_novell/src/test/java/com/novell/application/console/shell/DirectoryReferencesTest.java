/*
 * Starts a real slapd on a free local port, fills it with a user, a group and the cluster example,
 * and then points the console at it through system properties. Two tests drive the console's
 * rename, delete and new-cluster-volume actions, then read the directory back over JNDI. The first
 * test checks that the group's member values follow the rename and drop the deleted user. The
 * second test checks the volume reference of a cluster resource. start must finish, including the
 * JNDI connection and the data load, before the console is started. stop ends slapd through the
 * process id in its pid file.
 */
package com.novell.application.console.shell;

import static com.novell.application.console.shell.ConsoleTestSupport.later;
import static com.novell.application.console.shell.ConsoleTestSupport.onEdt;
import static com.novell.application.console.shell.ConsoleTestSupport.waitForWindow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import com.novell.admin.ndssnapins.Orion.ClusterExampleTest;
import com.novell.admin.ns.nds.NDSNamespace;
import com.novell.admin.ns.nds.jndi.NDSNamespaceImpl;
import com.novell.admin.snapins.DeleteObjectSnapin;
import com.novell.admin.snapins.RenameObjectSnapin;
import com.novell.application.console.snapin.DefaultObjectEntryCollection;
import com.novell.application.console.snapin.MainShell;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.Shell;

import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import javax.naming.Context;
import javax.naming.NamingEnumeration;
import javax.naming.directory.Attribute;
import javax.naming.directory.BasicAttributes;
import javax.naming.directory.InitialDirContext;
import javax.swing.JTextField;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Renames and deletes in the console keep the directory's distinguished-name values in step:
 * slapd as stubs/slapd/directory-setup.sh makes it (its refint overlay) with the cluster schema and
 * the README's cluster (stubs/cluster-node/cluster-example.ldif), on a free port, behind the
 * native-client stand-in.
 */
class DirectoryReferencesTest
{
	/**
	 * Temporary directory holding the slapd configuration and its pid file, which stop reads.
	 */
	static Path state;
	static InitialDirContext ldap;
	static Shell shell;
	static NDSNamespaceImpl ns;

	@BeforeAll
	static void start() throws Exception
	{
		ConsoleTestSupport.assumeDisplay();
		// The class is skipped when the slapd binary is not executable at that path.
		assumeTrue(new File("/usr/sbin/slapd").canExecute(), "needs Debian's slapd (apt-get install slapd ldap-utils)");
		state = Files.createTempDirectory("slapd");
		int port;
		// Binding to port 0 lets the system pick a free port; the socket is closed again so that
		// slapd can bind to that number.
		try (ServerSocket s = new ServerSocket(0))
		{
			port = s.getLocalPort();
		}
		assertEquals(0, new ProcessBuilder("bash", "../stubs/slapd/directory-setup.sh", state.toString(),
			"../stubs/cluster-node/ncs-schema.ldif").inheritIO().start().waitFor());
		// The test waits for the launched command to return with 0, then still retries the
		// connection below until the server answers.
		assertEquals(0, new ProcessBuilder("/usr/sbin/slapd", "-F", state.resolve("slapd.d").toString(), "-h",
			"ldap://127.0.0.1:" + port + "/").inheritIO().start().waitFor());
		Hashtable<String, String> env = new Hashtable<>();
		env.put(Context.INITIAL_CONTEXT_FACTORY, "com.sun.jndi.ldap.LdapCtxFactory");
		env.put(Context.PROVIDER_URL, "ldap://127.0.0.1:" + port);
		env.put(Context.SECURITY_PRINCIPAL, "cn=admin,o=acme,dc=tree");
		env.put(Context.SECURITY_CREDENTIALS, "secret");
		// Up to 101 tries, 100 ms apart; only a CommunicationException is retried, and the
		// hundredth failed retry is rethrown.
		for (int i = 0; ldap == null; i++)
		{
			try
			{
				ldap = new InitialDirContext(env);
			}
			catch (javax.naming.CommunicationException e)
			{
				if (i == 100)
					throw e;
				Thread.sleep(100);
			}
		}
		// The attribute set ignores case in attribute names; the user gets two object classes and
		// a surname.
		BasicAttributes user = new BasicAttributes("objectClass", "ndsUser", true);
		user.get("objectClass").add("ndsObject");
		user.put("sn", "Kim");
		ldap.createSubcontext("cn=ckim,ou=staff,o=acme,dc=tree", user);
		BasicAttributes group = new BasicAttributes("objectClass", "ndsGroup", true);
		group.get("objectClass").add("ndsObject");
		// The team group starts with two members, ckim and jsmith, which the test's expected lists
		// start from.
		group.put("member", "cn=ckim,ou=staff,o=acme,dc=tree");
		group.get("member").add("cn=jsmith,ou=staff,o=acme,dc=tree");
		ldap.createSubcontext("cn=team,o=acme,dc=tree", group);
		assertEquals(0, new ProcessBuilder("ldapadd", "-x", "-H", "ldap://127.0.0.1:" + port, "-D", "cn=admin,o=acme,dc=tree",
			"-w", "secret", "-f", "../stubs/cluster-node/cluster-example.ldif").inheritIO().start().waitFor());
		// These properties are set before ConsoleTestSupport.start, so the console is started with
		// this server, base and tree name.
		System.setProperty("nds.ldap.url", "ldap://127.0.0.1:" + port);
		System.setProperty("nds.ldap.base", "dc=tree");
		System.setProperty("nds.tree", "ACME_TREE");
		ConsoleTestSupport.start();
		shell = MainShell.getInstance();
		ns = (NDSNamespaceImpl) shell.getNamespaceSnapin(NDSNamespace.name);
		ns.authenticate("admin.acme", "ACME_TREE", "secret");
	}

	@AfterAll
	static void stop() throws Exception
	{
		// Does nothing when start ended before slapd wrote its pid file.
		if (state != null && Files.exists(state.resolve("slapd.pid")))
			ProcessHandle.of(Long.parseLong(Files.readString(state.resolve("slapd.pid")).trim())).ifPresent(ProcessHandle::destroy);
	}

	/**
	 * Member values are lower-cased and sorted so that the comparison ignores the server's case
	 * and value order; a missing member attribute gives an empty list.
	 */
	static List<String> members() throws Exception
	{
		List<String> l = new ArrayList<>();
		Attribute a = ldap.getAttributes("cn=team,o=acme,dc=tree", new String[] { "member" }).get("member");
		for (NamingEnumeration<?> e = a == null ? null : a.getAll(); e != null && e.hasMore(); )
			l.add(((String) e.next()).toLowerCase());
		java.util.Collections.sort(l);
		return l;
	}

	static Window dialog(String title) throws Exception
	{
		// Matches only dialogs whose title equals the given text exactly.
		return waitForWindow(w -> w instanceof Dialog && title.equals(((Dialog) w).getTitle()));
	}

	static void waitForMembers(List<String> expected) throws Exception
	{
		// Polls for up to 60 s, then asserts once more, so a timeout reports the actual member
		// list.
		for (int i = 0; i < 600 && !members().equals(expected); i++)
			Thread.sleep(100);
		assertEquals(expected, members());
	}

	@Test
	void renameAndDeleteKeepMembersInStep() throws Exception
	{
		ObjectEntry ckim = ns.getObjectEntry("ACME_TREE/ckim.staff.acme");
		later(() -> RenameObjectSnapin.checkObjects(shell, shell.getShellFrame(), new DefaultObjectEntryCollection(ckim)));
		Window rename = dialog("Rename");
		onEdt(() -> { ConsoleShellTest.find((Container) rename, JTextField.class).setText("ckim2"); return null; });
		later(() -> ConsoleShellTest.button((Container) rename, "OK").doClick());
		// After ckim is renamed to ckim2, the group's value for ckim is expected to name cn=ckim2,
		// while jsmith is left as it was.
		waitForMembers(List.of("cn=ckim2,ou=staff,o=acme,dc=tree", "cn=jsmith,ou=staff,o=acme,dc=tree"));

		ObjectEntry jsmith = ns.getObjectEntry("ACME_TREE/jsmith.staff.acme");
		later(() -> DeleteObjectSnapin.checkObjects(shell, shell.getShellFrame(), new DefaultObjectEntryCollection(jsmith)));
		Window delete = dialog("Delete");
		later(() -> ConsoleShellTest.button((Container) delete, "Yes").doClick());
		// Deleting jsmith leaves ckim2 as the only member.
		waitForMembers(List.of("cn=ckim2,ou=staff,o=acme,dc=tree"));
	}

	@Test
	void newClusterVolumesResourceNamesTheRenamedVolume() throws Exception
	{
		ClusterExampleTest.newClusterVolume(ns.getObjectEntry("ACME_TREE/CL1.acme"));
		// The resource entry under CL1 is read back directly over JNDI and its ncsVolume value
		// compared.
		assertEquals("cn=CL1_VOL1,o=acme,dc=tree",
			ldap.getAttributes("cn=VOL1_SERVER,cn=CL1,o=acme,dc=tree", new String[] { "ncsVolume" }).get("ncsVolume").get());
	}
}
