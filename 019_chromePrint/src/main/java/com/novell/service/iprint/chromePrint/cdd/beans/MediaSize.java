package com.novell.service.iprint.chromePrint.cdd.beans;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.PropertyNamingStrategies;
import com.fasterxml.jackson.databind.annotation.JsonNaming;

import java.util.List;

/**
 * Holds the paper sizes a printer offers; a null option list is dropped from the JSON.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonNaming(PropertyNamingStrategies.SnakeCaseStrategy.class)
public class MediaSize {
    // All supported options
    private List<MediaSizeOption> option;

    public List<MediaSizeOption> getOption() {
        return option;
    }

    public void setOption(List<MediaSizeOption> option) {
        this.option = option;
    }

    @Override
    public String toString() {
        return "MediaSize{" +
                "option=" + option +
                '}';
    }
}
