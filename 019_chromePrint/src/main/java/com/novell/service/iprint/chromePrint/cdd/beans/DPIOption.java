package com.novell.service.iprint.chromePrint.cdd.beans;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.PropertyNamingStrategies;
import com.fasterxml.jackson.databind.annotation.JsonNaming;

import java.util.List;

/**
 * One resolution entry, e.g. horizontalDpi 600 with verticalDpi 300 for a non-square mode.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonNaming(PropertyNamingStrategies.SnakeCaseStrategy.class)
public class DPIOption {
    /**
     * Horizontal Dot Per Inch
     */
    private int horizontalDpi;

    /**
     * Vertical Dot Per Inch
     */
    private int verticalDpi;

    /**
     * True if this item is the default.
     */
    private boolean isDefault;
    /**
     * This is a string provided by the developer to represent
     * the selected feature. This string will not be shown to
     * end-users. This is used in CJT to pass implementation
     * specific values to be added to job templates.
     */
    private String vendorId;

    /**
     * A custom string to be used as the dpi option name
     * instead of the default name.
     */
    private String customDisplayName;

    /**
     * A locale-to-name map to be used as the dpi option display
     * name instead of the default name.
     */
    private List<LocalizedString> customDisplayNameLocalized;

    /**
     * Primitive int, so 0 is written when never set.
     */
    public int getHorizontalDpi() {
        return horizontalDpi;
    }

    public void setHorizontalDpi(int horizontalDpi) {
        this.horizontalDpi = horizontalDpi;
    }

    public int getVerticalDpi() {
        return verticalDpi;
    }

    public void setVerticalDpi(int verticalDpi) {
        this.verticalDpi = verticalDpi;
    }

    /**
     * With isDefault() and setDefault, Jackson names this property "default" in the JSON, not
     * "is_default"; being a primitive, it is written even when false.
     */
    public boolean isDefault() {
        return isDefault;
    }

    public void setDefault(boolean aDefault) {
        isDefault = aDefault;
    }

    /**
     * Null values of this and the two display-name fields are left out of the JSON.
     */
    public String getVendorId() {
        return vendorId;
    }

    public void setVendorId(String vendorId) {
        this.vendorId = vendorId;
    }

    public String getCustomDisplayName() {
        return customDisplayName;
    }

    public void setCustomDisplayName(String customDisplayName) {
        this.customDisplayName = customDisplayName;
    }

    public List<LocalizedString> getCustomDisplayNameLocalized() {
        return customDisplayNameLocalized;
    }

    public void setCustomDisplayNameLocalized(List<LocalizedString> customDisplayNameLocalized) {
        this.customDisplayNameLocalized = customDisplayNameLocalized;
    }

    @Override
    public String toString() {
        return "DPIOption{" +
                "horizontalDpi=" + horizontalDpi +
                ", verticalDpi=" + verticalDpi +
                ", isDefault=" + isDefault +
                ", vendorId='" + vendorId + '\'' +
                ", customDisplayName='" + customDisplayName + '\'' +
                ", customDisplayNameLocalized=" + customDisplayNameLocalized +
                '}';
    }
}
