package com.novell.service.iprint.components.model.directory;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.databind.PropertyNamingStrategies;
import com.fasterxml.jackson.databind.annotation.JsonNaming;

import java.io.Serializable;

import javax.persistence.Id;
import javax.persistence.Version;

/**
 * Where to look for users of a directory server: a base DN and an LDAP filter that is ANDed with
 * the card attribute. In JSON baseDn is base_dn, like the group contexts.
 */
@JsonNaming(value=PropertyNamingStrategies.SnakeCaseStrategy.class)
public class DirectoryUserContext implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @JsonIgnore
    private String id;

    @Version
    @JsonIgnore
    private Long version;

    private String baseDn;

    private String filter;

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

    public String getBaseDn() {
        return baseDn;
    }

    public void setBaseDn(String baseDn) {
        this.baseDn = baseDn;
    }

    public String getFilter() {
        return filter;
    }

    public void setFilter(String filter) {
        this.filter = filter;
    }

}
