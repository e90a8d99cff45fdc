package com.novell.service.mediamanager;

/**
 *
 * The DeviceObject contains an I/O object which describes a 
 * hardware device. Its parent must be an adapter object.
 *
 */
public class DeviceObject extends GenericIOObject
	implements MediaTypes {
		
	/**
	 * These defaults fill the geometry of every device built here; they are not read from
	 * hardware.
	 */
	static private final int DEFAULT_HEADS = 16;
	static private final int DEFAULT_UNIT_SIZE = 512;
	static private final int DEFAULT_SECTORS_PER_TRACK = 32;
	
	private int heads;
	private int unitsize;
	private int blocksize;
	private int cylinders;
	private int accessflags;
	private int devicetype;
	private int cardnumber;
	private int unitnumber;
	private int targetnumber;
	private int unitspertrack;
	private int preferredunitsize;
	private int subsystemhandle = -1;
	String rawname;
	DeviceObject() {}
	public DeviceObject(String deviceName, int devicetype, int devunit, int devtarget,
		long numberofunits, GenericIOObject parent, ApplicationObject ao) {
			// Capacity is (numberofunits / 262144) * 512 in integer arithmetic. For example,
			// 1,048,576 units give 4 * 512 = 2048, and any count below 262144 gives 0.
			super(deviceName, MM_DEVICE_OBJECT,(numberofunits/(long)262144)*(long)512, 
				0, parent, ao);
			// The parent is expected to have type 0, the type that AdapterObject passes to its
			// superclass.
			if(parent.getType() != MM_ADAPTER_OBJECT) {
				try {
					release();
					throw new InvalidObjectException(
						parent + " must be an adapter object.");
				}catch(NotDraftException notd) {
				}
			}
			this.devicetype = devicetype;
			this.unitnumber = devunit;
			this.targetnumber = devtarget;
			this.cardnumber = 0;
			this.unitspertrack = DEFAULT_SECTORS_PER_TRACK;
			this.unitsize = DEFAULT_UNIT_SIZE;
			this.preferredunitsize = DEFAULT_UNIT_SIZE;
			// A value of -1 means no block size is set.
			this.blocksize = -1;
			// Cylinders are capacity divided by 512, so a capacity of 2048 gives 4. The head and
			// sectors-per-track defaults play no part in this.
			this.cylinders = (int)( this.getCapacity()/(long)DEFAULT_UNIT_SIZE);
			this.heads = DEFAULT_HEADS;
			this.rawname = new String(deviceName);
			// Each device also creates a child media object with the same capacity and type 0; the
			// reference is not kept here.
			new MediaObject((new String(deviceName + " media")),
				this.getCapacity(), 0, this, ao);
	}//end-constructor
/**
	This method will return an Integer value of the device's unit size in bytes.  
    @return an Integer value of the devices unitsize.
*/
	public int getUnitSize() {
			this.validateObject();
			return this.unitsize;
		}
/**
	This method will return an Integer value of the device's block size in bytes.  
    @return an Integer value of the devices blocksize.
*/
	public int getBlockSize() {
			this.validateObject();
			return this.blocksize;
		}
/**
	This method will get the number of cylinders in the device.
    @return an Integer value of the devices cylinders.
 */	
	public int getCylinders() {
			this.validateObject();
			return this.cylinders;
		}
/**
	 This method will get the number of heads in the device.
    @return an Integer value of the devices heads.
*/		
	public int getHeads() {
			this.validateObject();
			return this.heads;
		}
/**
	 This method will get the number of sectors which exist for each track.
    @return int value that represents the number of sectors for each track.
*/	
    public int getUnitsPerTrack() {
			this.validateObject();
			return this.unitspertrack;
		}
/**
	This method will return an integer value stating
	the type of hardware represented by this device.
	@return int value for the MM device type
    @see com.novell.service.mediamanager.DeviceTypes
*/
	public int getDeviceType() {
			this.validateObject();
			return this.devicetype;
		}
/**
	This method will return an integer representing the card in the system
	to which this device is connected.
	@return int value of the card number.		
*/
	public int getCardNumber() {
			this.validateObject();
			return this.cardnumber;			
		}
/**
	 This method gets the logical unit number of this device.
	 @return int value of the unit number.
*/	 
	public int getUnitNumber() {
			this.validateObject();
			return this.unitnumber;
		}
/**
	This method gets the SCSI target number of this device.
	@return int value of SCSI target number.
*/
	public int getTargetNumber() {
			this.validateObject();
			return this.targetnumber;
		}
/**
	This method will return the device's preferred unit size.
	@return int value of the Unit Size
*/	 
	public int getPreferredUnitSize() {
			this.validateObject();
			return this.preferredunitsize;
		}	
/**
     Returns the raw name of this device.
     @return String
*/
	public String getRawName() {
			this.validateObject();
			return new String(this.rawname);
		}
/**
	This method will get the subsystem to which a device is attached.
	@return SubsystemObject, or null for a draft object
	@exception	MediaManagerException if an error occurs in the native code.	
*/
	public SubsystemObject getSubsystem() 
		throws MediaManagerException {
			this.validateObject();
			// Draft devices return null without calling the native layer.
			if(this.isDraft() )
				return null;
			return (SubsystemObject)MMNative.ReturnObject(this.subsystemhandle);
		}
	public void makeItSo()
		throws InvalidObjectException {
			this.validateObject();
        	throw (new InvalidObjectException(this + " can not be made."));
		}
}
