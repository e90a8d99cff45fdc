package com.novell.admin.ns;

import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.SnapinEvent;

/**
 * Event that identifies add, delete, modify, rename, or move operations on
 * namespace objects. It carries the original ObjectEntry, identifying the
 * object before the action occurred, and the new ObjectEntry.
 */
public final class NSObjectEvent extends SnapinEvent
{
	public static final String ADD_EVENT = "Create NS Object";
	public static final String DEL_EVENT = "Delete NS Object";
	public static final String MOD_EVENT = "Modify NS Object";
    public static final String RENAME_EVENT = "Rename NS Object";
    public static final String MOVE_EVENT = "Move NS Object";
    
	/**
	 * Each VETO_ id names the same operation as the plain id without the prefix.
	 */
	public static final String VETO_ADD_EVENT = "Veto Create NS Object";
	public static final String VETO_DEL_EVENT = "Veto Delete NS Object";
	public static final String VETO_MOD_EVENT = "Veto Modify NS Object";
    public static final String VETO_RENAME_EVENT = "Veto Rename NS Object";
    public static final String VETO_MOVE_EVENT = "Veto Move NS Object";
	
	private ObjectEntry oldObj;
	private ObjectEntry newObj;
	
	/**
	 * getObjectEntry returns obj1, the entry before the action. getNewObjectEntry returns obj2.
	 */
	public NSObjectEvent(Object source, String id, ObjectEntry obj1, ObjectEntry obj2)
	{
		super(source, id);
		oldObj=obj1;
		newObj=obj2;
	}
	
	public ObjectEntry getObjectEntry()
	{
		return oldObj;
	}
	
	public ObjectEntry getNewObjectEntry()
	{
		return newObj;
	}
}
