package com.novell.service.mediamanager;

/**
 *
 * An object which describes a basic I/O object.
 *
 */
public class DefaultIOObject extends GenericIOObject {
	/**
	 * These fields are not assigned in this class and keep Java defaults until they are set
	 * elsewhere in the package.
	 */
	int slot;
	int mediatype;
	int cartridgetype;
	int identificationtype;
	int identificationtimestamp;
	String medialabel;
DefaultIOObject() {
        } 	
DefaultIOObject(String name, long capacity, int type,
        GenericIOObject parent, ApplicationObject ao) {
	// The fourth argument is always 0 for objects built here.
	super(name, type, capacity, 0,
		parent, ao);
}
/**
	This method returns an integer value signifying the media type.
	@return int value
    @see com.novell.service.mediamanager.MediaTypes
*/ 
public int getMediaType(){
			return this.mediatype;                  
}
/**
	This method returns the label of the media associated with this
	I/O object.
	@return String
*/
public String getMediaLabel()
		{
			return new String(this.medialabel);
		}
/**
	This method returns the type of identification used to identify the media.
	@return int value
*/	
public int getIdentificationType()
		{
			return this.identificationtype;
		}
/**
	This method returns the identification time stamp of the media.
	@return int
*/
public int getIdentificationTimeStamp()
		{
			return this.identificationtimestamp;
		}
/**
	This method returns an integer value specifying the type of
	the media cartridge. This function is only usable on removable media.
	@return int value
	@exception	NotRemovableException if the media is not removable
*/
public int getCartidgeType()
		throws NotRemovableException {
			// Status bit 0x4000 must be set. Otherwise this throws NotRemovableException naming
			// the object, and getSlot uses the same test.
			if( (this.getStatus() & MM_IOOBJECT_REMOVABLE) != 0)
				return this.cartridgetype;
			throw (new NotRemovableException(this.toString()));
		}
/**
	This method returns the number of the magazine slot in which this media is 
	currently located. This function is only usable on removable media.
	@return int
	@exception	NotRemovableException if the media is not removable
*/
public int getSlot() 
    throws NotRemovableException {
		if( (this.getStatus() & MM_IOOBJECT_REMOVABLE) != 0)
				return this.slot;
		throw (new NotRemovableException(this.toString()));
	}
public void makeItSo()
    throws InvalidObjectException {
    	// This always throws, and unlike the device and adapter classes it does no validation
    	// first.
    	throw (new InvalidObjectException(this + " can not be made."));
    }	
}
