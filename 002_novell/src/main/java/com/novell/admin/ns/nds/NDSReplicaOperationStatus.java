package com.novell.admin.ns.nds;

import com.novell.admin.common.exceptions.SPIException;
import com.novell.admin.ns.OperationStatus;
import com.novell.admin.ns.PartitionOperationCallBack;

/**
 * 
 * <b>NDS implementation of the
 * <a href='../../../../com/novell/admin/ns/OperationStatus.html'><code> OperationStatus </code></a>
 * interface. See <code>OperationStatus</code> interface for creating custom namespace.</b>
 * 
 * <p> Use the current status of the operation to monitor the progress of replica 
 * operation.
 * 
 * **/
public class NDSReplicaOperationStatus implements OperationStatus
{

	/**
	 * Set only by the constructor; no method changes it, so getStatus always returns the value
	 * passed in, and this -1 is always overwritten.
	 */
	private int status = -1;
	/**
	 * Initializes to specified status.
	 * 
	 * @param status current status implemented in 
	 * <a href='../../../../com/novell/admin/ns/nds/NDSPartitionOperationStatus.html'> NDSPartitionOperationStatus </a>
	 */
	public NDSReplicaOperationStatus(int status)
	{
		// The value is stored as given, with no range check, so any int can come back from
		// getStatus.
		this.status = status;
	}

	/**
	 * Waits for an operation that is checked periodically until it is completed.
	 * A client is notified whenever the status changes and appropriate
	 * actions can be taken.
	 * <p>This function is not implemented.
	 * @param timeout Time measured in milliseconds satisfied as the ending
	 * condition.
	 * @param callBack A class in which the operation's status changes
	 * are reported.
	 * @throws SPIException not implemented.
	 */
	public void waitForOperation(int timeout, PartitionOperationCallBack callBack) throws SPIException
	{
	}

    /**
     * This method is not implemented.
     */
	public void waitForOperation(int timeout) 
	{
	}
	
	/**
	 * Stops the current operation being performed.
	 * <p>This function is not implemented.
	 * @throws SPIException not implemented.
	 */
	public void abortOperation() throws SPIException
	{
	}

	/**
	 * Get the current status of the operation
	 * @return current status defined in 
	 * <a href='../../../../com/novell/admin/ns/nds/NDSPartitionOperationStatus.html'> NDSPartitionOperationStatus </a>
	 * @throws SPIException never thrown by this implementation.
	 */
	public int getStatus() throws SPIException
	{
		// Returns the stored value only; nothing here asks the server, so the status never moves
		// on from the constructor value.
		return status;
	}

}
