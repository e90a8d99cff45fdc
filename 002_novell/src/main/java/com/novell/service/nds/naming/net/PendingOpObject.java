/*
 * Key for one pending split or join in the table PartitionFunctions polls. Two objects are equal
 * when partition name, operation name, id and the identical NetService instance all match. Because
 * hashCode uses only the name, it stays consistent with equals. The public constructor draws ids
 * from a synchronized counter, and the protected one accepts an id the caller supplies.
 */
package com.novell.service.nds.naming.net;

import com.novell.service.session.net.NetService;

public class PendingOpObject
{
    private String name;

    private NetService service;

    private String op;

    static int idCounter = 0;
    private int uniqueId;

    public PendingOpObject(String partRoot, NetService service, String op)
    {
        this(partRoot, service, op, nextId());
    }

    private static synchronized int nextId()
    {
        // Post-increment, so the first id is 0, then 1 and so on.
        return idCounter++;
    }

    protected PendingOpObject(String partRoot, NetService service, String op, int id)
    {
        name = partRoot;
        this.service = service;
        this.op = op;
        uniqueId = id;
    }

    protected NetService getService()
    {
        return service;
    }

    protected String  getPendingOpName()
    {
        return op;
    }

    protected String getPartitionName()
    {
        return name;
    }

    public int getUniqueId()
    {
        return uniqueId;
    }

    public boolean equals(Object o)
    {
        if (o instanceof PendingOpObject) {
            PendingOpObject otherOp = (PendingOpObject) o;
            // Name and operation compare case-sensitively, unlike the ignore-case checks in
            // PartitionFunctions. The service must be the same object, not just an equal one.
            if (otherOp.getPartitionName().equals(name) &&
                otherOp.getPendingOpName().equals(op) &&
                otherOp.getService() == service &&
                otherOp.getUniqueId() == uniqueId) { // same op on same partition on same server
                return true;
            }
        }
        return false;
    }
    

    public int hashCode()
    {
        return name.hashCode();
    }
}
