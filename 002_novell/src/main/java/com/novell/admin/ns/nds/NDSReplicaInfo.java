/*
 * Holds one replica's details on top of the name, partition, type and state kept by NDSReplica:
 * the server read name, replica number, last successful sync time, referral addresses and sync
 * error code.
 */
package com.novell.admin.ns.nds;

import java.util.Date;
import java.util.Vector;

/**
        A class to keep replica information.
*/

public class NDSReplicaInfo extends NDSReplica {

    private int repNum;
    private String servReadFDN;
    private Date lastSuccessfulSync;
    private Vector refAddress;
    private int syncError;

    public NDSReplicaInfo(String name, String partition, String servReadFDN, int repNum, NDSReplicaType  repType,
                            NDSReplicaState repState, Date lastSyncTime, Vector refAddress, int syncError) {

        super(name, partition, repType, repState);
        // The read name, sync time and address list must be non-null, or IllegalArgumentException
        // is thrown.
        if (servReadFDN == null || lastSyncTime == null || refAddress == null) {
            throw new IllegalArgumentException();
        }

        this.servReadFDN = servReadFDN;
        this.repNum = repNum;
        // The incoming time's getTime() value is multiplied by 1000, so it is read as seconds; a
        // value of 5 becomes 5000 ms.
        this.lastSuccessfulSync = new Date(lastSyncTime.getTime()*1000L);
        this.syncError = syncError;
        // A shallow copy, so later changes to the caller's Vector do not show here;
        // getReferralAddresses returns this copy itself.
        this.refAddress = (Vector)refAddress.clone();
    }

    public String getServerReadFDN() {
        return servReadFDN;
    }

    public int getReplicaNumber(){
        return this.repNum;
    }

    public Date getLastSuccessfulSyncTime(){
        return this.lastSuccessfulSync;
    }

    public Vector getReferralAddresses(){
        return this.refAddress;
    }

    public int getSyncError(){
        return this.syncError;
    }
}
