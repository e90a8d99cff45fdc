/*
 * Jackson data bean for the choices of a SELECT capability; keys are snake_case and null fields
 * are dropped, so an unset option list leaves no option key.
 */
package com.novell.service.iprint.chromePrint.cdd.beans;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.PropertyNamingStrategies;
import com.fasterxml.jackson.databind.annotation.JsonNaming;

import java.util.List;

/**
 * The choices of a vendor capability of type SELECT.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonNaming(PropertyNamingStrategies.SnakeCaseStrategy.class)
public class SelectCapability {
    public List<Option> option;

    /**
     * Repeated here because Jackson reads these annotations per class.
     */
    @JsonInclude(JsonInclude.Include.NON_NULL)
    @JsonNaming(PropertyNamingStrategies.SnakeCaseStrategy.class)
    public static class Option {
        public String value;

        public String displayName;

        /**
         * Primitive, so never null: is_default is always written, false unless set.
         */
        public boolean isDefault;

        public List<LocalizedString> displayNameLocalized;
    }
}
