/*
 * Before each test, sets up an in-memory directory with the cluster attribute types and object
 * classes added, and with two server entries, NODE1 and NODE2. It also makes a SYS volume for each
 * node under the temp folder, puts module files on the media and beside a working folder, and sets
 * the system properties that point the install at all of these. After each test, the working
 * folder and those properties are restored and the directory is stopped. Subclasses call toLogin
 * to start the wizard on its own thread and bring it to the login of a new cluster, then join that
 * thread themselves.
 */
package com.novell.application.install;

import static com.novell.application.install.ClusterInstallTest.panel;
import static com.novell.application.install.ClusterInstallTest.type;
import static com.novell.application.install.InstallTestSupport.click;
import static com.novell.application.install.InstallTestSupport.next;

import com.novell.service.DirectoryServerFixture;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

/**
 * The cluster services product (cluster.Installer) in the wizard as bin/install runs it, with two
 * nodes (NODE1, NODE2) as the README's "Install program" section sets them up: the directory with
 * the cluster schema and the servers, the nodes' volumes, the modules beside the working folder.
 */
abstract class ClusterNodesSupport
{
  @TempDir
  Path tmp;

  DirectoryServerFixture directory;
  InstallTestSupport s;
  File sys, sys2;
  /**
   * Read when the instance is built, before nodes changes user.dir, so stop can put the original
   * folder back.
   */
  String cwd = System.getProperty("user.dir");

  @BeforeEach
  void nodes() throws Exception
  {
    InstallTestSupport.assumeDisplay();
    directory = new DirectoryServerFixture();
    List<String> ncs = Files.readAllLines(Path.of("../stubs/cluster-node/ncs-schema.ldif"));
    // Builds one LDIF modify: every attributeTypes line of the file under "add: attributeTypes",
    // then the "-" separator, then every objectClasses line under "add: objectClasses". Attribute
    // types come first because object classes refer to them.
    List<String> change = new ArrayList<>(List.of("dn: cn=schema", "changetype: modify", "add: attributeTypes"));
    ncs.stream().filter(l -> l.startsWith("attributeTypes:")).forEach(change::add);
    change.addAll(List.of("-", "add: objectClasses"));
    ncs.stream().filter(l -> l.startsWith("objectClasses:")).forEach(change::add);
    directory.server().modify(change.toArray(new String[0]));
    // Each name gets the ndsNCPServer class, so NODE1 and NODE2 count as servers of the tree when
    // typed into the nodes screen.
    for (String n : new String[] {"NODE1", "NODE2"})
      directory.server().add("dn: cn=" + n + ",o=acme,dc=tree", "objectClass: ndsNCPServer", "objectClass: ndsObject", "cn: " + n);
    s = new InstallTestSupport(tmp);
    sys = new File(tmp.toFile(), "node1/sys");
    sys2 = new File(tmp.toFile(), "node2/sys");
    new File(sys, "system").mkdirs();
    new File(sys2, "system").mkdirs();
    // NODE1 is the local server with its SYS volume. NODE2 is a further server with its own volume
    // and address. SHARED0 is one 64 MB device that both nodes see.
    System.setProperty("nds.server", "NODE1");
    System.setProperty("nds.volumes", "SYS=" + sys);
    System.setProperty("nds.servers", "NODE2");
    System.setProperty("nds.volumes.NODE2", "SYS=" + sys2);
    System.setProperty("nds.server.address.NODE2", "127.0.0.2");
    System.setProperty("nds.shared.devices", "SHARED0:64");
    // Each file's content is its own relative path, so every module exists and is non-empty. The
    // agent and proxy modules go on the media, and the cluster modules go under nw.
    for (String f : new String[] {"media/bin/niagent.nlm", "media/bin/nisp.nlm", "nw/system/sbdlib.nlm",
                                  "nw/temp/nwi.nlm", "nw/temp/nwicf.nlm", "nw/temp/ncsproxy.nlm"})
    {
      new File(tmp.toFile(), f).getParentFile().mkdirs();
      Files.writeString(tmp.resolve(f), f);
    }
    new File(tmp.toFile(), "nw/bin").mkdirs();
    // The working folder becomes nw/bin, so nw/system and nw/temp sit beside it as the install's
    // bin expects.
    System.setProperty("user.dir", new File(tmp.toFile(), "nw/bin").getPath());
    System.setProperty("ni.products.dat", tmp.resolve("products.dat").toString());
    // Product databases for the two nodes, named by node, each recording NLS.version 5.00.
    Files.writeString(tmp.resolve("NODE1-products.dat"), "NLS.version=5.00\n");
    Files.writeString(tmp.resolve("NODE2-products.dat"), "NLS.version=5.00\n");
    ShippingProfileBuilder.build(s.media, ShippingProfileBuilder.clusterServicesTree());
  }

  @AfterEach
  void stop()
  {
    // Restored before the properties are cleared, so later tests run in the original folder.
    System.setProperty("user.dir", cwd);
    for (String p : new String[] {"nds.server", "nds.volumes", "nds.servers", "nds.volumes.NODE2",
                                  "nds.server.address.NODE2", "nds.shared.devices", "ni.products.dat"})
      System.clearProperty(p);
    // Null when setup stopped before the directory was created, so there is nothing to stop.
    if (directory != null)
      directory.stop();
  }

  /** Starts the wizard and goes to the login of a new cluster CL1 in acme. */
  Thread toLogin() throws Exception
  {
    // The install runs on its own thread with a dest.ni template, while this thread drives its
    // screens.
    Thread t = s.start("/TEMPLATE=" + s.responseFile("dest.ni", "").getPath());
    panel("Welcome");
    next();
    panel("SelectLanguage");
    next();
    click(((ProductLicenseAgreement) panel("ProductLicenseAgreement")).getAcceptButton());
    next();
    panel("ActionDialog");
    next();
    // Fills the screen's text fields in order: cluster name CL1, the tree, then the context acme.
    type(panel("SelectClusterDialog"), "CL1", DirectoryServerFixture.TREE, "acme");
    next();
    return t;
  }
}
