/*
 * Resolution choice for a ticket: horizontal and vertical dpi plus a vendor id, written as
 * horizontal_dpi, vertical_dpi and vendor_id.
 */
package com.novell.service.iprint.chromePrint.cjt.beans;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.PropertyNamingStrategies;
import com.fasterxml.jackson.databind.annotation.JsonNaming;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonNaming(PropertyNamingStrategies.SnakeCaseStrategy.class)
public class DpiTicketItem
{
    /**
     * Both dpi fields are primitives that default to 0 and are always serialized, while vendorId
     * is dropped when null.
     */
    public int horizontalDpi;
    public int verticalDpi;
    public String vendorId;

    @Override
    public String toString()
    {
        return "DpiTicketItem{" +
                "horizontalDpi="+horizontalDpi+
                ", verticalDpi="+verticalDpi+
                ", vendorId='"+vendorId+'\''+
                '}';
    }
}
