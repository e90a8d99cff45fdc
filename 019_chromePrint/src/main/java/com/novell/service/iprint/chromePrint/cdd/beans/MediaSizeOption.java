package com.novell.service.iprint.chromePrint.cdd.beans;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.PropertyNamingStrategies;
import com.fasterxml.jackson.databind.annotation.JsonNaming;
import com.novell.service.iprint.chromePrint.cdd.constants.MediaSizeName;

import java.util.List;

/**
 * One paper size. Width and height are Integer so they can be absent: they stay null and out of
 * the JSON until set. For example, A4 is 210000 by 297000 microns and US Letter is 215900 by
 * 279400.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonNaming(PropertyNamingStrategies.SnakeCaseStrategy.class)
public class MediaSizeOption {
    // Name of the media type. If the name is not known but
    // dimensions are, this must be CUSTOM. Custom names are
    // also allowed when size exactly matches a defined
    // name, since names might be different by language.
    private MediaSizeName name;
    // Horizontal dimension of the paper size in microns.
    // Must be present if name is CUSTOM, undefined otherwise.
    // Also must be present if CustomMediaSizeName is absent.
    private Integer widthMicrons;
    // Vertical dimension of the paper size in microns.
    // Must be present if name is CUSTOM, undefined otherwise.
    // Also must be present if CustomMediaSizeName is absent.
    private Integer heightMicrons;
    // Optional flag indicating whether the media represents
    // a continuous feed (i.e. a roll of paper).
    private boolean isContinuousFeed;
    // True if this item is the default.
    private boolean isDefault;
    // This is a string provided by the developer to represent
    // the selected feature. This string will not be shown to
    // end-users. This is used in CJT to pass implementation
    // specific values to be added to job templates.
    private String vendorId;
    // This is to be shown to end-users instead
    // of the name value if specified.
    private String customDisplayName;
    // A locale-to-name map to be used as the media size option display
    // name instead of the default name.
    private List<LocalizedString> customDisplayNameLocalized;

    public MediaSizeName getName() {
        return name;
    }

    public void setName(MediaSizeName name) {
        this.name = name;
    }

    /**
     * Returns null when no width was set; unboxing that into an int throws NullPointerException.
     */
    public Integer getWidthMicrons() {
        return widthMicrons;
    }

    /**
     * Takes an int, so once set the width cannot be cleared back to null through this setter; the
     * same holds for height.
     */
    public void setWidthMicrons(int widthMicrons) {
        this.widthMicrons = widthMicrons;
    }

    public Integer getHeightMicrons() {
        return heightMicrons;
    }

    public void setHeightMicrons(int heightMicrons) {
        this.heightMicrons = heightMicrons;
    }

    /**
     * Jackson names this "continuous_feed" in the JSON; it is always written, false by default.
     */
    public boolean isContinuousFeed() {
        return isContinuousFeed;
    }

    /**
     * The Boolean is unboxed into a primitive field, so passing null throws NullPointerException.
     */
    public void setContinuousFeed(Boolean continuousFeed) {
        isContinuousFeed = continuousFeed;
    }

    /**
     * Written as "is_default" in the JSON, like the other option beans.
     */
    @JsonProperty("is_default")
    public boolean isDefault() {
        return isDefault;
    }

    public void setDefault(boolean aDefault) {
        isDefault = aDefault;
    }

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
        return "MediaSizeOption{" +
                "name=" + name +
                ", widthMicrons=" + widthMicrons +
                ", heightMicrons=" + heightMicrons +
                ", isContinuousFeed=" + isContinuousFeed +
                ", isDefault=" + isDefault +
                ", vendorId='" + vendorId + '\'' +
                ", customDisplayName='" + customDisplayName + '\'' +
                ", customDisplayNameLocalized=" + customDisplayNameLocalized +
                '}';
    }
}
