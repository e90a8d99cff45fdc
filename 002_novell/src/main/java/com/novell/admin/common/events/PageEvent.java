package com.novell.admin.common.events;

import com.novell.application.console.snapin.SnapinEvent;

/*
 *	Event sent from a page
 */

public class PageEvent extends SnapinEvent
{
	public final static int GET_DETAILS_FAILED		= 0;
	public final static int GET_RIGHTS_FAILED		= 1;
	public final static int UPDATE_FAILED			= 2;
	public final static int UPDATE_VETOED			= 3;
	public final static int GET_ACLS_FAILED			= 4;
   public final static int GET_EFFECTIVE_RIGHTS_FAILED = 5;
	public final static int CLEAR_MESSAGES			= 6;
	public final static int NO_ACL_READ_RIGHTS	= 7;

   public static final String PAGE_EVENT="Page Event";
	private int 				type;
	private Exception			ex;

   /**
    * @param source the event source
    * @param type the type of event, one of the PageEvent static types
    */
   public PageEvent(Object source, int type)
   {
      // Every page event carries the same name, so listeners tell them apart by
      // getPageEventType().
      super(source, PAGE_EVENT);
		this.type = type;
   }
	public PageEvent(Object source, int type, Exception e)
	{
		super(source, PAGE_EVENT);
		this.type = type;
		this.ex = e;
	}
	public int getPageEventType()
	{
		return type;
	}
	public Exception getException()
	{
		return ex;
	}
}
