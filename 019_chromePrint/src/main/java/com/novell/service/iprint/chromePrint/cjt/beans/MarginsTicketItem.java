/*
 * Page margins for a ticket, one int per side, serialized as top_microns, right_microns and so on.
 * All four default to 0 and are always written.
 */
package com.novell.service.iprint.chromePrint.cjt.beans;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.PropertyNamingStrategies;
import com.fasterxml.jackson.databind.annotation.JsonNaming;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonNaming(PropertyNamingStrategies.SnakeCaseStrategy.class)
public class MarginsTicketItem
{
    public int topMicrons;
    public int rightMicrons;
    public int leftMicrons;
    public int bottomMicrons;
}
