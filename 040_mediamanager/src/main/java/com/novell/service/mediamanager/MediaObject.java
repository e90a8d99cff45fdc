package com.novell.service.mediamanager;

/**
 * The <b>MediaObject</b> class refines the attributes of the generic media
 * object.
 */


 


public class MediaObject
							  extends GenericIOObject
{
	int	slot;
	int mediatype;
	int cartridgetype;
	int identificationtype;
	String medialabel;
	int identificationtimestamp;

	

 	MediaObject( )
	{
		// Use a package-private constructor to nullify.
	}

 	MediaObject(String medialabel, long objectcapacity, int mediatype,
       				GenericIOObject parent, ApplicationObject application_creator)
       {
	// The offset is always 0. A null parent is already rejected inside super, so the parent check
	// below never sees null.
	super( medialabel, MM_MEDIA_OBJECT, objectcapacity, 0, parent, application_creator);
	
	try {
		// Only a device, magazine or changer may be the parent. The draft is already registered at
		// this point, so rejection releases it first.
		if( (parent.getType() != MM_DEVICE_OBJECT) &&
			(parent.getType() != MM_MAGAZINE_OBJECT) &&
			(parent.getType() != MM_CHANGER_OBJECT) )
		{
			release();
				throw new InvalidObjectException("Invalid parent "+ parent);
			}
		}
		catch( NotDraftException e ) {};
			
		// Reached only when the parent check passes, since the check throws otherwise.
		this.mediatype=mediatype;
		// A null label already fails in GenericObject's constructor, which also copies the name.
		// The timestamp below keeps only the low 32 bits of the millisecond clock, so it wraps and
		// may be negative.
		this.medialabel = new String(medialabel);
		
	// The identification timestamp is the creation time.
		identificationtimestamp = (int) System.currentTimeMillis();
	}


/** getMediaType() returns the value of the mediatype field for this
	 * object. The mediatype is one of the following:
	 * <p> <a href="MediaTypes.html#MM_DIRECT_ACCESS_MEDIA">MM_DIRECT_ACCESS_MEDIA</a>,
	 * <a href="MediaTypes.html#MM_SEQUENTIAL_ACCESS_MEDIA">MM_SEQUENTIAL_ACCESS_MEDIA</a>,
	 * <a href="MediaTypes.html#MM_PRINTER_MEDIA">MM_PRINTER_MEDIA</a>,
	 * <a href="MediaTypes.html#MM_PROCESSOR_MEDIA">MM_PROCESSOR_MEDIA</a>,
	 * <a href="MediaTypes.html#MM_WORM_MEDIA">MM_WORM_MEDIA</a>,
	 * <a href="MediaTypes.html#MM_CD_ROM_MEDIA">MM_CD_ROM_MEDIA</a>,
	 * <a href="MediaTypes.html#MM_SCANNER_MEDIA">MM_SCANNER_MEDIA</a>,
	 * <a href="MediaTypes.html#MM_MO_MEDIA">MM_MO_MEDIA</a>,
	 * <a href="MediaTypes.html#MM_MEDIA_CHANGER_MEDIA">MM_MEDIA_CHANGER_MEDIA</a>, and
	 * <a href="MediaTypes.html#MM_COMMUNICATION_MEDIA">MM_COMMUNICATION_MEDIA</a>
		
	 * @return the mediatype of this object */
	public int getMediaType()
	{
		validateObject();
		return mediatype;
   }
   
   

 
   
   
	/** The getMediaLabel() method returns the label of the media
	 * associated with this object.
		
	 * @return a copy of the media label */
	public String getMediaLabel()
	{
		validateObject();
		return new String( medialabel );
   }


/**
 * The getIdentificationType() method returns the identification type
 * of the media, one of the <b>MediaIdentifiers</b> constants such as
 * <i>MM_UNIDENTIFIED_MEDIA</i>, <i>MM_HIGH_SIERRA_CDROM_MEDIA</i>,
 * <i>MM_ISO_CDROM_MEDIA</i>, <i>MM_MAC_CDROM_MEDIA</i>,
 * <i>MM_NETWARE_FILE_SYSTEM_MEDIA</i>, <i>MM_MEDIA_TYPE_SMS</i>,
 * <i>MM_MEDIA_TYPE_SIDF</i>, <i>MM_MEDIA_TYPE_BLANK</i>, or
 * <i>MM_MEDIA_TYPE_ERROR</i>.
 * @see MediaIdentifiers
 * @return the identification type of the media. */
	public int getIdentificationType()
	{
		validateObject();
		return identificationtype;
   }
   
   
/** getIdentificationTimeStamp() returns the value of the timestamp field
	 * for this object.
		
	 * @return an int containing the identification timestamp */
	public int getIdentificationTimeStamp()
	{
		validateObject();
		return identificationtimestamp;
   }


	/**
	 * Available only when the removable status bit is set; otherwise it throws
	 * NotRemovableException.
	 */
	public int getCartidgeType() throws NotRemovableException
	{
		validateObject();
		if( (getStatus() & MM_IOOBJECT_REMOVABLE) != 0 )
			return cartridgetype;
		else
			throw new NotRemovableException(this.toString());
	}

	public int getSlot() throws NotRemovableException
	{
		validateObject();
		if( (getStatus() & MM_IOOBJECT_REMOVABLE) != 0 )
			return slot;
		else
			throw new NotRemovableException(this.toString());
	}




	/**
	 * The initializePartitionTable(applicationobject) method initializes
	 * the partition table of this registered media object.
	 * @param applicationobject the application used for this call
	 */
		public void initializePartitionTable(ApplicationObject applicationobject)
				throws MediaManagerException
	{
		validateObject();
		// Does nothing for a draft, without raising an exception.
		if( !isDraft() )
			MMNative.InitializePartitionTable( getOBID(),
										applicationobject.getHandle());
	}

	


        public PartitionTableInfo returnPartitionTableInfo()
        							throws MediaManagerException
        {
	// Stays null for a draft.
	PartitionTableInfo retVal = null;
        	validateObject();
        	if( !isDraft() )
        		retVal = (PartitionTableInfo) MMNative.ReturnPartitionTableInfo(getOBID());
        	return retVal;
        }


	/**
	 * Media objects cannot be made; this always throws.
	 */
	public void makeItSo()
		 throws InvalidObjectException
	{
		throw new InvalidObjectException(this + " can not be made.");
	}	

}
