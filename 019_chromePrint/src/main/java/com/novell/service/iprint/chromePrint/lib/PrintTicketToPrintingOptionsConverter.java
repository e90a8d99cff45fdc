/*
 * Applies the settings of a cloud print ticket onto the PrintingOptions object returned by the
 * data store's getGlobalPrintingOptions(), and returns that same object. Each helper handles one
 * ticket field. A null field leaves the stored value untouched, while a present field that is
 * incomplete or cannot be mapped raises InvalidPrintTicketException naming the setting. The
 * helpers run in a fixed order: colour, media size, duplex, copies, page range, orientation. An
 * exception partway therefore leaves the earlier changes already written to the object.
 */
package com.novell.service.iprint.chromePrint.lib;

import com.novell.service.iprint.chromePrint.cdd.constants.ColorType;
import com.novell.service.iprint.chromePrint.cdd.constants.CustomMediaSizeName;
import com.novell.service.iprint.chromePrint.cdd.constants.DuplexType;
import com.novell.service.iprint.chromePrint.cdd.constants.PageOrientationType;
import com.novell.service.iprint.chromePrint.cjt.beans.PrintTicketSection;
import com.novell.service.iprint.chromePrint.cjt.exceptions.InvalidPrintTicketException;
import com.novell.service.iprint.commons.enums.MediaType;
import com.novell.service.iprint.components.model.email.PrintingOptions;
import com.novell.service.iprint.services.data.DataStoreFactory;

public class PrintTicketToPrintingOptionsConverter {

    /**
     * Validation and writing happen together in each helper, so callers must not assume the
     * options are unchanged after an exception.
     */
    public PrintingOptions convert(PrintTicketSection printTicketSection) throws InvalidPrintTicketException {
        PrintingOptions printingOptions = DataStoreFactory.getDataStore().getGlobalPrintingOptions();
        //Set color
        setColor(printTicketSection, printingOptions);
        setMediaSize(printTicketSection, printingOptions);
        setDuplex(printTicketSection, printingOptions);
        setCopies(printTicketSection, printingOptions);
        setPageRange(printTicketSection, printingOptions);
        setPageOrientation(printTicketSection, printingOptions);
        return printingOptions;
    }

    /**
     * A null orientation type is rejected. LANDSCAPE sets landscape mode, and any other type, such
     * as PORTRAIT or AUTO, clears it.
     */
    private void setPageOrientation(PrintTicketSection printTicketSection, PrintingOptions printingOptions) throws InvalidPrintTicketException {

        if (printTicketSection.pageOrientation != null) {
            if (printTicketSection.pageOrientation.type == null) {
                throw new InvalidPrintTicketException("Page Orientation");
            }

            if (printTicketSection.pageOrientation.type == PageOrientationType.LANDSCAPE) {
                printingOptions.setLandscapeMode(true);
            } else {
                printingOptions.setLandscapeMode(false);
            }

        }
    }

    /**
     * A page range must carry at least one interval. The stored value is the range's string form.
     */
    private void setPageRange(PrintTicketSection printTicketSection, PrintingOptions printingOptions) throws InvalidPrintTicketException {

        if (printTicketSection.pageRange != null) {
            if (printTicketSection.pageRange.interval == null || printTicketSection.pageRange.interval.size() <= 0) {
                throw new InvalidPrintTicketException("Page Range");
            }

            printingOptions.setPageRange(printTicketSection.pageRange.toString());
        }
    }

    /**
     * The copy count is stored as given, with no range check.
     */
    private void setCopies(PrintTicketSection printTicketSection, PrintingOptions printingOptions) {

        if (printTicketSection.copies != null) {
            printingOptions.setCopies(printTicketSection.copies.copies);
        }
    }

    /**
     * A null duplex type is rejected. NO_DUPLEX clears duplex, SHORT_EDGE or LONG_EDGE sets it,
     * and any other type leaves the stored value unchanged.
     */
    private void setDuplex(PrintTicketSection printTicketSection, PrintingOptions printingOptions) throws InvalidPrintTicketException {

        if (printTicketSection.duplex != null) {
            if (printTicketSection.duplex.type == null) {
                throw new InvalidPrintTicketException("Duplex Type");
            }

            if (printTicketSection.duplex.type == DuplexType.NO_DUPLEX) {
                printingOptions.setDuplex(false);
            } else if (printTicketSection.duplex.type == DuplexType.SHORT_EDGE || printTicketSection.duplex.type == DuplexType.LONG_EDGE) {
                printingOptions.setDuplex(true);
            }
        }
    }

    /**
     * The ticket size is matched by its width and height in microns, then translated to a
     * MediaType through the matched size's display name. A failure at either step rejects the
     * ticket.
     */
    private void setMediaSize(PrintTicketSection printTicketSection, PrintingOptions printingOptions) throws InvalidPrintTicketException {
        if (printTicketSection.mediaSize != null) {

            // This initial NONE is always overwritten below, before it is used.
            MediaType mediaType = MediaType.NONE;
            CustomMediaSizeName customMediaSizeName =
                    CustomMediaSizeName.getMediaSizeName(printTicketSection.mediaSize.widthMicrons, printTicketSection.mediaSize.heightMicrons);
            if (customMediaSizeName == null) {
                throw new InvalidPrintTicketException("Media Type");
            }

            mediaType = MediaType.getMediaType(customMediaSizeName.getName());
            // Both null and NONE count as failure, so NONE can never be stored from a ticket.
            if (mediaType == null || mediaType == MediaType.NONE) {
                throw new InvalidPrintTicketException("Media Type");
            }
            printingOptions.setMediaType(mediaType);

        }
    }

    /**
     * Only STANDARD_COLOR (sets colour) and STANDARD_MONOCHROME (clears it) are accepted. Any
     * other type, including null, is rejected.
     */
    private void setColor(PrintTicketSection printTicketSection, PrintingOptions printingOptions) throws InvalidPrintTicketException {

        if (printTicketSection.color != null) {
            if (printTicketSection.color.type == ColorType.STANDARD_COLOR) {
                printingOptions.setColor(true);
            } else if (printTicketSection.color.type == ColorType.STANDARD_MONOCHROME) {
                printingOptions.setColor(false);
            } else {
                throw new InvalidPrintTicketException("Color");
            }
        }
    }
}
