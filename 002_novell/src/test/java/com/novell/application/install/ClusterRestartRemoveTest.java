/*
 * Runs the full two-node cluster install with the restart choice left at its default. It then
 * checks that both nodes got the restart broadcast and that no reboot proxy error was printed.
 * Finally it runs /REMOVE with a response file and checks that the installed files are gone from
 * both volumes.
 */
package com.novell.application.install;

import static com.novell.application.install.ClusterInstallTest.dialog;
import static com.novell.application.install.ClusterInstallTest.panel;
import static com.novell.application.install.ClusterInstallTest.tableRows;
import static com.novell.application.install.ClusterInstallTest.type;
import static com.novell.application.install.InstallTestSupport.answer;
import static com.novell.application.install.InstallTestSupport.find;
import static com.novell.application.install.InstallTestSupport.next;
import static com.novell.application.install.InstallTestSupport.waitFor;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import standin.install.InstallAgent;

import java.awt.EventQueue;
import java.io.File;
import java.nio.file.Files;

import javax.swing.AbstractButton;

import org.junit.jupiter.api.Test;

/**
 * The cluster install (cluster.Installer, two nodes, as bin/install runs it) with "Restart the
 * servers": each node gets the broadcast and the restart; /REMOVE then deletes the files the
 * install put on the nodes.
 */
class ClusterRestartRemoveTest extends ClusterNodesSupport
{
  @Test
  void theServersAreRestartedAndRemoveDeletesTheFilesOnTheNodes() throws Exception
  {
    Thread t = toLogin();
    // The null leaves the first field as it is; context, user and password fill the next three.
    type(dialog("Login"), null, "acme", "admin", "secret");
    answer("Login", "OK");
    PropertyPanel nodes = panel("EditNodesDialog");
    AbstractButton add = find(nodes, "Add");
    type(nodes, "NODE1");
    // Clicked later on the event thread, since the click can open a modal box. The row-count wait
    // ensures NODE1 is listed before NODE2 is typed into the same field.
    EventQueue.invokeLater(add::doClick);
    waitFor("node listed", () -> tableRows(nodes) > 0);
    type(nodes, "NODE2");
    EventQueue.invokeLater(add::doClick);
    waitFor("second node listed", () -> tableRows(nodes) > 1);
    next();
    panel("SharedMediaDialog");
    next();
    // Moving on without clicking keeps the preselected restart option.
    panel("RebootServerDialog");  // restart the servers: the default
    next();
    panel("LicenseEnvelopeUI");
    next();
    // Yes goes on without licences, since no licence file was given.
    answer("No licenses selected", "Yes");
    panel("Summary");
    next();
    answer("Install complete", "Close");
    // Waits up to 60 seconds; a thread still alive means the install did not finish.
    t.join(60000);
    assertFalse(t.isAlive());
    // each node gets the broadcast, then the restart
    assertEquals("The server is restarting...", InstallAgent.broadcasts.get("NODE1"));
    assertEquals("The server is restarting...", InstallAgent.broadcasts.get("NODE2"));
    assertFalse(s.out.contains("NSIException issuing remote proxy (rebootServer)"), s.out);

    // Confirms the file is there first, so its absence after removal shows that /REMOVE deleted
    // it.
    assertTrue(new File(sys, "system/sbd.nlm").isFile());
    File remove = tmp.resolve("remove.ni").toFile();
    // Remove mode for the product by name, run without screens.
    Files.writeString(remove.toPath(), "[Initialization]\nInstallationMode=Remove\nProduct=ClusterProduct\n");
    assertEquals(0, s.run("/REMOVE", "/TEMPLATE=" + remove.getPath()));
    // The same four files, on each of the two volumes.
    for (File v : new File[] {sys, sys2})
      for (String f : new String[] {"system/cluster.conf", "system/sbd.nlm", "system/sbd.ncf", "public/win32/snapins/snapins.txt"})
        assertFalse(new File(v, f).exists(), v + "/" + f);
  }
}
