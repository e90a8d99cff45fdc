/*
 * Snapin event under the fixed name EVENT_NAME that reports items added to or deleted from a
 * multi-DN panel. It carries one of the two type constants and the affected nodes.
 */
package com.novell.admin.ndssnapins.classes.shared;

import com.novell.application.console.snapin.SnapinEvent;

import java.util.Vector;

public class MultiDNPanelEvent extends SnapinEvent
{
	public static final int ITEMS_ADDED   = 0;
	public static final int ITEMS_DELETED = 1;
	
	public static final String EVENT_NAME = "MultiDNPanelEvent";
	
	private int type;
	private Vector nodes;
	
	public MultiDNPanelEvent(Object source, int type, Vector nodes)
	{
		super(source, EVENT_NAME);
		this.type  = type;
		// The nodes vector is stored as passed and returned as is by getValueComponentNodes.
		this.nodes = nodes;
	}
	
	public int getType()
	{
		return type;
	}
	
	/** 
	 * returns the data that changed or added or (removed)
	 */
	public Vector getValueComponentNodes()
	{
		return nodes;
	}	
}
