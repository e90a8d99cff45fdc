/*
 * Wraps the list of margin options a printer supports, serialized as an option array that Jackson
 * leaves out while the list is null.
 */
package com.novell.service.iprint.chromePrint.cdd.beans;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.PropertyNamingStrategies;
import com.fasterxml.jackson.databind.annotation.JsonNaming;

import java.util.List;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonNaming(PropertyNamingStrategies.SnakeCaseStrategy.class)
public class Margins {
    // All supported options
    private List<MarginsOption> option;

    /**
     * Hands back the stored list rather than a copy.
     */
    public List<MarginsOption> getOption() {
        return option;
    }

    public void setOption(List<MarginsOption> option) {
        this.option = option;
    }

    @Override
    public String toString() {
        return "Margins{" +
                "option=" + option +
                '}';
    }
}
