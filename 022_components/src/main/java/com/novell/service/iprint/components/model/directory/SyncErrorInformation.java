/*
 * A persisted record of one failed sync, giving the server alias, its URL and the error text,
 * keyed by @Id with a @Version counter. Both of those are @JsonIgnore, so only the three strings
 * appear in JSON.
 */
package com.novell.service.iprint.components.model.directory;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.io.Serializable;

import javax.persistence.Id;
import javax.persistence.Version;

/**
 * Why a sync run failed: the alias and URL of the directory server and the error message.
 */
public class SyncErrorInformation implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Ignored by JSON both ways, so an incoming payload cannot overwrite the persistence key.
     */
    @Id
    @JsonIgnore
    private String id;

    @Version
    @JsonIgnore
    private Long version;

    /**
     * All three strings are stored as given and stay null until set. Nothing here checks that url
     * is well formed.
     */
    private String alias;
    private String url;
    private String message;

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

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

}
