/*
 * Runs the cluster state view end to end against a local cluster agent and an in-memory directory.
 * Before each test the agent starts with two nodes and one resource, WEB, running on node 1. The
 * agent's port and the cluster settings go into the cluster object, WEB is added to the directory,
 * and a fresh view snapin is initialised. The view's tabbed pane is then searched for its widgets
 * and polled until the agent's state shows. Agent commands drive changes, and the directory is
 * read back over LDAP to see what the view wrote.
 */
package com.novell.admin.ndssnapins.Orion;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import com.novell.admin.ndssnapins.Orion.ViewSnapins.ClusterBanner;
import com.novell.admin.ndssnapins.Orion.ViewSnapins.ClusterNode;
import com.novell.admin.ndssnapins.Orion.ViewSnapins.NetWareClusterView;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.snapin.context.ViewSnapinContext;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.function.BooleanSupplier;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.cluster.ClusterNodeStandIn;

/**
 * The cluster state view as the console shows it for a cluster object: it reads the cluster and
 * its node and resource objects from the directory, connects to the master's agent (the cluster
 * stand-in) and shows nodes, resources, events and the report; resources are managed through it.
 */
class ClusterViewTest {
	ClusterDirectory directory;
	ClusterNodeStandIn cluster;
	ObjectEntry clusterOe;
	ObjectEntry web;
	NetWareClusterView view;

	@BeforeEach
	void start() throws Exception {
		// Port 0 is handed to the agent, and whatever port start() returns is the one written into
		// ncsPortNumber below.
		Properties state = new Properties();
		state.setProperty("port", "0");
		state.setProperty("nodes", "0 1");
		state.setProperty("resource.WEB", "running 1");
		cluster = new ClusterNodeStandIn(state);
		int port = cluster.start();

		// The master node N1 answers at 127.0.0.1; N2's address (127.0.0.2) has no agent
		directory = new ClusterDirectory();
		directory.server.modify("dn: cn=CLUSTER,o=acme,dc=tree", "changetype: modify", "replace: ncsPortNumber",
			"ncsPortNumber: " + port, "-", "replace: ncsCRMQuorum", "ncsCRMQuorum: 2", "-", "replace: ncsGIPCTolerance",
			"ncsGIPCTolerance: 2");
		// Mode 17 has the low bit set, the bit the offline test later expects to be cleared.
		directory.server.add("dn: cn=WEB,cn=CLUSTER,o=acme,dc=tree", "objectClass: ncsClusterResource", "cn: WEB",
			"ncsRevision: 7", "ncsCRMFailoverMode: 17", "ncsCRMPreferredNodes:: AQD/");
		clusterOe = directory.entry("CLUSTER.acme");
		web = directory.entry("WEB.CLUSTER.acme");

		view = new NetWareClusterView();
		view.initSnapin(new InitSnapinInfo(ClusterDirectory.shell(), Shell.SNAPIN_VIEW));
	}

	@AfterEach
	void stop() throws Exception {
		// The view is shut down before the agent and the directory it talks to are closed.
		view.shutdownSnapin();
		cluster.close();
		directory.stop();
	}

	/**
	 * Depth-first search that includes the starting component and returns matches in tree order;
	 * tests pick results by index, so the view's layout order matters.
	 */
	static <T> List<T> find(Component c, Class<T> type) {
		List<T> found = new ArrayList<>();
		if (type.isInstance(c))
			found.add(type.cast(c));
		if (c instanceof Container)
			for (Component child : ((Container) c).getComponents())
				found.addAll(find(child, type));
		return found;
	}

	/**
	 * Wraps checked exceptions so the lookup can be used inside a BooleanSupplier.
	 */
	String ldap(String dn, String attribute) {
		try {
			return directory.ldap(dn, attribute);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Polls every 100 ms, up to 600 times or about 60 seconds, then checks once more so that a
	 * condition that is still false fails the test.
	 */
	static void waitFor(BooleanSupplier condition) throws Exception {
		for (int i = 0; i < 600 && !condition.getAsBoolean(); i++)
			Thread.sleep(100);
		assertTrue(condition.getAsBoolean());
	}

	@Test
	void theViewShowsTheLiveClusterItsEventsAndTheReport() throws Exception {
		JTabbedPane panes = (JTabbedPane) view.getView(new ViewSnapinContext(clusterOe));
		ClusterBanner banner = find(panes, ClusterBanner.class).get(0);
		List<ClusterNode> nodes = find(panes, ClusterNode.class);
		JTable resources = find(panes.getComponentAt(0), JTable.class).get(0);

		// The agent's state arrives asynchronously, so the table is polled until the banner
		// reports a connection and WEB's status is filled in.
		waitFor(() -> banner.isConnected() && "Running".equals(resources.getValueAt(0, 1)));
		assertEquals("WEB", resources.getValueAt(0, 0));
		// Node numbers 0 and 1 appear as N1 and N2, so WEB running on node 1 shows as N2.
		assertEquals("N2", resources.getValueAt(0, 2));
		assertEquals("1", banner.getEpoch());
		assertTrue(nodes.get(0).isAvailable() && nodes.get(1).isAvailable());

		// The node the resource runs on fails: the resource fails over to the other node
		cluster.command("fail 1");
		waitFor(() -> "N1".equals(resources.getValueAt(0, 2)));
		assertFalse(nodes.get(1).isAvailable());
		assertEquals("2", banner.getEpoch());
		JTable events = find(panes.getComponentAt(1), JTable.class).get(0);
		boolean logged = false;
		// Any event row that names N2 with the failure text counts; the order of the rows is not
		// checked.
		for (int row = 0; row < events.getRowCount(); row++)
			logged |= "N2".equals(events.getValueAt(row, 1)) && "Failed at epoch 2".equals(events.getValueAt(row, 3));
		assertTrue(logged);

		// The report tab is filled when it is chosen
		panes.setSelectedIndex(2);
		String report = find(panes.getComponentAt(2), JEditorPane.class).get(0).getText();
		assertTrue(report.contains("Protocol Settings"), report);
		assertTrue(report.contains("WEB"), report);
		assertTrue(report.contains("Running"), report);
	}

	@Test
	void aResourceIsTakenOfflineThroughTheResourceManager() throws Exception {
		// Opening the resource manager needs a real display, so the test is skipped without one.
		assumeTrue(System.getenv("DISPLAY") != null && !GraphicsEnvironment.isHeadless(), "needs an X display");
		JTabbedPane panes = (JTabbedPane) view.getView(new ViewSnapinContext(clusterOe));
		JTable resources = find(panes.getComponentAt(0), JTable.class).get(0);
		waitFor(() -> "Running".equals(resources.getValueAt(0, 1)));

		// Choosing the row opens the resource manager; its Offline button takes the resource down
		EventQueue.invokeLater(() -> resources.setRowSelectionInterval(0, 0));
		// A one-element array so the lambda can hand back the dialog it finds.
		JDialog[] manager = new JDialog[1];
		waitFor(() -> {
			for (Window w : Window.getWindows())
				if (w instanceof JDialog && w.isShowing() && "Cluster Resource Manager".equals(((JDialog) w).getTitle()))
					manager[0] = (JDialog) w;
			return manager[0] != null;
		});
		for (JButton b : find(manager[0], JButton.class))
			if ("Offline".equals(b.getText()))
				EventQueue.invokeAndWait(b::doClick);

		waitFor(() -> "Offline".equals(resources.getValueAt(0, 1)));
		// The resource is marked offline in the directory too
		waitFor(() -> (Integer.parseInt(ldap("cn=WEB,cn=CLUSTER,o=acme,dc=tree", "ncsCRMFailoverMode")) & 1) == 0);
	}
}
