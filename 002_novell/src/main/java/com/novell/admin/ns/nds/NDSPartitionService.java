package com.novell.admin.ns.nds;

import com.novell.admin.common.exceptions.SPIException;
import com.novell.admin.ns.OperationStatus;
import com.novell.admin.ns.PartitionService;
import com.novell.application.console.snapin.ObjectEntry;

/** This interface defines the NDSPartitionService operations.
 */
public interface NDSPartitionService extends PartitionService {

    /** Abort the current operation on the server.
        @param server The server to have the operation cancelled on.

        @throws    SPIException When the operation cannot be cancelled.
        @see NDSPartitionInfo
        @see NDSPartitionService
    */
    public void abortPartitionOperation(ObjectEntry server) throws SPIException;

    /** Gets the partition information about the server.
        @param server The server to get the information about.

        @throws    SPIException When partition information cannot be gotten from the server.
        @see NDSPartitionInfo
        @see NDSPartitionService
    */
    public NDSPartitionInfo getPartitionInfo(ObjectEntry server) throws SPIException;

    /** Get the number of replicas on the server.
        @param server The server to get the number of replicas for.
    @return The number of replicas on the server.

        @throws    SPIException When the number of replicas cannot be obtained.
        @see NDSPartitionInfo
        @see NDSPartitionService
    */
    public int getNumberOfReplicasOnServer(ObjectEntry server) throws SPIException;

    /** Change the type of a replica on a server.
        @param server The server the replica to have it's type change is on.
        @param replica The name of the replica to have it's type changed.
        @param new_rep_type The new type of replica.
        @return An OperationStatus representing the new status of the replica in question.

        @see NDSPartitionService
    */
    public OperationStatus changeReplicaType(ObjectEntry server,
                                    String replica,
                                    int new_rep_type
                        ) throws SPIException;

    /** Get the information about a specific replica on the server.
        @param replica The replica to obtain the information about.
        @param server The server to obtain the replica information from.
        @return A NDSReplicaInfo containing the replica information.

        @throws    SPIException When the replica information cannot be obtained.
        @see NDSPartitionService
    */
    public NDSReplicaInfo getReplicaInfo(NDSReplica replica, String server) throws SPIException;


    /** Get the information about a specific replica on the server.
        @param replica The replica to obtain the information about.
        @param server The server to obtain the replica information from.
        @return A NDSReplicaInfo containing the replica information.

        @throws    SPIException When the replica information cannot be obtained.
        @see NDSPartitionService
    */
    public NDSReplicaInfo getReplicaInfo(String replica, String server) throws SPIException;

}
