/*
 * Bundles the user settings, group settings and schedule of a directory sync into one serializable
 * bean. A second constructor builds a new holder from an existing one.
 */
package com.novell.service.iprint.components.model.directory;

import java.io.Serializable;

public class DirectorySyncConfig implements Serializable {

    private static final long serialVersionUID = -4704316074589532142L;

    public DirectorySyncConfig() {

    }
    /**
     * Copies the three references, so the new holder shares its user, group and schedule objects
     * with oldDirConfig and a change made through either holder is seen by both. A null argument
     * throws NullPointerException.
     */
    public DirectorySyncConfig(DirectorySyncConfig oldDirConfig){
        setUsers(oldDirConfig.getUsers());
        setGroups(oldDirConfig.getGroups());
        setSchedule(oldDirConfig.getSchedule());
    }

    private DirectoryUserConfig users;

    private DirectoryGroupConfig groups;

    private DirectorySyncSchedule schedule;

    public DirectoryUserConfig getUsers() {
        return users;
    }

    public void setUsers(DirectoryUserConfig users) {
        this.users = users;
    }

    public DirectoryGroupConfig getGroups() {
        return groups;
    }

    public void setGroups(DirectoryGroupConfig groups) {
        this.groups = groups;
    }

    public DirectorySyncSchedule getSchedule() {
        return schedule;
    }

    public void setSchedule(DirectorySyncSchedule schedule) {
        this.schedule = schedule;
    }

}
