/*
 * Wraps the list of fit-to-page options a printer supports; Jackson writes it as an option array
 * and omits it while the list is null.
 */
package com.novell.service.iprint.chromePrint.cdd.beans;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.PropertyNamingStrategies;
import com.fasterxml.jackson.databind.annotation.JsonNaming;

import java.util.List;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonNaming(PropertyNamingStrategies.SnakeCaseStrategy.class)
public class FitToPage {
    // All supported options
    private List<FitToPageOption> option;

    /**
     * Returns the stored list itself, so changes the caller makes to it show up in this bean.
     */
    public List<FitToPageOption> getOption() {
        return option;
    }

    public void setOption(List<FitToPageOption> option) {
        this.option = option;
    }

    @Override
    public String toString() {
        return "FitToPage{" +
                "option=" + option +
                '}';
    }
}
