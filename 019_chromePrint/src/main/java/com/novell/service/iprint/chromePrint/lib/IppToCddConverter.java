/*
 * Translates the attributes an IPP printer reports into a cloud device description.
 * getCddFromIPPPrinter creates one empty printer section and passes it through helpers. Each
 * helper reads one group of IPP attributes and writes the matching section. Media size, duplex,
 * orientation and page range are left unset when the printer reports nothing usable for them.
 * Content type (PDF only), colour and copies are always written. The default media size comes from
 * the global printing options in the data store, not from the printer. The class keeps no fields,
 * so calls share no state; it is registered as the Spring service bean "ippToCddConverter".
 */
package com.novell.service.iprint.chromePrint.lib;

import com.novell.service.iprint.chromePrint.cdd.beans.CloudDeviceDescription;
import com.novell.service.iprint.chromePrint.cdd.beans.Color;
import com.novell.service.iprint.chromePrint.cdd.beans.ColorOption;
import com.novell.service.iprint.chromePrint.cdd.beans.Copies;
import com.novell.service.iprint.chromePrint.cdd.beans.Duplex;
import com.novell.service.iprint.chromePrint.cdd.beans.DuplexOption;
import com.novell.service.iprint.chromePrint.cdd.beans.MediaSize;
import com.novell.service.iprint.chromePrint.cdd.beans.MediaSizeOption;
import com.novell.service.iprint.chromePrint.cdd.beans.PageOrientation;
import com.novell.service.iprint.chromePrint.cdd.beans.PageOrientationOption;
import com.novell.service.iprint.chromePrint.cdd.beans.PageRange;
import com.novell.service.iprint.chromePrint.cdd.beans.PageRangeInterval;
import com.novell.service.iprint.chromePrint.cdd.beans.PrinterDescriptionSection;
import com.novell.service.iprint.chromePrint.cdd.beans.SupportedContentType;
import com.novell.service.iprint.chromePrint.cdd.constants.ColorType;
import com.novell.service.iprint.chromePrint.cdd.constants.CustomMediaSizeName;
import com.novell.service.iprint.chromePrint.cdd.constants.DuplexType;
import com.novell.service.iprint.chromePrint.cdd.constants.MediaSizeName;
import com.novell.service.iprint.chromePrint.cdd.constants.PageOrientationType;
import com.novell.service.iprint.components.model.ipp.IPPPrinter;
import com.novell.service.iprint.ipplib.attribute.enums.Orientation;
import com.novell.service.iprint.services.data.DataStoreFactory;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.springframework.stereotype.Service;

@Service("ippToCddConverter")
public class IppToCddConverter {

    /**
     * Builds a new description per call. Each helper writes a different section of the printer, so
     * their order does not affect the result.
     */
    public CloudDeviceDescription getCddFromIPPPrinter(IPPPrinter ippPrinter) {

        CloudDeviceDescription cloudDeviceDescription = new CloudDeviceDescription();
        PrinterDescriptionSection printer = new PrinterDescriptionSection();

        setSupportedContentTypes(printer);
        setColorOptions(ippPrinter, printer);
        setDuplex(ippPrinter, printer);
        setOrientation(ippPrinter, printer);
        setCopies(ippPrinter, printer);
        setMediaSize(ippPrinter, printer);
        setPageRange(ippPrinter, printer);
        cloudDeviceDescription.setVersion("1.0");
        cloudDeviceDescription.setPrinter(printer);
        return cloudDeviceDescription;
    }

    /**
     * A null or empty media list leaves the media-size section unset.
     */
    private void setMediaSize(IPPPrinter ippPrinter, PrinterDescriptionSection printer) {
        if (ippPrinter.getMediaSupported() != null && ippPrinter.getMediaSupported().size() > 0) {
            List<MediaSizeOption> mediaSizeOptions = new ArrayList<MediaSizeOption>();
            // The stored media type is mapped to a size by name. If that lookup yields null, no
            // option is marked default, because only non-null names are compared on the line that
            // sets the flag.
            CustomMediaSizeName defaultMediaSize = CustomMediaSizeName.getMediaSizeName(DataStoreFactory.getDataStore().getGlobalPrintingOptions().getMediaType().name());
            // The set collapses duplicates. For example, two IPP media strings that resolve to the
            // same size produce one option. Being a HashSet, it also means the options do not
            // follow the printer's reported order.
            Set<CustomMediaSizeName> customMediaSizeNames = new HashSet<CustomMediaSizeName>();
            for (String s : ippPrinter.getMediaSupported()) {

                // Media strings the lookup does not recognise come back null and are dropped.
                CustomMediaSizeName customMediaSizeName = CustomMediaSizeName.getMediaSizeName(s);
                if (customMediaSizeName != null) {
                    customMediaSizeNames.add(customMediaSizeName);
                }
            }
            for (CustomMediaSizeName customMediaSizeName : customMediaSizeNames) {
                MediaSizeOption mediaSizeOption = new MediaSizeOption();
                mediaSizeOption.setName(MediaSizeName.CUSTOM);
                mediaSizeOption.setCustomDisplayName(customMediaSizeName.getName());
                mediaSizeOption.setHeightMicrons(customMediaSizeName.getHeightInMicrons());
                mediaSizeOption.setWidthMicrons(customMediaSizeName.getWidthInMicrons());
                // Identity comparison is enough because both sides are enum constants.
                mediaSizeOption.setDefault(customMediaSizeName == defaultMediaSize);

                mediaSizeOptions.add(mediaSizeOption);
            }

            // The list can still be empty when none of the reported names was recognised. In that
            // case the section stays unset, as it does for a missing media list.
            if (mediaSizeOptions != null && !mediaSizeOptions.isEmpty()) {
                MediaSize mediaSize = new MediaSize();
                mediaSize.setOption(mediaSizeOptions);
                printer.setMediaSize(mediaSize);
            }
        }
    }

    /**
     * Without printer values the result is one copy with a maximum of one. For example, if
     * copies-default is absent and copies-supported has a maximum of 100, the result is Copies(1,
     * 100).
     */
    private void setCopies(IPPPrinter ippPrinter, PrinterDescriptionSection printer) {
        int copiesDefault = 1;
        int copiesMax = 1;

        if (ippPrinter.getCopiesDefault() != null) {
            copiesDefault = ippPrinter.getCopiesDefault();
        }

        if (ippPrinter.getCopiesSupported() != null) {
            copiesMax = ippPrinter.getCopiesSupported().getMax();
        }

        Copies copies = new Copies(copiesDefault, copiesMax);
        printer.setCopies(copies);
    }

    /**
     * The orientation section is written only when the printer reports a supported-orientation
     * list, even if that list is empty.
     */
    private void setOrientation(IPPPrinter ippPrinter, PrinterDescriptionSection printer) {
        if (ippPrinter.getOrientationRequestedSupported() != null) {
            PageOrientation pageOrientation = new PageOrientation();
            List<PageOrientationOption> pageOrientationOptions = new ArrayList<PageOrientationOption>();

            String orientationDefault = ippPrinter.getOrientationRequestedDefault();
            for (String s : ippPrinter.getOrientationRequestedSupported()) {
                PageOrientationOption pageOrientationOption = new PageOrientationOption();
                // An option becomes default only when its IPP string exactly equals the printer's
                // orientation default.
                if (s.equals(orientationDefault)) {
                    pageOrientationOption.setIsDefault(true);
                }

                // Only PORTRAIT and LANDSCAPE produce options; any other orientation value is
                // skipped.
                switch (Orientation.getOrientationByName(s)) {
                    case PORTRAIT:
                        pageOrientationOption.setType(PageOrientationType.PORTRAIT);
                        pageOrientationOptions.add(pageOrientationOption);
                        break;
                    case LANDSCAPE:
                        pageOrientationOption.setType(PageOrientationType.LANDSCAPE);
                        pageOrientationOptions.add(pageOrientationOption);
                        break;

                }
            }

            // When nothing mapped, for example because the supported list was empty, a single AUTO
            // option marked default is offered instead.
            if(pageOrientationOptions.size() == 0){
                PageOrientationOption pageOrientationOption = new PageOrientationOption();
                pageOrientationOption.setType(PageOrientationType.AUTO);
                pageOrientationOption.setIsDefault(true);
                pageOrientationOptions.add(pageOrientationOption);
            }

            pageOrientation.setOption(pageOrientationOptions);
            printer.setPageOrientation(pageOrientation);
        }
    }

    /**
     * Duplex options come only from the printer's sides-supported values. If none maps to a duplex
     * type, the duplex section stays unset.
     */
    private void setDuplex(IPPPrinter ippPrinter, PrinterDescriptionSection printer) {
        List<DuplexOption> duplexOptions = new ArrayList<DuplexOption>();

        String defaultSidesSupported = ippPrinter.getSidesDefault();

        DuplexType defaultDuplexType = null;
        // Collects the mapped types so that repeated sides values yield one option each.
        Set<DuplexType> duplexTypes = new HashSet<DuplexType>();

        if (ippPrinter.getSidesSupported() != null && ippPrinter.getSidesSupported().size() > 0) {
            for (String s : ippPrinter.getSidesSupported()) {

                // Unrecognised sides strings may map to null. They are added to the set and
                // filtered out in the loop below.
                DuplexType duplexType = DuplexType.getDuplexType(s);

                // The default is chosen by exact string equality between a supported value and the
                // printer's sides default.
                if (defaultSidesSupported != null && defaultSidesSupported.equals(s)) {
                    defaultDuplexType = DuplexType.getDuplexType(s);
                }

                duplexTypes.add(duplexType);
            }
        }
        for (DuplexType duplexType : duplexTypes) {
            if (duplexType != null) {
                DuplexOption duplexOption = new DuplexOption();
                duplexOption.setType(duplexType);
                if (defaultDuplexType != null && defaultDuplexType.equals(duplexType)) {
                    duplexOption.setDefault(true);
                } else {
                    duplexOption.setDefault(false);
                }
                duplexOptions.add(duplexOption);
            }
        }

        if (duplexOptions.size() > 0) {
            final Duplex duplex = new Duplex();
            duplex.setOption(duplexOptions);
            printer.setDuplex(duplex);
        }
    }


    /**
     * Monochrome is always offered. Colour is added ahead of it only when colorSupported is
     * Boolean true, so a null value counts as no colour. Neither option is marked default.
     */
    private void setColorOptions(IPPPrinter ippPrinter, PrinterDescriptionSection printer) {
        List<ColorOption> colorOptions = new ArrayList<ColorOption>();
        if (ippPrinter.getColorSupported() != null && ippPrinter.getColorSupported()) {
            colorOptions.add(new ColorOption(ColorType.STANDARD_COLOR));
        }
        colorOptions.add(new ColorOption(ColorType.STANDARD_MONOCHROME));
        final Color color = new Color();
        color.setOption(colorOptions);
        printer.setColor(color);

    }

    /**
     * Only PDF is advertised as a supported content type, whatever the printer reports.
     */
    private void setSupportedContentTypes(PrinterDescriptionSection printer) {

        String APPLICATION_PDF = "application/pdf";
        List<SupportedContentType> supportedContentTypes = new ArrayList<SupportedContentType>();
        supportedContentTypes.add(new SupportedContentType(APPLICATION_PDF));
        printer.setSupportedContentType(supportedContentTypes);
    }


    /**
     * When the printer supports page ranges, one interval is advertised. Otherwise the page-range
     * section stays unset.
     */
    private void setPageRange(IPPPrinter ippPrinter, PrinterDescriptionSection printer) {
        if (ippPrinter.getPageRangesSupported()) {
            List<PageRangeInterval> pageRangeIntervals = new ArrayList<PageRangeInterval>();
            PageRange pageRange = new PageRange();

            // The interval runs from page 1 to Integer.MAX_VALUE, so no upper page limit is
            // advertised.
            PageRangeInterval pageRangeInterval = new PageRangeInterval();
            pageRangeInterval.setStart(1);
            pageRangeInterval.setEnd(Integer.MAX_VALUE);
            pageRangeIntervals.add(pageRangeInterval);

            pageRange.setInterval(pageRangeIntervals);
            printer.setPageRange(pageRange);
        }
    }

}
