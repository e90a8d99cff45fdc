package com.novell.admin.ns.nds;

import com.novell.admin.common.exceptions.AdminError;
import com.novell.admin.ns.ComponentCreationException;
import com.novell.admin.ns.IncompatibleComponentException;
import com.novell.admin.ns.LongValue;
import com.novell.admin.ns.StringValue;
import com.novell.admin.ns.ValueList;
import com.novell.admin.ns.ValueListFacade;

import java.util.Vector;

/**
 * Basic Facade implementation and accessor functions
 * for the SYN_REPLICA_POINTER syntax.
 * <p>
 * The Syntax defines the following as components:
 * <ul>
 *  <li>ValueList - the containing ValueList </li>
 *  <li>StringValue - the ServerName </li>
 *  <li>LongValue - the ReplicaType</li>
 *  <li>LongValue - the ReplicaNumber</li>
 *  <li>LongValue - the number of replicas
 *  <li>ValueList - Hint (see {@link NetAddressFacade})
 * </ul>
 */
public final class ReplicaPointerFacade
	extends ValueListFacade
{
	private static final int COMP_CREATE = 1;
	
	/**
	 * These indexes must match the order in which ReplicaPointerStrategy builds the list: server
	 * name, three integers, then the address hint.
	 */
	private static final int SERVER_NAME_INDEX = 0;
	private static final int REPLICA_TYPE_INDEX = 1;
	private static final int REPLICA_NUMBER_INDEX = 2;
	private static final int REPLICA_COUNT_INDEX = 3;
	private static final int HINT_INDEX = 4;
	
	public ReplicaPointerFacade(ValueList vl)
		throws IncompatibleComponentException
	{
		super(vl);
		
		if (vl.getSyntax() != NDSSyntax.SYN_REPLICA_POINTER) {
			throw new IncompatibleComponentException();
		}
	}
	
	public static ValueList createValueList(
			String serverName,
			int replicaType,
			int replicaNumber,
			int replicaCount,
			NetAddressFacade hint) {
		
		// The strategy assigns Integer elements in order of appearance as type, number and count,
		// so these three must stay Integer and stay in this order. It keeps a hint only if it is a
		// ValueList of SYN_NET_ADDRESS.
		Vector replicaValues = new Vector();
		replicaValues.addElement(serverName);
		replicaValues.addElement( new Integer(replicaType) );
		replicaValues.addElement( new Integer(replicaNumber) );
		replicaValues.addElement( new Integer(replicaCount) );
		// A null hint throws NullPointerException here, before the strategy is called.
		replicaValues.addElement( hint.getValueList() );
		try {
			return (ValueList)NDSSyntax.SYN_REPLICA_POINTER.
				createValueComponent(replicaValues);
		} catch (ComponentCreationException cce){
			//we don't expect to get here if the arguments
			//are all correct
			throw new AdminError(
				COMP_CREATE, 
				"com.novell.admin.ns.nds.ReplicaPointerFacade");
		}
	}

	/**
	 * Returns the server DN of the replica pointer.
	 *
	 * @return a string with the server DN of the replica pointer. 
	 */
	public String getServerName()
	{
		StringValue v = (StringValue)valueList.getElementAt(SERVER_NAME_INDEX);
		return v.getValue();
	}
	
	/**
	 * Returns the replica type of the replica pointer.
	 *
	 * @return long representing the replica type.
	 */
	public long getReplicaType()
	{
		// The replica fields are read as long even though the setters take int.
		LongValue l = (LongValue)valueList.getElementAt(REPLICA_TYPE_INDEX);
		return l.getValue();
	}
	
	/**
	 * Returns the replica number of the replica pointer.
	 * 
	 * @return long with the replica number. 
	 */
	public long getReplicaNumber()
	{
		LongValue l = (LongValue)valueList.getElementAt(REPLICA_NUMBER_INDEX);
		return l.getValue();
	}

	/**
	 * Returns the replica count of the replica pointer.
	 * 
	 * @return long with the replica count. 
	 */
	public long getReplicaCount()
	{
		LongValue l = (LongValue)valueList.getElementAt(REPLICA_COUNT_INDEX);
		return l.getValue();
	}

	/**
	 * Returns the address object of the replica pointer.
	 *
	 * @return a NetAddressFacade object with the address hint of the replica pointer
	 */
	public NetAddressFacade getNetworkAddressHint()
	{
		ValueList vl = (ValueList)valueList.getElementAt(HINT_INDEX);
		// The cast assumes the list at HINT_INDEX yields a NetAddressFacade, as it does for a
		// SYN_NET_ADDRESS list.
		return (NetAddressFacade)vl.createFacade();
	}
	
	/**
	 * Sets the servename of the ReplicaPointer to the
	 * string value passed.
	 *
	 * @param serverName is a String value representing the new servername.
	 */
	public void setServerName(String serverName)
	{
		replaceStringValue(serverName, SERVER_NAME_INDEX);
	}
	
	/**
	 * Sets the replica type of the ReplicaPointer to the
	 * int value passed.
	 *
	 * @param replicaType is an int value representing the new ReplicaType.
	 */
	public void setReplicaType(int replicaType)
	{
		// The int widens to long for replaceLongValue.
		replaceLongValue(replicaType, REPLICA_TYPE_INDEX);
	}
	
	/**
	 * Sets the replica number of the ReplicaPointer to the
	 * int value passed.
	 *
	 * @param replicaNumber is an int value representing the new ReplicaNumber.
	 */
	public void setReplicaNumber(int replicaNumber)
	{
		replaceLongValue(replicaNumber, REPLICA_NUMBER_INDEX);
	}

	/**
	 * Sets the replica count of the ReplicaPointer to the
	 * int value passed.
	 *
	 * @param replicaCount the new replica count.
	 */
	public void setReplicaCount(int replicaCount)
	{
		replaceLongValue(replicaCount, REPLICA_COUNT_INDEX);
	}

	/**
	 * Sets the Network Address Hints of the ReplicaPointer to the
	 * NetAddress ValueList broken out into a NetAddressFacade
	 * passed in.
	 *
	 * @param networkAddress is a ValueListFacade representing the Hint
	 */
	public void setNetworkAddressHint(NetAddressFacade networkAddress)
	{
		// A null networkAddress throws NullPointerException before anything is replaced.
		replaceValueList(networkAddress.getValueList(), HINT_INDEX);
	}

}
