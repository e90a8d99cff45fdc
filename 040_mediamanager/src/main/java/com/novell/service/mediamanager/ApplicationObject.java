package com.novell.service.mediamanager;

import java.util.Enumeration;
import java.util.NoSuchElementException;
import java.util.Vector;

/**
 *
 * The NetWare Media Manager Application Objects represent an individual
 * Media Manager application running on the server.
 *
 */
public class ApplicationObject extends GenericObject 
	implements ClassIDs, IOObjectTypes{
	/**
	 * Holds the first application registered through the public constructor; later registrations
	 * do not replace it.
	 */
	static private ApplicationObject app;																	 
	private String nlmfilename;
	private String nlmdescription;
	private int token;
	private int identifier;
	private int applicationtype;
	private int applicationrtag = -1;
	private int numberofregisteredobjects;
	private int numberofreservedobjects;
	/**
	 * This is true only once the public constructor has registered with the native layer; while it
	 * is false, release, the find methods and the draft list do nothing.
	 */
	private boolean theJAVAapplication = false;
	private Vector realobjects = new Vector(1);
	private Vector draftobjects = new Vector(1);
	ApplicationObject() {
	}
	public ApplicationObject(String applicationname, int applicationtype, int identifier)
		throws MediaManagerException {
			super(applicationname, ClassIDs.MM_APPLICATION_CLASS, applicationtype,null);
			this.identifier = identifier;
			// If registration throws, the flag stays false and the shared application is not set.
			MMNative.RegisterApplication(this);
			theJAVAapplication = true;
			if(app == null) app = this;
	}
/**
	This method unregisters this application and drops its draft objects.
    @see com.novell.service.mediamanager.GenericObject
 	@exception	MediaManagerException if an error occurs in the native code.	
*/
	public void release()
		throws MediaManagerException{
			if( theJAVAapplication ) {
				// Unregister only while status bit 0x2 is set; setStatus(0) clears it, so a second
				// release, including the one from finalize, does nothing.
				if( (this.getStatus() & MM_OBJECT_REGISTERED) != 0) {
					 MMNative.UnregisterApplication(this.getHandle());
					 this.setStatus(0);
					 draftobjects.removeAllElements();
					 theJAVAapplication = false;	
				}
			}
		}
/**
	This method will afford the application the ability locate an official
	(non-draft) MM object of the specified type and class.
	@param classid - MM class
	@param objecttype - MM type
	@param after - the object to search after
	@return GenericObject
    @see com.novell.service.mediamanager.GenericObject
 	@exception	MediaManagerException if an error occurs in the native code.	
*/ 
	public GenericObject findObjectByType(int classid, int objecttype, GenericObject after)
		throws MediaManagerException{
				GenericObject obj = null;
				if( theJAVAapplication ) {
					obj = (GenericObject)MMNative.FindObjectType(classid,objecttype,after);
					// Passing the native result through getRealObject makes equal objects come
					// back as the same stored instance.
					if(obj != null)
						obj = this.getRealObject(obj);
				}
				return obj;
		}
/**
	This method will afford the application the ability to locate a draft
	object with the specified type and class.
	@param classid - MM class
	@param objecttype - MM type
	@param after - must be null for an initial call
	@return GenericObject, or null if none is found
    @see com.novell.service.mediamanager.GenericObject
*/ 
	public GenericObject findDraftObjectByType(int classid, int objecttype, GenericObject after) {
			GenericObject obj = null;
			if( theJAVAapplication ) {
				try{
					Enumeration e = draftobjects.elements();
					if(after != null)
						while( !((GenericObject)e.nextElement()).equals(after));
					while( true ) {
						obj = (GenericObject)e.nextElement();
						if( obj.getMMClass() != classid)continue;
						if( obj.getType() == objecttype )break;
						// type 0x10000000 also matches objects whose status has bit 0x10000000 set
						if( objecttype == IOObjectTypes.MM_LOGICAL_PARTITION_OBJECT &&
							(obj.getStatus() & IOObjectStatus.MM_LOGICAL_PARTITION_OBJECT) != 0 )break;
					}
				}catch(NoSuchElementException exception) {
					// Reached when the list ends without a match.
					obj = null;
				}
			}
			return obj;			
		}
/**
	Returns the identifier for this application.
	@return int
*/ 
	public int getIdentifier()
		{
			return this.identifier;
		}	
/**
	This method will return the name of the file that 
	registered this application with NetWare.
	@return String
*/ 
	public String getFileName() {
			return new String(this.nlmfilename);
		}
/**
	This method will return the description of the application that 
	registered this application with NetWare.
	@return String
*/ 
	public String getDescription() {
			return new String(this.nlmdescription);
		}
	static ApplicationObject getApplication() {
			return app;
		} 
	/**
	 * Returns null for drafts or when this is not a registered application; otherwise the first
	 * instance seen is stored and returned on later lookups, refreshed.
	 */
	GenericObject getRealObject( GenericObject obj)
		throws MediaManagerException {
			GenericObject trueObject = null;
			int uniquistance = 0;
			if( theJAVAapplication && !obj.isDraft()) {
					if(!realobjects.contains(obj)) {
						// A zero hash code is replaced before the object is stored.
						if(obj.hashCode() == 0) obj.setHashCode();
						realobjects.addElement(obj);
						trueObject = obj;
					}else{
						uniquistance = realobjects.indexOf(obj);
						trueObject = (GenericObject)realobjects.elementAt(uniquistance);
						trueObject.refreshObject();
					}
			}
			return trueObject;
		}	
	void removeRealObject(GenericObject obj) {
			realobjects.removeElement(obj);
		}
	void addDraftObject(Object draft) {
			if(theJAVAapplication) {
				draftobjects.addElement(draft);
			}
		}
	boolean removeDraftObject(GenericObject draft) {
			boolean bool = false;
			if(theJAVAapplication && draftobjects.contains(draft))
				bool = draftobjects.removeElement(draft);
			return bool;
		}
	public boolean isTheRealThing() {
        return this.theJAVAapplication;
    }	
/**
	Releases the application when the object is garbage-collected.
 	@exception	Throwable if finalization fails.
 	@exception	MediaManagerException if an error occurs in the native code.		
*/
	protected void finalize() 
    	throws Throwable, MediaManagerException {
    		
        	this.release();
        	super.finalize();      	
    }//end-finalize()
}
