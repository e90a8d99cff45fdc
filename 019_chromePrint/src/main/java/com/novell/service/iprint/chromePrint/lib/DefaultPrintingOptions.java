/*
 * Builds a cloud device description (version "1.0") with a fixed set of printer capabilities:
 * colour, duplex, orientation, copies and media size. Only two choices vary between calls. The
 * default media size and the default orientation are read from the global printing options in the
 * data store each time the description is built. Each set* helper fills one section of a single
 * PrinterDescriptionSection, which is attached to the description after all helpers have run. All
 * members are static and the constructor is private, so the class is used without an instance.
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
import com.novell.service.iprint.chromePrint.cdd.beans.PrinterDescriptionSection;
import com.novell.service.iprint.chromePrint.cdd.constants.ColorType;
import com.novell.service.iprint.chromePrint.cdd.constants.CustomMediaSizeName;
import com.novell.service.iprint.chromePrint.cdd.constants.DuplexType;
import com.novell.service.iprint.chromePrint.cdd.constants.MediaSizeName;
import com.novell.service.iprint.chromePrint.cdd.constants.PageOrientationType;
import com.novell.service.iprint.services.data.DataStoreFactory;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class DefaultPrintingOptions {

    /**
     * Private so no instance is created; every member is static.
     */
    private DefaultPrintingOptions() {
    }

    /**
     * Returns a new description on each call. The helpers write separate sections, so their call
     * order does not change the result, but the data store must be reachable because two of them
     * query it.
     */
    public static CloudDeviceDescription getdefaultPrintingOptions() {
        CloudDeviceDescription cloudDeviceDescription = new CloudDeviceDescription();
        PrinterDescriptionSection printer = new PrinterDescriptionSection();

        setColorOptions(printer);
        setDuplex(printer);
        setOrientation(printer);
        setCopies(printer);
        setMediaSize(printer);

        cloudDeviceDescription.setVersion("1.0");
        cloudDeviceDescription.setPrinter(printer);
        return cloudDeviceDescription;
    }

    /**
     * Every entry uses the CUSTOM media name, with the display name and micron dimensions copied
     * from the enum constant. Sizes are therefore described by their dimensions rather than by a
     * standard name.
     */
    private static MediaSizeOption getMediaSize(CustomMediaSizeName sizeName, boolean isDefault) {
        MediaSizeOption mediaSizeOption = new MediaSizeOption();
        mediaSizeOption.setName(MediaSizeName.CUSTOM);
        mediaSizeOption.setCustomDisplayName(sizeName.getName());
        mediaSizeOption.setHeightMicrons(sizeName.getHeightInMicrons());
        mediaSizeOption.setWidthMicrons(sizeName.getWidthInMicrons());
        mediaSizeOption.setDefault(isDefault);
        return mediaSizeOption;
    }

    /**
     * Convenience overload for the sizes that are offered but not preselected.
     */
    private static MediaSizeOption getMediaSize(CustomMediaSizeName sizeName) {
        return getMediaSize(sizeName, false);
    }

    /**
     * The list always contains the same eight sizes; only which size comes first and is marked
     * default depends on the stored media type.
     */
    private static void setMediaSize(PrinterDescriptionSection printer) {
        List<MediaSizeOption> mediaSizeOptions = new ArrayList<MediaSizeOption>();

        // The stored media type's enum constant name is compared with A4's display name. If they
        // match, the list begins A4 (default), Letter. For any other value, it begins Letter
        // (default), A4. A3, A5, B4, B5, Legal and Tabloid follow in both cases.
        String name = DataStoreFactory.getDataStore().getGlobalPrintingOptions().getMediaType().name();

        if (CustomMediaSizeName.A4.getName().equals(name)) {

            mediaSizeOptions.add(getMediaSize(CustomMediaSizeName.A4, true));
            mediaSizeOptions.add(getMediaSize(CustomMediaSizeName.LETTER));

        } else {

            mediaSizeOptions.add(getMediaSize(CustomMediaSizeName.LETTER, true));
            mediaSizeOptions.add(getMediaSize(CustomMediaSizeName.A4));
        }

        // The remaining sizes are never default, so exactly one option in the list carries the
        // default flag.
        mediaSizeOptions.add(getMediaSize(CustomMediaSizeName.A3));
        mediaSizeOptions.add(getMediaSize(CustomMediaSizeName.A5));
        mediaSizeOptions.add(getMediaSize(CustomMediaSizeName.B4));
        mediaSizeOptions.add(getMediaSize(CustomMediaSizeName.B5));
        mediaSizeOptions.add(getMediaSize(CustomMediaSizeName.LEGAL));
        mediaSizeOptions.add(getMediaSize(CustomMediaSizeName.TABLOID));
        MediaSize mediaSize = new MediaSize();
        mediaSize.setOption(mediaSizeOptions);
        printer.setMediaSize(mediaSize);

    }

    /**
     * A fixed range of 1 to 999 copies with a default of 1. The data store is not consulted here.
     */
    private static void setCopies(PrinterDescriptionSection printer) {
        int copiesDefault = 1;
        int copiesMax = 999;
        Copies copies = new Copies(copiesDefault, copiesMax);
        printer.setCopies(copies);
    }

    private static PageOrientationOption getPageOrientationType(PageOrientationType pageOrientationType, boolean isDefault) {
        PageOrientationOption pageOrientationOption = new PageOrientationOption();
        pageOrientationOption.setType(pageOrientationType);
        pageOrientationOption.setIsDefault(isDefault);
        return pageOrientationOption;
    }

    private static PageOrientationOption getPageOrientationType(PageOrientationType pageOrientationType) {
        return getPageOrientationType(pageOrientationType, false);
    }

    /**
     * Both branches list portrait before landscape, so only the default flag differs between them.
     */
    private static void setOrientation(PrinterDescriptionSection printer) {
        PageOrientation pageOrientation = new PageOrientation();
        List<PageOrientationOption> pageOrientationOptions = new ArrayList<PageOrientationOption>();

        // When the stored options request landscape, landscape is the default; otherwise portrait
        // is.
        boolean isLandScapeMode = DataStoreFactory.getDataStore().getGlobalPrintingOptions().isLandscapeMode();
        if (isLandScapeMode) {

            pageOrientationOptions.add(getPageOrientationType(PageOrientationType.PORTRAIT));
            pageOrientationOptions.add(getPageOrientationType(PageOrientationType.LANDSCAPE, true));

        } else {

            pageOrientationOptions.add(getPageOrientationType(PageOrientationType.PORTRAIT, true));
            pageOrientationOptions.add(getPageOrientationType(PageOrientationType.LANDSCAPE));
        }


        pageOrientation.setOption(pageOrientationOptions);
        printer.setPageOrientation(pageOrientation);
    }


    private static DuplexOption getDuplexType(DuplexType duplexType, boolean isdefault) {
        DuplexOption duplexOption = new DuplexOption();
        duplexOption.setType(duplexType);
        duplexOption.setDefault(isdefault);
        return duplexOption;
    }

    private static DuplexOption getDuplexType(DuplexType duplexType) {
        return getDuplexType(duplexType, false);
    }

    /**
     * The duplex choices are fixed and ignore the global printing options: long edge, no duplex
     * (default) and short edge, in that order.
     */
    private static void setDuplex(PrinterDescriptionSection printer) {
        List<DuplexOption> duplexOptions = new ArrayList<DuplexOption>();
        Set<DuplexType> duplexTypes = new HashSet<DuplexType>();


        duplexOptions.add(getDuplexType(DuplexType.LONG_EDGE));
        duplexOptions.add(getDuplexType(DuplexType.NO_DUPLEX, true));
        duplexOptions.add(getDuplexType(DuplexType.SHORT_EDGE));
        final Duplex duplex = new Duplex();
        duplex.setOption(duplexOptions);
        printer.setDuplex(duplex);
    }


    /**
     * Monochrome is listed first and marked default, and colour is offered second without a
     * default flag.
     */
    private static void setColorOptions(PrinterDescriptionSection printer) {
        List<ColorOption> colorOptions = new ArrayList<ColorOption>();

        ColorOption monoOption = new ColorOption(ColorType.STANDARD_MONOCHROME);
        // The default flag is written straight to the option's public field rather than through a
        // setter.
        monoOption.isDefault = true;
        colorOptions.add(monoOption);
        colorOptions.add(new ColorOption(ColorType.STANDARD_COLOR));

        final Color color = new Color();
        color.setOption(colorOptions);
        printer.setColor(color);
    }

}
