/*
 * Wraps calls on the NetService taken from a NetEnvironment to read and change directory
 * partitions and replicas. Most methods turn NSIException into a NamingException through one
 * shared factory, and SessionException into a NamingException or NdsPartitionOperationException
 * carrying it as root cause. SplitPartition and JoinPartition start the operation and then poll
 * every two seconds until the change shows. They give up once their PendingOpObject is missing
 * from the table returned by NetPartitionRootContext.getPendingPartitionOperations, so callers
 * must register a matching entry. getReplicaSyncInfo builds on getReplicaInfo, and both read
 * attribute values of the partition object.
 */
package com.novell.service.nds.naming.net;

import com.novell.service.jncp.NSIException;
import com.novell.service.nds.NdsAttributeValue;
import com.novell.service.nds.NdsReplicaPointer;
import com.novell.service.nds.naming.NdsName;
import com.novell.service.nds.naming.NdsNamingExceptionFactory;
import com.novell.service.nds.naming.NdsPartitionOperationException;
import com.novell.service.nds.naming.NetSyntax;
import com.novell.service.nds.naming.OperationAbortedException;
import com.novell.service.nds.net.NetAttributeValueFactory;
import com.novell.service.session.SessionException;
import com.novell.service.session.net.NetObjectInfo;
import com.novell.service.session.net.NetService;

import java.io.IOException;
import java.util.Hashtable;

import javax.naming.InterruptedNamingException;
import javax.naming.Name;
import javax.naming.NameClassPair;
import javax.naming.NamingException;
import javax.naming.directory.DirContext;

/** PartitionFunctions implements NDS partition functions.
 */
public class PartitionFunctions
{
    /**
     * Target of every directory call; all methods share this one connection.
     */
    private NetService service;

    /**
     * Kept for the enumerator and info classes that need the whole environment rather than just
     * the service.
     */
    private NetEnvironment netEnv;

    /**
     * Static, so every instance maps errors through the same factory.
     */
    private static NdsNamingExceptionFactory exceptionFactory = new NdsNamingExceptionFactory();

    /**
     * A NamingException from getService propagates, and no instance is created.
     */
    public PartitionFunctions(NetEnvironment environment)
        throws NamingException
    {
        this.service = environment.getService();
        this.netEnv = environment;
    }

    /** method returns object name of root of partition
     *   @param partitionRoot object name of the partition
     *   @return name of root of partition
     */
    public String GetPartitionRoot(String partitionRoot)
        throws NamingException
    {
        // The service writes the root name into the buffer, and the buffer's contents become the
        // result. The argument may name any object, not only a root.
        try {
            StringBuffer partitionName = new StringBuffer();
            service.getPartitionRoot(partitionRoot, partitionName);
            return new String(partitionName);
        }
        catch (NSIException e) {
            throw exceptionFactory.getNamingException(e);
        }
        catch (SessionException se) {
            NamingException e = new NamingException();
            e.setRootCause(se);
            throw e;
        }
    }

    /** method returns  true if object named is a partition root
     *   @param objectName name of object whose root is queried
     *   @return true or false
     */
    public boolean IsAPartition(Name objectName)
    {
        return (IsAPartition(objectName.toString()));
    }


    public boolean IsAPartition(String objectName)
    {
        try {
            // The type-stripped form is both looked up and compared case-insensitively with the
            // returned root, so the result is true only when the object is its own partition root.
            objectName = service.removeAllTypes(objectName);
            String partitionRoot = GetPartitionRoot(objectName);
            return partitionRoot.equalsIgnoreCase(objectName);
        }
        catch (NamingException e) {
        }
        catch (NSIException e) {
        }
        catch (SessionException e) {
        }
        // Every failure ends here, so false means either "not a root" or "could not tell".
        return false;
    }    

    public boolean IsPartitionRoot(String objectName) {
        StringBuffer rdn = new StringBuffer();
        NetObjectInfo info = new NetObjectInfo();
        try {
            service.readObjectInfo(objectName, rdn, info);
        }
        catch (NSIException e) {
            return false;
        }
        catch (SessionException se) {
            return false;
        }
        // Only the bit with value 2 decides the result. For example, flags 6 give 6 & 2 = 2 and
        // return true, while flags 5 give 0 and return false. A failed read also returns false.
        if ((info.getObjectFlags() & 2) == 0) {
            return false; // not a partition root
        }
        return true;
    }

    /** method splits partitions; blocks until the split is visible
     *  or the pending operation has been removed
     *   @param objectName object name of partition to be split
     */
    public void SplitPartition(String objectName, int uniqueID)
        throws NamingException
    {
        String partRoot;
        try {
            // Types are stripped only after the split request succeeds, and the typeless name
            // serves both for polling and as the pending-operation key.
            service.splitPartition(objectName, 0);
            partRoot = service.removeAllTypes(objectName);
        }
        catch (NSIException e) {
            throw exceptionFactory.getNamingException(e);
        }
        catch (SessionException se) {
            NamingException e = new NamingException();
            e.setRootCause(se);
            throw e;
        }
        // Must equal the caller's registered entry, which means the same typeless root, "Split",
        // the same service instance and uniqueID; otherwise the first check after sleeping aborts.
        PendingOpObject pendingObj = new PendingOpObject(partRoot,service, "Split", uniqueID);
        Hashtable hash = NetPartitionRootContext.getPendingPartitionOperations();

        // The split counts as done once the object is the root of its own partition. A
        // NamingException from GetPartitionRoot leaves the loop at once.
        while (true) {
            if (partRoot.equalsIgnoreCase(GetPartitionRoot(partRoot))) {
                break;
            }
            try {
                Thread.sleep(2000);
            }
            catch (InterruptedException ie) {
                // Restores the interrupt flag before converting the interruption, so code above
                // can still see it.
                Thread.currentThread().interrupt();
                throw new InterruptedNamingException("Split");
            }
            /* but request may have disappeared, so check */
            if (!hash.containsKey(pendingObj)) {
                // The table is checked only after a sleep, so a change already visible on the
                // first check returns even with no entry. Once the entry has been removed from the
                // table, the wait ends with this exception.
                throw new OperationAbortedException("Split");
            }
        }
    }

    /** method to join partitions; blocks until the join is visible
     *  or the pending operation has been removed
     *   @param objectName name of child partition being merged
     */
    public void JoinPartition(String objectName, int uniqueID)
        throws NamingException
    {
        String partRoot;
        try {
            service.joinPartitions(objectName, 0);
            partRoot = service.removeAllTypes(objectName);
        }
        catch (NSIException e) {
            throw exceptionFactory.getNamingException(e);
        }
        catch (SessionException se) {
            NamingException e = new NamingException();
            e.setRootCause(se);
            throw e;
        }

        // Same table and key rules as in SplitPartition, with "Join" as the operation name.
        Hashtable hash = NetPartitionRootContext.getPendingPartitionOperations();
        PendingOpObject pendingObj = new PendingOpObject(partRoot, service, "Join", uniqueID);
        while (true) {
            // The join counts as done once the object loses the partition-root flag. Because
            // IsPartitionRoot also returns false when the read fails, such a failure ends the wait
            // the same way.
            if (!IsPartitionRoot(partRoot)) {
                break;
            }
            try {
                Thread.sleep(2000);
            }
            catch (InterruptedException ie) {
                Thread.currentThread().interrupt();
                throw new InterruptedNamingException("Join");
            }
            /* but request may have disappeared, so check */
            if (!hash.containsKey(pendingObj)) {
                throw new OperationAbortedException("Join");
            }
        }
    }

    /** method returns true if object Replica is a partition being replicated on serverObjectName
     *   @param serverObjectName name of server holding replica 
     *   @param replicaObjectName name of replica 
     */
    public boolean IsAReplica(String serverObjectName, String replicaObjectName)
        throws NamingException
    {
        NetReplicaNameClassEnumerator netEnum = null;
        NameClassPair nc = null;
        NdsName replicaName = null;

        // The server name is parsed and reduced to its typeless canonical form before comparison.
        // A parse failure here is outside the try and propagates.
        replicaName = new NdsName(serverObjectName, new NetSyntax());
        serverObjectName = replicaName.getTypelessName().getCanonicalString();
        try {
            netEnum = new NetReplicaNameClassEnumerator(netEnv, replicaObjectName);
            // Linear scan; the first case-insensitive match ends it with true.
            while (netEnum.hasMore()) {
                nc = (NameClassPair) netEnum.next();
                if (serverObjectName.equalsIgnoreCase(nc.getName())) {
                    return true;
                }
            }
        }
        catch (NamingException e) {
            // Errors during enumeration are reported as "not a replica" rather than thrown.
            return false;
        }
        return false;
    }

    /** Add a partition Replica to  serverObjectName
     *   @param replicaObjectName name of replica (referral name)
     *   @param serverObjectName name of server to hold the replica; 
     *   @param replicaType type of replica being added
     */
    public void
    AddReplica(String replicaObjectName, String serverObjectName, int replicaType)
        throws NamingException
    {
        try {
            // Arguments pass through unchanged, replica name first and then server name.
            service.addReplica(replicaObjectName, serverObjectName, replicaType);
        }
        catch (NSIException e) {
            throw exceptionFactory.getNamingException(e);
        }
        catch (SessionException se) {
            NamingException e = new NamingException();
            e.setRootCause(se);
            throw e;
        }
    }


    /** Remove a partition Replica from the specified server 
     *   @param replicaObjectName name of replica (referral name)
     *   @param serverObjectName name of server holding the replica; 
     */
    public void RemoveReplica(String replicaObjectName, String serverObjectName)
        throws NamingException
    {
        try {
            service.removeReplica(replicaObjectName, serverObjectName);
        }
        catch (NSIException e) {
            throw exceptionFactory.getNamingException(e);
        }
        catch (SessionException se) {
            NamingException e = new NamingException();
            e.setRootCause(se);
            throw e;
        }
    }



    /** Abort Partition operations.
     */
    public void AbortOperations(String partitionName)
        throws NdsPartitionOperationException
    {
        NdsPartitionOperationException nexp;
        try {
            // Both failure kinds become NdsPartitionOperationException, so callers catch a single
            // type instead of factory-mapped exceptions.
            service.abortPartitionOperation(partitionName);
        }
        catch (NSIException e) {
            nexp = new NdsPartitionOperationException();
            nexp.setRootCause(e);
            throw nexp;
        }
        catch (SessionException se) {
            nexp = new NdsPartitionOperationException();
            nexp.setRootCause(se);
            throw nexp;
        }
    }

    /**
     * Create a new root Directory context from the system properties.
     * @param name
     * @return Directory context, or null if it cannot be created
     */
    public DirContext lookupNDSObject(String name)
    {
        NetContextFactory netFactory = new NetContextFactory();
        DirContext dirCtx = null;
        try {
            // Builds a root context from the empty name with the system properties as environment.
            // Any exception leaves dirCtx null, so null is the only failure signal.
            dirCtx = (DirContext) netFactory.getObjectInstance("", null, null,
                                                               System.getProperties());
        }
        catch (Exception e) {
        }
        return dirCtx;
    }

    public NdsReplicaPointer getReplicaInfo(String replicaObjectName,
                                            String serverObjectName)
        throws NamingException
    {
        try {
            NdsAttributeValue val;
            NetAttributeValueFactory fac = new NetAttributeValueFactory();

            NetAttributeValueEnumerator netEnum =
                new NetAttributeValueEnumerator(service, replicaObjectName, "Replica");
            // Each raw "Replica" value is decoded and cast to NdsReplicaPointer. The first whose
            // server name matches case-insensitively is returned, and null means no match.
            while (netEnum.hasMoreElements()) {
                val= NetAttributeValueFactory.createValue(16,
                                                          (byte[]) netEnum.nextElement(),
                                                          null,
                                                          replicaObjectName,
                                                          "Replica");
                if (serverObjectName.equalsIgnoreCase(((NdsReplicaPointer) val).getServerName())) {
                    return (NdsReplicaPointer) val;
                }
            }
        }
        catch (NSIException nex) {
            // Only NSIException is mapped; other exceptions from the enumerator propagate as
            // thrown.
            throw exceptionFactory.getNamingException(nex);
        }
        return null;
    }

    public NetReplicaSyncInfo getReplicaSyncInfo(String replicaObjectName,
                                                 String serverName)
        throws NamingException
    {
        NetReplicaSyncInfo psval = null;
        NetReplicaSyncInfo masterPartSyncStatus = null;

        /* first see if we find the server replica */
        NdsReplicaPointer rpval = getReplicaInfo(replicaObjectName, serverName);

        /* now get partition sync info */
        try {
            // rpval may be null here. Then only the entry numbered 0 is collected, which the code
            // keeps as masterPartSyncStatus.
            NetAttributeValueEnumerator netEnum =
                new NetAttributeValueEnumerator(service, replicaObjectName,
                                                "Partition Status");

            while (netEnum.hasMoreElements()) {
                byte data[] = (byte[]) netEnum.nextElement();
                NetReplicaSyncInfo syncInfo = new NetReplicaSyncInfo(data);
                // Example: entries numbered 0, 3 and 5, with the server's pointer numbered 3.
                // Entry 0 becomes the master, entry 3 becomes psval, and the loop breaks at 3
                // because the master is already known. If entry 3 came before entry 0, the scan
                // would continue until entry 0 was found.
                if (syncInfo.getReplicaNumber() == 0) {
                    masterPartSyncStatus = syncInfo;
                }
                else if (rpval != null && syncInfo.getReplicaNumber() == rpval.getReplicaNumber()) {
                    psval = syncInfo;
                    if (masterPartSyncStatus != null) {
                        break;
                    }
                }
            }
        }
        catch (NSIException e) {
            throw exceptionFactory.getNamingException(e);
        }
        catch (IOException ioe) {
            NamingException e = new NamingException();
            e.setRootCause(ioe);
            throw e;
        }
        // Without an entry numbered 0 no result is returned, even when the server's own entry was
        // found.
        if (masterPartSyncStatus == null) {
            throw new NdsPartitionOperationException("Invalid Partition Status");
        }
        // When the server has no pointer or no matching status entry, the master's status object
        // itself is returned unchanged.
        if (psval == null) {
            psval = masterPartSyncStatus;
        }
        // Reached only when psval came from the rpval branch, so rpval is non-null here. The
        // returned object takes the master's last sync time.
        if (masterPartSyncStatus != psval) { // preserve the last sync time from the master
            psval.setLastSyncTime(masterPartSyncStatus.getLastSyncTime());
            psval.setReplicaNumber(rpval.getReplicaNumber()); // copy the replica number.
        }
        return psval;
    }

    public NetReplicaServerInfo
    getReplicaServerInfo(String replicaObjectName, String serverName)
        throws NamingException       
    {
        try {
            // NSIException is mapped; a NamingException from the constructor passes through.
            return new NetReplicaServerInfo(netEnv, replicaObjectName, serverName);
        }
        catch (NSIException nex) {
            throw exceptionFactory.getNamingException(nex);
        }
    }

    /** change the type of a Replica */
    public void changeReplicaType(String serverObjectName, String replicaObjectName,
                                  int replicaType)
        throws NdsPartitionOperationException
    {
        NdsPartitionOperationException nexp;
        try {
            // The method takes the server first, but the service call takes the replica first;
            // keep this order swapped when changing either side.
            service.changeReplicaType(replicaObjectName, serverObjectName, replicaType);
        }
        catch (NSIException e) {
            nexp = new NdsPartitionOperationException();
            nexp.setRootCause(e);
            throw nexp;
        }
        catch (SessionException se) {
            nexp = new NdsPartitionOperationException();
            nexp.setRootCause(se);
            throw nexp;
        }
    }

    /** replica ops */
    public void
    syncReplica(String replicaServerName, String targetReplicaName, String targetServerName,
                int flags, int numTimes)
        throws NdsPartitionOperationException
    {
        NdsPartitionOperationException nexp;

        try {
            // All five arguments pass straight to syncReplicaToServer; flags and numTimes are not
            // checked here.
            service.syncReplicaToServer(replicaServerName, targetReplicaName, targetServerName,
                                        flags, numTimes);
        }
        catch (NSIException e) {
            nexp = new NdsPartitionOperationException();
            nexp.setRootCause(e);
            throw nexp;
        }
        catch (SessionException se) {
            nexp = new NdsPartitionOperationException();
            nexp.setRootCause(se);
            throw nexp;
        }
    }

    public void syncReplica(String serverObjectName, String replicaObjectName, int numTimes)
        throws NdsPartitionOperationException
    {
        NdsPartitionOperationException nexp;
        try {
            // Unlike the five-argument overload, this one asks the service to sync the whole
            // partition held by the server.
            service.syncPartition(serverObjectName, replicaObjectName, numTimes);
        }
        catch (NSIException e) {
            nexp = new NdsPartitionOperationException();
            nexp.setRootCause(e);
            throw nexp;
        }
        catch (SessionException se) {
            nexp = new NdsPartitionOperationException();
            nexp.setRootCause(se);
            throw nexp;
        }
    }
}
