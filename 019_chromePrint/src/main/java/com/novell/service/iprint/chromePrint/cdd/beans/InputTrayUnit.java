package com.novell.service.iprint.chromePrint.cdd.beans;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.PropertyNamingStrategies;
import com.fasterxml.jackson.databind.annotation.JsonNaming;
import com.novell.service.iprint.chromePrint.cdd.constants.InputTrayUnitType;

import java.util.List;

/**
 * Holds one input tray unit. It declares no getters, setters or constructors, so only the implicit
 * no-argument constructor exists.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonNaming(PropertyNamingStrategies.SnakeCaseStrategy.class)
public class InputTrayUnit {

    /**
     * This is a string provided by the developer to represent
     * the selected feature. This string will not be shown to
     * end-users. This is used in CJT to pass implementation
     * specific values to be added to job templates.
     */
    private String vendorId;

    /**
     * Required. This integer indicates the option's relative
     * ordering in the set of all input tray units.
     */
    private long index;

    /**
     * Required. This enum indicates the input tray unit type.
     */
    private InputTrayUnitType type;

    /**
     * If non-null, indicates a custom name to be used as the
     * input tray unit name instead of the default.
     */
    private String customDisplayName;
    /**
     * If non-null, indicates a map to be used as the input tray
     * unit display name instead of the default.
     */
    List<LocalizedString> customDisplayNameLocalized;
}
