/*
 * Carries the duplex mode of a ticket as a DuplexType constant. Jackson omits the type key while
 * it is null.
 */
package com.novell.service.iprint.chromePrint.cjt.beans;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.PropertyNamingStrategies;
import com.fasterxml.jackson.databind.annotation.JsonNaming;
import com.novell.service.iprint.chromePrint.cdd.constants.DuplexType;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonNaming(PropertyNamingStrategies.SnakeCaseStrategy.class)
public class DuplexTicketItem
{
    public DuplexType type;

    @Override
    public String toString()
    {
        // Prints the enum through its own toString, so an unset type shows as null.
        return "DuplexTicketItem{" +
                "type="+type+
                '}';
    }
}
