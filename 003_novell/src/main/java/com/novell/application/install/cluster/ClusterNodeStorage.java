/*
 * Describes one storage device reported by a server, showing its size in MB and marking devices
 * with equal GUIDs as shared.
 */
package com.novell.application.install.cluster;

class ClusterNodeStorage 
{
	int obid;
	int partObid;
	Guid guid = new Guid();
	String name;
	int  type;
	int status;
	int unitsize;
	int blocksize;
	int capacity;

	String partition;
	int shared;

	public String toString()
	{	
		// Sizes are computed in long to avoid int overflow: 2048 units of 512 bytes give 1048576
		// bytes, which prints as 1 MB.
		return(name + "   " + ((long)capacity * (long)unitsize/(long)1048576) + " MB");
	}

	public int compareGuid(ClusterNodeStorage obj)
	{
		// On a GUID match, both devices are marked shared.
		if (guid.compare(obj.guid) == 0)
		{
			shared = 1;
			obj.shared = 1;
			return 0;
		}

		return -1;
	}
}
