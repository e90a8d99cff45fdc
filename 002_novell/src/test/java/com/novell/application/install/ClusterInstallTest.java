package com.novell.application.install;

import static com.novell.application.install.InstallTestSupport.answer;
import static com.novell.application.install.InstallTestSupport.click;
import static com.novell.application.install.InstallTestSupport.find;
import static com.novell.application.install.InstallTestSupport.next;
import static com.novell.application.install.InstallTestSupport.waitFor;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.novell.application.install.util.FileLocation;
import com.novell.service.DirectoryServerFixture;
import com.unboundid.ldap.sdk.Entry;

import standin.install.InstallAgent;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The cluster services product (cluster.Installer) in the wizard against the directory (an
 * in-memory LDAP server behind the native-client stand-in, with the cluster class in its schema).
 */
class ClusterInstallTest
{
  @TempDir
  Path tmp;

  static List<JTextField> fields(Container c, List<JTextField> found)
  {
    for (Component child : c.getComponents())
      if (child instanceof JTextField)
        found.add((JTextField) child);
      else if (child instanceof Container)
        fields((Container) child, found);
    return found;
  }

  static String panelName()
  {
    WizardFrame w = InstallTestSupport.wizard();
    return w == null || w.queue != WizardFrame.EMPTY || w.ppm.getCurrentPanel() == null
      ? "" : w.ppm.getCurrentPanel().getClass().getSimpleName();
  }

  static PropertyPanel panel(String name) throws Exception
  {
    waitFor(name, () -> panelName().equals(name));
    return InstallTestSupport.wizard().ppm.getCurrentPanel();
  }

  static JDialog dialog(String title) throws Exception
  {
    JDialog[] d = new JDialog[1];
    waitFor(title, () -> {
      for (Window w : Window.getWindows())
        if (w instanceof JDialog && w.isShowing() && title.equals(((JDialog) w).getTitle()))
          d[0] = (JDialog) w;
      return d[0] != null;
    });
    return d[0];
  }

  static void type(Container c, String... texts) throws Exception
  {
    List<JTextField> f = fields(c, new ArrayList<>());
    EventQueue.invokeAndWait(() -> {
      for (int i = 0; i < texts.length; i++)
        if (texts[i] != null)
          f.get(i).setText(texts[i]);
    });
  }

  static int tableRows(Container c)
  {
    for (Component child : c.getComponents())
      if (child instanceof javax.swing.JTable)
        return ((javax.swing.JTable) child).getRowCount();
      else if (child instanceof Container && tableRows((Container) child) > 0)
        return tableRows((Container) child);
    return 0;
  }

  static String firstChoice(Container c)
  {
    for (Component child : c.getComponents())
      if (child instanceof javax.swing.JComboBox && ((javax.swing.JComboBox) child).getItemCount() > 0)
        return ((javax.swing.JComboBox) child).getItemAt(0).toString();
      else if (child instanceof Container && firstChoice((Container) child) != null)
        return firstChoice((Container) child);
    return null;
  }

  @Test
  void theClusterIsChosenInTheTreeAndItsNodesMustBeServersThere() throws Exception
  {
    InstallTestSupport.assumeDisplay();
    DirectoryServerFixture directory = new DirectoryServerFixture();
    String cwd = System.getProperty("user.dir");
    try
    {
      // the cluster classes of the console's directory (stubs/cluster-node)
      List<String> ncs = Files.readAllLines(Path.of("../stubs/cluster-node/ncs-schema.ldif"));
      List<String> change = new ArrayList<>(List.of("dn: cn=schema", "changetype: modify", "add: attributeTypes"));
      ncs.stream().filter(l -> l.startsWith("attributeTypes:")).forEach(change::add);
      change.addAll(List.of("-", "add: objectClasses"));
      ncs.stream().filter(l -> l.startsWith("objectClasses:")).forEach(change::add);
      directory.server().modify(change.toArray(new String[0]));
      for (String n : new String[] {"NODE1", "NODE2"})
        directory.server().add("dn: cn=" + n + ",o=acme,dc=tree", "objectClass: ndsNCPServer", "objectClass: ndsObject", "cn: " + n);
      InstallTestSupport s = new InstallTestSupport(tmp);
      // the node's volume, the agent's modules on the media and the cluster modules beside the
      // install's working folder (its bin), the server's product database
      File sys = new File(tmp.toFile(), "node1/sys"), sys2 = new File(tmp.toFile(), "node2/sys"), nw = new File(tmp.toFile(), "nw");
      new File(sys, "system").mkdirs();
      new File(sys2, "system").mkdirs();
      new File(nw, "bin").mkdirs();
      System.setProperty("nds.server", "NODE1");  // the server the native-client stand-in serves
      System.setProperty("nds.volumes", "SYS=" + sys);
      System.setProperty("nds.servers", "NODE2");
      System.setProperty("nds.volumes.NODE2", "SYS=" + sys2);
      System.setProperty("nds.server.address.NODE2", "127.0.0.2");
      System.setProperty("nds.shared.devices", "SHARED0:64");  // a disk both nodes see
      for (String f : new String[] {"media/bin/niagent.nlm", "media/bin/nisp.nlm", "nw/system/sbdlib.nlm",
                                    "nw/temp/nwi.nlm", "nw/temp/nwicf.nlm", "nw/temp/ncsproxy.nlm"})
      {
        new File(tmp.toFile(), f).getParentFile().mkdirs();
        Files.writeString(tmp.resolve(f), f);
      }
      System.setProperty("user.dir", new File(nw, "bin").getPath());
      System.setProperty("ni.products.dat", tmp.resolve("products.dat").toString());
      Files.writeString(tmp.resolve("NODE1-products.dat"), "NLS.version=5.00\n");
      Files.writeString(tmp.resolve("NODE2-products.dat"), "NLS.version=5.00\n");
      ShippingProfileBuilder.build(s.media, ShippingProfileBuilder.clusterServicesTree());

      Thread t = s.start("/TEMPLATE=" + s.responseFile("dest.ni", "").getPath());
      panel("Welcome");
      next();
      panel("SelectLanguage");
      next();
      click(((ProductLicenseAgreement) panel("ProductLicenseAgreement")).getAcceptButton());
      next();
      panel("ActionDialog");  // create a new cluster
      next();
      type(panel("SelectClusterDialog"), "CL1", DirectoryServerFixture.TREE, "acme");
      next();
      type(dialog("Login"), null, "acme", "admin", "secret");
      answer("Login", "OK");
      PropertyPanel nodes = panel("EditNodesDialog");

      // a name that is no server of the tree is refused; a server of the tree is reached through
      // its install agent and listed; a cluster takes two, each a server the stand-in serves
      type(nodes, "NOSUCH");
      javax.swing.AbstractButton add = find(nodes, "Add");
      EventQueue.invokeLater(add::doClick);  // the refusal is a modal box opened by the click
      answer("Server Not Found", "OK");
      type(nodes, "NODE1");
      EventQueue.invokeLater(add::doClick);
      // the node's install agent is copied to its SYS:SYSTEM, loaded and answers; the node is listed
      waitFor("node listed", () -> tableRows(nodes) > 0);
      assertTrue(new File(sys, "system/niagent.nlm").isFile());
      assertTrue(new File(sys, "system/sbdlib.nlm").isFile());
      assertTrue(InstallAgent.isLoaded("NODE1", "ncsproxy.nlm"));
      type(nodes, "NODE2");
      EventQueue.invokeLater(add::doClick);
      waitFor("second node listed", () -> tableRows(nodes) > 1);
      assertTrue(new File(sys2, "system/niagent.nlm").isFile());
      next();
      // both nodes see the shared disk, which has room for the cluster partition
      assertEquals("SHARED0   64 MB", firstChoice(panel("SharedMediaDialog")));
      next();
      // no restart: the install takes its agent and proxy modules off the nodes itself
      click(find(panel("RebootServerDialog"), "Do not restart the servers"));
      next();
      // the licence node's screen: no licence file given, the code offers to go on without licences
      panel("LicenseEnvelopeUI");
      next();
      answer("No licenses selected", "Yes");
      panel("Summary");

      // Finish: the files go to each node, then the cluster is written to the directory
      next();
      answer("Install complete", "Close");
      t.join(60000);
      assertFalse(t.isAlive());
      assertEquals(0, Driver.getInstance().getExitStatus());
      assertFalse(s.out.contains("Failed to set license"), s.out);  // the install type found the licence node
      // both nodes see the shared disk, so the sets for a split-brain partition are taken
      for (File v : new File[] {sys, sys2})
        for (String f : new String[] {"system/cluster.conf", "system/sbd.nlm", "system/sbd.ncf", "public/win32/snapins/snapins.txt"})
          assertTrue(new File(v, f).isFile(), v + "/" + f);
      assertFalse(new File(sys, "system/cluster.nlm").exists());
      // the new cluster object has a GUID, its two nodes and the protocol settings naming them
      Entry cluster = directory.server().getEntry("cn=CL1,o=acme,dc=tree");
      assertEquals(16, cluster.getAttributeValueBytes("ncsGUID").length);
      String config = new String(cluster.getAttributeValueBytes("ncsGIPCConfig"));
      assertTrue(config.contains("panning clusterid ") && config.contains("nodeid 127.0.0.2 1"), config);
      assertEquals("cn=CL1,o=acme,dc=tree",
                   directory.server().getEntry("cn=NODE2,o=acme,dc=tree").getAttributeValue("ncsNetWareCluster"));
      // the install agent and the proxy modules are taken off the node again
      assertFalse(InstallAgent.isLoaded("NODE1", "niagent.nlm"));
      assertFalse(new File(sys, "system/nisp.nlm").exists());
      assertFalse(FileLocation.resolve(new File(sys, "system/ncsproxy.nlm")).exists());
    }
    finally
    {
      System.setProperty("user.dir", cwd);
      System.clearProperty("nds.server");
      System.clearProperty("nds.volumes");
      System.clearProperty("nds.servers");
      System.clearProperty("nds.volumes.NODE2");
      System.clearProperty("nds.server.address.NODE2");
      System.clearProperty("nds.shared.devices");
      System.clearProperty("ni.products.dat");
      directory.stop();
    }
  }
}
