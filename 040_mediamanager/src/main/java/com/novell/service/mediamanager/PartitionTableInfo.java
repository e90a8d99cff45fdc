/*
 * Read-only summary of a partition table: alignment, area start and length, a partition count and
 * a vector of entries. It has no setters, and getPartitionElements enumerates the stored vector
 * itself rather than a copy.
 */
package com.novell.service.mediamanager;

import java.util.Enumeration;
import java.util.Vector;

public final class PartitionTableInfo {

			private int 	alignment;
			private int 	areastart;
			private int 	arealength;
			private int 	partitioncount;
			private Vector 	partitioninfo;

PartitionTableInfo() {
}

public int getAlignment() {
	return alignment;
}

public int getAreaStart()	{
	return areastart;
}

public int getAreaLength()	{
	return arealength;
}

public int getPartitionCount()	{
	return partitioncount;
}

public Enumeration getPartitionElements()	{
	return partitioninfo.elements();
}
}
