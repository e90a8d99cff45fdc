package com.novell.service.mediamanager;

/**
 * The <b>IOObjectFunctions</b> interface contains the values
 * that describe the low-level I/O functions that are supported
 * on each object.
 */


public interface IOObjectFunctions
{
/** The MM_RANDOM_READ, MM_RANDOM_WRITE, MM_RANDOM_WRITE_ONCE, MM_SEQUENTIAL_READ,
 * MM_SEQUENTIAL_WRITE, MM_RESET_END_OF_TAPE, MM_SINGLE_FILE_MARKS, MM_MULTIPLE_FILE_MARKS,
 * MM_SINGLE_SET_MARKS, MM_MULTIPLE_SET_MARKS, MM_SPACE_DATA_BLOCKS, MM_LOCATE_DATA_BLOCKS,
 * MM_PARTITION_SUPPORT, and MM_SEQUENTIAL_SUPPORT constants identify the low-level I/O
 * functions and operational options that are supported on an I/O object.
 */
 	final long MM_RANDOM_READ       		= 0x0020L;
	/**
	 * These codes run consecutively from 0x20 to 0x2D. They are values, not bit flags, so they are
	 * compared for equality rather than combined with a mask.
	 */
	final long MM_RANDOM_WRITE      		= 0x0021L;
	final long MM_RANDOM_WRITE_ONCE 		= 0x0022L;
	final long MM_SEQUENTIAL_READ   		= 0x0023L;
	final long MM_SEQUENTIAL_WRITE  		= 0x0024L;
	final long MM_RESET_END_OF_TAPE 		= 0x0025L;
	final long MM_SINGLE_FILE_MARKS 		= 0x0026L;
	final long MM_MULTIPLE_FILE_MARKS 	= 0x0027L;
	final long MM_SINGLE_SET_MARKS  		= 0x0028L;
	final long MM_MULTIPLE_SET_MARKS 		= 0x0029L;
	final long MM_SPACE_DATA_BLOCKS 		= 0x002AL;
	final long MM_LOCATE_DATA_BLOCKS 		= 0x002BL;
	final long MM_PARTITION_SUPPORT 		= 0x002CL;
	final long MM_SEQUENTIAL_SUPPORT 		= 0x002DL;

/** These MM_FORMAT_MEDIA, MM_TAPE_CONTROL, MM_ACTIVATE, MM_MOUNT, MM_SELECT,
 * MM_LOAD, MM_LOCK, MM_MOVE, MM_STAMP, MM_SCAN, and MM_INVENTORY constants identify
 * the level-two I/O functions that are supported on an I/O object.
 */
	final long MM_FORMAT_MEDIA 			= 0x00L;
	final long MM_TAPE_CONTROL 			= 0x01L;
	/**
	 * 0x02 is not assigned here, and 0x0b to 0x0d are skipped before MM_INVENTORY.
	 */
	final long MM_ACTIVATE 					= 0x03L;
	final long MM_MOUNT 						= 0x04L;
	final long MM_SELECT 					= 0x05L;
	final long MM_LOAD 						= 0x06L;
	final long MM_LOCK 						= 0x07L;
	final long MM_MOVE 						= 0x08L;
	final long MM_STAMP 						= 0x09L;
	final long MM_SCAN 						= 0x0aL;
	final long MM_INVENTORY 				= 0x0eL;
}
