/*
 * Stand-in for the directory client's partition object.
 */
package com.novell.service.nds;

import javax.naming.NamingException;

public interface NdsPartition
{
    /** Aborts the operations pending on the partition. */
    public void abortOperations(String partition) throws NamingException;
}
