package com.novell.service.nds;

/**
* This interface encapsulates the attributes and operations supported by the Novell Directory service's notion of an ObjectInfo.
* It is returned by the operations performed on objects in the directory.
* <p>
*/
public interface NdsObjectInfo {
	/**
	* This constant indicates that the associated NdsObject represents an Alias entry.
	*/
	public final static int DS_ALIAS_ENTRY 		= 0x0001;

	/**
	* This constant indicates that the associated NdsObject represents a Partition Root entry.
	*/
	public final static int DS_PARTITION_ROOT 	= 0x0002;

	/**
	* This constant indicates that the associated NdsObject represents a Container entry.
	*/
	public final static int DS_CONTAINER_ENTRY	= 0x0004;

    /**
	* This constant indicates that the associated NdsObject represents a Container Alias entry.
	*/
    public final static int DS_CONTAINER_ALIAS	= 0x0008;

	/**
	* This constant indicates that the associated NdsObject matches a list filter.
	*/
	public final static int DS_MATCHES_LIST_FILTER	= 0x0010;

	/**
	* This constant indicates that the associated NdsObject represents a Reference entry.
	*/
	public final static int DS_REFERENCE_ENTRY		= 0x0020;

	/**
	* This constant indicates that the associated NdsObject represents a 40x Reference entry.
	*/
	public final static int DS_40X_REFERENCE_ENTRY	= 0x0040;

	/**
	* This constant indicates that the associated NdsObject represents a Backlinked entry.
	*/
	public final static int DS_BACKLINKED 			= 0x0080;

	/**
	* This constant indicates that the associated NdsObject represents a New entry.
	*/
	public final static int DS_NEW_ENTRY 			= 0x0100;

	/**
	* This constant indicates that the associated NdsObject represents a Temporary Reference entry.
	*/
	public final static int DS_TEMPORARY_REFERENCE	= 0x0200;

	/**
	* This constant indicates that the associated NdsObject represents an Audited entry.
	*/
	public final static int DS_AUDITED				= 0x0400;

	/**
	* This constant indicates that the associated NdsObject represents an entry that is not present.
	*/
	public final static int DS_ENTRY_NOT_PRESENT	= 0x0800;

	/**
	* This method obtains the entry flags associated with the current NdsObject.
	* @return int
	*/
    public int getObjectFlags();

	/**
	* This method obtains the number of immediate subordinate entries for the associated NdsObjectInfo.
	* @return int
	*/
    public int getSubordinateCount();

	/**
	* This method obtains the Modification Time associated with the current NdsObjectInfo.
	* <p>
	* @return int representing a Directory-style Modification Time.
	*/
    public int getModificationTime();

	/**
	* This method obtains the Base Class associated with the current NdsObjectInfo.
	* <p>
	* @return String representing a Directory-style Base Class Object Name.
	*/
    public String getBaseClass();
	}
