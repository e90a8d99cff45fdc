package com.novell.service.mediamanager;

/**
 * The <b>MediaTypes</b> interface contains the description of values in the
 * mediatype field that describes the type of media that can be used with
 * the adapter or device.
 */


public interface MediaTypes{
/** These constants represent the types of media which are supported by
 * an I/O object which has well-known characteristics.
 */
	int	MM_DIRECT_ACCESS_MEDIA			= 0;
	/**
	 * Consecutive values from 0 to 9, compared for equality. MediaObject stores whatever mediatype
	 * it is given, with no range check.
	 */
	int	MM_SEQUENTIAL_ACCESS_MEDIA		= 1;
	int	MM_PRINTER_MEDIA				= 2;
	int	MM_PROCESSOR_MEDIA              = 3;
	int	MM_WORM_MEDIA					= 4;
	int	MM_CD_ROM_MEDIA					= 5;
	int	MM_SCANNER_MEDIA                = 6;
	int	MM_MO_MEDIA						= 7;
	int	MM_MEDIA_CHANGER_MEDIA			= 8;
	int	MM_COMMUNICATION_MEDIA		    = 9;
}
