/*
 * Starts the console on a ClusterDirectory and adds an IP Service resource template, a server
 * NODE1 that belongs to CLUSTER, and a volume VOL2 hosted on NODE1. Both tests then drive a
 * creator dialog through its Swing components and check the entries it writes to the in-memory
 * LDAP server. They share the directory, the collected message box titles and a proxy Shell whose
 * current selection is CLUSTER. Each test opens its dialog with choose, fills fields on the event
 * thread, clicks Create and waits for the dialog to close before reading the directory. Without an
 * X display every test is skipped.
 */
package com.novell.admin.ndssnapins.Orion;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import com.novell.admin.ndssnapins.Orion.ToolbarMenuSnapins.Resources.NewClusterResource;
import com.novell.admin.ndssnapins.Orion.ToolbarMenuSnapins.Volumes.NewClusterVolume;
import com.novell.application.console.snapin.AbstractToolBarMenuSnapin;
import com.novell.application.console.snapin.DefaultObjectEntryCollection;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.util.objectentryselector.ObjectEntrySelector;
import com.novell.application.console.widgets.NTextField;
import com.unboundid.ldap.sdk.Entry;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.lang.reflect.Proxy;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * File > New > Cluster: the cluster resource and cluster volume creators, with the cluster chosen
 * in the console, create their objects in the console's directory.
 */
class ClusterCreatorsTest {
	static ClusterDirectory directory;
	/**
	 * Titles of the message boxes closed while the tests ran; waitClosed puts them in its failure
	 * message, so an error raised by a creator shows up in the report.
	 */
	static List<String> messages;
	static Shell shell;

	@BeforeAll
	static void start() throws Exception {
		// If this assumption fails, directory stays null, which is why stop checks it before
		// stopping.
		assumeTrue(System.getenv("DISPLAY") != null && !GraphicsEnvironment.isHeadless(), "needs an X display");
		directory = new ClusterDirectory();
		// The console runs: its object selector picks the volume
		java.io.File prefs = java.nio.file.Files.createTempDirectory("prefs").toFile();
		// The console gets a new temporary preference directory holding an empty shell.properties,
		// so it does not share preferences with other runs.
		new java.io.File(prefs, "shell.properties").createNewFile();
		com.novell.application.console.shell.Console.main(new String[] { "-systemout", "-prefdir", prefs.getPath() });
		// The scripts use the LDIF "::" base64 form. The resource test expects this load script,
		// the 120 load timeout and failover mode 17 to reach the new resource.
		directory.server.add("dn: cn=IP Service,cn=CLUSTER,o=acme,dc=tree", "objectClass: ncsResourceTemplate",
			"cn: IP Service", "ncsRevision: 1", "ncsCRMIgnoreQuorum: FALSE", "ncsCRMLoadTimeout: 120",
			"ncsCRMUnloadTimeout: 60", "ncsCRMFailoverMode: 17", "ncsCRMFailbackMode: 0",
			"ncsCRMLoadScript:: " + ClusterDirectory.base64("add secondary ipaddress a.b.c.d"),
			"ncsCRMUnloadScript:: " + ClusterDirectory.base64("del secondary ipaddress a.b.c.d"));
		// NODE1's ncsNetWareCluster names CLUSTER, and VOL2's ndsHostServer names NODE1, so VOL2
		// is a volume of a cluster node.
		directory.server.add("dn: cn=NODE1,o=acme,dc=tree", "objectClass: ndsNCPServer", "cn: NODE1",
			"ncsNetWareCluster: cn=CLUSTER,o=acme,dc=tree");
		directory.server.add("dn: cn=VOL2,o=acme,dc=tree", "objectClass: ndsVolumeObject", "cn: VOL2",
			"ndsHostServer: cn=NODE1,o=acme,dc=tree", "ndsHostResourceName: VOL2");
		// The closer thread is running before any dialog opens, so a message box from a creator is
		// closed and recorded instead of blocking the test.
		messages = ClusterDirectory.closeMessageBoxes();
		ObjectEntry cluster = directory.entry("CLUSTER.acme");
		// getCurrentSelections returns CLUSTER, so the creators act on that cluster. hashCode and
		// equals go by identity, and every other call gets none's false, zero or null for its
		// return type.
		shell = (Shell) Proxy.newProxyInstance(ClusterCreatorsTest.class.getClassLoader(), new Class[] { Shell.class },
			(p, m, a) -> {
				switch (m.getName()) {
				case "getCurrentSelections":
					return new DefaultObjectEntryCollection(cluster);
				case "hashCode":
					return System.identityHashCode(p);
				case "equals":
					return p == a[0];
				default:
					return ClusterDirectory.none(m);
				}
			});
	}

	@AfterAll
	static void stop() throws Exception {
		if (directory != null)
			directory.stop();
	}

	/** Chooses the creator's menu item; its dialog opens. */
	static JDialog choose(AbstractToolBarMenuSnapin creator, String title) throws Exception {
		creator.initSnapin(new InitSnapinInfo(shell, Shell.SNAPIN_MENU));
		// The menu action opens a modal dialog and does not return until it closes, so the click
		// runs on its own thread. As a daemon, that thread cannot keep the JVM alive if a dialog
		// is left open.
		Thread menu = new Thread(() -> creator.getMenuItems()[0].doClick());
		menu.setDaemon(true);
		menu.start();
		return (JDialog) window(w -> w instanceof JDialog && title.equals(((JDialog) w).getTitle()));
	}

	/**
	 * Checks every window up to 600 times, 100 ms apart (about a minute), and returns the first
	 * showing window the predicate accepts; after that it fails.
	 */
	static Window window(java.util.function.Predicate<Window> which) throws Exception {
		for (int i = 0; i < 600; i++) {
			for (Window w : Window.getWindows())
				if (w.isShowing() && which.test(w))
					return w;
			Thread.sleep(100);
		}
		throw new AssertionError("no window");
	}

	static void waitClosed(Window w) throws Exception {
		for (int i = 0; i < 600 && w.isShowing(); i++)
			Thread.sleep(100);
		// A dialog still showing after about a minute fails the test, with the message box titles
		// in the failure text.
		assertTrue(!w.isShowing(), messages.toString());
	}

	/**
	 * Clicks every button whose text or component name equals text. Each click runs through
	 * invokeAndWait, so it finishes on the event thread before the next one.
	 */
	static void click(Container c, String text) throws Exception {
		for (AbstractButton b : ClusterViewTest.find(c, AbstractButton.class))
			if (text.equals(b.getText()) || text.equals(b.getName()))
				EventQueue.invokeAndWait(b::doClick);
	}

	@Test
	void aResourceIsCreatedFromATemplate() throws Exception {
		JDialog dialog = choose(new NewClusterResource(), OrionStrings.getString("NEW_CLUSTER_RESOURCE"));
		// The test takes the first text field as the resource name and the second as the template
		// name.
		List<JTextField> fields = ClusterViewTest.find(dialog, JTextField.class);
		EventQueue.invokeAndWait(() -> {
			fields.get(0).setText("DB");
			// setText fires no key events, so a KEY_RELEASED is sent to the name field to let the
			// dialog's key listeners react as if DB had been typed.
			fields.get(0).dispatchEvent(new KeyEvent(fields.get(0), KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_B, 'B'));
			fields.get(1).setText("IP Service");
		});
		click(dialog, OrionStrings.getString("CREATE"));
		waitClosed(dialog);

		// The new resource is an entry named by the typed name DB under the cluster's entry.
		Entry db = directory.server.getEntry("cn=DB,cn=CLUSTER,o=acme,dc=tree");
		assertTrue(db.hasObjectClass("ncsClusterResource"));
		assertEquals("add secondary ipaddress a.b.c.d", db.getAttributeValue("ncsCRMLoadScript"));
		assertEquals("120", db.getAttributeValue("ncsCRMLoadTimeout"));
		assertEquals("17", db.getAttributeValue("ncsCRMFailoverMode"));
	}

	@Test
	void aVolumeBecomesAClusterVolume() throws Exception {
		JDialog dialog = choose(new NewClusterVolume(), OrionStrings.getString("NEW_CLUSTER_VOLUME"));
		// The volume is chosen in the object selector
		for (AbstractButton b : ClusterViewTest.find(dialog, AbstractButton.class))
			if (b.getText() == null || b.getText().isEmpty())
				new Thread(b::doClick).start();
		ObjectEntrySelector oes = (ObjectEntrySelector) window(w -> w instanceof ObjectEntrySelector);
		EventQueue.invokeAndWait(() -> {
			// The selector's parts are found by component name: DisplayList is a scroll pane whose
			// view is the object list. VOL2 is selected there, then OK is clicked.
			JList<?> list = (JList<?>) ((JScrollPane) named(oes, "DisplayList")).getViewport().getView();
			for (int i = 0; i < list.getModel().getSize(); i++)
				if (((ObjectEntry) list.getModel().getElementAt(i)).getName().equals("VOL2"))
					list.setSelectedIndex(i);
			((AbstractButton) named(oes, "OKBtn")).doClick();
		});
		waitClosed(oes);
		// The chosen volume is checked (its server is a node of the cluster) and shown
		JTextField volume = ClusterViewTest.find(dialog, JTextField.class).get(0);
		// The volume field fills after the chosen volume is checked, so the test polls until it
		// reads VOL2.acme.
		ClusterViewTest.waitFor(() -> volume.getText().equals("VOL2.acme"));
		EventQueue.invokeAndWait(() -> {
			// The four parts go in turn to the NTextFields whose names end in "Field", making
			// 10.0.0.7.
			String[] ip = { "10", "0", "0", "7" };
			int i = 0;
			for (NTextField f : ClusterViewTest.find(dialog, NTextField.class))
				if (f.getName() != null && f.getName().endsWith("Field"))
					f.setText(ip[i++]);
		});
		click(dialog, OrionStrings.getString("CREATE"));
		waitClosed(dialog);

		Entry resource = directory.server.getEntry("cn=VOL2_SERVER,cn=CLUSTER,o=acme,dc=tree");
		assertTrue(resource.hasObjectClass("ncsVolumeResource"));
		assertEquals("254", resource.getAttributeValue("ncsCRMFailbackMode"));
		assertTrue(resource.getAttributeValue("ncsCRMLoadScript").contains("10.0.0.7"));
		Entry server = directory.server.getEntry("cn=CLUSTER_VOL2_SERVER,o=acme,dc=tree");
		assertNotNull(server);
		assertTrue(server.getAttributeValue("ndsNetworkAddress").endsWith("0A000007"));
		// The volume is renamed for the cluster and served by the new server
		assertNull(directory.server.getEntry("cn=VOL2,o=acme,dc=tree"));
		assertEquals("cn=CLUSTER_VOL2_SERVER,o=acme,dc=tree",
			directory.server.getEntry("cn=CLUSTER_VOL2,o=acme,dc=tree").getAttributeValue("ndsHostServer"));
	}

	/**
	 * Depth-first search: a child's own name is checked before its subtree is searched. The first
	 * match wins, and null comes back when nothing matches.
	 */
	static Component named(Container c, String name) {
		for (Component child : c.getComponents()) {
			if (name.equals(child.getName()))
				return child;
			if (child instanceof Container) {
				Component found = named((Container) child, name);
				if (found != null)
					return found;
			}
		}
		return null;
	}
}
