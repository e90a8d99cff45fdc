/*
 * Tests the partition service of the directory namespace on a fresh DirectoryServerFixture for
 * each test, which holds two server objects, NODE1 and NODE2. The nds.server and nds.serverObject
 * properties set NODE1 as the server before the namespace is built and logs in, and they are
 * cleared after the fixture stops. Every partition operation returns an OperationStatus that
 * completes() waits for before the next step reads the result.
 */
package com.novell.admin.ns.nds.jndi;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.novell.admin.ns.OperationStatus;
import com.novell.admin.ns.Replica;
import com.novell.admin.ns.nds.NDSPartitionService;
import com.novell.admin.ns.nds.NDSReplica;
import com.novell.admin.ns.nds.NDSReplicaInfo;
import com.novell.admin.ns.nds.NDSReplicaType;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.service.DirectoryServerFixture;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Managing partitions and replicas through the directory namespace's partition service: a
 * partition is split off at a container (create), given a replica on a second server, its replicas
 * listed and read, and merged with its parent again.
 */
class PartitionServiceTest
{
  DirectoryServerFixture fixture;
  NDSNamespaceImpl ns;

  @BeforeEach
  void start() throws Exception
  {
    fixture = new DirectoryServerFixture();
    // Each server object gets the ndsNCPServer and ndsObject classes so it can hold replicas and
    // be looked up as a directory entry.
    for (String server : new String[] {"NODE1", "NODE2"})
      fixture.server().add("dn: cn=" + server + ",o=acme,dc=tree", "objectClass: ndsNCPServer",
          "objectClass: ndsObject", "cn: " + server);
    System.setProperty("nds.server", "NODE1");
    System.setProperty("nds.serverObject", "CN=NODE1.O=acme");
    ns = new NDSNamespaceImpl();
    ns.authenticate("admin.acme", DirectoryServerFixture.TREE, "secret");
  }

  @AfterEach
  void stop()
  {
    fixture.stop();
    System.clearProperty("nds.server");
    System.clearProperty("nds.serverObject");
  }

  private static void completes(OperationStatus status) throws Exception
  {
    // Waits at most 60000 ms. A status of 1 means the operation finished, and anything else fails
    // the test with the message shown.
    status.waitForOperation(60000);
    assertEquals(1, status.getStatus(), "the operation did not complete within 60 s");
  }

  @Test
  void aPartitionIsCreatedGivenAReplicaListedAndMergedAgain() throws Exception
  {
    ObjectEntry staff = ns.getObjectEntry(DirectoryServerFixture.TREE + "/staff.acme");
    NDSPartitionService partitions = (NDSPartitionService) ns.getPartitionService(staff);
    assertFalse(partitions.isPartition(staff));

    completes(partitions.createPartition(staff));
    assertTrue(partitions.isPartition(staff));
    // Once staff.acme is a partition, an object below it reports staff.acme as its partition root.
    assertEquals("staff.acme",
        partitions.getPartitionRoot(ns.getObjectEntry(DirectoryServerFixture.TREE + "/jsmith.staff.acme")));

    completes(partitions.createReplica(staff, "NODE2.acme", NDSReplicaType.TYPE_RO));
    List<String> replicas = new ArrayList<>();
    for (Replica r : partitions.getPartitionReplicaList(staff, null))
      replicas.add(r.getStoredOnServerFDN() + " " + ((NDSReplica) r).getReplicaType().getType());
    replicas.sort(null);
    // The partition's first replica sits on NODE1 with type 0, and the read-only replica just
    // added on NODE2 is listed with type 2.
    assertEquals(List.of("NODE1.acme 0", "NODE2.acme 2"), replicas);
    NDSReplicaInfo info = partitions.getReplicaInfo("staff.acme", "CN=NODE2.O=acme");
    // The replica is looked up by the server's typed name, and it is the partition's second
    // replica.
    assertEquals(2, info.getReplicaNumber());
    ObjectEntry node2 = ns.getObjectEntry(DirectoryServerFixture.TREE + "/NODE2.acme");
    Replica[] onNode2 = partitions.getServerPartitionList(node2);
    assertEquals(1, onNode2.length);
    // NODE2 holds only the staff.acme replica it was just given.
    assertEquals("staff.acme", onNode2[0].getPartitionFDN());

    // Merging folds staff.acme back into its parent, so the container is no longer a partition
    // root.
    completes(partitions.mergePartition(staff));
    assertFalse(partitions.isPartition(staff));
  }
}
