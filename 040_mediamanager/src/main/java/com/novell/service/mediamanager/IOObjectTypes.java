package com.novell.service.mediamanager;

/**
 * The <b>IOObjectTypes</b> interface defines the types of I/O objects supported
 * by the NetWare Media Manager.
 */


public interface IOObjectTypes{
/** The type of I/O object to use with methods that require an I/O object type
 */
	int	MM_ADAPTER_OBJECT			= 0;
	int	MM_CHANGER_OBJECT			= 1;
	int	MM_DEVICE_OBJECT            = 2;
	/**
	 * The value 3 is not assigned; 13 is skipped further on.
	 */
	int	MM_MEDIA_OBJECT				= 4;

	int	MM_PARTITION_OBJECT			= 5;
	int	MM_SLOT_OBJECT				= 6;
	int	MM_HOTFIX_OBJECT            = 7;
	int	MM_MIRROR_OBJECT			= 8;
	int	MM_PARITY_OBJECT            = 9;
	int MM_SEGMENT_OBJECT			= 10;
	int MM_VOLUME_OBJECT			= 11;
	int MM_CLONE_OBJECT            = 12;
	int MM_MAGAZINE_OBJECT			= 14;
	int MM_VIRTUAL_DEVICE_OBJECT	= 15;
	int MM_PBA_OBJECT				= 16;
	
	/**
	 * Not a sequential type code. getDescendants matches it through the status bit of the same
	 * value.
	 */
	int MM_LOGICAL_PARTITION_OBJECT	= 0x10000000;
}
