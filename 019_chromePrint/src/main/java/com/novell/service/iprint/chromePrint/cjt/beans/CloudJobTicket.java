/*
 * Top-level job ticket that Jackson maps with snake_case keys, leaving out null fields. It pairs a
 * version string with a PrintTicketSection that holds all job options.
 */
package com.novell.service.iprint.chromePrint.cjt.beans;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.PropertyNamingStrategies;
import com.fasterxml.jackson.databind.annotation.JsonNaming;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonNaming(PropertyNamingStrategies.SnakeCaseStrategy.class)
public class CloudJobTicket
{
    public String           version;
    public PrintTicketSection print;

    @Override
    public String toString()
    {
        return "CloudJobTicket{" +
                "version='"+version+'\''+
                ", printer="+print+
                '}';
    }
}
