/*
 * Holds four on/off switches that control group handling during a directory sync, as a
 * serializable bean read and written through plain getters and setters.
 */
package com.novell.service.iprint.components.model.directory;

import java.io.Serializable;

public class DirectoryGroupConfig implements Serializable {

    private static final long serialVersionUID = 1537914712049672089L;

    /**
     * Each flag is a primitive boolean, so a new instance starts with all four flags false. Input
     * that never sets a flag also leaves it false, because there is no separate unset state.
     */
    private boolean register;

    private boolean sync_profiles;

    private boolean sync_membership;

    private boolean delete_removed_groups;

    public boolean isRegister() {
        return register;
    }

    public void setRegister(boolean register) {
        this.register = register;
    }

    public boolean isSync_profiles() {
        return sync_profiles;
    }

    public void setSync_profiles(boolean sync_profiles) {
        this.sync_profiles = sync_profiles;
    }

    public boolean isSync_membership() {
        return sync_membership;
    }

    public void setSync_membership(boolean sync_membership) {
        this.sync_membership = sync_membership;
    }

    public boolean isDelete_removed_groups() {
        return delete_removed_groups;
    }

    public void setDelete_removed_groups(boolean delete_removed_groups) {
        this.delete_removed_groups = delete_removed_groups;
    }

}
