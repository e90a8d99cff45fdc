package com.novell.admin.ns.fs;

import com.novell.admin.ns.NSObject;
import com.novell.application.console.snapin.ObjectEntry;

import java.util.Vector;

/**
 * The file system form of NSObject. It only passes its arguments on to the superclass constructor.
 */
public class FSNSObject extends NSObject 
{
	/**
	 * FSNSObject Constructor
	 * 
	 * @param	dataSource		The directory object's underlying <code>ObjectEntry</code> for this NSObject. 
	 * @param	parentID		a Vector containing the HierachyIDs of the parents of this object
	 * @param   contextID		The ContextID of this object
	 */
	public FSNSObject(ObjectEntry dataSource, Vector parentID, long contextID )
	{
		super(dataSource, parentID, contextID);
	}
}
