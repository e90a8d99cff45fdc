package com.novell.service.mediamanager;

/**
 *
 * Allows an external file system to be managed by Media Manager as a file
 * system application object and gives access to its volumes.
 *
 */
public class FileSystemAppObject extends ApplicationObject
	implements ClassIDs, IOObjectTypes{
	/**
	 * When bit 0x02 of attributes is set, volume names are Unicode; the flag is passed on when a
	 * volume is looked up by name.
	 */
	static private final int ATTR_UNICODE_TEXT = 0x02;
	/**
	 * A value of -1 means the limit is not known, and the getters return it as is.
	 */
	private int maxvolumenamelength = -1;
	private int maxvolumesize = -1;
	private int maxblocksize = -1;
	private int maxsegmentsize = -1;
	private int maxsegmentspervolume = -1;
	private int maxvolumes = -1;
	private int attributes;
/**
 * This constructor does not register with the native layer, so isTheRealThing() is false for
 * objects built through it.
 */
FileSystemAppObject() {}
/**
    This method will scan for the volumes of this file system.
*/
public void scanForVolumes() {
		MMNative.ScanForVolumes(this.getOBID());
	}
/**
	This method will return a VolumeObject array describing the
	volumes of this file system.
	@return VolumeObject[]
	@exception	MediaManagerException if an error occurs in the native code.	
*/
public VolumeObject[] getVolumes()
	throws MediaManagerException {
		return (VolumeObject[]) MMNative.ReturnVolumes(this.getOBID());
	} 
/**
	This method will return the volume with the given name.
	@param name - the volume name
	@return VolumeObject
	@exception	MediaManagerException if an error occurs in the native code.	
*/    
public VolumeObject getVolume(String name)
    throws MediaManagerException {
    	// The name is matched using the encoding reported by areVolumeNamesUnicode().
    	return (VolumeObject)MMNative.ReturnVolume(this.getOBID(),
    		name, this.areVolumeNamesUnicode());
	}
public int getMaximumVolumeNameLegth() {
    	return this.maxvolumenamelength;}
/**
	This method will return the maximum size of a volume.
	@return int value
*/    
public int getMaximumVolumeSize() {
    	return this.maxvolumesize;}
/**
	This method will return the maximum size of a block.
	@return int value
*/    
public int getMaximumBlockSize() {
    	return this.maxblocksize;}
/**
	This method will return the maximum size of a segment.
	@return int	
*/
public int getMaximumSegmentSize() {
    	return this.maxsegmentsize;}
/**
	This method will return the maximum number of segments 
	in a volume.
	@return int	
*/
public int getMaximumNumberOfSegments() {
    	return this.maxsegmentspervolume;}
/**
	This method will return the maximum number of volumes in 
	this type of filesystem.
	@return int	
*/    
public int getMaximumVolumes() {
    	return this.maxvolumes;}
/**
	This method will determine if the volume names are in standard
	ascii format or unicode.
	@return boolean	: true if the volume names are unicode
*/
public boolean areVolumeNamesUnicode() {
		if( (this.attributes & ATTR_UNICODE_TEXT) == 0 )
			return false;
		else return true;
	}
}
