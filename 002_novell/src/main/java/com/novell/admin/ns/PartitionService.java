package com.novell.admin.ns;

import com.novell.admin.common.exceptions.SPIException;
import com.novell.application.console.snapin.ObjectEntry;

/** The partition and replica operations a namespace offers for its containers.
    Long operations return an OperationStatus to follow them.
 */
public interface PartitionService {

    /** Make the container the root of a new partition. */
    public OperationStatus createPartition(ObjectEntry targetNode) throws SPIException;

    /** Merge the partition rooted at the container into its parent partition. */
    public OperationStatus mergePartition(ObjectEntry targetNode) throws SPIException;

    /** List the replicas of the partition that holds the object. */
    public Replica[] getPartitionReplicaList(ObjectEntry targetNode, String guiTree) throws SPIException;

    /** List the replicas stored on the server. */
    public Replica[] getServerPartitionList(ObjectEntry targetNode) throws SPIException;

    /** Return the name of the root of the partition that holds the object. */
    public String getPartitionRoot(ObjectEntry targetNode) throws SPIException;

    /** Return true if the object is the root of a partition. */
    public boolean isPartition(ObjectEntry targetNode) throws SPIException;

    /** Add a replica of the partition on the server. */
    public OperationStatus createReplica(ObjectEntry partTarget, String serverTarget, int replicaType) throws SPIException;

    /** Remove the replica of the partition from the server. */
    public OperationStatus deleteReplica(ObjectEntry partTarget, String serverTarget) throws SPIException;
}
