package com.novell.service.iprint.chromePrint.cdd.beans;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.PropertyNamingStrategies;
import com.fasterxml.jackson.databind.annotation.JsonNaming;

import java.util.List;

/**
 * Groups duplex options under one vendorId for the whole feature; a null vendorId or option list
 * is left out of the JSON.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonNaming(PropertyNamingStrategies.SnakeCaseStrategy.class)
public class Duplex {
    // This is a string provided by the developer to represent
    // the selected feature. This string will not be shown to
    // end-users. This is used in CJT to pass implementation
    // specific values to be added to job templates.

    private String vendorId;
    // All supported options
    private List<DuplexOption> option;

    public String getVendorId() {
        return vendorId;
    }

    public void setVendorId(String vendorId) {
        this.vendorId = vendorId;
    }

    /**
     * Returns the stored list, not a copy.
     */
    public List<DuplexOption> getOption() {
        return option;
    }

    public void setOption(List<DuplexOption> option) {
        this.option = option;
    }

    @Override
    public String toString() {
        return "Duplex{" +
                "vendorId='" + vendorId + '\'' +
                ", option=" + option +
                '}';
    }
}
