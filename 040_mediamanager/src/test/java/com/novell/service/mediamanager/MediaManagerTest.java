package com.novell.service.mediamanager;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Collections;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The media manager's jobs against the in-memory storage stand-in (stubs/mmnative). */
class MediaManagerTest implements ClassIDs, IOObjectTypes, CompletionCodes
{
	static ApplicationObject app;
	static MediaObject[] disks = new MediaObject[2];
	static FileSystemAppObject fs;

	@BeforeAll
	static void register() throws Exception
	{
		app = new ApplicationObject("Tests", ApplicationTypes.MM_GENERAL_STORAGE_APPLICATION, 7);
		disks[0] = (MediaObject) app.findObjectByType(MM_IO_CLASS, MM_MEDIA_OBJECT, null);
		disks[1] = (MediaObject) app.findObjectByType(MM_IO_CLASS, MM_MEDIA_OBJECT, disks[0]);
		fs = (FileSystemAppObject) app.findObjectByType(MM_APPLICATION_CLASS, ApplicationTypes.MM_FILE_SYSTEM_APPLICATION, null);
	}

	@BeforeEach
	void emptyDisks() throws Exception
	{
		for (MediaObject disk : disks)
			disk.initializePartitionTable(app);
	}

	static List list(Enumeration e)
	{
		return Collections.list(e);
	}

	static int code(Executable call)
	{
		return assertThrows(MediaManagerException.class, call::run).getErrorCode();
	}

	interface Executable { void run() throws Exception; }

	/** A mirror (logical partition) on a new partition with hot-fix area of the disk. */
	static MirrorObject mirror(MediaObject disk, long offset) throws Exception
	{
		PartitionObject partition = new PartitionObject(101, offset, 200000, disk, app);
		partition.makeItSo();
		HotfixObject hotfix = new HotfixObject(100, partition, app);
		hotfix.makeItSo();
		MirrorObject mirror = new MirrorObject(hotfix, app);
		mirror.makeItSo();
		return mirror;
	}

	@Test
	void registersAndReleasesApplication() throws Exception
	{
		ApplicationObject backup = new ApplicationObject("Backup", ApplicationTypes.MM_BACKUP_RESTORE_APPLICATION, 9);
		assertFalse(backup.isDraft());
		assertEquals(GenericObject.MM_OBJECT_REGISTERED, backup.getStatus() & GenericObject.MM_OBJECT_REGISTERED);
		assertEquals("Backup", backup.getDescription());
		assertEquals(backup, app.findObjectByType(MM_APPLICATION_CLASS, ApplicationTypes.MM_BACKUP_RESTORE_APPLICATION, null));
		backup.release();
		backup.release();
		assertEquals(0, backup.getStatus());
		assertNull(app.findObjectByType(MM_APPLICATION_CLASS, ApplicationTypes.MM_BACKUP_RESTORE_APPLICATION, null));
		assertEquals(MM_INVALID_APPLICATION, code(() -> MMNative.UnregisterApplication(backup.getHandle())));
	}

	@Test
	void browsesTheStorageTree() throws Exception
	{
		AdapterObject adapter = (AdapterObject) app.findObjectByType(MM_IO_CLASS, MM_ADAPTER_OBJECT, null);
		DeviceObject device = (DeviceObject) list(disks[0].getParents()).get(0);
		assertSame(device, app.findObjectByType(MM_IO_CLASS, MM_DEVICE_OBJECT, null));
		assertEquals(List.of(adapter), list(device.getParents()));
		assertEquals(List.of(disks[0], disks[1]), list(adapter.getDescendants(MM_MEDIA_OBJECT)));
		assertEquals(List.of(adapter), list(disks[1].getProgenitors(MM_ADAPTER_OBJECT)));
		assertEquals(2, list(device.getSiblings()).size());
		assertTrue(device.getCreator() instanceof SubsystemObject);
		assertNull(app.findObjectByType(MM_IO_CLASS, MM_MEDIA_OBJECT, disks[1]));
	}

	@Test
	void objectsWithTheSameHandleAreEqualInHashSets() throws Exception
	{
		GenericObject copy = (GenericObject) MMNative.ReturnObject(disks[0].getOBID());
		assertEquals(1, new HashSet<>(List.of(disks[0], copy)).size());
		assertFalse(disks[0].equals(null));
	}

	@Test
	void readsHardwareInformation() throws Exception
	{
		AdapterObject adapter = (AdapterObject) app.findObjectByType(MM_IO_CLASS, MM_ADAPTER_OBJECT, null);
		assertEquals(1, adapter.getSlot());
		assertEquals("STANDIN.HAM", adapter.getDriverName());
		DeviceObject device = (DeviceObject) list(disks[1].getParents()).get(0);
		assertEquals(16, device.getHeads());
		assertEquals(1, device.getUnitNumber());
		assertEquals(MM_IO_SUBSYSTEM_CLASS, device.getSubsystem().getMMClass());
		assertEquals("Disk 1 media", disks[1].getMediaLabel());
		assertThrows(NotRemovableException.class, disks[1]::getSlot);
	}

	@Test
	void writesAndReadsThePartitionTable() throws Exception
	{
		new PartitionObject(101, 0, 1000, disks[0], app).makeItSo();
		new PartitionObject(6, 1000, 5000, disks[0], app).makeItSo();
		PartitionTableInfo table = disks[0].returnPartitionTableInfo();
		assertEquals(2, table.getPartitionCount());
		PartitionElement second = (PartitionElement) list(table.getPartitionElements()).get(1);
		assertEquals("Big DOS; OS/2; Win95 Partition", second.getPartitionName());
		assertEquals(1000, second.getBeginningUnit());
		assertEquals(5000, second.getNumberOfUnits());
		disks[0].initializePartitionTable(app);
		assertEquals(0, disks[0].returnPartitionTableInfo().getPartitionCount());
	}

	@Test
	void createsAndDeletesPartitionsAndHotfixAreas() throws Exception
	{
		PartitionObject partition = new PartitionObject(101, 0, 10000, disks[0], app);
		partition.makeItSo();
		assertFalse(partition.isDraft());
		assertEquals(List.of(partition), list(disks[0].getChildren()));
		PartitionObject overlapping = new PartitionObject(101, 5000, 10000, disks[0], app);
		assertEquals(MM_PARAMETER_ERROR, code(overlapping::makeItSo));
		assertThrows(InvalidParameterException.class, () -> new PartitionObject(101, 0, 2000000, disks[0], app));

		HotfixObject hotfix = new HotfixObject(100, partition, app);
		hotfix.makeItSo();
		assertEquals(10, hotfix.getSystemBlockCount());
		assertEquals(90, hotfix.getAvailableBlockCount());
		assertEquals(10000 - 800, hotfix.getCapacity());
		partition.refreshObject();
		assertEquals(0, partition.getStatus() & IOObjectStatus.MM_LOGICAL_PARTITION_OBJECT);
		assertEquals(MM_RESERVATION_CONFLICT, code(partition::delete));

		hotfix.delete();
		assertThrows(InvalidObjectException.class, hotfix::getCapacity);
		partition.delete();
		assertEquals(0, disks[0].returnPartitionTableInfo().getPartitionCount());
	}

	@Test
	void mirrorsAGroup() throws Exception
	{
		MirrorObject group = mirror(disks[0], 0), other = mirror(disks[1], 0);
		HotfixObject second = (HotfixObject) list(other.getParents()).get(0);
		other.addMirrorToGroup(group, app);
		assertThrows(InvalidObjectException.class, other::getOBID);
		assertEquals(2, list(group.getMembers()).size());
		assertTrue((group.getMirrorStatus() & MirrorObject.MM_MIRROR_REMIRRORING) != 0);
		group.forceSynchronization();
		group.refreshObject();
		assertEquals(100, group.getPercentRemirrored());
		assertEquals(MirrorObject.MM_MIRROR_GROUP_IN_SYNC, group.getMirrorStatus() & MirrorObject.MM_MIRROR_GROUP_IN_SYNC);
		group.remirrorGroup();
		group.refreshObject();
		assertEquals(0, group.getPercentRemirrored());

		group.removeMemberFromGroup(second, app);
		assertEquals(1, list(group.getMembers()).size());
		HotfixObject last = (HotfixObject) list(group.getParents()).get(0);
		assertEquals(MM_PARAMETER_ERROR, code(() -> group.removeMemberFromGroup(last, app)));
		group.delete();
		second.delete();
	}

	@Test
	void createsExtendsMountsAndDeletesVolumes() throws Exception
	{
		MirrorObject first = mirror(disks[0], 0), extra = mirror(disks[1], 0);
		VolumeObject volume = new VolumeObject("DATA", first, fs, app);
		volume.getConfigurationInfo();
		volume.makeItSo();
		assertFalse(volume.isDraft());
		assertThrows(IllegalArgumentException.class, () -> new VolumeObject("DATA", extra, fs, app));
		assertEquals("DATA", fs.getVolume("DATA").getName());
		assertNull(fs.getVolume("NONE"));

		volume.addLogicalPartition(extra);
		assertEquals(2, volume.getVolumeSegments().length);
		assertEquals("DATA", extra.getVolumeSegments()[0].getVolumeName());
		VolumeConfigInfo config = volume.getConfigurationInfo();
		assertEquals("64", config.getConfigElements()[1].getValue());
		config.getConfigElements()[1].setValue("32");
		volume.makeItSo();
		assertEquals(32 * 1024, fs.getVolume("DATA").getBlockSize());
		config.release();

		volume.mount();
		assertTrue(volume.isMounted());
		assertEquals(MM_RESERVATION_CONFLICT, code(volume::delete));
		assertEquals(MM_RESERVATION_CONFLICT, code(first::delete));
		volume.dismount();
		volume.delete();
		assertEquals(0, fs.getVolumes().length);
		assertEquals(MM_OBJECT_NOT_FOUND, code(volume::mount));
	}
}
