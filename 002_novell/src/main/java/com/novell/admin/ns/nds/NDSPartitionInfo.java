package com.novell.admin.ns.nds;

import java.util.Date;
import java.util.Enumeration;
import java.util.Vector;

/** A class to store Partition Information for a server.
 */

public class NDSPartitionInfo {

    private String partitionFDN;
    private String servReadFDN;
    private String masterReplicaFDN;
    private Date lastSuccessfulSync;
    private Date lastAttemptSync;
    private int numReps;
    private int numSubRefs;
    private Vector repInfos;

    public NDSPartitionInfo(String partitionFDN, String servReadFDN,
                String masterReplicaFDN, Date lastSuccessfulSync,
                Date lastAttemptSync, Vector repInfos) {
        // disallow null's for any of the params
        if (partitionFDN == null || servReadFDN == null ||
            masterReplicaFDN == null || lastSuccessfulSync == null ||
            lastAttemptSync == null || repInfos == null) {
            // Every argument is required. A null argument is rejected before any field is set.
            throw new IllegalArgumentException();
        }

        this.partitionFDN = partitionFDN;
        this.servReadFDN = servReadFDN;
        this.masterReplicaFDN = masterReplicaFDN;
        this.lastSuccessfulSync = lastSuccessfulSync;
        this.lastAttemptSync = lastAttemptSync;
        // The Vector is kept by reference, but the counts below are computed only once.
        this.repInfos = repInfos;

        // tally replica info and store the numbers up front
        Enumeration enu = repInfos.elements();
        while (enu.hasMoreElements()) {
            // Every element must be an NDSReplicaInfo, or this cast fails.
            NDSReplicaInfo rep = (NDSReplicaInfo)enu.nextElement();
            NDSReplicaType repType = rep.getReplicaType();
            // Types other than SUBREF, MASTER, RO and RW are counted in neither total.
            if (repType == NDSReplicaType.SUBREF) {
                numSubRefs++;
            }
            else if (repType == NDSReplicaType.MASTER || repType == NDSReplicaType.RO || repType == NDSReplicaType.RW) {
                numReps++;
            }
        }
    }

    public String getPartitionFDN() {
        return partitionFDN;
    }

    public String getServerReadFDN() {
        return servReadFDN;
    }

    public String getMasterReplicaFDN() {
        return masterReplicaFDN;
    }

    /**
    * @return The number of actual replicas (master, read/write, read-only)
    */
    public int getNumOfReplicas() {
        return numReps;
    }

    /**
    * @return The number of subordinate references held on this partition.
    */
    public int getNumOfSubRefs() {
        return numSubRefs;
    }

    public Date getLastSuccessfulSyncTime() {
        return lastSuccessfulSync;
    }

    public Date getLastAttemptedSyncTime() {
        return lastAttemptSync;
    }

    /**
        This returns all the replicas (read/write, master, read-only, subordinate reference) held
        on the server.
        @return A list of objects representing replicas on the server.
    */
    public Vector getNDSReplicas() {
        // A shallow copy is returned: the Vector is new, but it holds the same replica objects.
        return (Vector)repInfos.clone();
    }
}
