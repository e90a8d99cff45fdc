/*
 * Checks the rules the cluster's veto snapin applies when the console asks before a delete, move
 * or rename: it throws SnapinVetoException to refuse and returns normally to allow. Two resources
 * are created in the directory, one marked online and one offline. Each event names the same
 * object as both source and target.
 */
package com.novell.admin.ndssnapins.Orion;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.novell.admin.ns.NSObjectEvent;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.snapin.SnapinVetoException;

import org.junit.jupiter.api.Test;

/**
 * The service snapin that the console asks before it deletes, moves or renames an object: cluster
 * objects keep their place and name, and a resource that is online is not renamed or moved.
 */
class ClusterVetoTest {

	@Test
	void onlineResourcesAndClusterObjectsKeepTheirNameAndPlace() throws Exception {
		ClusterDirectory directory = new ClusterDirectory();
		// Mode 17 has the low bit set and mode 16 does not; that bit is what marks WEB online and
		// DB offline.
		directory.server.add("dn: cn=WEB,cn=CLUSTER,o=acme,dc=tree", "objectClass: ncsClusterResource", "cn: WEB",
			"ncsCRMFailoverMode: 17");
		directory.server.add("dn: cn=DB,cn=CLUSTER,o=acme,dc=tree", "objectClass: ncsClusterResource", "cn: DB",
			"ncsCRMFailoverMode: 16");
		ObjectEntry cluster = directory.entry("CLUSTER.acme");
		ObjectEntry online = directory.entry("WEB.CLUSTER.acme");
		ObjectEntry offline = directory.entry("DB.CLUSTER.acme");
		VetoableClusterObject vetoes = new VetoableClusterObject();
		// Initialised as a service snapin, the kind of snapin these veto events go to.
		vetoes.initSnapin(new InitSnapinInfo(ClusterDirectory.shell(), Shell.SNAPIN_SERVICE));

		SnapinVetoException veto = assertThrows(SnapinVetoException.class, () -> vetoes.vetoableSnapinListener(
			new NSObjectEvent(this, NSObjectEvent.VETO_RENAME_EVENT, online, online)));
		assertEquals(OrionStrings.getString("VETOED_BECAUSE_ONLINE"), veto.getMessage());
		// Moving is refused even for an offline resource.
		assertThrows(SnapinVetoException.class, () -> vetoes.vetoableSnapinListener(
			new NSObjectEvent(this, NSObjectEvent.VETO_MOVE_EVENT, offline, offline)));
		assertThrows(SnapinVetoException.class, () -> vetoes.vetoableSnapinListener(
			new NSObjectEvent(this, NSObjectEvent.VETO_RENAME_EVENT, cluster, cluster)));
		// The offline resource may be renamed and deleted.
		assertDoesNotThrow(() -> vetoes.vetoableSnapinListener(
			new NSObjectEvent(this, NSObjectEvent.VETO_RENAME_EVENT, offline, offline)));
		assertDoesNotThrow(() -> vetoes.vetoableSnapinListener(
			new NSObjectEvent(this, NSObjectEvent.VETO_DEL_EVENT, offline, offline)));
		directory.stop();
	}
}
