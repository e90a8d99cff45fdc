package com.novell.service.mediamanager;

import java.util.Enumeration;

/**
 * The <b>HotfixObject</b> class performs hot fixing.  HotfixObject
 * is a public class and it extends 
 * <a href="GenericIOObject.html">GenericIOObject</a> and implements 
 * <a href="CompletionCodes.html">CompletionCodes</a>.
 * A hotfix object can only be created on a partition object.
 *
 * @see GenericIOObject
 * @see CompletionCodes
 */


public class HotfixObject
	extends GenericIOObject implements CompletionCodes
{
/** hotfixstatus: status of the hotfix object. Currently not used. */
	private int hotfixstatus;

/** hotfixidentifier: the unique identifier number of the hotfix object. */
	private int hotfixidentifier;

/** lastIdentifierTime: the clock value used for the most recent hotfix identifier. */
	private static long lastIdentifierTime;

/** numberoftotalblocks: the total number of blocks on the hotfix object. Currently not used. */
	private int numberoftotalblocks;

/** numberofusedblocks: the total number of blocks being used by the hotfix object. */
	private int numberofusedblocks;

/** numberofavailableblocks: the total number of available blocks on the hotfix object. */
	private int numberofavailableblocks;

/**  numberofsystemblocks: the total number of system blocks of the hotfix object. */
	private int numberofsystemblocks;


   /** The constructor for the class. It is not to be used by the user of the Java Toolkit.
	*/
	HotfixObject()
	{
	}
	
	
/** Constructor method for the <b>HotfixObject</b> class
 * @param 	potentialspares 	the potential number of spares for hotfixing data blocks.  
									This includes available and system spare blocks; at least 8.
 * @param 	parent  			the parent Partition object descriptor for which this hotfix partition will act as 
 * 								a spare partition.
 * @param 	application 		the application object descriptor for this object
 * @see IOObjectTypes
 * @see GenericObject
 */
   public HotfixObject( int potentialspares, GenericIOObject parent, 
   							ApplicationObject application)
   								throws InvalidParameterException
   {
   		// Capacity is the parent's capacity less potentialspares * 8, and the offset is
   		// potentialspares * 8. For 100 spares, that is an offset of 800 and a capacity 800 below
   		// the parent's. The product is int arithmetic, so above 268435455 spares it wraps. A null
   		// parent throws NullPointerException here, before any check.
   		super( "Hotfix Object", MM_HOTFIX_OBJECT,
   		(parent.getCapacity() - ( potentialspares * 8 )),
   		  ( potentialspares * 8 ), parent, application );
   		
   	   // These checks run after super has registered the draft, so each failure releases the draft
   	   // before throwing.
   	   try {
   		// We can't have this be a parent of anything other than a partition.
			if( (parent.getType() != MM_PARTITION_OBJECT) )
			{
				release();
				throw new InvalidObjectException("Invalid parent " + parent);
			}
			
			if( potentialspares < 8 )
			{
				release();
				throw new InvalidParameterException(
							"potentialspares must be at least 8");
			}
			
		// For now, we force 10% of the potential spares to be used for the system.
			numberofsystemblocks = potentialspares / 10;
			// For 100 spares this gives 10 system and 90 available blocks. For 8 spares, integer
			// division gives 0 system and 8 available. The identifier below keeps only the low 32
			// bits of the clock, so it can be negative.
			numberofavailableblocks = potentialspares - numberofsystemblocks ;
		
		// The identifier is a timestamp.
			synchronized( HotfixObject.class )
			{
				long now = System.currentTimeMillis();
				if( now <= lastIdentifierTime )
					now = lastIdentifierTime + 1;
				lastIdentifierTime = now;
				hotfixidentifier = (int)now;
			}
			
			// Clear the logical partition bit (bit 28) on the parent partition.
			parent.setStatus( parent.getStatus() & 0xEFFFFFFF);
		}
		catch( NotDraftException e) {}
		
   }

   
   
   
   
	/**
	 * The getIdentifer() method returns the unique identifier number of the 
	 * hotfix partition.
	 * @return the unique identifier number of the hot fix partition. */
   public int getIdentifier()
   {
   		validateObject();
   		return hotfixidentifier;
   }


   

	/** getSystemBlockCount() returns the number of system blocks required for a
	 * hotfix partition.
		
	 * @return the number of system blocks required for hotfix partition */
   public int getSystemBlockCount()
   {
   		validateObject();
   		return numberofsystemblocks;
   }

   
   

   
   /** getAvailableBlockCount() returns the number of available blocks for
	 * redirecting data blocks to this hotfix partition.
		
	 * @return the number of available data blocks in the hotfix partition */
  public int getAvailableBlockCount()
  {
   		validateObject();
   		return numberofavailableblocks;
  }

   

	
	/** getRedirectedBlockCount() returns the number of blocks which
	 * have been redirected to this hotfix partition.
		
	 * @return the number blocks from the parent partition which have been
	 * redirected to this hotfix partition */
  public int getRedirectedBlockCount()
  {
   		validateObject();
   		return numberofusedblocks;
  }


	
  
  /** makeItSo() is the method for registering this hotfix partition
	 * object with the NetWare Media Manager. 
	 * This method is only valid if this is a draft object with exactly one
	 * parent. A successful return indicates this object is a now registered
	 * Media Manager object. */
    public void makeItSo()
   						throws NotDraftException, MediaManagerException
	{
   		HotfixObject droidHotfix = this;
   		ApplicationObject application = ApplicationObject.getApplication();
   		Enumeration e;
   		
   		validateObject();
   		
		if( isDraft() )
		{
			GenericObject parent;
			e = getParents();
			// A draft with no parents throws NoSuchElementException here, before the null check is
			// reached.
			parent = (GenericIOObject) e.nextElement(); // Extract the parent details from the Enumeration of parents
       		if( parent == null || e.hasMoreElements() == true )
       		{
       			throw new InvalidObjectException(this + " has invalid parent(s).");
       		}
       		
			// Only status 0 counts as success. Any other status throws and leaves the object a
			// draft, still linked to its parent.
			int status = MMNative.CreateHotfix(parent.getOBID(), droidHotfix);
			if (status == MM_OK) {
				application.getRealObject(this);
				application.removeDraftObject( droidHotfix );
               	removeDraftObjectFromParent(); // do this last
			}
			else
				throw new MediaManagerException(status);
		}
		else
			throw new NotDraftException(this + " is not a draft object." );
	}
	
   
    
	/** delete() deletes a hotfix partition.  
     * This method is only valid if the hotfix partition is a registered,
     * non-draft object. If successful, then the hotfix partition object
     * is invalidated. */
   public void delete()
   									throws MediaManagerException, InvalidObjectException
   {
	 	ApplicationObject application = ApplicationObject.getApplication();

   		validateObject();
   		// Drafts carry the REGISTERED bit from construction, so isDraft is checked first to reject
   		// them.
   		if( isDraft() || (getStatus() & MM_OBJECT_REGISTERED) == 0 )
			throw new InvalidObjectException(this + " is an invalid object.");
		else
		{
			MMNative.DeleteHotfix( this, application );
			// The object is invalidated only after the native delete returns.
			invalidateObject();
		}
	}

}
