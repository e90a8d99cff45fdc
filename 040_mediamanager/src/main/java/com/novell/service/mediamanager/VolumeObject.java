/*
 * Represents a file-system volume laid over one or more logical partitions and owned by a
 * FileSystemAppObject. A draft is built with its first partition as parent and collects further
 * partitions through addLogicalPartition. Its configuration must be fetched with
 * getConfigurationInfo before makeItSo creates it natively. Real volumes are mounted, checked,
 * extended, modified and deleted through MMNative calls keyed by the file-system object id and the
 * volume name; on drafts these calls are skipped.
 */
package com.novell.service.mediamanager;

import java.util.Enumeration;

public class VolumeObject extends GenericIOObject {

	    //Private Members
		private long			numberofblocks;
		private int 			blocksize;
		private int				unitsize;
		/**
		 * Owning file-system application; supplies the id, handle and name encoding for the native
		 * calls.
		 */
		private FileSystemAppObject fsapp;
		/**
		 * Cached configuration, built lazily by getConfigurationInfo and cleared after a draft is
		 * created or by setConfigInfoToNull.
		 */
		private VolumeConfigInfo     configinfo;

VolumeObject() {
}

public VolumeObject(String name,
					GenericIOObject partition,
					int offset,
					long capacity,
					FileSystemAppObject fsapplication,
					ApplicationObject app)	throws	MediaManagerException,
													InvalidObjectException,
													IllegalArgumentException {
	super(name, MM_VOLUME_OBJECT, capacity, offset, partition, app);
	// 0x10000000 marks a logical partition
	if ((partition.getStatus() & IOObjectStatus.MM_LOGICAL_PARTITION_OBJECT)	== 0)
		throw new InvalidObjectException(partition + " must be a logical partition.");
	// Names must be unique within the file-system application, compared case-sensitively with
	// equals.
	VolumeObject[] volumes = fsapplication.getVolumes();
	if (volumes != null) {
		for (int i=0;i<volumes.length;i++)
			if (name.equals(volumes[i].getName()))
				throw new IllegalArgumentException(name + " already exists.");
	}
   	fsapp = fsapplication;
}

public VolumeObject(String name,
					GenericIOObject logicalpartition,
	  				FileSystemAppObject fsapplication,
	  				ApplicationObject application)	throws	MediaManagerException,
														InvalidObjectException,
														IllegalArgumentException {

	// Spans the whole logical partition, starting at offset 0.
	super(name, MM_VOLUME_OBJECT, logicalpartition.getCapacity(), 0, logicalpartition, application);
	if ((logicalpartition.getStatus() & IOObjectStatus.MM_LOGICAL_PARTITION_OBJECT)	== 0)
		throw new InvalidObjectException(logicalpartition + " must be a logical partition.");
	VolumeObject[] volumes = fsapplication.getVolumes();
	if (volumes != null) {
		for (int i=0;i<volumes.length;i++)
			if (name.equals(volumes[i].getName()))
				throw new IllegalArgumentException(name + " already exists.");
	}
   	fsapp = fsapplication;
}

public void mount() throws MediaManagerException {
	if (!isDraft())
		MMNative.MountVolume(fsapp.getOBID(), getName());
}

public void dismount() throws MediaManagerException {
	if (!isDraft())
		MMNative.DismountVolume(fsapp.getOBID(), getName());
}

public boolean isMounted() {
	boolean mounted = false;

	// Drafts always report not mounted.
	if (!isDraft())
		mounted = MMNative.MountCheck(fsapp.getOBID(), getName(), fsapp.areVolumeNamesUnicode());

	return mounted;

}

public void delete() throws MediaManagerException {
	if (!isDraft())
		MMNative.DeleteVolume(fsapp.getOBID(), getName());
}

public void addLogicalPartition(GenericIOObject partition) throws InvalidObjectException, MediaManagerException {
    // Uses the partition from offset 0 over its full capacity.
    addLogicalPartition(partition, 0, partition.getCapacity());
}

public void addLogicalPartition(GenericIOObject partition, long offset, long Length) throws InvalidObjectException, MediaManagerException {
    if ((partition.getStatus() & IOObjectStatus.MM_LOGICAL_PARTITION_OBJECT)	== 0)
        throw new InvalidObjectException(partition + " is not a logical partition.");
    // A draft volume records the partition as another parent. A real volume extends natively only
    // with a real partition and rejects a draft one.
    if (isDraft()) {
        try {
            attachDraftObjectToParent(partition);
        }
	   	catch (NotDraftException e)	{
	   		throw new InvalidObjectException("PANIC: This should never happen!");
		}
    }
    else if (!partition.isDraft())
    	MMNative.ExtendVolume(fsapp.getHandle(), getName(), partition.getOBID(),offset, Length);
	else
	    throw new InvalidObjectException("Can not add draft logical partition to real volume.");
}

public VolumeConfigInfo getConfigurationInfo() throws MediaManagerException {
   	// Built once and cached. A draft builds it from its first parent and seeds element 0 with the
   	// volume name.
   	if (configinfo == null) {
    	if (!isDraft())
        	configinfo = new VolumeConfigInfo(fsapp, this);
    	else {
       		GenericIOObject partition = (GenericIOObject)getParents().nextElement();
       		configinfo = new VolumeConfigInfo(fsapp, partition, this);
       		configinfo.getConfigElements()[0].setValue(getName());
    	}
    }
    return configinfo;
}

public VolumeSegmentObject[] getVolumeSegments() throws MediaManagerException,
														 InvalidObjectException {
	// Segments come only from the native layer, so drafts are rejected.
	if (isDraft())
		throw new InvalidObjectException(this + " must be a real object.");
	return (VolumeSegmentObject[])MMNative.GetSegments(fsapp.getOBID(),getName(), fsapp.areVolumeNamesUnicode());
}

public long	getNumberofBlocks() {
	return numberofblocks;
}

public int getBlockSize() {
	return blocksize;
}

public int getUnitSize() {
	return unitsize;
}

public void makeItSo()	throws	NotDraftException,
							 	MediaManagerException,
							 	NullPointerException {
	// getConfigurationInfo must be called before this, since its token drives both creation and
	// modification.
	if (configinfo == null)
		throw new NullPointerException("No volume configuration information.");
	if (isDraft()) {
		Enumeration e = getParents();
		GenericIOObject parent;
		GenericIOObject r;
		// Every parent must already be real before the volume is created.
		while (e.hasMoreElements()) {
			parent = (GenericIOObject)e.nextElement();
			if (parent.isDraft())
				throw new InvalidObjectException(parent + " can not be draft.");
		}
		e = getParents();
		r = (GenericIOObject)e.nextElement();
    	// The first parent carries the volume's offset and capacity in the native create. The
    	// remaining parents are added afterwards, and then the cached configuration is dropped.
    	MMNative.CreateVolume(fsapp.getOBID(), configinfo.getToken(), r.getOBID(), getOffset(), getCapacity(), this);
    	while (e.hasMoreElements())
    		addLogicalPartition((GenericIOObject)e.nextElement());
    	configinfo = null;
	}
	else if (configinfo != null)
		MMNative.ModifyVolume(fsapp.getOBID(), configinfo.getToken());
}
   /**
    * Forces the next getConfigurationInfo call to rebuild the configuration.
    */
   void setConfigInfoToNull() {
   		configinfo = null;
   }
}
