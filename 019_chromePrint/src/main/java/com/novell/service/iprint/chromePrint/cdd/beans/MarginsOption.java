/*
 * One margin choice made of a margins type, four edge distances in microns and a default flag,
 * mapped to JSON by Jackson through plain getters and setters.
 */
package com.novell.service.iprint.chromePrint.cdd.beans;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.PropertyNamingStrategies;
import com.fasterxml.jackson.databind.annotation.JsonNaming;
import com.novell.service.iprint.chromePrint.cdd.constants.MarginsType;

/**
 * Snake_case naming writes topMicrons as top_microns. NON_NULL drops only a null type, so all four
 * int margins and the flag are always present, as 0 and false by default.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonNaming(PropertyNamingStrategies.SnakeCaseStrategy.class)
public class MarginsOption {
    private MarginsType type; // The margins type.

    /**
     * Microns keep common sizes as whole numbers: 10 mm is 10000 and a quarter inch is 6350, both
     * well inside int range.
     */
    private int topMicrons; // Top margin in microns (must >= 0).

    private int leftMicrons; // Left margin in microns (must >= 0).

    private int bottomMicrons; // Bottom margin in microns (must >= 0).

    private int rightMicrons; // Right margin in microns (must >= 0).

    private boolean isDefault; // true if this item is the default.

    public MarginsType getType() {
        return type;
    }

    public void setType(MarginsType type) {
        this.type = type;
    }

    public int getTopMicrons() {
        return topMicrons;
    }

    /**
     * The setters store values without checking them, so keeping each margin at zero or above, as
     * the field notes require, rests with the caller.
     */
    public void setTopMicrons(int topMicrons) {
        this.topMicrons = topMicrons;
    }

    public int getLeftMicrons() {
        return leftMicrons;
    }

    public void setLeftMicrons(int leftMicrons) {
        this.leftMicrons = leftMicrons;
    }

    public int getBottomMicrons() {
        return bottomMicrons;
    }

    public void setBottomMicrons(int bottomMicrons) {
        this.bottomMicrons = bottomMicrons;
    }

    public int getRightMicrons() {
        return rightMicrons;
    }

    public void setRightMicrons(int rightMicrons) {
        this.rightMicrons = rightMicrons;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public void setDefault(boolean aDefault) {
        isDefault = aDefault;
    }

    @Override
    public String toString() {
        return "MarginsOption{" +
                "type=" + type +
                ", topMicrons=" + topMicrons +
                ", leftMicrons=" + leftMicrons +
                ", bottomMicrons=" + bottomMicrons +
                ", rightMicrons=" + rightMicrons +
                ", isDefault=" + isDefault +
                '}';
    }
}
