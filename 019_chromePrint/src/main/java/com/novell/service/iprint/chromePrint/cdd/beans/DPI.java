/*
 * Describes printer resolution as a list of discrete DPI options plus minimum and maximum bounds
 * for each direction, all read and written by Jackson as plain bean properties.
 */
package com.novell.service.iprint.chromePrint.cdd.beans;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.PropertyNamingStrategies;
import com.fasterxml.jackson.databind.annotation.JsonNaming;

import java.util.List;

/**
 * Snake_case naming turns minHorizontalDpi into min_horizontal_dpi in JSON. NON_NULL only drops a
 * null option list, so the four int bounds are always written, as 0 when never set.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonNaming(PropertyNamingStrategies.SnakeCaseStrategy.class)
public class DPI {
    // Supported DPI's.
    private List<DPIOption> option;

    /**
     * The setters store each bound as given, so keeping a minimum at or below its maximum, such as
     * 300 against 1200, is up to the caller.
     */
    private int minHorizontalDpi;

    private int maxHorizontalDpi;

    private int minVerticalDpi;

    private int maxVerticalDpi;

    public List<DPIOption> getOption() {
        return option;
    }

    public void setOption(List<DPIOption> option) {
        this.option = option;
    }

    public int getMinHorizontalDpi() {
        return minHorizontalDpi;
    }

    public void setMinHorizontalDpi(int minHorizontalDpi) {
        this.minHorizontalDpi = minHorizontalDpi;
    }

    public int getMaxHorizontalDpi() {
        return maxHorizontalDpi;
    }

    public void setMaxHorizontalDpi(int maxHorizontalDpi) {
        this.maxHorizontalDpi = maxHorizontalDpi;
    }

    public int getMinVerticalDpi() {
        return minVerticalDpi;
    }

    public void setMinVerticalDpi(int minVerticalDpi) {
        this.minVerticalDpi = minVerticalDpi;
    }

    public int getMaxVerticalDpi() {
        return maxVerticalDpi;
    }

    public void setMaxVerticalDpi(int maxVerticalDpi) {
        this.maxVerticalDpi = maxVerticalDpi;
    }

    @Override
    public String toString() {
        return "DPI{" +
                "option=" + option +
                ", minHorizontalDpi=" + minHorizontalDpi +
                ", maxHorizontalDpi=" + maxHorizontalDpi +
                ", minVerticalDpi=" + minVerticalDpi +
                ", maxVerticalDpi=" + maxVerticalDpi +
                '}';
    }
}
