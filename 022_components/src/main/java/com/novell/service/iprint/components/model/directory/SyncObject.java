/*
 * Records one directory entry touched by a sync: its name, its DN, the SyncAction applied and
 * whether it is a user or a group. The entry carries an integer syncId, the same kind of id that
 * SyncSummary holds. It is a JPA entity whose key and optimistic-lock version are hidden from
 * JSON, so clients see only name, dn, action, type and syncId.
 */
package com.novell.service.iprint.components.model.directory;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.io.Serializable;

import javax.persistence.Id;
import javax.persistence.Version;

public class SyncObject implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @JsonIgnore
    private String id;

    @Version
    @JsonIgnore
    private Long version;

    private String name;
    private String dn;
    /**
     * With Jackson's default settings, action and type are written as their constant names, such
     * as DELETED or GROUP.
     */
    private SyncAction action;
    private SyncObjectType type;
    /**
     * This is a boxed Integer, so it can be null when it has not been set.
     */
    private Integer syncId;

    public SyncObject() {
        super();
    }

    public SyncObject(String id, Long version, String name, String dn, SyncAction action, SyncObjectType type, Integer syncId) {
        super();
        this.id = id;
        this.version = version;
        this.name = name;
        this.dn = dn;
        this.action = action;
        this.type = type;
        this.syncId = syncId;
    }

    public static long getSerialversionuid() {
        return serialVersionUID;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Long getVersion() {
        return version;
    }

    public void setVersion(Long version) {
        this.version = version;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDn() {
        return dn;
    }

    public void setDn(String dn) {
        this.dn = dn;
    }

    public SyncAction getAction() {
        return action;
    }

    public void setAction(SyncAction action) {
        this.action = action;
    }

    public SyncObjectType getType() {
        return type;
    }

    public void setType(SyncObjectType type) {
        this.type = type;
    }

    public Integer getSyncId() {
        return syncId;
    }

    public void setSyncId(Integer syncId) {
        this.syncId = syncId;
    }

}
