package com.novell.admin.ndssnapins.Orion;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import com.novell.admin.ndssnapins.Orion.ViewSnapins.ClusterBanner;
import com.novell.admin.ndssnapins.Orion.ViewSnapins.ClusterNode;
import com.novell.admin.ndssnapins.Orion.ViewSnapins.NetWareClusterView;
import com.novell.admin.ns.LongValue;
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
	DirectoryFixture directory;
	ClusterNodeStandIn cluster;
	ObjectEntry clusterOe;
	ObjectEntry web;
	NetWareClusterView view;

	@BeforeEach
	void start() throws Exception {
		Properties state = new Properties();
		state.setProperty("port", "0");
		state.setProperty("nodes", "0 1");
		state.setProperty("resource.WEB", "running 1");
		cluster = new ClusterNodeStandIn(state);
		int port = cluster.start();

		directory = new DirectoryFixture();
		clusterOe = directory.add(directory.tree, "CLUSTER", OrionNds.ORION_NETWARE_CLUSTER_CLASSNAME,
			OrionNds.ORION_PORT_NUMBER_ATTRNAME, port, OrionNds.ORION_CICP_TOLERANCE_ATTRNAME, 2,
			OrionNds.ORION_CICP_HEARTBEAT_ATTRNAME, 1, OrionNds.ORION_CRM_QUORUM_ATTRNAME, 2);
		// Only the master's address answers; the other node's address has no agent
		directory.add(clusterOe, "N1", OrionNds.ORION_CLUSTER_NODE_CLASSNAME,
			OrionNds.ORION_CICP_NODE_NUMBER_ATTRNAME, 0, OrionNds.ORION_NETWORK_ADDRESS_ATTRNAME, "IP:127.0.0.1");
		directory.add(clusterOe, "N2", OrionNds.ORION_CLUSTER_NODE_CLASSNAME,
			OrionNds.ORION_CICP_NODE_NUMBER_ATTRNAME, 1, OrionNds.ORION_NETWORK_ADDRESS_ATTRNAME, "IP:127.0.0.2");
		web = directory.add(clusterOe, "WEB", OrionNds.ORION_CLUSTER_RESOURCE_CLASSNAME,
			OrionNds.ORION_REVISION_ATTRNAME, 7, OrionNds.ORION_CRM_FAILOVER_MODE_ATTRNAME, 0x11,
			OrionNds.ORION_CRM_PREFERRED_NODES_ATTRNAME, new byte[] { 1, 0, (byte) 0xFF });

		view = new NetWareClusterView();
		view.initSnapin(new InitSnapinInfo(DirectoryFixture.shell(), Shell.SNAPIN_VIEW));
	}

	@AfterEach
	void stop() {
		view.shutdownSnapin();
		cluster.close();
	}

	static <T> List<T> find(Component c, Class<T> type) {
		List<T> found = new ArrayList<>();
		if (type.isInstance(c))
			found.add(type.cast(c));
		if (c instanceof Container)
			for (Component child : ((Container) c).getComponents())
				found.addAll(find(child, type));
		return found;
	}

	static void waitFor(BooleanSupplier condition) throws Exception {
		for (int i = 0; i < 100 && !condition.getAsBoolean(); i++)
			Thread.sleep(100);
		assertTrue(condition.getAsBoolean());
	}

	@Test
	void theViewShowsTheLiveClusterItsEventsAndTheReport() throws Exception {
		JTabbedPane panes = (JTabbedPane) view.getView(new ViewSnapinContext(clusterOe));
		ClusterBanner banner = find(panes, ClusterBanner.class).get(0);
		List<ClusterNode> nodes = find(panes, ClusterNode.class);
		JTable resources = find(panes.getComponentAt(0), JTable.class).get(0);

		waitFor(() -> banner.isConnected() && "Running".equals(resources.getValueAt(0, 1)));
		assertEquals("WEB", resources.getValueAt(0, 0));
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
		assumeTrue(System.getenv("DISPLAY") != null && !GraphicsEnvironment.isHeadless(), "needs an X display");
		JTabbedPane panes = (JTabbedPane) view.getView(new ViewSnapinContext(clusterOe));
		JTable resources = find(panes.getComponentAt(0), JTable.class).get(0);
		waitFor(() -> "Running".equals(resources.getValueAt(0, 1)));

		// Choosing the row opens the resource manager; its Offline button takes the resource down
		EventQueue.invokeLater(() -> resources.setRowSelectionInterval(0, 0));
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
		waitFor(() -> (((LongValue) directory.value(web, OrionNds.ORION_CRM_FAILOVER_MODE_ATTRNAME)).getValue() & 1) == 0);
	}
}
