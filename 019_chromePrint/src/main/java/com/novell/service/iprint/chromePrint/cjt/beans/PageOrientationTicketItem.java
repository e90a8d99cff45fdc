/*
 * Wraps the requested page orientation as one PageOrientationType value: PORTRAIT, LANDSCAPE or
 * AUTO. It is written under the key type and omitted while null.
 */
package com.novell.service.iprint.chromePrint.cjt.beans;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.PropertyNamingStrategies;
import com.fasterxml.jackson.databind.annotation.JsonNaming;
import com.novell.service.iprint.chromePrint.cdd.constants.PageOrientationType;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonNaming(PropertyNamingStrategies.SnakeCaseStrategy.class)
public class PageOrientationTicketItem
{
    public PageOrientationType type;

    @Override
    public String toString()
    {
        // Relies on the enum's toString, which returns its stored string, for example LANDSCAPE.
        return "PageOrientationTicketItem{" +
                "type="+type+
                '}';
    }
}
