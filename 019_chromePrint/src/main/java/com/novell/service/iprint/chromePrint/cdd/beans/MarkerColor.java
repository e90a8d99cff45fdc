package com.novell.service.iprint.chromePrint.cdd.beans;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.PropertyNamingStrategies;
import com.fasterxml.jackson.databind.annotation.JsonNaming;
import com.novell.service.iprint.chromePrint.cdd.constants.MarkerColorType;

import java.util.List;

/**
 * type, customDisplayName and customDisplayNameLocalized are each dropped from the JSON when null,
 * so a MarkerColor with nothing set serializes as {}.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonNaming(PropertyNamingStrategies.SnakeCaseStrategy.class)
public class MarkerColor {
    private MarkerColorType type; // Marker's color type.

    private String customDisplayName; // If non-null, indicates a custom name to be used as the marker color name instead of the default.

    private List<LocalizedString> customDisplayNameLocalized; // If non-null, indicates a <locale,name> map to be used as the marker color name instead of the default.

    public MarkerColorType getType() {
        return type;
    }

    public void setType(MarkerColorType type) {
        this.type = type;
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
        return "MarkerColor{" +
                "type=" + type +
                ", customDisplayName='" + customDisplayName + '\'' +
                ", customDisplayNameLocalized=" + customDisplayNameLocalized +
                '}';
    }
}
