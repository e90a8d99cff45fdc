/*
 * A persisted record of three counters for one side of a sync run, keyed by @Id with a @Version
 * counter. Both of those are @JsonIgnore, so the JSON form carries only the counts.
 */
package com.novell.service.iprint.components.model.directory;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.io.Serializable;

import javax.persistence.Id;
import javax.persistence.Version;

/**
 * Counts of the objects added, modified and deleted by one side (users or groups) of a sync run.
 */
public class SyncActionSummary implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Hidden from JSON in both directions, so clients neither see it nor can set it through
     * deserialization.
     */
    @Id
    @JsonIgnore
    private String id;

    @Version
    @JsonIgnore
    private Long version;

    /**
     * The counts are boxed Longs, so a count never set is null rather than 0. Readers must check
     * for null before doing arithmetic or unboxing.
     */
    private Long added;
    private Long modified;
    private Long deleted;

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

    public Long getAdded() {
        return added;
    }

    public void setAdded(Long added) {
        this.added = added;
    }

    public Long getModified() {
        return modified;
    }

    public void setModified(Long modified) {
        this.modified = modified;
    }

    public Long getDeleted() {
        return deleted;
    }

    public void setDeleted(Long deleted) {
        this.deleted = deleted;
    }

}
