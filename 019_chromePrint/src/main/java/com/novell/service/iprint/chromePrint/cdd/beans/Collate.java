/*
 * Holds one primitive boolean. It can never be null, so the NON_NULL rule never drops it from the
 * JSON, and it reads false until set.
 */
package com.novell.service.iprint.chromePrint.cdd.beans;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.PropertyNamingStrategies;
import com.fasterxml.jackson.databind.annotation.JsonNaming;

/**
 * Whether the printer collates copies by default; written as "default".
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonNaming(PropertyNamingStrategies.SnakeCaseStrategy.class)
public class Collate {
    /**
     * Jackson names the property after the getter and setter, not this field.
     */
    private boolean Default;

    public boolean getDefault() {
        return Default;
    }

    public void setDefault(boolean aDefault) {
        this.Default = aDefault;
    }
}
