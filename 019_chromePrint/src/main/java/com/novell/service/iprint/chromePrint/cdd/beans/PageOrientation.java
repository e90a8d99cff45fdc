package com.novell.service.iprint.chromePrint.cdd.beans;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.PropertyNamingStrategies;
import com.fasterxml.jackson.databind.annotation.JsonNaming;

import java.util.List;

/**
 * Holds the page orientations a printer offers; a null option list is dropped from the JSON.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonNaming(PropertyNamingStrategies.SnakeCaseStrategy.class)
public class PageOrientation {
    // All supported options
    private List<PageOrientationOption> option;

    public List<PageOrientationOption> getOption() {
        return option;
    }

    public void setOption(List<PageOrientationOption> option) {
        this.option = option;
    }

    @Override
    public String toString() {
        return "PageOrientation{" +
                "option=" + option +
                '}';
    }
}
