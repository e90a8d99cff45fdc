/*
 * A persisted user record with a name, a set of e-mail addresses and a default printer name. It is
 * keyed by rid, with versionStr as its @Version counter.
 */
package com.novell.service.iprint.components.model.email;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.Id;
import javax.persistence.Version;

/**
 * A user that prints by e-mail or from the cloud: its e-mail addresses and default printer.
 */
public class User implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    private String rid;

    @Version
    private Long versionStr;

    private String name;

    /**
     * A HashSet, so an address added twice is kept once. Matching is exact, so addresses that
     * differ only in letter case count as two entries.
     */
    private Set<String> emailAddresses = new HashSet<String>();

    private String defaultPrinter;

    public User() {
    }

    /**
     * Sets only the name. The address set starts empty and defaultPrinter stays null.
     */
    public User(String name) {
        this.name = name;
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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns the live set, so callers add and remove addresses through it. setEmailAddresses
     * swaps in the given set as is.
     */
    public Set<String> getEmailAddresses() {
        return emailAddresses;
    }

    public void setEmailAddresses(Set<String> emailAddresses) {
        this.emailAddresses = emailAddresses;
    }

    public String getDefaultPrinter() {
        return defaultPrinter;
    }

    public void setDefaultPrinter(String defaultPrinter) {
        this.defaultPrinter = defaultPrinter;
    }

}
