package com.novell.service.iprint.chromePrint.cdd.beans;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.PropertyNamingStrategies;
import com.fasterxml.jackson.databind.annotation.JsonNaming;
import com.novell.service.iprint.chromePrint.cdd.constants.CoverType;

import java.util.List;

/**
 * Describes one cover option. index is a Long rather than a long, so it stays null until set and
 * an unset index is omitted from the JSON rather than written as 0.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonNaming(PropertyNamingStrategies.SnakeCaseStrategy.class)
public class Cover {
    // This is a string provided by the developer to represent
    // the selected feature. This string will not be shown to
    // end-users. This is used in CJT to pass implementation
    // specific values to be added to job templates.
    private String vendorId;
    // Required. This integer indicates the option's relative
    // ordering in the set of all cover options.
    private Long index;
    // Required. This enum indicates the user-visible cover type.
    private CoverType type;
    // If non-null, indicates a custom name to be used as the cover
    // type name instead of the default.
    private String customDisplayName;
    // If non-null, indicates a <locale,name> map to be used as the
    // cover type display name instead of the default.
    private List<LocalizedString> customDisplayNameLocalized;

    public String getVendorId() {
        return vendorId;
    }

    public void setVendorId(String vendorId) {
        this.vendorId = vendorId;
    }

    /**
     * Returns null when no index was set; unboxing that into a long throws NullPointerException.
     */
    public Long getIndex() {
        return index;
    }

    public void setIndex(Long index) {
        this.index = index;
    }

    /**
     * Returns null if setType was never called.
     */
    public CoverType getType() {
        return type;
    }

    public void setType(CoverType type) {
        this.type = type;
    }

    public String getCustomDisplayName() {
        return customDisplayName;
    }

    public void setCustomDisplayName(String customDisplayName) {
        this.customDisplayName = customDisplayName;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it show in this object.
     */
    public List<LocalizedString> getCustomDisplayNameLocalized() {
        return customDisplayNameLocalized;
    }

    public void setCustomDisplayNameLocalized(List<LocalizedString> customDisplayNameLocalized) {
        this.customDisplayNameLocalized = customDisplayNameLocalized;
    }

    @Override
    public String toString() {
        return "Cover{" +
                "vendorId='" + vendorId + '\'' +
                ", index=" + index +
                ", type=" + type +
                ", customDisplayName='" + customDisplayName + '\'' +
                ", customDisplayNameLocalized=" + customDisplayNameLocalized +
                '}';
    }
}
