/*
 * Read-only description of one segment of a volume on a logical partition. getOffset and
 * getCapacity return the starting unit and the unit count widened to long, so both count units.
 */
package com.novell.service.mediamanager;

public class VolumeSegmentObject {
		private String volumename;
		private int    startingunit;
		private int    numberofunits;
		private FileSystemAppObject	filesystemapp;
		private GenericIOObject logicalpartition;

   VolumeSegmentObject() {
   }

public String getVolumeName() {
	return new String(volumename);
}

public FileSystemAppObject getFileSystemApplication() {
	return filesystemapp;
}

public GenericIOObject getLogicalPartition() {
	return logicalpartition;
}

public long getCapacity() {
	return (long)numberofunits;
}

public long getOffset() {
	return (long)startingunit;
}
}
