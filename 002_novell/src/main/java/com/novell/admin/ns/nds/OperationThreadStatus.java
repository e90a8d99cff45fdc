package com.novell.admin.ns.nds;

import com.novell.admin.common.exceptions.SPIException;

/** A thread that runs a partition operation and reports its status.
 */
public interface OperationThreadStatus {

    /** The status of the operation (see NDSPartitionOperationStatus). */
    public int operationStatus() throws SPIException;
}
