/*
 * Lets a caller wait on, poll or abort the worker thread that performs a partition operation on
 * the partition's unrooted name. getStatus asks the worker for its status while the local state is
 * running (3), so the worker's failures surface there as SPIException. Aborting, either directly
 * or when a callback returns 0, asks the partition root to abort its operations on the name, then
 * stops the thread and marks the state aborted (2).
 */
package com.novell.admin.ns.nds.jndi;

import com.novell.admin.common.exceptions.SPIException;
import com.novell.admin.common.exceptions.UnexpectedErrorException;
import com.novell.admin.ns.OperationStatus;
import com.novell.admin.ns.PartitionOperationCallBack;
import com.novell.admin.ns.nds.OperationThreadStatus;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.service.nds.NdsPartition;
import com.novell.service.nds.naming.Partitionable;

import javax.naming.NamingException;
import javax.naming.directory.DirContext;

public class NDSPartitionOperationStatus implements OperationStatus
{

    NDSPartitionOperationStatus(ObjectEntry part, DirContext partCxt,
				NDSNamespaceImpl ns, Thread opT)
    {
	myContext = partCxt;
	myNS = ns;
	partFDN = myNS.getUnrootedName(part);
	myOperationT = opT;
	// running
	st = 3;
    }

    public void waitForOperation(int seconds, 
	PartitionOperationCallBack action) throws SPIException
    {
	boolean stopOperation = false;

	while( (!stopOperation) && (myOperationT.isAlive()) )
	{
	    try
	    {
		// Thread.join treats this value as milliseconds, and 0 waits until the thread ends.
		myOperationT.join(seconds);
		int nextStep = action.toDo();
		// The callback answer 2 stops waiting, 0 aborts, and any other value keeps looping while
		// the thread lives.
		if(nextStep == 2)
		{
		    // stop waiting, leave the operation running
		    stopOperation = true;
		}
		else if(nextStep == 0)
		{
		    // abort the operation
		    NdsPartition rootPart = (NdsPartition)((Partitionable)myContext)
			.getPartitionRoot(partFDN); 
		    rootPart.abortOperations(partFDN);
		    myOperationT.stop();
		    stopOperation = true;
		    st = 2;
		}
	    }
	    catch(InterruptedException e)
	    {
		e.printStackTrace();
		throw new UnexpectedErrorException();
	    }
	    catch(NamingException ne)
	    {
		throw myNS.resolveSPIException(ne);
	    }
	}
	// A thread that died after an abort keeps state 2 instead of being reported complete.
	if(!myOperationT.isAlive() && st != 2)
	{
	    // complete
	    st = 1;
	}

	// The callback runs once more after the loop, whatever ended the loop.
	action.toDo();
    }

    public void waitForOperation(int milliseconds)
    {
	if(myOperationT.isAlive())
	{
	    try
	    {
		myOperationT.join(milliseconds);
	    }
	    catch(InterruptedException e)
	    {
		e.printStackTrace();
		throw new UnexpectedErrorException();
	    }
	}
    }

    public void abortOperation() throws SPIException
    {
	if(myOperationT.isAlive())
	{
	    try
	    {
		NdsPartition rootPart = (NdsPartition)((Partitionable)myContext)
		    .getPartitionRoot(partFDN); 
		// aborted
		st = 2;
		rootPart.abortOperations(partFDN);
		myOperationT.stop();
	    }
	    catch(NamingException ne)
	    {
		throw myNS.resolveSPIException(ne);
	    }
	}
    }

    public int getStatus() throws SPIException
    {
	if(st == 3)
	{
	    // Once the state leaves 3 it is never refreshed, so complete or aborted sticks.
	    st = ((OperationThreadStatus)myOperationT).operationStatus();
	}

	return st;
    }

    private Thread	myOperationT;
    private NDSNamespaceImpl myNS;
    private DirContext myContext;
    private String partFDN;
    private int st = 4;
}
