/*
 * Stand-in for the directory client's replica object.
 */
package com.novell.service.nds;

import javax.naming.NamingException;

public interface NdsReplica
{
    /** Changes the type of the replica (0 master, 1 secondary, 2 read-only, 3 subordinate reference). */
    public void setReplicaType(int type) throws NamingException;
}
