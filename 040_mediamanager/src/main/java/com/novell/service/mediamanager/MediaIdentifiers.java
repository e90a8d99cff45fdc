package com.novell.service.mediamanager;

/**
 * Identification types associated with an object or type. These
 * identifications are based on results of sampling successful identify routines.
 * <BR><BR><BR>
 * @see ApplicationObject
 */
public interface MediaIdentifiers
{
	/**
	 * Sequential codes, not bit flags. No constant uses 0 or 0x06.
	 */
	int MM_UNIDENTIFIED_MEDIA				= 0x00000001;
	int MM_HIGH_SIERRA_CDROM_MEDIA			= 0x00000002;
	int MM_ISO_CDROM_MEDIA					= 0x00000003;
	int MM_MAC_CDROM_MEDIA					= 0x00000004;
	int MM_NETWARE_FILE_SYSTEM_MEDIA		= 0x00000005;
	int MM_INTERNAL_IDENTIFY_TYPE			= 0x00000007; // Don't overlap
	int MM_MEDIA_TYPE_SMS					= 0x00000008;
	int MM_MEDIA_TYPE_SIDF					= 0x00000009;
	int MM_MEDIA_TYPE_BLANK					= 0x0000000a; // depends on internal
	int MM_MEDIA_TYPE_ERROR					= 0x0000000b;
	int MM_IBM_PARTITIONED_MEDIA			= 0x0000000c;
}
