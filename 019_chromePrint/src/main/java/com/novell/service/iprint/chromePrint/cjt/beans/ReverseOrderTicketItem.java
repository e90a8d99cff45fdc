/*
 * Wraps one boolean reverse_order flag. Being a primitive it is never null, so it is always
 * serialized, as false when unset.
 */
package com.novell.service.iprint.chromePrint.cjt.beans;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.PropertyNamingStrategies;
import com.fasterxml.jackson.databind.annotation.JsonNaming;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonNaming(PropertyNamingStrategies.SnakeCaseStrategy.class)
public class ReverseOrderTicketItem
{
    public boolean reverseOrder;
}
