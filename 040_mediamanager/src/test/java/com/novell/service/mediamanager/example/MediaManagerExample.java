/*
 * Runs the storage application's object model end to end as a test. For each of two disks found by
 * type, it initialises the partition table and stacks a partition, then a hot-fix area, then a
 * mirror, each built on the one before and committed with makeItSo. The second mirror then joins
 * the first one's group, and a volume for the file-system application is built on that group,
 * mounted and listed with its segments. Teardown runs in reverse order: dismount, delete the
 * volume, the mirror, then each hot-fix area before its partition, and finally release the
 * application.
 */
package com.novell.service.mediamanager.example;

import com.novell.service.mediamanager.ApplicationObject;
import com.novell.service.mediamanager.ApplicationTypes;
import com.novell.service.mediamanager.ClassIDs;
import com.novell.service.mediamanager.FileSystemAppObject;
import com.novell.service.mediamanager.GenericObject;
import com.novell.service.mediamanager.HotfixObject;
import com.novell.service.mediamanager.IOObjectTypes;
import com.novell.service.mediamanager.MediaObject;
import com.novell.service.mediamanager.MirrorGroupMember;
import com.novell.service.mediamanager.MirrorObject;
import com.novell.service.mediamanager.PartitionObject;
import com.novell.service.mediamanager.VolumeObject;
import com.novell.service.mediamanager.VolumeSegmentObject;

import java.util.Enumeration;

import org.junit.jupiter.api.Test;

/**
 * Example: creates a partition, hot-fix area and mirror on each of the two disks of the storage
 * stand-in, joins the two mirrors into one group, puts a volume on it, lists everything and
 * deletes it again. Run: mvn -B -pl 040_mediamanager test -Dtest=MediaManagerExample
 */
class MediaManagerExample
{
	@Test
	void createMirrorListDelete() throws Exception
	{
		ApplicationObject app = new ApplicationObject("Example", ApplicationTypes.MM_GENERAL_STORAGE_APPLICATION, 1);
		// Holds the last object found by type, and is fed back in as the search's starting point
		// on the next pass.
		GenericObject found = null;
		PartitionObject[] partitions = new PartitionObject[2];
		HotfixObject[] hotfixes = new HotfixObject[2];
		MirrorObject[] mirrors = new MirrorObject[2];
		for (int i = 0; i < 2; i++) {
			// found is both the result and the next starting point: null on the first pass, then
			// the disk returned before. This way the loop walks on through the IO class's media
			// objects instead of fetching the same disk twice.
			MediaObject disk = (MediaObject) (found = app.findObjectByType(ClassIDs.MM_IO_CLASS, IOObjectTypes.MM_MEDIA_OBJECT, found));
			disk.initializePartitionTable(app);
			partitions[i] = new PartitionObject(101, 0, 500000, disk, app);
			partitions[i].makeItSo();
			hotfixes[i] = new HotfixObject(100, partitions[i], app);
			hotfixes[i].makeItSo();
			mirrors[i] = new MirrorObject(hotfixes[i], app);
			mirrors[i].makeItSo();
			System.out.println("created on " + disk.getMediaLabel() + ": " + partitions[i] + ", " + hotfixes[i] + ", " + mirrors[i]);
		}
		// mirrors[1] joins the group of mirrors[0], so the synchronisation, the member listing and
		// the volume below all go through mirrors[0].
		mirrors[1].addMirrorToGroup(mirrors[0], app);
		mirrors[0].forceSynchronization();
		for (Enumeration e = mirrors[0].getMembers(); e.hasMoreElements();) {
			MirrorGroupMember member = (MirrorGroupMember) e.nextElement();
			System.out.println("mirror member " + member.getObject() + " in sync " + member.getRemirrorPercentage() + "%");
		}

		FileSystemAppObject fs = (FileSystemAppObject) app.findObjectByType(ClassIDs.MM_APPLICATION_CLASS,
			ApplicationTypes.MM_FILE_SYSTEM_APPLICATION, null);
		VolumeObject volume = new VolumeObject("VOL1", mirrors[0], fs, app);
		// Configuration is read before makeItSo commits the volume; mount comes after the commit.
		volume.getConfigurationInfo();
		volume.makeItSo();
		volume.mount();
		for (VolumeObject v : fs.getVolumes()) {
			System.out.println("volume " + v.getName() + ": " + v.getNumberofBlocks() + " blocks, mounted " + v.isMounted());
			for (VolumeSegmentObject s : v.getVolumeSegments())
				System.out.println("  segment on " + s.getLogicalPartition() + " at " + s.getOffset() + ", " + s.getCapacity() + " blocks");
		}

		// Dismount precedes delete, and each layer is removed only after whatever was built on it.
		volume.dismount();
		volume.delete();
		mirrors[0].delete();
		for (int i = 0; i < 2; i++) {
			hotfixes[i].delete();
			partitions[i].delete();
		}
		// Read again after the deletes, so the count reflects the volume's removal.
		System.out.println("volumes left: " + fs.getVolumes().length);
		app.release();
	}
}
