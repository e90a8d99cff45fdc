package com.novell.admin.ns;

/**
 * The Replica class is the base class from which all replica types are extended.
 */
public abstract class Replica
{
	/**
	 * Both FDNs are kept exactly as passed in. Nothing here checks or parses them, and with no
	 * setters they stay fixed after construction.
	 */
	private String partitionFDN;
	private String storedOnServFDN;

	/**
	 * Use information supplied to create a Replica instance
	 *
	 * @param aSpace FDN of the partition.
	 * @param aServerFDN FDN of the server on which the information is stored.
	 */
    public Replica(String aSpace, String aServerFDN)
    {
        partitionFDN = aSpace;
        storedOnServFDN = aServerFDN;
    }

	/**
	 * Get the FDN of the space for which this replica contains information.
	 *
	 * @return A String containing the FDN of the space for which this replica contains information.
	 */
    public String getPartitionFDN()
    {
        return partitionFDN;
    }

	/**
	 * Get the FDN of the server on which the replica information is stored.
	 *
	 * @return A String containing the FDN of the server on which the replica information is stored.
	 */
    public String getStoredOnServerFDN()
    {
        return storedOnServFDN;
    }
  }
