package com.novell.service.iprint.chromePrint.cdd.beans;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.PropertyNamingStrategies;
import com.fasterxml.jackson.databind.annotation.JsonNaming;

/**
 * Both values are primitive ints, so NON_NULL never drops them; an unset Copies serializes default
 * and max as 0.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonNaming(PropertyNamingStrategies.SnakeCaseStrategy.class)
public class Copies {
    // The default (as a number of copies) to use if
    //the client doesn't specify any.
    private int Default;
    // The maximum number of copies the printer supports.
    private int max;

    public Copies() {
    }

    /**
     * aDefault is the copy count used when a client gives none, e.g. new Copies(1, 99).
     */
    public Copies(int aDefault, int max) {
        this.Default = aDefault;
        this.max = max;
    }

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        this.max = max;
    }

    public int getDefault() {
        return Default;
    }

    public void setDefault(int aDefault) {
        this.Default = aDefault;
    }

    @Override
    public String toString() {
        return "Copies{" +
                "Default=" + Default +
                ", max=" + max +
                '}';
    }
}
