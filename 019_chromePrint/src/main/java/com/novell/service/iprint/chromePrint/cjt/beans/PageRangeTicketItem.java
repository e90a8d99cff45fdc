/*
 * Holds the page intervals of a ticket with bean accessors. Its toString turns them into compact
 * comma-separated text rather than a field dump.
 */
package com.novell.service.iprint.chromePrint.cjt.beans;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.PropertyNamingStrategies;
import com.fasterxml.jackson.databind.annotation.JsonNaming;
import com.novell.service.iprint.chromePrint.cdd.beans.PageRangeInterval;

import java.util.List;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonNaming(PropertyNamingStrategies.SnakeCaseStrategy.class)
public class PageRangeTicketItem
{
    public List<PageRangeInterval> interval;

    public List<PageRangeInterval> getInterval() {
        return interval;
    }

    public void setInterval(List<PageRangeInterval> interval) {
        this.interval = interval;
    }

    @Override
    public String toString()
    {
        if (interval != null)
        {
            // List.toString yields [A, B]. Removing every space and then the outer brackets gives
            // A,B, so intervals printing as 1-3 and 5 become 1-3,5.
            String intervalData = interval.toString().replace(" ", "");
            return intervalData.substring(1,intervalData.length() - 1);
        }

        // Returns null when no list is set. An empty list gives [], which the substring above
        // turns into an empty string.
        return null;
    }
}
