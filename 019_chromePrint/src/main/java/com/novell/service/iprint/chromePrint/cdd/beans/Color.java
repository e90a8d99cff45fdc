/*
 * Holds the list of color options a printer offers, which Jackson serializes as an option array
 * and omits while the list is null.
 */
package com.novell.service.iprint.chromePrint.cdd.beans;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.PropertyNamingStrategies;
import com.fasterxml.jackson.databind.annotation.JsonNaming;

import java.util.List;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonNaming(PropertyNamingStrategies.SnakeCaseStrategy.class)
public class Color {
    // All supported options
    private List<ColorOption> option;

    /**
     * The no-argument constructor lets Jackson create the bean before it fills option through the
     * setter.
     */
    public Color() {
    }

    public Color(List<ColorOption> option) {
        this.option = option;
    }

    public List<ColorOption> getOption() {
        return option;
    }

    public void setOption(List<ColorOption> option) {
        this.option = option;
    }

    @Override
    public String toString() {
        return "Color{" +
                "option=" + option +
                '}';
    }
}
