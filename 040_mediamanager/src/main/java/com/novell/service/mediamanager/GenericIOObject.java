package com.novell.service.mediamanager;

import java.util.Enumeration;
import java.util.Vector;

/**
 * The <b>GenericIOObject</b> class is the parent of all Media
 * Manager I/O objects.  This class defines capacity information
 * used for object creation and functionality information returned
 * when creating objects.  GenericIOObject implements the DeviceTypes,
 * IOObjectStatus, IOObjectTypes, and ClassIDs interfaces.
 */



public abstract class GenericIOObject
		extends GenericObject implements DeviceTypes, IOObjectStatus, IOObjectTypes, ClassIDs {
	/**
	 * Set only by the four-argument constructor and never changed afterwards; there is no setter.
	 */
	private long capacity;
	/**
	 * Objects built with the no-argument constructor keep -1. The full constructor always
	 * overwrites it with the offset it is given.
	 */
	private long offset=-1L;
	private int  functionmask;
	private int  controlmask;
	private int  numberofparents;
	private int  numberofsiblings; // this probably goes away
	private int  numberofchildren;
	private int  objectmanagerid; // again, this might go away.
	private int  reservationid;
	private int  numberofcurrentreservations;
	
	/**
	 * Draft links are kept on both sides. This list holds this object's draft parents, and each of
	 * those parents lists this object in its objectsdraftchildren. attachDraftObjectToParent adds
	 * to both lists, and removeDraftObjectFromParent clears both.
	 */
	Vector draftobjectsparents = new Vector( 1 );
	Vector objectsdraftchildren = new Vector( 1 );

	
	
	
	/**
	 * This constructor never sets validflag, so every method that calls validateObject throws on
	 * such an object.
	 */
	GenericIOObject( )
	{
		// Use a package-private constructor to nullify the construction capability of 
		// this class.  Otherwise,
		// people could instantiate Generic objects.
	}


	
	
	
	/**
	 * Builds a draft and registers it with the application. An adapter may have no parent; any
	 * other type without a parent is released and rejected with InvalidObjectException. The class
	 * id passed up is always 0.
	 */
	GenericIOObject( String objectname, int objecttype, long capacity, long offset,
							GenericIOObject parent, ApplicationObject application )
	{
		super( objectname, MM_IO_CLASS, objecttype, application );

		try {
			// Each rejection releases the draft before throwing, so the object is already
			// invalidated when the exception leaves the constructor.
			if( !application.isTheRealThing() )
			{
				release();
				throw new InvalidObjectException(application + " is not this application.");
			}

			this.offset = offset;
			this.capacity = capacity;
			// If no parent is passed in, and the object isn't an adapter, then
			// the user is doing something funny.
			if( parent == null )
			{
				if( objecttype == MM_ADAPTER_OBJECT )
					application.addDraftObject( this );
				else
				{
					release();
					throw new InvalidObjectException(this + " must hava a parent.");
				}
			}
			// If it isn't the adapter and it HAS a parent, then we link this
			// object to the parent.
			else
			{
				// The link is made before registration, so a registered non-adapter draft is
				// always already listed among its parent's draft children.
				attachDraftObjectToParent( parent );
				// Now that the parent knows about this object, register it as a draft.
			

				application.addDraftObject( this );
			}
		}
		catch( NotDraftException e ) {}
	}


	
	
	
	/**
	 * The attachDraftObjectToParent(parent) method attaches this object
	 * to parent.  A NotDraftException is thrown if this object is not a
	 * draft object.
	 */
	public void attachDraftObjectToParent(GenericIOObject parent)
										throws NotDraftException
	{
		// Only this object must be a draft; the parent is not checked for draft state. The parent
		// side is updated first, so if parent.addChildObject throws, this object's parent list is
		// unchanged.
		validateObject();
		if( !isDraft() )
		   throw new NotDraftException(this + " is not a draft object.");


		// Add this current object to the parent's list of draft children.
		parent.addChildObject( this );
		// Add the parent object to this child's list of draft parents.
		addParentObject( parent );
	}


	
	
	
	/** removeDraftObjectFromParent() unlinks this object from all of
	 * its draft parents.
	 */
	public void removeDraftObjectFromParent()
						throws NotDraftException
	{
		// Unlike attach, this only requires the object to be valid, not a draft. removeElement
		// drops one occurrence per pass. A parent attached twice appears twice in
		// draftobjectsparents, so both of its entries for this object are removed.
		Enumeration e = draftobjectsparents.elements();
		GenericIOObject tempobject;
		validateObject();
		while( e.hasMoreElements()) {
			tempobject = (GenericIOObject) e.nextElement();
			if( tempobject.objectsdraftchildren.contains( this ) )
				tempobject.objectsdraftchildren.removeElement( this );
		}
		// The list is cleared only after the loop, so it is never changed while the enumeration
		// walks it.
		draftobjectsparents.removeAllElements();
	}


   
   
   /**
	* The getProgenitors( capacitytype ) method returns all parent objects
	* of capacitytype, one of
   	 <i>MM_ADAPTER_OBJECT</i>, <i>MM_CHANGER_OBJECT</i>, <i>MM_DEVICE_OBJECT</i>,
   	 <i>MM_MEDIA_OBJECT</i>, <i>MM_PARTITION_OBJECT</i>, <i>MM_SLOT_OBJECT</i>,
   	 <i>MM_HOTFIX_OBJECT</i>, <i>MM_MIRROR_OBJECT</i>, <i>MM_PARITY_OBJECT</i>,
   	 <i>MM_VOLUME_OBJECT</i>, <i>MM_SEGMENT_OBJECT</i>, <i>MM_CLONE_OBJECT</i>,
   	 <i>MM_MAGAZINE_OBJECT</i>, or <i>MM_VIRTUAL_DEVICE_OBJECT</i>.
   	 If this object is of capacitytype, only this object is returned.
   	 Otherwise the progenitors of capacitytype of all parents are returned.
   	
   	 @param capacitytype the object type to look for
  	 @return the matching objects
   */
	public Enumeration getProgenitors( int capacitytype )
							throws MediaManagerException
	{
		// On each path the search stops at the first ancestor of the requested type; higher
		// ancestors are not visited. An ancestor reached through two parents is returned twice. An
		// object with no parents and the wrong type yields an empty enumeration.
		Vector progenitorList = new Vector(1);
		Enumeration parent, enumOfObjAry;

		validateObject();
		if( getType() != capacitytype )
		{
			parent = getParents();
			// Recurse the parent to see if its progenitors are of capacitytype.
			while( parent.hasMoreElements() )
			{
				enumOfObjAry = ((GenericIOObject) parent.nextElement()).getProgenitors( capacitytype);
				while( enumOfObjAry.hasMoreElements() )
					progenitorList.addElement( enumOfObjAry.nextElement() );
			}
		}
		else
			// Add this object to the enumerated list.
			progenitorList.addElement( this );
		return( progenitorList.elements() );
	}


	
   
   
   /**
	* The getDescendants( descendanttype ) method returns all child objects
	* of descendanttype, one of
   	 <i>MM_ADAPTER_OBJECT</i>, <i>MM_CHANGER_OBJECT</i>, <i>MM_DEVICE_OBJECT</i>,
   	 <i>MM_MEDIA_OBJECT</i>, <i>MM_PARTITION_OBJECT</i>, <i>MM_SLOT_OBJECT</i>,
   	 <i>MM_HOTFIX_OBJECT</i>, <i>MM_MIRROR_OBJECT</i>, <i>MM_PARITY_OBJECT</i>,
   	 <i>MM_VOLUME_OBJECT</i>, <i>MM_SEGMENT_OBJECT</i>, <i>MM_CLONE_OBJECT</i>,
   	 <i>MM_MAGAZINE_OBJECT</i>, <i>MM_VIRTUAL_DEVICE_OBJECT</i>, or
   	 <i>MM_LOGICAL_PARTITION_OBJECT</i>.
   	 If this object is of descendanttype (or is a logical partition and
   	 logical partitions are asked for), only this object is returned.
   	 Otherwise the descendants of descendanttype of all children are returned.
   	
   	 @param descendanttype the object type to look for
  	 @return the matching objects
   */
   public Enumeration getDescendants( int descendanttype) 
   						throws MediaManagerException
   {
	// The rules mirror getProgenitors, in the downward direction: the search stops at the first
	// match on each path, and a descendant reached twice is listed twice.
	Vector descendantList = new Vector(1);
	Enumeration child, enumOfObjAry;

	validateObject();


	if( getType() != descendanttype )
	{
		
		// Logical partitions are found by their status bit, not by getType. The type constant and
		// the status flag share the value 0x10000000.
		if( (descendanttype == IOObjectTypes.MM_LOGICAL_PARTITION_OBJECT) &&
			( (getStatus() & IOObjectStatus.MM_LOGICAL_PARTITION_OBJECT ) != 0 ) )
			descendantList.addElement( this );
		else
		{
			child = getChildren();
			// Recurse the child to see if its descendants are of 
			// descendanttype.
			while( child.hasMoreElements() )
			{
				enumOfObjAry = ((GenericIOObject) child.nextElement()).getDescendants( descendanttype );
				while( enumOfObjAry.hasMoreElements() )
					descendantList.addElement( enumOfObjAry.nextElement() );
			}
		}
	}
	else
		// Add this object to the enumerated list.
		descendantList.addElement( this );
	return( descendantList.elements() );
   }


   
   
   /** getCapacity() returns the capacity of this object.
	 */
   public long getCapacity()
   {
	validateObject();
	return capacity;
   }



   
   
   /** getOffset() returns the offset value of an object.
	 */
   public long getOffset()
   {
	validateObject();
	return offset;
   }
	
	
	
	
	/** getFunctionMask() returns the media manager function mask.
	 */
   public int getFunctionMask()
   {
	validateObject();
	return functionmask;
   }

	
	
	
	
	/** getControlMask() returns the media manager control mask.
	 */
   public int getControlMask()
   {
	validateObject();
	return controlmask;
   }

   
   
   
   /** getParents() returns the parents of this object in the NetWare
	 Media Manager object hierarchy.
	 If this object is a draft object, its draft parents are returned.
	 Otherwise the parents are read from the Media Manager.
   	
   	 @return parents of this object
	 */
	public Enumeration getParents()
						throws MediaManagerException
	{
		// Drafts never call native code; their links exist only in the draft lists.
		ApplicationObject application = ApplicationObject.getApplication();
		validateObject();
		if( isDraft() )
				return( draftobjectsparents.elements() );
		else
		{
			// mappingInfo[0] holds the parent count; the parents start at index 3.
			int mappingInfo[] = MMNative.ReturnMappingInfo( getHandle() );
			Vector parents = new Vector(mappingInfo[0]);

			for ( int a=0; a < mappingInfo[0]; a++) {
				parents.addElement((GenericIOObject)application.getRealObject(
						(GenericIOObject) MMNative.ReturnObject(mappingInfo[a + 3])));
		      	}
		      return( parents.elements() );
	      }
	}



	
	
	/** getSiblings() returns the children of all parents of this object
	 in the NetWare Media Manager object hierarchy.  Each object is listed
	 once; this object itself is kept once in the list.
   	
   	 @return siblings of this object
	 */
   public Enumeration getSiblings()
   						throws MediaManagerException
   {
	// getParents already validates, so an invalidated object throws here before the explicit
	// check. The result includes this object itself if it appears among its parents' children.
	Enumeration parents = getParents();
	Enumeration siblings;
	Vector siblingList = new Vector(1);
	boolean testForsibling = false;

	validateObject();
	// Go through all the parents of this object, and add each parent's
	// children to the siblings vector.  If it isn't already there, that is.
	while( parents.hasMoreElements() ) {
		siblings = ((GenericIOObject)parents.nextElement()).getChildren();
		while( siblings.hasMoreElements() )
		{
			GenericIOObject sibling = (GenericIOObject)
										siblings.nextElement();
			// contains uses equals, which compares handles, so an object reached through several
			// parents is added once.
			if( !siblingList.contains(sibling) )
				siblingList.addElement( sibling );
		}
	}
	// Since we're dealing with parents and children, we may have 
	// encountered THIS object more than once.  This next for loop keeps
	// only the first occurrence.
	for( int a=0; a<siblingList.size(); a++ )
	{
		if( this.equals( siblingList.elementAt(a) ) )
		{
			if( testForsibling )
			{
				siblingList.removeElementAt(a);
				a--; // We just collapsed the vector, so we need to reiterate.
			}
			else
				testForsibling = true;
		}
	}
	return( siblingList.elements() );
   }


   
   
   /** getChildren() returns the children of this object in the
	 NetWare Media Manager object hierarchy.
	 If this object is a draft object, its draft children are returned.
	 Otherwise the children are read from the Media Manager, followed by
	 any draft children of this object.
   	
   	 @return children of this object
	 */
   public Enumeration getChildren()
   						throws MediaManagerException
   {
     Enumeration e;
	ApplicationObject application = ApplicationObject.getApplication();
      
	validateObject();
      	if( isDraft() )
      		return( objectsdraftchildren.elements() );
      //  It isn't a draft object.
	else {
		// The children follow the parent and sibling entries of the mapping info.
		int mappingInfo[] = MMNative.ReturnMappingInfo( getHandle() );
		// Layout of mappingInfo: [0] parent count, [1] sibling count, [2] child count, then the
		// entries in that order. For counts {2,1,3}, the parents are at 3-4, the sibling at 5 and
		// the children at 6-8.
		Vector children = new Vector(mappingInfo[2]);

	      	for ( int a=0; a < mappingInfo[2]; a++) {
		  	children.addElement((GenericIOObject)application.getRealObject(
				(GenericIOObject) MMNative.ReturnObject(mappingInfo[mappingInfo[0] + mappingInfo[1] +3 + a])));
	      	}
		// If we created draft children for this object, then they aren't
                // listed as children, since the tree hasn't been built yet.
	      	if( objectsdraftchildren.isEmpty() == false )
	      	{
			e = this.objectsdraftchildren.elements();
			while( e.hasMoreElements() ) {
		    		children.addElement( e.nextElement() );
			}
		}
	      return( children.elements() );
	}
   }


   
   	  
	  	  
	  
	/** getIntAttribute(attribute) acquires an int attribute of an object. 
		 
	 * @param attribute the int attribute to return
	 * @return an int attribute */
	public int getIntAttribute( int attribute)
	{
		// We call validateObject to make sure object is still
		// valid
		validateObject();
		return 0;
	}
	
	  
	  
	  
	/** getStringAttribute(attribute) acquires a String attribute of an object. 
		 
	 * @param attribute the String attribute to return
	 * @return a String attribute */
	public String getStringAttribute( int attribute)
	{
		// We call validateObject to make sure object is still
		// valid
		validateObject();
		return null;
	}
	
	  
	  
	  
	/** getByteArrayAttribute(attribute) acquires a byte[] attribute of an object. 
		 
	 * @param attribute the byte[] attribute to return
	 * @return a byte[] attribute */
	public byte[] getByteArrayAttribute( int attribute )
	{
		// We call validateObject to make sure object is still
		// valid
		validateObject();
		return null;
	}



   
   
   /** getVolumeSegments() acquires information about volume segments
	 of a registered logical partition. 
		 
	 * @return an array of volume segment descriptors */
	public VolumeSegmentObject[] getVolumeSegments()
						throws MediaManagerException, InvalidObjectException
   {
	validateObject();
	if( isDraft() )
		throw new InvalidObjectException(this + " is a draft object.");
	else if( (getStatus() & IOObjectStatus.MM_LOGICAL_PARTITION_OBJECT) == 0 )
		throw new InvalidObjectException(this + " must be a logical partition.");
	return( (VolumeSegmentObject[])MMNative.GetVolumeSegments( getOBID() ));
   }


	
	
	
	/** release() cancels any draft status of this object.
 		
	 * @return true if the draft status is canceled */
	public boolean release()
						throws NotDraftException
	{
		// The object is invalidated last because removeDraftObjectFromParent calls validateObject
		// and would throw afterwards. A second release throws InvalidObjectException, not
		// NotDraftException.
		ApplicationObject application = ApplicationObject.getApplication();
		boolean retval=false;

		validateObject();
		if( isDraft() )
		{
			removeDraftObjectFromParent();
			retval = application.removeDraftObject( this );
			invalidateObject();
		}
		else
			throw new NotDraftException(this + " is not a draft object.");
		return retval;
	}



	
	
	
	/** makeItSo() makes this object.
	 */
	public abstract void makeItSo()
					throws MediaManagerException, NotDraftException, InvalidObjectException;	
	
	
	
	
	
   /**
    * There is no duplicate check; attaching the same child twice lists it twice.
    */
   private void addChildObject( GenericIOObject child )
   {
	validateObject();
      objectsdraftchildren.addElement( child );
   }
 

   
 	
 	
   private void addParentObject( GenericIOObject parent )
   {
	validateObject();
     	draftobjectsparents.addElement( parent );
   }
}
