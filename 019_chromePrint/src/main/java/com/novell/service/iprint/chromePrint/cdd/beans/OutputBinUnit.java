/*
 * Jackson data bean for one output bin: its public fields are written under snake_case keys such
 * as vendor_id and custom_display_name, and any field left null is omitted.
 */
package com.novell.service.iprint.chromePrint.cdd.beans;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.PropertyNamingStrategies;
import com.fasterxml.jackson.databind.annotation.JsonNaming;
import com.novell.service.iprint.chromePrint.cdd.constants.OutputBinUnitType;

/**
 * One output bin of the printer.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonNaming(PropertyNamingStrategies.SnakeCaseStrategy.class)
public class OutputBinUnit {
    public String vendorId;

    public OutputBinUnitType type;

    public String customDisplayName;
}
