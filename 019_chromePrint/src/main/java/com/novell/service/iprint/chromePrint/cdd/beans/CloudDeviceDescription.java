/*
 * Top-level bean for a device description that pairs a version string with a printer section.
 * Jackson writes it as JSON with snake_case names and leaves out whichever of the two is null.
 */
package com.novell.service.iprint.chromePrint.cdd.beans;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.PropertyNamingStrategies;
import com.fasterxml.jackson.databind.annotation.JsonNaming;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonNaming(PropertyNamingStrategies.SnakeCaseStrategy.class)
public class CloudDeviceDescription extends PropertyNamingStrategies.SnakeCaseStrategy {
    String version;
    /**
     * Information about the printer and supported features
     */
    PrinterDescriptionSection printer;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public PrinterDescriptionSection getPrinter() {
        return printer;
    }

    public void setPrinter(PrinterDescriptionSection printer) {
        this.printer = printer;
    }

    /**
     * Wraps version in quotes but not printer, whose text comes from its own toString; either
     * prints as null when unset.
     */
    @Override
    public String toString() {
        return "CloudDeviceDescription{" +
                "version='" + version + '\'' +
                 ", printer=" + printer +
                '}';
    }
}
