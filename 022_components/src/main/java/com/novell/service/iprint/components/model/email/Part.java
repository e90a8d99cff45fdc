/*
 * A persisted record of one print document. It links a spool file path to its IPPDocument and to
 * the IPP job id and job state recorded for it. The five-argument constructor fills everything
 * except rid, versionStr and ippJobId, which stay null until their setters are called.
 */
package com.novell.service.iprint.components.model.email;

import com.novell.service.iprint.components.model.ipp.IPPDocument;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Id;
import javax.persistence.OneToOne;
import javax.persistence.Version;

/**
 * One document of an IPP print job: its spool file, its IPP document attributes and the id and
 * state of the job that carries it at the printer.
 */
public class Part implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    private String rid;

    @Version
    private Long versionStr;

    /**
     * The Date objects are kept by reference, so changing a Date after passing it in also changes
     * this part.
     */
    private Date creationTime;
    private Date modificationTime;
    private String filePath;
    /**
     * The job state is a free-form String, not an enum, so any text given is stored unchecked.
     */
    private String ippJobState;
    private Integer ippJobId;

    /**
     * With orphanRemoval, JPA deletes the IPPDocument when a managed Part drops or replaces it
     * through setDocument. One document therefore must not be shared between parts.
     */
    @OneToOne(orphanRemoval = true)
    private IPPDocument document;

    /**
     * Leaves every field null.
     */
    public Part() {
    }

    /**
     * ippJobId is not a parameter, so it starts null and must be set separately.
     */
    public Part(Date creationTime, Date modificationTime, String filePath, String ippJobState, IPPDocument document) {
        this.creationTime = creationTime;
        this.modificationTime = modificationTime;
        this.filePath = filePath;
        this.ippJobState = ippJobState;
        this.document = document;
    }

    public String getRid() {
        return rid;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public Long getVersionStr() {
        return versionStr;
    }

    public void setVersionStr(Long versionStr) {
        this.versionStr = versionStr;
    }

    public Date getCreationTime() {
        return creationTime;
    }

    public void setCreationTime(Date creationTime) {
        this.creationTime = creationTime;
    }

    public Date getModificationTime() {
        return modificationTime;
    }

    public void setModificationTime(Date modificationTime) {
        this.modificationTime = modificationTime;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getIppJobState() {
        return ippJobState;
    }

    public void setIppJobState(String ippJobState) {
        this.ippJobState = ippJobState;
    }

    public Integer getIppJobId() {
        return ippJobId;
    }

    public void setIppJobId(Integer ippJobId) {
        this.ippJobId = ippJobId;
    }

    public IPPDocument getDocument() {
        return document;
    }

    public void setDocument(IPPDocument document) {
        this.document = document;
    }

}
