package com.novell.service.mediamanager;

import java.util.Random;

/**
 * The GenericObject class is the parent of all Media Manager objects.
 * This class defines attributes that are common to all Media Manager Objects.
 */

public abstract class GenericObject
{
	// Object States:
		// The object has a draft ID (CAN'T BE USED TO COMMUNICATE WITH THE MM)
		// The object has a real ID (CAN BE USED TO COMMUNICATE WITH THE MM)

	public final static int	MM_OBJECT_ACTIVATED		= 1;
	/**
	 * Each state is a separate bit, so the status field can hold several at once and is tested
	 * with a mask, as HotfixObject.delete does.
	 */
	public final static int	MM_OBJECT_REGISTERED		= 2;
	public final static int	MM_OBJECT_ACTIVATING		= 4;
	public final static int	MM_OBJECT_FUNCTIONAL	= 8;


	//Media Manager defined object fields.
	private String	name = new String("<< UNINITIALIZED >>");
	private int	status;
	private int	type;
	/**
	 * Stays -1 until the full constructor assigns a draft id.
	 */
	private int	obid = -1;

	
	private int	classid = -1;

	// The jni related info.  These are the handles that actually contain
	// pointers to actual media manager objects.
	private int	mmhandle = -1;
	private int	creatorhandle = -1;
	
	// Flag for an in-memory local copy
	private boolean	draft = false;

	// Flag for validity of this object.
	private boolean	validflag = false;
	
	// Id number used for the next draft object.
	private static int draftuniqueid = 0xff000000;
	
	// One random generator is shared amongst all objects.  It is used to
	// give each object a random hash code.
	private static Random rnd = new Random();
	private int hash;

	
	
	
	
	// The application that created this object.
	private ApplicationObject creator;










	



	GenericObject( )
	{
		// Use a package-private constructor to nullify the construction capability of this class.  Otherwise,
		// people could instantiate Generic objects.
	}

	

	








	GenericObject( String objectname, int classID, int objecttype, ApplicationObject application_creator )
	{
		name = new String(objectname);
		classid = classID;
		type = objecttype;
		// The counter is static and shared by all objects. The first draft gets 0xff000000, the
		// next 0xff000001, and so on.
		obid = draftuniqueid++;
		mmhandle = obid;	// While the object is a draft object, it's handle is its id.
		draft = true;		// This is a draft object
		// Drafts start with the REGISTERED bit already set, so checking the bit alone does not
		// exclude drafts.
		status = MM_OBJECT_REGISTERED;
		// This is the only place validflag becomes true, and invalidateObject is the only place it
		// becomes false.
		validflag = true;
		
		// Tell this object with whom it was created and who it is.  Only
		// the Application object can try to determine draftness based on
		// creator.
		creator = application_creator;
		
		// Set the hash code, randomly.  We don't use this any where in the
		// external interface soley to determine equality.
		setHashCode();
	}













	


	public String toString()
	{
		// Does not validate, so it still works on invalidated objects and can be used in exception
		// messages. For obid 0xff000000 it gives "name (0x0ff000000)".
		return new String(name + " (0x0" + Integer.toHexString(obid) + ")");
	}

 	
 	
 	

	
	/**
	 * getName() returns the name of this object.  
	 */
	public String getName()
	{
		// Does not validate, so validateObject can build its message with it.
		return new String(name);
	}

 	
 	
 	

	
	/**
	 * equals(obj) compares the Media Manager handles of this object and obj.
	 * @return <i>true</i> if both objects have the same handle
	 */
	public boolean equals( Object obj )
	{
		// Only the handles are compared. A null argument or one of another class is not equal.
		if( !(obj instanceof GenericObject) )
			return false;
		int temp = ((GenericObject)obj).mmhandle;
		if( mmhandle == temp )
			return true;
		return false;
	}	

 	
 	

	
	public int hashCode()
	{
		return mmhandle;
	}


 	
 	

	
	/**
	 * isDraft() returns whether or not this object is a draft object.
	 * @return <i>true</i> if this object is a draft object, <i>false</i> otherwise
	 */
	public boolean isDraft()
	{
		// Throws on a released object instead of returning false.
		validateObject();
		return draft;
	}
 	
 	

	
		

	
	/**
	 * getType() returns the value of the <i>type</i> field for this object.  The
	 * object <i>type</i> is defined by one of: <i>MM_ADAPTER_OBJECT</i>,
	 * <i>MM_CHANGER_OBJECT</i>, <i>MM_DEVICE_OBJECT</i>,
	 * <i>MM_MEDIA_OBJECT</i>, <i>MM_PARTITION_OBJECT</i>,
	 * <i>MM_SLOT_OBJECT</i>, <i>MM_HOTFIX_OBJECT</i>,
	 * <i>MM_MIRROR_OBJECT</i>, <i>MM_PARITY_OBJECT</i>,
	 * <i>MM_VOLUME_OBJECT</i>, <i>MM_SEGMENT_OBJECT</i>,
	 * <i>MM_CLONE_OBJECT</i>, <i>MM_MAGAZINE_OBJECT</i>, or
	 * <i>MM_VIRTUAL_DEVICE_OBJECT</i>.
	 * @return one of <i>MM_ADAPTER_OBJECT</i>, <i>MM_CHANGER_OBJECT</i>, <i>MM_DEVICE_OBJECT</i>, <i>MM_MEDIA_OBJECT</i>, <i>MM_PARTITION_OBJECT</i>, <i>MM_SLOT_OBJECT</i>, <i>MM_HOTFIX_OBJECT</i>, <i>MM_MIRROR_OBJECT</i>, <i>MM_PARITY_OBJECT</i>, <i>MM_VOLUME_OBJECT</i>, <i>MM_SEGMENT_OBJECT</i>, <i>MM_CLONE_OBJECT</i>, <i>MM_MAGAZINE_OBJECT</i>, or <i>MM_VIRTUAL_DEVICE_OBJECT</i>
	 */
	public int getType()
	{
		validateObject();
		return type;
	}

 	
 	

	
		
	
	/**
	 * getMMClass() returns the value of the class field for this object.
	 * This corresponds to the <i>ClassID</i> for this object.
	 * @return the associated <i>ClassID</i>
	 */
	public int getMMClass()
	{
		validateObject();
		return classid;
	}

 	
 	

	
		
	
	/**
	 * getStatus() returns the status of this object.  The status
	 * field is defined using the following bit flags:
	 * <dl>
	 * <dt>MM_IOOBJECT_BEING_IDENTIFIED</dt><dd>if an object is being identified or ejected.</dd>
	 * <dt>MM_IOOBJECT_RESERVED</dt><dd>if an object is reserved.</dd>
	 * <dt>MM_IOOBJECT_INFO_COMPLETE</dt><dd>if an media object's information is complete.</dd>
	 * <dt>MM_IOOBJECT_FAILURE</dt><dd>if an error has occurred on an object.</dd>
	 * <dt>MM_IOOBJECT_WRITABLE</dt><dd>if an object can be written on an object.</dd>
	 * <dt>MM_IOOBJECT_WRITE_PROTECTED</dt><dd>if an object is write protected.</dd>
	 * <dt>MM_IOOBJECT_REMOVABLE</dt><dd>if an object is removable.</dd>
	 * <dt>MM_IOOBJECT_ACCEPTS_MAGAZINES</dt><dd>if an object accepts removable media magazines.</dd>
	 * <dt>MM_IOOBJECT_LOADED</dt><dd>if an object is loaded.</dd>
	 * <dt>MM_IOOBJECT_LOCKED</dt><dd>if an object is locked.</dd>
	 * <dt>MM_IOOBJECT_IS_IN_A_MAGAZINE</dt><dd>if a media object is in a magazine.</dd>
	 * <dt>MM_IOOBJECT_IS_IN_A_CHANGER</dt><dd>if an object is in a changer.</dd>
	 * <dt>MM_IOOBJECT_IS_OFFLINE</dt><dd>if an object is offline.</dd>
	 * <dt>MM_IOOBJECT_READ_HANDICAP</dt><dd>if an object requires a read handicap.</dd>
	 * <dt>MM_IOOBJECT_REMIRRORING</dt><dd>if an object is being remirrored.</dd>
	 * <dt>MM_IOOBJECT_AUTO_UNREGISTER</dt><dd>if the object will automatically unregister after loss of reference.</dd>
	 * <dt>MM_IOOBJECT_FROM_NWPA</dt><dd>if the creation of the object was initiated by the NWPA.</dd>
	 * <dt>MM_LOGICAL_PARTITION_OBJECT</dt><dd>if an object is a logical partition.</dd>
	 * </dl>
	 * @return bit mask of object status field
	 */
	public int getStatus()
	{
		validateObject();
		return status;
	}

 	
 	

	
		
	
	/**
	 * getCreator() returns the application which created this object.  
	 * An <i>ApplicationObject</i> object is returned if the object
	 * is a draft object.  Otherwise the creator is read from the Media Manager.
	 * @return an <b>Object</b> that is the creator of this object
	 */
	public Object getCreator()
										throws MediaManagerException
	{
		validateObject();
		if( isDraft() )
			// If it's a draft object, then it was created by the NetWare
			// Media Manager application from which it was originally called.
			// Therefore, I just return that exact object, whatever it happens
			// to be.
			return creator;
		else
			return MMNative.ReturnObject(creatorhandle);
	}
	
 	
 	

	
		
	
	/**
	 * getOBID() returns the 32 bit MM OBID for this object.  
	 * @return an int32 that is the MM OBID of this object
	 */
	public int getOBID()
	{
		validateObject();
		return obid;
	}

 	
 	

	
		
	
	/**
	 * refreshObject() updates the information of a registered object.
	 */
	public void refreshObject()
											throws MediaManagerException
	{
		ApplicationObject application = ApplicationObject.getApplication();

		validateObject();
		if( !isDraft() )
			MMNative.RefreshObject( this );
	}

 	
 	

	
		
	
	int getHandle()
	{
		validateObject();
		return mmhandle;
	}

 	
 	

	
		
	
	/**
	 * Uses getName and the obid field directly, since neither validates, so building the message
	 * cannot recurse. The exception is unchecked.
	 */
	void validateObject()
	{
		if( !validflag )
			throw new InvalidObjectException(getName() + " (0x0" +
								Integer.toHexString(obid) + ") " +
								" has been invalidated.");
	}

 	
 	

	
		
	
	/**
	 * One-way: nothing sets validflag back to true.
	 */
	void invalidateObject()
	{
		// This gets called if we're doing a release.
		validflag = false;
	}

 	
 	

	
		
	
	/**
	 * Replaces the whole mask. To change a single bit, read getStatus and mask it, as HotfixObject
	 * does.
	 */
	void setStatus( int newstatus )
	{
		validateObject();
		status = newstatus;
	}




 	
 	

	
		
	
	/**
	 * Drawn once per object and unrelated to mmhandle. Objects from the no-argument constructor
	 * keep 0.
	 */
	void setHashCode()
	{
		hash = rnd.nextInt();
	}











}
