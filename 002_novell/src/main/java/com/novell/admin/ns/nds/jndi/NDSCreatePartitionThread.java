/*
 * Creates a partition on a background thread: run finds the partition root for the given name,
 * marks itself running and asks that root to create a subcontext at the name. Callers poll
 * operationStatus. It rethrows any failure that the namespace converted, and returns the status
 * code otherwise.
 */
package com.novell.admin.ns.nds.jndi;

import com.novell.admin.common.exceptions.SPIException;
import com.novell.admin.ns.nds.OperationThreadStatus;
import com.novell.service.nds.naming.Partitionable;

import javax.naming.Context;
import javax.naming.NamingException;
import javax.naming.directory.DirContext;

class NDSCreatePartitionThread extends Thread implements
		OperationThreadStatus {
	private NDSCreatePartitionThread() {
	}

	NDSCreatePartitionThread(NDSNamespaceImpl ns, DirContext ctx, String fdn) {
		this.partFDN = fdn;
		this.myNS = ns;
		this.myContext = ctx;
	}

	public void run() {

		try {
			Context rootPartition = ((Partitionable)myContext).getPartitionRoot(partFDN);
			// running
			status = 3;
			rootPartition.createSubcontext(partFDN);
		} catch (NamingException ne) {
			// Status still becomes complete after this, so only the stored exception separates
			// failure from success.
			exception = myNS.resolveSPIException(ne);
		}

		// complete
		status = 1;
	}

	public int operationStatus() throws SPIException {
		if(exception != null) {
			throw exception;
		} else {
			return status;
		}
	}

	private String	       partFDN;
	/**
	 * Starts at 4 until run begins. It is volatile so that polling threads see run's updates.
	 */
	private volatile int	       status = 4;
	private volatile SPIException exception;
	NDSNamespaceImpl myNS;
	DirContext myContext;

}
