package com.novell.admin.ns.nds;

import com.novell.admin.common.exceptions.AdminError;
import com.novell.admin.ns.ComponentCreationException;
import com.novell.admin.ns.DateValue;
import com.novell.admin.ns.IncompatibleComponentException;
import com.novell.admin.ns.LongValue;
import com.novell.admin.ns.ValueList;
import com.novell.admin.ns.ValueListFacade;

import java.util.Vector;

/**
 * Basic Facade implementation and accessor functions
 * for the SYN_TIMESTAMP syntax.
 * <p>
 * The Syntax defines the following as components:
 * <ul>
 *  <li>ValueList - the containing ValueList </li>
 *  <li>DateValue - the SecondsSince1970 </li>
 *  <li>LongValue - the replica number </li>
 *  <li>LongValue - the event </li>
 * </ul>
 */
public final class TimeStampFacade
	extends ValueListFacade
{
	private static final int COMP_CREATE = 1;
	
	public TimeStampFacade(ValueList vl)
		throws IncompatibleComponentException
	{
		super(vl);
		
		if (vl.getSyntax() != NDSSyntax.SYN_TIMESTAMP) {
			throw new IncompatibleComponentException();
		}
	}
	
	public static ValueList createValueList(
		long secondsSince1970,
		int replicaNumber,
		int eventID)
	{
		//use the strategy
		try {
			Vector tsVector = new Vector();
			// The seconds go in as a Long and the two numbers as Integer; the SYN_TIMESTAMP
			// strategy interprets this Vector.
			tsVector.addElement( new Long(secondsSince1970) );
			tsVector.addElement( new Integer(replicaNumber) );
			tsVector.addElement( new Integer (eventID) );
			return (ValueList)NDSSyntax.SYN_TIMESTAMP.createValueComponent(tsVector);
		} catch (ComponentCreationException cce) {
			//we shouldn't get here if we're creating
			//the values correctly
			throw new AdminError(
				COMP_CREATE, 
				"com.novell.admin.ns.nds.TimeStampFacade");
		}
	}
	
	/**
	 * Gets the time in seconds since 1970 of the Timestamp.
	 *
	 * @return an int with the time in seconds since 1970 of the Timestamp.
	 */
	public int getSeconds()
	{
		DateValue date = (DateValue)valueList.getElementAt(0);
		// The stored value is in milliseconds. Dividing by 1000 drops any fraction, so 1500 ms
		// gives 1, and the int cast keeps the result unchanged only up to Integer.MAX_VALUE
		// seconds.
		return (int)(date.getMillis() / 1000);
	}
	
	/**
	 * Gets the Replication number of the Timestamp.
	 *
	 * @return int representing the replication number
	 */
	public int getReplica()
	{
		LongValue l = (LongValue)valueList.getElementAt(1);
		// The long is narrowed to int, so values outside the int range do not survive the cast.
		return (int)l.getValue();
	}

	/**
	 * Gets the EventID of the Timestamp.
	 *
	 * @return an int representing the event id.
	 */
	public int getEvent()
	{
		LongValue l = (LongValue)valueList.getElementAt(2);
		return (int)l.getValue();
	}
	
	/**
	 * Sets the time in seconds since 1970 of the Timestamp to that
	 * passed in.
	 *
	 * @param seconds is the int representing the new time.
	 */
	public void setSeconds(int seconds)
	{
		replaceLongValue(seconds, 0);
	}
	
	/**
	 * Sets the Replication Number of the Timestamp to that
	 * passed in.
	 *
	 * @param replica is an int representing the new replication number.
	 */
	public void setReplica(int replica)
	{
		replaceLongValue(replica, 1);
	}

	/**
	 * Sets the EventID of the Timestamp to that
	 * passed in.
	 *
	 * @param id is an int representing the new event id.
	 */
	public void setEvent(int id)
	{
		replaceLongValue(id, 2);
	}
}
