package com.novell.service.mediamanager;

/**
 * The <b>MMNative</b> class contains the native method definitions
 * required by the NetWare Media Manager.
 */


public class MMNative
{
/** Loads the native library and initializes the native methods.
 */
	static
	{
		// Runs once, when the class is first initialized. If the library is not found, loadLibrary
		// throws UnsatisfiedLinkError, the class fails to initialize, and every later use of
		// MMNative throws NoClassDefFoundError.
		System.loadLibrary("MMNative");
		// InitNativeMethods is itself native, so it can only run after loadLibrary has bound the
		// library.
		InitNativeMethods();
	}


/** native method  that initializes all the other native methods
 */
	static native void InitNativeMethods();
	
	
/** native method that refreshes the information on the given object
 * @param 	object 	the object information to be refreshed
 * @return  the completion code
 */
	static native int RefreshObject( Object object );
	
	
/** native method that returns the mapping information
 * @param 	objectID  the handle of the object
 * @return  the mapping information
 */
	static native int[] ReturnMappingInfo( int objectID);
	
	
/** native method that determines whether or not the given 32 bit id number is valid
 * @param 	ioid  	the 32 bit id number to be validated
 * @return  true if the ioid is valid, false otherwise
 */
	static native boolean ValidateID( int ioid );

	
/** native method that returns a media manager object
 * @param 	adapterID  the 32 bit id number
 * @param  	objectOBID OBID of the object
 * @param  	drilldown  additional lookup information
 * @return  the corresponding Object
 */
	static native Object FindObjectType( int adapterID, int objectOBID, Object drilldown );
	
	
/** native method that returns the object with the given 32 bit id number
 * @param 	objectID  the 32 bit id number of the object
 * @return  the corresponding Object
 */
	static native Object ReturnObject( int objectID);
	

/** native method that registers the given application
 * @param 	application  the application to be registered
 * @return 	the 32 bit id 
 */
	static native int RegisterApplication( Object application );
	
	
/** native method that unregisters the application with the given 32 bit id
 * @param 	application the 32 bit id
 * @return 	the completion code
 */
	static native int UnregisterApplication( int application );

	
/** native method that initializes the partition table on the media
 * @param 	mediaID			the id of the media
 * @param 	applicationID	the id of the application
 */
	static native void InitializePartitionTable( int mediaID, int applicationID );

	
/** native method that returns the partition table information of the media
 * @param 	mediaID			the id of the media
 * @return the partition table information
 */	
	static native Object ReturnPartitionTableInfo( int mediaID );

	
	/**
	 * Each create call takes the parent's OBID and the draft descriptor and returns a completion
	 * code. HotfixObject.makeItSo treats only 0 as success and keeps the draft otherwise.
	 */
	static native int CreatePartition( int parentID, Object partitiondescriptor );
	static native int CreateHotfix( int parentID, Object hotfixdescriptor );
	static native int CreateMirror( int parentID, Object hotfixdescriptor );
	
	
/** native method that deletes this partition object
 * @param 	partitiondescriptor 	the partition descriptor
 * @param 	application			application that will be used for this call
 */
	static native void DeletePartition( Object partitiondescriptor, Object application );
	
	
/** native method that deletes this hotfix object
 * @param 	hotfixdescriptor 		the hotfix descriptor
 * @param 	application			application that will be used for this call
 */
	static native void DeleteHotfix( Object hotfixdescriptor, Object application );
	
	
/** native method that deletes this mirror object
 * @param 	mirrordescriptor 	the mirror descriptor
 * @param 	application			application that will be used for this call
 */
	static native void DeleteMirror( Object mirrordescriptor, Object application );

	
/** native method that scans for volumes */
	static native void ScanForVolumes( int objectID );

	
/** native method that checks a volume before mounting
 * @param  applicationID	the id of the application
 * @param  volumename 		is the name of the volume to be checked
 * @param  morecomingflag	whether more checks follow
 * @return  true if volume information is correct, false otherwise
 */
	static native boolean MountCheck( int applicationID, String volumename, boolean morecomingflag );

	
/** native method that mounts a volume  
 * @param  mirrorhandle		the handle of the object
 * @param  volumename 		is the name of the volume to be mounted
 */
	static native void MountVolume( int mirrorhandle, String volumename );

	
/** native method that dismounts a volume  
 * @param  adapterhandle  	the handle of the object
 * @param  volumename 		is the name of the volume to be dismounted
 */
	static native void DismountVolume( int adapterhandle, String volumename );
	
	
/** native method that deletes a volume
 * @param  adapterID  	the id of the object
 * @param  volumename 	is the name of the volume to be deleted
 */
	static native void DeleteVolume( int adapterID, String volumename );

	
/** native method that extends a volume
 * @param  mdoid		the id of the object
 * @param  object_name 	is the name of the volume to be extended
 * @param  seg_objid	the id of the segment object
 * @param  startblock	the start block of the extension
 * @param  size			the size of the extension
 */
	static native void ExtendVolume( int mdoid, String object_name
				, int seg_objid, long startblock, long size );

	
/** native method that returns the volumes of an object
 * @param  mdoid	the id of the object
 * @return	the volume objects
 */
	static native Object[] ReturnVolumes( int mdoid );

	
/** native method that returns a volume object
 * @param  adapterID  	the id of the object
 * @param  object 		the volume to be returned
 * @param  description_only		if true then only the description is returned
 *
 * @return	the volume object
 */
	static native Object ReturnVolume( int adapterID, Object object, boolean description_only );

	
/** native method */
	static native void ForceMirrorGroupInSync( int mirrorgroupID );
	
	
/** native method */
	static native void RemirrorGroup( int mirrorgroupID );
	
	
/** native method */
	static native void AddMirrorToMirrorGroup( Object ms, int mirrorgroupid, int activation_mode );
	
	
/** native method */
	static native void RemoveMemberFromMirrorGroup( int ms );

	
/** native method */ 
	static native void ModifyVolume( int volid, int reuse_flags );
	
	
/** native method */

	static native void CreateVolume( int adapterobid, int reuseflags, int lpobid,
							long startblk, long blkcnt, Object segdetails );

	
/** native method */

	static native Object GetVolumeInfo( int volid, String password, boolean encrypt
							, Object objectname );
	
	
/** native method */

	static native Object GetConfigInfo( int objid, int configid, Object objname );

	/**
	 * Takes the same object id and configuration id that GetConfigInfo receives.
	 */
	static native void ReleaseConfigInfo( int objid, int configid );
	
	static native void SetConfigInfoElement( Object multi );
	
	
	/**
	 * Takes a password and an encrypt flag, like GetVolumeInfo.
	 */
	static native Object[] GetSegments( int volid, String password, boolean encrypt );
	/**
	 * GenericIOObject.getVolumeSegments casts the result to VolumeSegmentObject[]. The native side
	 * must therefore build an array of that runtime type; a plain Object[] would fail the cast.
	 */
	static native Object[] GetVolumeSegments( int mdoid );
}
