/*
 * One fit-to-page choice that pairs a fitting type with a default flag; Jackson reads and writes
 * it through the getter and setters.
 */
package com.novell.service.iprint.chromePrint.cdd.beans;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.PropertyNamingStrategies;
import com.fasterxml.jackson.databind.annotation.JsonNaming;
import com.novell.service.iprint.chromePrint.cdd.constants.FitToPageType;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonNaming(PropertyNamingStrategies.SnakeCaseStrategy.class)
public class FitToPageOption {
    /**
     * Left out of the JSON while null, since the class is annotated NON_NULL.
     */
    private FitToPageType type; // one of: NO_FITTING, FIT_TO_PAGE, GROW_TO_PAGE, or FILL_PAGE.

    /**
     * Primitive flag, so it is never null and is always serialized, staying false unless
     * setDefault(true) is called.
     */
    private boolean isDefault; // true if this item is the default.

    public boolean isDefault() {
        return isDefault;
    }

    public void setDefault(boolean aDefault) {
        isDefault = aDefault;
    }

    public FitToPageType getType() {
        return type;
    }

    public void setType(FitToPageType type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "FitToPageOption{" +
                "type=" + type +
                ", isDefault=" + isDefault +
                '}';
    }
}
