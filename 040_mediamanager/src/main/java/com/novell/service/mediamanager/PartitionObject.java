/*
 * Represents a disk partition that starts as a draft under a media object and becomes real through
 * MMNative.CreatePartition in makeItSo. The constructor checks the parent type and that the
 * requested range fits inside the parent. It then sets the 0x10000000 status flag and names the
 * object from its type code. Getters call validateObject first, and delete reaches the native
 * layer only for registered real partitions.
 */
package com.novell.service.mediamanager;

import java.util.Enumeration;

public class PartitionObject extends GenericIOObject implements CompletionCodes {

		/**
		 * Type code passed to the constructor; it also picks the display name.
		 */
		private int 	partitiontype;
		private int 	partitionstatus;
		/**
		 * Capacity given at construction, checked to fit in the parent from offset onward.
		 */
		private long 	physicalcapacity;
		private String 	partitionlabel;

PartitionObject() {
}

public PartitionObject(int type,
					   long offset,
					   long capacity,
					   GenericIOObject parent,
					   ApplicationObject application) throws InvalidParameterException {
	// The name is derived from the type before any validation runs.
	super(getPartitionName(type), MM_PARTITION_OBJECT, capacity, offset, parent, application);
	try {
		// the parent has to be a master partition (type 4)
		if (parent.getType() != MM_MEDIA_OBJECT)	{
			this.release();
			throw new InvalidObjectException("Invalid parent " + parent.toString());
		}
		// Rejects an offset past the parent's end or a range that overruns it. With parent
		// capacity 1000 and offset 600, a capacity of 400 fits but 500 does not.
		if ((offset > parent.getCapacity()) || (parent.getCapacity() - offset) < capacity) {
			this.release();
			throw new InvalidParameterException("capacity is too large");
		}
		partitiontype = type;
		physicalcapacity = capacity;
		// 0x10000000 marks a logical partition
		setStatus(getStatus() | 0x10000000);
	}
	catch (NotDraftException ex) {}
}

public int getPartitionType()	{
	validateObject();
	return partitiontype;
}

public long getPhysicalCapacity()	{
	validateObject();
	return physicalcapacity;
}

/**
 * Maps a numeric type code to a display label; any code not listed yields Unknown Partition Type.
 */
private static String getPartitionName(int t) {
	String ptName;
	switch (t)	{
		case	1:
		ptName = "DOS Partition (12-bit FAT)";
		break;
		case	4:
		ptName = "DOS Partition (16-bit FAT)";
		break;
		case	5:
		ptName = "DOS Extended Partition";
		break;
		case	6:
		ptName = "Big DOS; OS/2; Win95 Partition";
		break;
		case	2:
		ptName = "XENIX Partition";
		break;
		case	7:
		ptName = "HPFS Partition";
		break;
		case	18:
		ptName = "System Configuration Partition";
		break;
		case	100:
		ptName = "NetWare 286 Partition";
		break;
		case	101:
		ptName = "NetWare Partition";
		break;
		case	99:
		ptName = "Unix Partition";
		break;
		case	219:
		ptName = "CP/M Partition";
		break;
		case	10:
		ptName = "Boot Manager Partition";
		break;
		case	105:
		ptName = "NSS Partition";
		break;
		case	102:
		ptName = "SMS Partition";
		break;
		case	103:
		ptName = "NetWare Raw I/O Partition";
		break;
		case	222:
		ptName = "Utility Partition";
		break;
		case	117:
		ptName = "PCIX Partition";
		break;
		default:
		ptName = "Unknown Partition Type";
	}
	return ptName;
}

public void makeItSo() throws NotDraftException, MediaManagerException	{
	PartitionObject partition = this;
	ApplicationObject	application = ApplicationObject.getApplication();
	validateObject();
	if (!(isDraft()))
		throw new NotDraftException(toString() + " is not a draft object.");
	Enumeration	parents = getParents();
	// Requires exactly one parent; the native layer creates the partition under that parent's
	// object id.
	GenericIOObject parentdraftobject = (GenericIOObject)parents.nextElement();
	if (parentdraftobject == null || parents.hasMoreElements())
		throw new InvalidObjectException(toString() + " has invalid parent(s).");
	else {
		int status = MMNative.CreatePartition(parentdraftobject.getOBID(), this);
		// Only on MM_OK does the object become real and leave the draft lists; other statuses are
		// thrown.
		if	(status == MM_OK) {
			application.getRealObject(this);
			application.removeDraftObject(partition);
			removeDraftObjectFromParent();
		}
		else
			throw new MediaManagerException(status);
	}
}

public void delete() throws MediaManagerException, InvalidObjectException	{
	ApplicationObject	application = ApplicationObject.getApplication();
	validateObject();
	// status bit 2 marks a deletable object
	if ((isDraft()) || ((getStatus() & MM_OBJECT_REGISTERED)==0))
			throw new InvalidObjectException(this + " is an invalid object.");
	else {
		// Reached only for registered real partitions; the object is invalid afterwards.
		MMNative.DeletePartition(this, application);
		invalidateObject();
	}
}
}
