/*
 * A bean with two public fields and no accessors, so Jackson reads the fields directly. A field
 * left null is dropped from the JSON.
 */
package com.novell.service.iprint.chromePrint.cdd.beans;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.PropertyNamingStrategies;
import com.fasterxml.jackson.databind.annotation.JsonNaming;
import com.novell.service.iprint.chromePrint.cdd.constants.Locale;

/**
 * A display text in one locale.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonNaming(PropertyNamingStrategies.SnakeCaseStrategy.class)
public class LocalizedString {
    public Locale locale;

    public String value;

    @Override
    public String toString() {
        return "LocalizedString{" +
                "locale=" + locale +
                ", value='" + value + '\'' +
                '}';
    }
}
