/*
 * Loads cluster-example.ldif into a ClusterDirectory, starts the console and runs New cluster
 * volume on CL1's volume NODEA_VOL1 through its dialog and object selector. The test then checks
 * the volume resource, the virtual server and the renamed volume it writes. It also checks that
 * the hand-made resource APPSRV reads as revision 1 with a 32-byte preferred nodes value.
 * newClusterVolume takes the cluster entry and builds its own Shell proxy, so it needs only what
 * start set up. window and waitClosed poll the showing windows and put the collected message box
 * titles into their failure texts.
 */
package com.novell.admin.ndssnapins.Orion;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import com.novell.admin.ndssnapins.Orion.ToolbarMenuSnapins.Volumes.NewClusterVolume;
import com.novell.application.console.snapin.DefaultObjectEntryCollection;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.util.objectentryselector.ObjectEntrySelector;
import com.novell.application.console.widgets.NTextField;
import com.unboundid.ldap.sdk.Entry;
import com.unboundid.ldif.LDIFReader;

import java.awt.EventQueue;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.lang.reflect.Proxy;
import java.util.List;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The cluster the README makes by hand (stubs/cluster-node/cluster-example.ldif) in the console's
 * directory: New cluster volume runs on its volume to the volume resource, and its resource
 * carries the revision and preferred nodes the snapins read.
 */
public class ClusterExampleTest {
	static ClusterDirectory directory;
	static List<String> messages;

	@BeforeAll
	static void start() throws Exception {
		assumeTrue(System.getenv("DISPLAY") != null && !GraphicsEnvironment.isHeadless(), "needs an X display");
		directory = new ClusterDirectory();
		// The false argument keeps the entries ClusterDirectory already added, such as acme, admin
		// and CLUSTER, and adds the file's entries next to them.
		directory.server.importFromLDIF(false, new LDIFReader("../stubs/cluster-node/cluster-example.ldif"));
		java.io.File prefs = java.nio.file.Files.createTempDirectory("prefs").toFile();
		new java.io.File(prefs, "shell.properties").createNewFile();
		com.novell.application.console.shell.Console.main(new String[] { "-systemout", "-prefdir", prefs.getPath() });
		// From here on, message boxes are closed as they appear and their titles are kept for the
		// failure texts.
		messages = ClusterDirectory.closeMessageBoxes();
	}

	@AfterAll
	static void stop() throws Exception {
		if (directory != null)
			directory.stop();
	}

	/**
	 * Polls up to 600 times at 100 ms (about a minute) and returns the first showing window the
	 * predicate accepts.
	 */
	static Window window(Predicate<Window> which) throws Exception {
		for (int i = 0; i < 600; i++) {
			for (Window w : Window.getWindows())
				if (w.isShowing() && which.test(w))
					return w;
			Thread.sleep(100);
		}
		throw new AssertionError("no window; messages " + messages);
	}

	/**
	 * Waits up to the same minute for w to hide, then fails if it still shows.
	 */
	static void waitClosed(Window w) throws Exception {
		for (int i = 0; i < 600 && w.isShowing(); i++)
			Thread.sleep(100);
		assertTrue(!w.isShowing(), "still open; messages " + messages);
	}

	@Test
	void aVolumeOfANodeBecomesAClusterVolume() throws Exception {
		newClusterVolume(directory.entry("CL1.acme"));

		// The resource and server names are built from CL1 and VOL1, not from the volume object's
		// name NODEA_VOL1.
		Entry resource = directory.server.getEntry("cn=VOL1_SERVER,cn=CL1,o=acme,dc=tree");
		assertTrue(resource.hasObjectClass("ncsVolumeResource"));
		assertEquals("cn=CL1_VOL1_SERVER,o=acme,dc=tree", resource.getAttributeValue("ncsNCPServer"));
		// The new virtual server points back to CL1 through ncsNetWareCluster, and the volume,
		// renamed CL1_VOL1, is hosted by that server.
		assertEquals("cn=CL1,o=acme,dc=tree", directory.ldap("cn=CL1_VOL1_SERVER,o=acme,dc=tree", "ncsNetWareCluster"));
		assertEquals("cn=CL1_VOL1_SERVER,o=acme,dc=tree", directory.ldap("cn=CL1_VOL1,o=acme,dc=tree", "ndsHostServer"));
		// The hand-made resource reads as one the cluster made
		ObjectEntry appsrv = directory.entry("APPSRV.CL1.acme");
		// APPSRV came from the LDIF, not from the snapin, yet getResourceRevision reads it as
		// revision 1, and its preferred nodes value is the 32-byte table.
		assertEquals(1, OrionNds.getResourceRevision(appsrv));
		assertEquals(32, directory.server.getEntry("cn=APPSRV,cn=CL1,o=acme,dc=tree").getAttributeValueBytes("ncsCRMPreferredNodes").length);
	}

	/** New cluster volume on the cluster of cluster-example.ldif: its volume NODEA_VOL1 with the address 127.0.0.9. */
	public static void newClusterVolume(ObjectEntry cluster) throws Exception {
		// Only getCurrentSelections is answered with real data: the given cluster, which the
		// creator acts on. The other calls get identity hashCode and equals, or none's empty
		// value.
		Shell shell = (Shell) Proxy.newProxyInstance(ClusterExampleTest.class.getClassLoader(), new Class[] { Shell.class },
			(p, m, a) -> m.getName().equals("getCurrentSelections") ? new DefaultObjectEntryCollection(cluster)
				: m.getName().equals("hashCode") ? System.identityHashCode(p)
				: m.getName().equals("equals") ? p == a[0] : ClusterDirectory.none(m));
		NewClusterVolume creator = new NewClusterVolume();
		creator.initSnapin(new InitSnapinInfo(shell, Shell.SNAPIN_MENU));
		// The menu click opens a modal dialog and blocks, so it runs on its own thread while this
		// one waits for the dialog by its title.
		new Thread(() -> creator.getMenuItems()[0].doClick()).start();
		JDialog dialog = (JDialog) window(w -> w instanceof JDialog
			&& OrionStrings.getString("NEW_CLUSTER_VOLUME").equals(((JDialog) w).getTitle()));
		// The button with no text opens the object selector, which is also modal, so it is clicked
		// from a new thread.
		for (AbstractButton b : ClusterViewTest.find(dialog, AbstractButton.class))
			if (b.getText() == null || b.getText().isEmpty())
				new Thread(b::doClick).start();
		ObjectEntrySelector oes = (ObjectEntrySelector) window(w -> w instanceof ObjectEntrySelector);
		// The list selection and the OK click run on the event thread. The volume is found by its
		// object name in the selector's DisplayList.
		EventQueue.invokeAndWait(() -> {
			JList<?> list = (JList<?>) ((JScrollPane) ClusterCreatorsTest.named(oes, "DisplayList")).getViewport().getView();
			for (int i = 0; i < list.getModel().getSize(); i++)
				if (((ObjectEntry) list.getModel().getElementAt(i)).getName().equals("NODEA_VOL1"))
					list.setSelectedIndex(i);
			((AbstractButton) ClusterCreatorsTest.named(oes, "OKBtn")).doClick();
		});
		waitClosed(oes);
		// The volume's server is a node of the cluster: the volume is taken
		JTextField volume = ClusterViewTest.find(dialog, JTextField.class).get(0);
		// The volume field is filled only after the chosen volume is accepted, so the test polls
		// for NODEA_VOL1.acme.
		ClusterViewTest.waitFor(() -> volume.getText().equals("NODEA_VOL1.acme"));
		EventQueue.invokeAndWait(() -> {
			// The address parts go in turn to the NTextFields whose names end in "Field", making
			// 127.0.0.9.
			String[] ip = { "127", "0", "0", "9" };
			int i = 0;
			for (NTextField f : ClusterViewTest.find(dialog, NTextField.class))
				if (f.getName() != null && f.getName().endsWith("Field"))
					f.setText(ip[i++]);
			// Create is clicked in the same event-thread block, right after the address is set.
			for (AbstractButton b : ClusterViewTest.find(dialog, AbstractButton.class))
				if (OrionStrings.getString("CREATE").equals(b.getText()))
					b.doClick();
		});
		waitClosed(dialog);
	}
}
