package com.novell.admin.ndssnapins.rights;

import java.util.Enumeration;
import java.util.EventObject;
import java.util.Vector;

/**
The base class for different types of rights.
It issues a dirty event to its listeners when it is dirtied.
*/
public abstract class RightsData {
	/**
	 * Created on the first addDirtyListener call. Adding the same listener twice has no effect.
	 */
	private Vector dirtyListeners;
	/**
	 * PropertyRightsNode tests bit 0x040 of this value for inheritable rights.
	 */
	public abstract int getRights();
	//in order to service the radio buttons, regardless of whether
	//we are entry, attribute, or effective rights data, we need
	//to know whether or not it has any inheritable rights
	public abstract boolean hasInheritableRights();
	
	private boolean dirty=false;

	public RightsData() {
		dirtyListeners=null;
	}

	public void addDirtyListener(DirtyListener dl){
		if (dirtyListeners==null) 
		    dirtyListeners=new Vector();
		    
		if (!dirtyListeners.contains(dl))
			dirtyListeners.addElement(dl);
	}
	
	public void removeDirtyListener(DirtyListener dl){
		if ((dirtyListeners!=null)&&(dirtyListeners.contains(dl))) 
			dirtyListeners.removeElement(dl);
	}
	
	/**
	 * Notifies every listener on each call, even when already dirty.
	 */
	public void setDirty() {
		dirty=true;
		if ( dirtyListeners != null )
		{
		    Enumeration e = dirtyListeners.elements();
		    while(e.hasMoreElements()) {
		        EventObject eo = new EventObject(this);
			    ((DirtyListener) e.nextElement()).itemDirtied(eo);
		    }
	    return;
		}
	}
	public boolean isDirty() {
		return dirty;
	}
	/**
	 * Clears the flag without notifying listeners.
	 */
	public void clearDirty() {
		dirty=false;
	}
}
