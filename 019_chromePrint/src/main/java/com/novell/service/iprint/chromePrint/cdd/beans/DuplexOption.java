/*
 * One duplex choice for the printer description. A null type is left out of the JSON by the
 * NON_NULL rule. The primitive flag can never be null, so it is never dropped, and it is false
 * until set.
 */
package com.novell.service.iprint.chromePrint.cdd.beans;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.PropertyNamingStrategies;
import com.fasterxml.jackson.databind.annotation.JsonNaming;
import com.novell.service.iprint.chromePrint.cdd.constants.DuplexType;

/**
 * One duplex mode; isDefault is always written, as "is_default".
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonNaming(PropertyNamingStrategies.SnakeCaseStrategy.class)
public class DuplexOption {
    private DuplexType type;

    private boolean isDefault;

    public DuplexType getType() {
        return type;
    }

    public void setType(DuplexType type) {
        this.type = type;
    }

    /**
     * Without this name, Jackson would derive "default" from an is-getter, and the snake_case rule
     * would not add the "is_" prefix.
     */
    @JsonProperty("is_default")
    public boolean isDefault() {
        return isDefault;
    }

    public void setDefault(boolean aDefault) {
        isDefault = aDefault;
    }

    /**
     * Only for logging; it has no effect on the JSON.
     */
    @Override
    public String toString() {
        return "DuplexOption{" +
                "type=" + type +
                ", isDefault=" + isDefault +
                '}';
    }
}
