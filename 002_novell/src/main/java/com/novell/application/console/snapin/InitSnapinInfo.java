package com.novell.application.console.snapin;

import com.novell.application.console.snapin.context.SnapinContext;

/**
 * The initialization information for Snapins.
 */
public class InitSnapinInfo
{
	/**
	 * Holds the values a snapin receives at initialization. The context is null unless the
	 * three-argument constructor is used.
	 */
	protected Shell shell;
	protected Object snapinType;
	protected SnapinContext context;
	/**
	 * Tracking is on by default and changes only through setTracking.
	 */
	protected boolean track = true;

	/**
	 * Constructs the InitSnapinInfo.
	 * @param shell the shell to which the snapin belongs.
	 * @param type the type of snapin (NamespacesSnapin, PageSnapin, etc) for which this information
	 *		is for.
	 */
	public InitSnapinInfo(Shell shell, Object type)
	{
		this.shell = shell;
		this.snapinType = type;
	}
	/**
	 * Constructs the InitSnapinInfo using the specifed context.
	 * @param shell the shell to which the snapin belongs.
	 * @param type the type of snapin (NamespacesSnapin, PageSnapin, etc) for which this information
	 *		is for.
	 * @param context the SnapinContext for this Snapin
	 */
	public InitSnapinInfo(Shell shell, Object type, SnapinContext context)
	{
		// Shares the shell and type assignment with the two-argument constructor, then adds the
		// context.
		this(shell, type);
		this.context = context;
	}

	/**
	 * Gets the Shell for which this information is for.
	 * @return the Shell for which this informaiton is for.
	 */
	public Shell getShell()
	{
		return this.shell;
	}

	/**
	 * Gets the SnapinType (PageSnapin, NamespaceSnapin, etc)
	 * @return the Snapin Type
	 */
	public Object getSnapinType()
	{
		return this.snapinType;
	}
	
	/**
	 * Return the Snapin Instance Context
	 * 
	 * @return the Snapin's instance context
	 */
	public SnapinContext getSnapinContext()
	{
		return context;
	}
	
	/**
	 * Tells the snapin whether or not to track the context of this snapin
	 * 
	 * @param track <code>true</code> if the context should be tracked
	 */
	public void setTracking( boolean track )
	{
		this.track = track;
	}
	
	/**
	 * Returns whether or not to track the context of this snapin
	 * 
	 * @return <code>true</code> if the context should be tracked
	 */
	public boolean getTracking()
	{
		return track;
	}
	
}
