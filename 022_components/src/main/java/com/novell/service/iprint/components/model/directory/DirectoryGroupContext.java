/*
 * Describes where groups are searched: a base DN, a filter string and whether the search covers
 * the whole subtree below that base.
 */
package com.novell.service.iprint.components.model.directory;

import java.io.Serializable;

public class DirectoryGroupContext implements Serializable {

    private static final long serialVersionUID = 8337822193590702814L;

    private String filter;

    private String base_dn;

    /**
     * This field is primitive, so it defaults to false, while filter and base_dn stay null until
     * they are set.
     */
    private boolean search_subtree;

    public String getFilter() {
        return filter;
    }

    public void setFilter(String filter) {
        this.filter = filter;
    }

    public String getBase_dn() {
        return base_dn;
    }

    public void setBase_dn(String base_dn) {
        this.base_dn = base_dn;
    }

    public boolean isSearch_subtree() {
        return search_subtree;
    }

    public void setSearch_subtree(boolean search_subtree) {
        this.search_subtree = search_subtree;
    }

}
