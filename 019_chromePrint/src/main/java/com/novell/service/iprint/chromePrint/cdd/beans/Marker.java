package com.novell.service.iprint.chromePrint.cdd.beans;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.PropertyNamingStrategies;
import com.fasterxml.jackson.databind.annotation.JsonNaming;

import java.util.List;

/**
 * Describes one marker by its color and optional names. Null fields are omitted, so a marker with
 * only color set serializes as a single color object.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonNaming(PropertyNamingStrategies.SnakeCaseStrategy.class)

public class Marker {
    // This is a string provided by the developer to represent the selected feature. This string will not be shown to
    // end-users. This is used in CJT to pass implementation specific values to be added to job templates.
    private String vendorId;

    // Marker's color.
    private MarkerColor color;

    // If non-null, indicates a custom name to be used as the marker name instead of the default.
    private String customDisplayName;

    // If non-null, indicates a <locale,name> map to be used as the marker name instead of the default.
    private List<LocalizedString> customDisplayNameLocalized;

    public String getVendorId() {
        return vendorId;
    }

    public void setVendorId(String vendorId) {
        this.vendorId = vendorId;
    }

    /**
     * Returns the stored MarkerColor, so edits to it change this marker.
     */
    public MarkerColor getColor() {
        return color;
    }

    public void setColor(MarkerColor color) {
        this.color = color;
    }

    public String getCustomDisplayName() {
        return customDisplayName;
    }

    public void setCustomDisplayName(String customDisplayName) {
        this.customDisplayName = customDisplayName;
    }

    /**
     * Returns the stored list, not a copy.
     */
    public List<LocalizedString> getCustomDisplayNameLocalized() {
        return customDisplayNameLocalized;
    }

    public void setCustomDisplayNameLocalized(List<LocalizedString> customDisplayNameLocalized) {
        this.customDisplayNameLocalized = customDisplayNameLocalized;
    }

    @Override
    public String toString() {
        return "Marker{" +
                "vendorId='" + vendorId + '\'' +
                ", color=" + color +
                ", customDisplayName='" + customDisplayName + '\'' +
                ", customDisplayNameLocalized=" + customDisplayNameLocalized +
                '}';
    }
}
