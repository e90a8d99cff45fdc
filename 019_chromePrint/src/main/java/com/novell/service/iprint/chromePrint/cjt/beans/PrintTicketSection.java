/*
 * Groups every option of one print job: a list of vendor-specific items plus one bean per standard
 * option, such as color, duplex, copies, margins, media size and page range. Jackson writes it in
 * snake_case, so vendorTicketItem becomes vendor_ticket_item. Any option left null is omitted
 * entirely.
 */
package com.novell.service.iprint.chromePrint.cjt.beans;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.PropertyNamingStrategies;
import com.fasterxml.jackson.databind.annotation.JsonNaming;

import java.util.List;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonNaming(PropertyNamingStrategies.SnakeCaseStrategy.class)
public class PrintTicketSection
{
    /**
     * Unlike the other fields this is a list, so several vendor id and value pairs can be sent
     * together.
     */
    public List<VendorTicketItem> vendorTicketItem;
    public ColorTicketItem       color;
    public DuplexTicketItem      duplex;
    public PageOrientationTicketItem pageOrientation;
    public CopiesTicketItem      copies;
    public MarginsTicketItem     margins;
    public DpiTicketItem         dpi;
    public FitToPageTicketItem     fitToPage;
    public PageRangeTicketItem   pageRange;
    public MediaSizeTicketItem   mediaSize;
    public CollateTicketItem     collate;
    public ReverseOrderTicketItem reverseOrder;

    @Override
    public String toString()
    {
        // Nested beans print through their own toString. pageRange shows as its compact interval
        // text, while beans without an override, such as margins or collate, show only class name
        // and hash code.
        return "PrintTicketSection{" +
                "vendorTicketItem="+vendorTicketItem+
                ", color="+color+
                ", duplex="+duplex+
                ", pageOrientation="+pageOrientation+
                ", copies="+copies+
                ", margins="+margins+
                ", dpi="+dpi+
                ", fitToPage="+fitToPage+
                ", pageRange="+pageRange+
                ", mediaSize="+mediaSize+
                ", collate="+collate+
                ", reverseOrder="+reverseOrder+
                '}';
    }
}
