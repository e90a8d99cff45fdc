/*
 * Color choice in a print ticket, made of a vendor id and a ColorType. It is serialized in
 * snake_case, so vendorId becomes vendor_id, and either field is omitted while null.
 */
package com.novell.service.iprint.chromePrint.cjt.beans;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.PropertyNamingStrategies;
import com.fasterxml.jackson.databind.annotation.JsonNaming;
import com.novell.service.iprint.chromePrint.cdd.constants.ColorType;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonNaming(PropertyNamingStrategies.SnakeCaseStrategy.class)
public class ColorTicketItem
{
    public String vendorId;
    public ColorType type;

    @Override
    public String toString()
    {
        // Wraps vendorId in single quotes, so a null id prints as 'null'.
        return "ColorTicketItem{" +
                "vendorId='"+vendorId+'\''+
                ", type="+type+
                '}';
    }
}
