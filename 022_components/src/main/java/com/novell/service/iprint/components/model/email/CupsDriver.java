/*
 * A persisted driver record that ties a name and a URI to the set of printer ids using it. It also
 * carries a creation timestamp, an optional last-update timestamp and a default flag. Printer ids
 * live in one mutable set, changed through add and remove or replaced whole by the setter.
 */
package com.novell.service.iprint.components.model.email;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.Id;
import javax.persistence.Version;

/**
 * A driver installed as a local CUPS queue, with the ids of the printers that use it.
 */
public class CupsDriver implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    private String id;

    @Version
    private Long version;

    private String name;

    private String uri;

    /**
     * A primitive long, so it reads 0 until set. lastUpdatedTimestamp is a Long and stays null
     * until the first update.
     */
    private long timestamp;

    private Long lastUpdatedTimestamp;

    private boolean defaultDriver;

    /**
     * Starts empty so add and remove work on a new object. If setCupsDriverPrinterIds is given
     * null, later add and remove throw NullPointerException.
     */
    private Set<Integer> cupsDriverPrinterIds = new HashSet<Integer>();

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

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public Long getLastUpdatedTimestamp() {
        return lastUpdatedTimestamp;
    }

    public void setLastUpdatedTimestamp(Long lastUpdatedTimestamp) {
        this.lastUpdatedTimestamp = lastUpdatedTimestamp;
    }

    public boolean isDefaultDriver() {
        return defaultDriver;
    }

    public void setDefaultDriver(boolean defaultDriver) {
        this.defaultDriver = defaultDriver;
    }

    /**
     * Returns the live set, so changes made through it change this driver directly.
     */
    public Set<Integer> getCupsDriverPrinterIds() {
        return cupsDriverPrinterIds;
    }

    public void setCupsDriverPrinterIds(Set<Integer> cupsDriverPrinterIds) {
        this.cupsDriverPrinterIds = cupsDriverPrinterIds;
    }

    /**
     * HashSet ignores an id that is already present, so adding printer 7 twice still leaves one
     * entry.
     */
    public void addCupsDriverPrinterId(Integer printerId) {
        cupsDriverPrinterIds.add(printerId);
    }

    /**
     * Removing an id that is not in the set does nothing and throws nothing.
     */
    public void removeCupsDriverPrinterId(Integer printerId) {
        cupsDriverPrinterIds.remove(printerId);
    }

}
