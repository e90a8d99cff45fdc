/*
 * Holds the copy count for a print ticket.
 */
package com.novell.service.iprint.chromePrint.cjt.beans;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.PropertyNamingStrategies;
import com.fasterxml.jackson.databind.annotation.JsonNaming;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonNaming(PropertyNamingStrategies.SnakeCaseStrategy.class)
public class CopiesTicketItem
{
    /**
     * Primitive int, so it defaults to 0 and is always written. No range check is made here, so 0
     * or negative counts pass through.
     */
    public int copies;

    @Override
    public String toString()
    {
        return "CopiesTicketItem{" +
                "copies="+copies+
                '}';
    }
}
