/*
 * Describes when a directory sync runs through an enabled switch, an at interval, a when string,
 * an every interval and a set of selected days. All five are plain bean properties, and nothing
 * here checks them against each other.
 */
package com.novell.service.iprint.components.model.directory;

import java.io.Serializable;

public class DirectorySyncSchedule implements Serializable {

    private static final long serialVersionUID = -3106844066986202069L;

    /**
     * Being primitive, this flag defaults to false, so a new schedule starts disabled while every
     * other field starts as null.
     */
    private boolean enabled;

    private DirectorySyncScheduleInterval at;

    /**
     * This is free text; no format is enforced here.
     */
    private String when;

    private DirectorySyncScheduleInterval every;

    private DirectorySyncDays selected_days;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public DirectorySyncScheduleInterval getAt() {
        return at;
    }

    public void setAt(DirectorySyncScheduleInterval at) {
        this.at = at;
    }

    public String getWhen() {
        return when;
    }

    public void setWhen(String when) {
        this.when = when;
    }

    public DirectorySyncScheduleInterval getEvery() {
        return every;
    }

    public void setEvery(DirectorySyncScheduleInterval every) {
        this.every = every;
    }

    public DirectorySyncDays getSelected_days() {
        return selected_days;
    }

    public void setSelected_days(DirectorySyncDays selected_days) {
        this.selected_days = selected_days;
    }

}
