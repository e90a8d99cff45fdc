package com.novell.admin.ns.nds;

import com.novell.admin.ns.Replica;

/**
        A class to keep replica information.
*/

public class NDSReplica extends Replica {


    private NDSReplicaType repType;
    private NDSReplicaState repState;


    public NDSReplica(String name, String partition, NDSReplicaType replicaType, NDSReplicaState state) {
        // Type and state are stored without null checks.
        super(name, partition);
        this.repType = replicaType;
        this.repState = state;
    }

    /** @return The replica type as defined in NDSReplicaType. */
    public NDSReplicaType getReplicaType() {
        return this.repType;
    }

    /** @return The replica state as defined in NDSReplicaState. */
    public NDSReplicaState getReplicaState() {
        return repState;
    }
}
