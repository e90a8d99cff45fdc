package com.novell.service.mediamanager;

/**
 * The <b>IOObjectStatus</b> interface contains the possible I/O Object status
 * values returned by the getStatus method of the GenericObject class.
 */


public interface IOObjectStatus{
/** The MM_IOOBJECT_BEING_IDENTIFIED, MM_IOOBJECT_RESERVED, MM_IOOBJECT_INFO_COMPLETE,
 * MM_IOOBJECT_FAILURE, MM_IOOBJECT_WRITABLE, MM_IOOBJECT_WRITE_PROTECTED, and
 * MM_IOOBJECT_REMOVABLE bit flags are returned by getStatus() calls to determine the status of
 * an I/O object.
 */
	int	MM_IOOBJECT_BEING_IDENTIFIED	= 0x00000100;
	/**
	 * Every flag is a single bit at 0x100 or above, clear of GenericObject's state bits 1 to 8,
	 * which share the same status field.
	 */
	int	MM_IOOBJECT_RESERVED        	= 0x00000200;
	int	MM_IOOBJECT_INFO_COMPLETE		= 0x00000400;
	int	MM_IOOBJECT_FAILURE				= 0x00000800;
	int	MM_IOOBJECT_WRITABLE			= 0x00001000;
	int	MM_IOOBJECT_WRITE_PROTECTED		= 0x00002000;
	int	MM_IOOBJECT_REMOVABLE			= 0x00004000;

/** The MM_IOOBJECT_ACCEPTS_MAGAZINES, MM_IOOBJECT_LOADED, MM_IOOBJECT_LOCKED,
 * MM_IOOBJECT_IS_IN_A_MAGAZINE, MM_IOOBJECT_IS_IN_A_CHANGER, MM_IOOBJECT_IS_OFFLINE,
 * MM_IOOBJECT_READ_HANDICAP, and MM_IOOBJECT_REMIRRORING bit flags are returned by
 * getStatus() calls to determine the status of an I/O object.
 */
	int	MM_IOOBJECT_ACCEPTS_MAGAZINES	= 0x00008000;
	int	MM_IOOBJECT_LOADED				= 0x00010000;
	int	MM_IOOBJECT_LOCKED				= 0x00020000;
	int	MM_IOOBJECT_IS_IN_A_MAGAZINE	= 0x00040000;
	int	MM_IOOBJECT_IS_IN_A_CHANGER		= 0x00080000;
	int	MM_IOOBJECT_IS_OFFLINE			= 0x00100000;
	int	MM_IOOBJECT_READ_HANDICAP		= 0x00200000;
	int	MM_IOOBJECT_REMIRRORING			= 0x00400000;

/** The MM_IOOBJECT_AUTO_UNREGISTER, MM_IOOBJECT_FROM_NWPA, and MM_LOGICAL_PARTITION_OBJECT
 * bit flags are returned by getStatus() calls to determine the status of an I/O object.
 */
	int	MM_IOOBJECT_AUTO_UNREGISTER		= 0x01000000;
	int	MM_IOOBJECT_FROM_NWPA			= 0x02000000;
	/**
	 * Same value as IOObjectTypes.MM_LOGICAL_PARTITION_OBJECT. GenericIOObject implements both
	 * interfaces, so it qualifies the name. HotfixObject clears this bit with the mask 0xEFFFFFFF.
	 */
	int	MM_LOGICAL_PARTITION_OBJECT		= 0x10000000;
}
