package com.novell.service.mediamanager;

/**
*
*  Defines the identifiers used by JAVAMM to 
*  identify the type of device that the objects represent.
*/

public interface DeviceTypes {
/** 
 * A direct access device (always use this constant for a disk drive)
 */
static final int MM_DIRECT_ACCESS_DEVICE = 0x00;
/**
 * A sequential access device (always use this constant for a tape drive)
 */
static final int MM_SEQUENTIAL_ACCESS_DEVICE = 0x01;
/**
 * A printer
 */
static final int MM_PRINTER_DEVICE = 0x02;
/**
 * A processor
 */
static final int MM_PROCESSOR_DEVICE = 0x03;
/**
 * A writable optical disk drive
 */
static final int MM_WORM_DEVICE = 0x04;
/**
 * Non-removable CD-ROM device
 */
static final int MM_CD_ROM_DEVICE = 0x05;
/**
 * Special case optical scanning device
 */
static final int MM_SCANNER_DEVICE = 0x06;
/**
 * Removable optical disk device
 */
static final int MM_MO_DEVICE = 0x07;
/**
 * Device mounts media from a magazine 
 */
static final int MM_MEDIA_CHANGER_DEVICE = 0x08;
/**
 * Seldom used device that allows unique cards to communicate
 */
static final int MM_COMMUNICATION_DEVICE = 0x09;
}
