package com.novell.admin.ndssnapins.Orion;

import com.novell.admin.ns.nds.jndi.NDSNamespaceImpl;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.PropertyBook;
import com.novell.application.console.snapin.Shell;
import com.novell.service.session.xplat.DirectoryHost;
import com.novell.service.session.xplat.DirectorySchema;
import com.unboundid.ldap.listener.InMemoryDirectoryServer;
import com.unboundid.ldap.listener.InMemoryDirectoryServerConfig;
import com.unboundid.ldap.listener.InMemoryListenerConfig;
import com.unboundid.ldap.sdk.Entry;
import com.unboundid.ldap.sdk.schema.Schema;

import com.novell.utility.nmsgbox.NMsgBox;

import java.awt.EventQueue;
import java.awt.Window;
import java.io.File;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.List;
import java.util.Vector;

/**
 * The console's directory for the cluster and network model snapin tests: an in-memory LDAP server
 * with the directory schema, the cluster schema (stubs/cluster-node/ncs-schema.ldif) and the
 * network model schema (stubs/network-devices/den-schema.ldif), holding the
 * organization acme, its admin and a cluster CLUSTER with the nodes N1 (node 0, 127.0.0.1) and N2
 * (node 1), reached through the console's directory namespace and the native-client stand-in.
 */
public final class ClusterDirectory {
	public final InMemoryDirectoryServer server;
	public final NDSNamespaceImpl ns = new NDSNamespaceImpl();

	public ClusterDirectory() throws Exception {
		Schema schema = Schema.mergeSchemas(Schema.getDefaultStandardSchema(),
			Schema.getSchema(new File("../stubs/slapd/directory-schema.ldif")),
			Schema.getSchema(new File("../stubs/cluster-node/ncs-schema.ldif")),
			Schema.getSchema(new File("../stubs/network-devices/den-schema.ldif")));
		Entry entry = schema.getSchemaEntry().duplicate();
		entry.setAttribute("cn", "schema");
		InMemoryDirectoryServerConfig config = new InMemoryDirectoryServerConfig("dc=tree");
		config.setSchema(new Schema(entry));
		config.setListenerConfigs(InMemoryListenerConfig.createLDAPConfig("ldap", 0));
		server = new InMemoryDirectoryServer(config);
		server.add("dn: dc=tree", "objectClass: domain", "objectClass: ndsObject", "dc: tree",
			"ndsACL: [Entry Rights]#admin.acme#16");
		server.add("dn: o=acme,dc=tree", "objectClass: organization", "o: acme");
		server.add("dn: cn=admin,o=acme,dc=tree", "objectClass: ndsUser", "cn: admin", "sn: Admin",
			"userPassword: secret");
		server.add("dn: cn=CLUSTER,o=acme,dc=tree", "objectClass: ncsCluster", "cn: CLUSTER", "ncsRevision: 200",
			"ncsPortNumber: 7023", "ncsCRMQuorum: 1", "ncsGIPCHeartbeat: 1", "ncsGIPCTolerance: 8",
			"ncsGIPCMasterWatchdog: 1", "ncsGIPCSlaveWatchdog: 8", "ncsGIPCMaxRetransmits: 30", "ncsGUID:: AQAAAA==",
			"ncsGIPCConfig:: " + base64("tolerance 8\n"));
		server.add("dn: cn=N1,cn=CLUSTER,o=acme,dc=tree", "objectClass: ncsClusterNode", "cn: N1",
			"ncsGIPCNodeNumber: 0", "ncsNetworkAddress: 1#7F000001");
		server.add("dn: cn=N2,cn=CLUSTER,o=acme,dc=tree", "objectClass: ncsClusterNode", "cn: N2",
			"ncsGIPCNodeNumber: 1", "ncsNetworkAddress: 1#7F000002");
		server.startListening();
		System.setProperty("nds.ldap.url", "ldap://localhost:" + server.getListenPort());
		System.setProperty("nds.ldap.base", "dc=tree");
		System.setProperty("nds.tree", "ACME_TREE");
		System.setProperty("nds.ldap.schemaEntry", "cn=schema");
		// The stand-in's connections take the binary attributes of the schema read so far
		DirectorySchema.get(DirectoryHost.connect(null, null));
		ns.authenticate("admin.acme", "ACME_TREE", "secret");
	}

	/** Closes the message boxes the snapins show, keeping their texts. */
	public static List<String> closeMessageBoxes() {
		List<String> messages = new Vector<>();
		Thread closer = new Thread(() -> {
			while (true) {
				for (Window w : Window.getWindows())
					if (w instanceof NMsgBox && w.isShowing()) {
						messages.add(((NMsgBox) w).getTitle());
						EventQueue.invokeLater(w::dispose);
					}
				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
					return;
				}
			}
		});
		closer.setDaemon(true);
		closer.start();
		return messages;
	}

	/** A console shell for snapins that only need its frame, cursor, help and listener calls. */
	public static Shell shell() {
		return (Shell) Proxy.newProxyInstance(ClusterDirectory.class.getClassLoader(), new Class[] { Shell.class },
			(p, m, a) -> m.getName().equals("hashCode") ? System.identityHashCode(p)
				: m.getName().equals("equals") ? p == a[0] : none(m));
	}

	/** Nothing, in the method's return type. */
	static Object none(Method m) {
		Class<?> t = m.getReturnType();
		return t == boolean.class ? Boolean.FALSE : t == int.class ? (Object) 0 : t == long.class ? (Object) 0L : null;
	}

	/** A property book that holds its pages. */
	public static PropertyBook book() {
		return (PropertyBook) Proxy.newProxyInstance(ClusterDirectory.class.getClassLoader(),
			new Class[] { PropertyBook.class },
			(p, m, a) -> m.getName().equals("hashCode") ? 0 : m.getName().equals("equals") ? p == a[0] : null);
	}

	static String base64(String s) {
		return java.util.Base64.getEncoder().encodeToString(s.getBytes());
	}

	/** The object of a dotted name below the tree. */
	public ObjectEntry entry(String name) throws Exception {
		return ns.getObjectEntry("ACME_TREE/" + name);
	}

	/** An attribute of an entry as the LDAP server holds it. */
	public String ldap(String dn, String attribute) throws Exception {
		Entry e = server.getEntry(dn);
		return e == null ? null : e.getAttributeValue(attribute);
	}

	public void stop() throws Exception {
		ns.unAuthenticate(entry("admin.acme"), "secret");
		server.shutDown(true);
	}
}
