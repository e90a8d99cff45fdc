/*
 * Reports the outcome of one directory sync: start and end times, whether the sync is still
 * running, whether it succeeded, error details, and separate action summaries for users and
 * groups, tagged with a syncId. As a JPA entity it hides its key and version from JSON. The
 * optional parts (syncId, the success flag, the error info and both summaries) are left out of
 * JSON while they are null. Each summary is linked one-to-one with orphan removal, so replacing or
 * clearing either one lets JPA delete the summary it replaced.
 */
package com.novell.service.iprint.components.model.directory;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.io.Serializable;

import javax.persistence.Id;
import javax.persistence.OneToOne;
import javax.persistence.Version;

public class SyncSummary implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @JsonIgnore
    private String id;

    @Version
    @JsonIgnore
    private Long version;

    /**
     * With orphanRemoval, setting users or groups to another object or to null makes JPA delete
     * the summary it previously pointed to when the change is flushed.
     */
    @OneToOne(orphanRemoval = true)
    @JsonInclude(value=JsonInclude.Include.NON_NULL)
    private SyncActionSummary users;

    @OneToOne(orphanRemoval = true)
    @JsonInclude(value=JsonInclude.Include.NON_NULL)
    private SyncActionSummary groups;

    @JsonInclude(value=JsonInclude.Include.NON_NULL)
    private Integer syncId;

    private Long startTime;
    private Long endTime;
    /**
     * As a Boolean this field can be true, false or null, and unlike successfull it has no
     * NON_NULL rule.
     */
    private Boolean syncInProgress;
    @JsonInclude(value=JsonInclude.Include.NON_NULL)
    private Boolean successfull;
    @JsonInclude(value=JsonInclude.Include.NON_NULL)
    private SyncErrorInformation errorInfo;
    public SyncSummary() {
        super();
    }
    /**
     * Assigns all ten fields as given, keeping the passed summaries and error object by reference.
     */
    public SyncSummary(String id, Long version, SyncActionSummary users, SyncActionSummary groups, Integer syncId,
            Long startTime, Long endTime, Boolean syncInProgress, Boolean successfull, SyncErrorInformation errorInfo) {
        super();
        this.id = id;
        this.version = version;
        this.users = users;
        this.groups = groups;
        this.syncId = syncId;
        this.startTime = startTime;
        this.endTime = endTime;
        this.syncInProgress = syncInProgress;
        this.successfull = successfull;
        this.errorInfo = errorInfo;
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
    public SyncActionSummary getUsers() {
        return users;
    }
    public void setUsers(SyncActionSummary users) {
        this.users = users;
    }
    public SyncActionSummary getGroups() {
        return groups;
    }
    public void setGroups(SyncActionSummary groups) {
        this.groups = groups;
    }
    public Integer getSyncId() {
        return syncId;
    }
    public void setSyncId(Integer syncId) {
        this.syncId = syncId;
    }
    public Long getStartTime() {
        return startTime;
    }
    public void setStartTime(Long startTime) {
        this.startTime = startTime;
    }
    public Long getEndTime() {
        return endTime;
    }
    public void setEndTime(Long endTime) {
        this.endTime = endTime;
    }
    public Boolean getSyncInProgress() {
        return syncInProgress;
    }
    public void setSyncInProgress(Boolean syncInProgress) {
        this.syncInProgress = syncInProgress;
    }
    public Boolean getSuccessfull() {
        return successfull;
    }
    public void setSuccessfull(Boolean successfull) {
        this.successfull = successfull;
    }
    public SyncErrorInformation getErrorInfo() {
        return errorInfo;
    }
    public void setErrorInfo(SyncErrorInformation errorInfo) {
        this.errorInfo = errorInfo;
    }

}
