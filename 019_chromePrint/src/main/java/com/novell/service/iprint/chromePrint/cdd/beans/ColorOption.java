package com.novell.service.iprint.chromePrint.cdd.beans;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.PropertyNamingStrategies;
import com.fasterxml.jackson.databind.annotation.JsonNaming;
import com.novell.service.iprint.chromePrint.cdd.constants.ColorType;

import java.util.List;

/**
 * Fields are public, so Jackson reads and writes them directly. Null strings and lists are
 * omitted, but isDefault is a primitive and is always written, false when unset.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonNaming(PropertyNamingStrategies.SnakeCaseStrategy.class)

public class ColorOption {
    /**
     * This is a string provided by the developer to represent
     * the selected feature. This string will not be shown to
     * end-users. This is used in CJT to pass implementation
     * specific values to be added to job templates.
     */
    public String vendorId;

    /**
     * one of: SDT_STANDARD_COLOR, SDT_STANDARD_MONOCHROME,
     * SDT_CUSTOM_COLOR or SDT_CUSTOM_MONOCHROME.
     */
    public ColorType type;

    /**
     * A custom string to be used as the color option name
     * instead of the default name.
     */
    public String customDisplayName;

    /**
     * True if this item is the default.
     */
    @JsonProperty("is_default")
    public boolean isDefault;

    /**
     * A locale-to-name map to be used as the color
     * option display name instead of the default name.
     */
    public List<LocalizedString> customDisplayNameLocalized;

    /**
     * Sets only the type; every other field stays null or false.
     */
    public ColorOption(ColorType type) {
        this.type = type;
    }

    /**
     * Used by Jackson when reading JSON.
     */
    public ColorOption() {
    }

    public String getVendorId() {
        return vendorId;
    }

    @Override
    public String toString() {
        return "ColorOption{" +
                "vendorId='" + vendorId + '\'' +
                ", type=" + type +
                ", customDisplayName='" + customDisplayName + '\'' +
                ", isDefault=" + isDefault +
                ", customDisplayNameLocalized=" + customDisplayNameLocalized +
                '}';
    }
}
