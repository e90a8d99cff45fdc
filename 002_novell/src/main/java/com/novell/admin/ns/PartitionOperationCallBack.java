package com.novell.admin.ns;

/**
 * Asked by OperationStatus.waitForOperation each time its wait times out.
 */
public interface PartitionOperationCallBack
{
    /**
     * Returns what the waiter does next: 0 aborts the operation, 2 stops waiting and leaves the
     * operation running, any other value waits again.
     */
    public int toDo();
}
