package com.novell.admin.ns.nds;

import com.novell.admin.common.exceptions.AdminError;
import com.novell.admin.common.exceptions.FacadeParameterException;
import com.novell.admin.ns.ComponentCreationException;
import com.novell.admin.ns.IncompatibleComponentException;
import com.novell.admin.ns.LongValue;
import com.novell.admin.ns.StringValue;
import com.novell.admin.ns.SyntaxValueStrategy;
import com.novell.admin.ns.ValueList;
import com.novell.admin.ns.ValueListFacade;

import java.util.Vector;

/**
 * Basic Facade implementation and accessor functions
 * for the SYN_PATH syntax.
 * <p>
 * The Syntax defines the following as components:
 * <ul>
 *  <li>ValueList - the containing ValueList </li>
 *  <li>LongValue - a namespace (server) indentifier </li>
 *  <li>StringValue - the volume DN </li>
 *  <li>StringValue - the path (of the volume) </li>
 * </ul>
 */
public final class PathFacade
	extends ValueListFacade
{	
	private static final int COMP_CREATE = 1;
	
	public PathFacade(ValueList vl)
		throws IncompatibleComponentException
	{
		super(vl);
		
		// Java requires super(vl) to run first. A list of any syntax other than SYN_PATH is
		// rejected afterwards.
		if (vl.getSyntax() != NDSSyntax.SYN_PATH) {
			throw new IncompatibleComponentException();
		}
	}
	
	public static ValueList createValueList(
		long type,
		String volume,
		String path) 
	{
		//use the strategy
		try {
			Vector pathValues = new Vector();
			// Order matters only for the two strings. PathStrategy takes the first String as the
			// volume and the second as the path, and the Long may sit anywhere.
			pathValues.addElement( new Long(type) );
			pathValues.addElement( volume );
			pathValues.addElement( path );
			return (ValueList)NDSSyntax.SYN_PATH.createValueComponent(pathValues);
		} catch (ComponentCreationException cce) {
			//we shouldn't get here if we're creating
			//the values correctly
			throw new AdminError(
				COMP_CREATE,
				"com.novell.admin.ns.nds.PathFacade");
		}
	}

	/**
	 * Returns the namespace identifier for the path.
	 *
	 * @return a long with the namespace identifier.
	 */
	public long getType()
	{
		// Indexes 0, 1 and 2 follow the order in which PathStrategy builds the list: type, volume,
		// path.
		LongValue l = (LongValue)valueList.getElementAt(0);
		return l.getValue();
	}
	
	/**
	 * Returns the name of the Volume the path belongs to.
	 *
	 * @return a string with the name of the volume.
	 */
	public String getVolume()
	{
		StringValue v = (StringValue)valueList.getElementAt(1);
		return v.getValue();
	}
	
	/**
	 * Returns the path.
	 *
	 * @return a string with the path.
	 */
	public String getPath()
	{
		StringValue s = (StringValue)valueList.getElementAt(2);
		return s.getValue();
	}
	
	/**
	 * Sets the namespace identifier for the path.
	 *
	 * @param The namespace identifier.
	 */
	public void setType(long type)
	{
		replaceLongValue(type, 0);
	}

	/**
	 * Sets the Volume for the path.
	 *
	 * @param String containing the name of the Volume.
	 */
	public void setVolume(String volume)
	{
		// The volume is checked with the SYN_DIST_NAME strategy because that is the syntax of
		// element 1. A rejected value throws FacadeParameterException and leaves the list
		// unchanged.
		if (((SyntaxValueStrategy)NDSSyntax.SYN_DIST_NAME.getStrategy()).
			canCreateValue( volume ) ) {
			replaceStringValue(volume, 1);
		}
		//else throw exception
		else {
			throw new FacadeParameterException();
		}
	}

	/**
	 * Sets the path.
	 *
	 * @param The Path.
	 */
	public void setPath(String path)
	{
		// Unlike the volume, the path is passed on without a check.
		replaceStringValue(path, 2);
	}
}
