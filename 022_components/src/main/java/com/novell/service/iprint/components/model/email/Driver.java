/*
 * A persisted store entry pairing a driver name with an IdsRepositoryName, keyed by @Id.
 * versionStr is its Long @Version counter used for optimistic locking.
 */
package com.novell.service.iprint.components.model.email;

import java.io.Serializable;

import javax.persistence.Id;
import javax.persistence.Version;

/**
 * A printer driver of the driver store, by name and repository (operating system).
 */
public class Driver implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    private String id;

    /**
     * Null until the record is first persisted. It is raised on each update, and a write holding
     * an older value is refused.
     */
    @Version
    private Long versionStr;

    private String name;

    /**
     * Null until set. The fields are independent, so no check ties the name to the repository.
     */
    private IdsRepositoryName idsRepositoryName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Long getVersionStr() {
        return versionStr;
    }

    public void setVersionStr(Long versionStr) {
        this.versionStr = versionStr;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public IdsRepositoryName getIdsRepositoryName() {
        return idsRepositoryName;
    }

    public void setIdsRepositoryName(IdsRepositoryName idsRepositoryName) {
        this.idsRepositoryName = idsRepositoryName;
    }

}
