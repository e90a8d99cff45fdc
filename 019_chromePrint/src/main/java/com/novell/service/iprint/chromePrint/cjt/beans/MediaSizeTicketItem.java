/*
 * Paper size for a ticket: width and height ints, a continuous-feed flag and a vendor id.
 */
package com.novell.service.iprint.chromePrint.cjt.beans;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.PropertyNamingStrategies;
import com.fasterxml.jackson.databind.annotation.JsonNaming;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonNaming(PropertyNamingStrategies.SnakeCaseStrategy.class)
public class MediaSizeTicketItem
{
    /**
     * The dimensions and the boolean are primitives, so they are always serialized, as 0 and false
     * when unset. Only vendorId can be omitted.
     */
    public int widthMicrons;
    public int heightMicrons;
    /**
     * An explicit name is used as written and does not depend on the snake_case strategy, so the
     * key stays is_continuous_feed.
     */
    @JsonProperty("is_continuous_feed")
    public boolean isContinuousFeed;
    public String vendorId;

    @Override
    public String toString()
    {
        return "MediaSizeTicketItem{" +
                "widthMicrons="+widthMicrons+
                ", heightMicrons="+heightMicrons+
                ", isContinuousFeed="+isContinuousFeed+
                ", vendorId='"+vendorId+'\''+
                '}';
    }
}
