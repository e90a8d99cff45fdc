package com.novell.service.iprint.chromePrint.cdd.beans;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.PropertyNamingStrategies;
import com.fasterxml.jackson.databind.annotation.JsonNaming;

/**
 * Pages start to end, both inclusive; an end of 0 (unset) means up to the last page.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonNaming(PropertyNamingStrategies.SnakeCaseStrategy.class)
public class PageRangeInterval {
    private int start;

    private int end;

    public int getStart() {
        return start;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public int getEnd() {
        return end;
    }

    public void setEnd(int end) {
        this.end = end;
    }

    /**
     * The page-range text of this interval, e.g. "2-5", or "2-" when no end is set. The ticket's
     * page range joins these texts.
     */
    @Override
    public String toString() {
        return start + "-" + (end > 0 ? String.valueOf(end) : "");
    }
}
