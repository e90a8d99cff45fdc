package com.novell.admin.ns;

import com.novell.admin.common.exceptions.SPIException;

/**
 * The status of a long-running namespace operation (for example a partition or replica
 * operation), which a caller can poll, wait for or abort.
 */
public interface OperationStatus
{
    /**
     * Waits for the operation, asking the call-back what to do each time the timeout passes.
     */
    public void waitForOperation(int timeout, PartitionOperationCallBack callBack) throws SPIException;

    /**
     * Waits for the operation at most the given time.
     */
    public void waitForOperation(int timeout);

    /**
     * Stops the operation.
     */
    public void abortOperation() throws SPIException;

    /**
     * Returns the current status of the operation.
     */
    public int getStatus() throws SPIException;
}
