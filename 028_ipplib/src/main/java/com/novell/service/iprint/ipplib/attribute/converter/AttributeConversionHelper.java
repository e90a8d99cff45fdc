/*
 * Turns the decoded values of IPP attributes, held as lists of IPPValueObj, into typed Java
 * objects: keyword and enum types, finishing and media collections, ranges, resolutions,
 * date-times, URIs, strings, integers and booleans. Each static method takes the value list of one
 * attribute and either maps every value into a new list in input order or folds the list into one
 * result. List converters skip values that count as absent for their type, meaning blank text for
 * keywords or zero for some integer enums. Most single-value converters overwrite their result on
 * each accepted value, so the last accepted value wins and null comes back when none is accepted.
 * The only state is a shared logger, so calls need no particular order. Methods that declare
 * IPPInvalidAttributeException pass on what their lookups or constructors throw.
 */
package com.novell.service.iprint.ipplib.attribute.converter;

import com.novell.service.iprint.ipplib.IPPValueObj;
import com.novell.service.iprint.ipplib.attribute.collections.FinishingsCol;
import com.novell.service.iprint.ipplib.attribute.collections.MediaCol;
import com.novell.service.iprint.ipplib.attribute.collections.MediaSize;
import com.novell.service.iprint.ipplib.attribute.enums.Finishings;
import com.novell.service.iprint.ipplib.attribute.enums.IPPJobState;
import com.novell.service.iprint.ipplib.attribute.enums.LandscapeOrientation;
import com.novell.service.iprint.ipplib.attribute.enums.Orientation;
import com.novell.service.iprint.ipplib.attribute.enums.PrintQuality;
import com.novell.service.iprint.ipplib.attribute.enums.PrinterState;
import com.novell.service.iprint.ipplib.attribute.keywords.Compression;
import com.novell.service.iprint.ipplib.attribute.keywords.IPPFeaturesSupported;
import com.novell.service.iprint.ipplib.attribute.keywords.IdentifyActions;
import com.novell.service.iprint.ipplib.attribute.keywords.JobPasswordEncryption;
import com.novell.service.iprint.ipplib.attribute.keywords.JobStateReasons;
import com.novell.service.iprint.ipplib.attribute.keywords.MarkerTypes;
import com.novell.service.iprint.ipplib.attribute.keywords.MediaColSupported;
import com.novell.service.iprint.ipplib.attribute.keywords.MultipleDocumentHandling;
import com.novell.service.iprint.ipplib.attribute.keywords.MultipleOperationTimeOutAction;
import com.novell.service.iprint.ipplib.attribute.keywords.OutputBin;
import com.novell.service.iprint.ipplib.attribute.keywords.PdfVersionsSupported;
import com.novell.service.iprint.ipplib.attribute.keywords.PdlOverrideSupported;
import com.novell.service.iprint.ipplib.attribute.keywords.PrintColorMode;
import com.novell.service.iprint.ipplib.attribute.keywords.PrintContentOptimize;
import com.novell.service.iprint.ipplib.attribute.keywords.PrintRenderingIntent;
import com.novell.service.iprint.ipplib.attribute.keywords.PrintScaling;
import com.novell.service.iprint.ipplib.attribute.keywords.PrinterKind;
import com.novell.service.iprint.ipplib.attribute.keywords.Sides;
import com.novell.service.iprint.ipplib.attribute.keywords.UriAuthentication;
import com.novell.service.iprint.ipplib.attribute.keywords.UriSecurity;
import com.novell.service.iprint.ipplib.attribute.keywords.WhichJobs;
import com.novell.service.iprint.ipplib.attribute.types.IPPCollection;
import com.novell.service.iprint.ipplib.attribute.types.IPPDateTime;
import com.novell.service.iprint.ipplib.attribute.types.IPPIntOrRange;
import com.novell.service.iprint.ipplib.attribute.types.IPPRange;
import com.novell.service.iprint.ipplib.attribute.types.IPPResolution;
import com.novell.service.iprint.ipplib.attribute.types.IPPStringWithLang;
import com.novell.service.iprint.ipplib.enums.IPPOperationTag;
import com.novell.service.iprint.ipplib.enums.IPPValueObjType;
import com.novell.service.iprint.ipplib.enums.IPPValueTag;
import com.novell.service.iprint.ipplib.enums.IPPVersion;
import com.novell.service.iprint.ipplib.exceptions.IPPInvalidAttributeException;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Logger;

/**
 * Every method is static, so callers use the class without creating an instance.
 */
public class AttributeConversionHelper {
    /**
     * Shared by all methods: info entries echo each collection as it is converted, and warnings
     * record values that could not be converted.
     */
    private static Logger logger = Logger.getLogger(AttributeConversionHelper.class.getName());

    /**
     * Builds one FinishingsCol per value, in input order. Each value must hold an IPPCollection or
     * the cast throws ClassCastException. An IPPInvalidAttributeException from the FinishingsCol
     * constructor ends the whole conversion, so one bad collection yields no list at all. An empty
     * input gives an empty list.
     */
    public static List<FinishingsCol> convertToListFinishingsCol(List<IPPValueObj> ippValues) throws IPPInvalidAttributeException {
        List<FinishingsCol> finishingsCol = new ArrayList<>();
        for (IPPValueObj ippValue : ippValues) {
            IPPCollection col = (IPPCollection) ippValue.getValue();
            // Logged at info level for every collection, so an attribute with many values produces
            // one log entry per value.
            logger.info("Finishings collection is " + col.toString());
            FinishingsCol fc = new FinishingsCol(col.getValue(), col.getTypeInfo());
            finishingsCol.add(fc);
        }
        return finishingsCol;
    }

    /**
     * Builds a FinishingsCol from every value but keeps only the last, because each pass replaces
     * fc. For three collections, the first two are built and thrown away. An empty list returns
     * null. An invalid earlier collection still throws, even when the last one is valid.
     */
    public static FinishingsCol convertToFinishingsCol(List<IPPValueObj> ippValues) throws IPPInvalidAttributeException {
        FinishingsCol fc =null;
        for (IPPValueObj ippValue : ippValues) {
            IPPCollection col = (IPPCollection) ippValue.getValue();
            fc = new FinishingsCol(col.getValue(), col.getTypeInfo());
        }
        return fc;
    }

    /**
     * Works like convertToListFinishingsCol, except that a collection the MediaCol constructor
     * rejects is logged and left out instead of failing the call. Three values with the second one
     * invalid give a two-element list. A value that is not an IPPCollection still fails the cast
     * and propagates.
     */
    public static List<MediaCol> convertToListMediaCol(List<IPPValueObj> ippValues) {
        List<MediaCol> mediaCol = new ArrayList<>();
        for (IPPValueObj ippValue : ippValues) {
            IPPCollection col = (IPPCollection) ippValue.getValue();
            logger.info("Media col collection is " + col.toString());
            try {
                MediaCol mc = new MediaCol(col.getValue(), col.getTypeInfo());
                mediaCol.add(mc);
            } catch (IPPInvalidAttributeException e) {
                logger.warning("Exception for media col " + col.toString());
            }
        }
        return mediaCol;
    }

    /**
     * Builds a MediaCol from each value and keeps the last; returns null for an empty list. Unlike
     * the list form, a rejected collection here throws to the caller.
     */
    public static MediaCol convertToMediaCol(List<IPPValueObj> ippValues) throws IPPInvalidAttributeException {
        MediaCol mc = null;
        for (IPPValueObj ippValue : ippValues) {
            IPPCollection col = (IPPCollection) ippValue.getValue();
            mc = new MediaCol(col.getValue(), col.getTypeInfo());
        }
        return mc;
    }

    /**
     * Maps each collection into a MediaSize in input order. The constructor throws no checked
     * exception, so no value is skipped or caught.
     */
    public static List<MediaSize> convertToListMediaSize(List<IPPValueObj> ippValues) {
        List<MediaSize> size = new ArrayList<>();
        for (IPPValueObj ippValue : ippValues) {
            IPPCollection col = (IPPCollection) ippValue.getValue();
            logger.info("Media size collection is " + col.toString());
            MediaSize ms = new MediaSize(col.getValue(), col.getTypeInfo());
            size.add(ms);
        }
        return size;
    }

    /**
     * Keyword list pattern shared by the list converters below: a value whose text is empty or
     * only spaces is skipped, and every other value is looked up by name. The trimmed text is used
     * only for the test, so the lookup receives the string with its spaces, " a " rather than "a".
     */
    public static List<MediaColSupported> convertToListMediaColSupported(List<IPPValueObj> ippValues) {
        List<MediaColSupported> media = new ArrayList<>();
        for (IPPValueObj ippValue : ippValues) {
            if (ippValue.getValue().toString().trim().length() > 0)
                media.add(MediaColSupported.getMediaColSupportedByName(ippValue.getValue().toString()));
        }
        return media;
    }

    /**
     * Skips blank values. A name the lookup rejects throws IPPInvalidAttributeException, and the
     * partly built list is abandoned.
     */
    public static List<MarkerTypes> convertToListMarkerTypes(List<IPPValueObj> ippValues) throws IPPInvalidAttributeException {
        List<MarkerTypes> types = new ArrayList<>();
        for (IPPValueObj ippValue : ippValues) {
            if (ippValue.getValue().toString().trim().length() > 0)
                types.add(MarkerTypes.getMarkerTypesByName(ippValue.getValue().toString()));
        }
        return types;
    }

    /**
     * Enum list form with no filter. Each value's text, for example "4" for the integer 4, goes to
     * the by-value lookup. A zero value is therefore looked up as "0", unlike in the printer-state
     * and print-quality converters.
     */
    public static List<Finishings> convertToListFinishings(List<IPPValueObj> ippValues) throws IPPInvalidAttributeException {
        List<Finishings> finishings = new ArrayList<>();
        for (IPPValueObj ippValue : ippValues) {
            finishings.add(Finishings.getFinishingsByValue(ippValue.getValue().toString()));
        }
        return finishings;
    }

    /**
     * Each value must already hold an IPPStringWithLang; the objects are added unchanged, in input
     * order.
     */
    public static List<IPPStringWithLang> convertToListIPPStringWithLang(List<IPPValueObj> ippValues) {
        List<IPPStringWithLang> strings = new ArrayList<>();
        for (IPPValueObj ippValue : ippValues) {
            strings.add((IPPStringWithLang)ippValue.getValue());
        }
        return strings;
    }

    /**
     * Last value wins; returns null for an empty list. A value of another type throws
     * ClassCastException.
     */
    public static IPPStringWithLang convertToIPPStringWithLang(List<IPPValueObj> ippValues) {
        IPPStringWithLang stringWithLang= null;
        for (IPPValueObj ippValue : ippValues) {
            stringWithLang = (IPPStringWithLang)ippValue.getValue();
        }
        return stringWithLang;
    }

    /**
     * Blank values are dropped; the others become WhichJobs entries in input order.
     */
    public static List<WhichJobs> convertToListWhichJobs(List<IPPValueObj> ippValues) throws IPPInvalidAttributeException {
        List<WhichJobs> whichJObs = new ArrayList<>();
        for (IPPValueObj ippValue : ippValues) {
            if (ippValue.getValue().toString().trim().length() > 0)
                whichJObs.add(WhichJobs.getWhichJobsByName(ippValue.getValue().toString()));
        }
        return whichJObs;
    }

    /**
     * Same blank-skipping lookup as the other keyword lists, applied to URI security keywords.
     */
    public static List<UriSecurity> convertToListUriSecurity(List<IPPValueObj> ippValues) throws IPPInvalidAttributeException {
        List<UriSecurity> uriSecurity = new ArrayList<>();
        for (IPPValueObj ippValue : ippValues) {
            if (ippValue.getValue().toString().trim().length() > 0)
                uriSecurity.add(UriSecurity.getUriSecurityByName(ippValue.getValue().toString()));
        }
        return uriSecurity;
    }

    /**
     * Same blank-skipping lookup, applied to URI authentication keywords.
     */
    public static List<UriAuthentication> convertToListUriAuthentication(List<IPPValueObj> ippValues) throws IPPInvalidAttributeException {
        List<UriAuthentication> uriAuthentications = new ArrayList<>();
        for (IPPValueObj ippValue : ippValues) {
            if (ippValue.getValue().toString().trim().length() > 0)
                uriAuthentications.add(UriAuthentication.getUriAuthenticationByName(ippValue.getValue().toString()));
        }
        return uriAuthentications;
    }

    /**
     * Blank values are skipped; each other value is looked up by name and appended.
     */
    public static List<Sides> convertToListSides(List<IPPValueObj> ippValues) throws IPPInvalidAttributeException {
        List<Sides> sides = new ArrayList<>();
        for (IPPValueObj ippValue : ippValues) {
            if (ippValue.getValue().toString().trim().length() > 0)
                sides.add(Sides.getSidesByName(ippValue.getValue().toString()));
        }
        return sides;
    }

    /**
     * Single keyword form: blank values are skipped, and each non-blank value replaces the result.
     * For values "a", " ", "b", the lookup of "b" is returned. Returns null when the list is empty
     * or all blank. Every non-blank value is still looked up, so an invalid earlier keyword
     * throws.
     */
    public static Sides convertToSides(List<IPPValueObj> ippValues) throws IPPInvalidAttributeException {
        Sides sides = null;
        for (IPPValueObj ippValue : ippValues) {
            if (ippValue.getValue().toString().trim().length() > 0)
                sides = Sides.getSidesByName(ippValue.getValue().toString());
        }
        return sides;
    }

    /**
     * Keyword list of printer kinds; blank entries are left out.
     */
    public static List<PrinterKind> convertToListPrinterKind(List<IPPValueObj> ippValues) throws IPPInvalidAttributeException {
        List<PrinterKind> printerKind = new ArrayList<>();
        for (IPPValueObj ippValue : ippValues) {
            if (ippValue.getValue().toString().trim().length() > 0)
                printerKind.add(PrinterKind.getPrinterKindByName(ippValue.getValue().toString()));
        }
        return printerKind;
    }

    /**
     * Keyword list; blank values skipped, order kept.
     */
    public static List<PrintScaling> convertToListPrintScaling(List<IPPValueObj> ippValues) throws IPPInvalidAttributeException {
        List<PrintScaling> printScaling = new ArrayList<>();
        for (IPPValueObj ippValue : ippValues) {
            if (ippValue.getValue().toString().trim().length() > 0)
                printScaling.add(PrintScaling.getPrintScalingByName(ippValue.getValue().toString()));
        }
        return printScaling;
    }

    /**
     * Uses the same last-non-blank-wins rule as convertToSides.
     */
    public static PrintScaling convertToPrintScaling(List<IPPValueObj> ippValues) throws IPPInvalidAttributeException {
        PrintScaling printScaling = null;
        for (IPPValueObj ippValue : ippValues) {
            if (ippValue.getValue().toString().trim().length() > 0)
                printScaling = PrintScaling.getPrintScalingByName(ippValue.getValue().toString());
        }
        return printScaling;
    }

    /**
     * Blank values are skipped; each other value is looked up by name in input order.
     */
    public static List<PrintRenderingIntent> convertToListPrintRenderingIntent(List<IPPValueObj> ippValues) throws IPPInvalidAttributeException {
        List<PrintRenderingIntent> printRenderingIntent = new ArrayList<>();
        for (IPPValueObj ippValue : ippValues) {
            if (ippValue.getValue().toString().trim().length() > 0)
                printRenderingIntent.add(PrintRenderingIntent.getPrintRenderingIntentByName(ippValue.getValue().toString()));
        }
        return printRenderingIntent;
    }

    /**
     * The last non-blank value decides the result; returns null if there is none.
     */
    public static PrintRenderingIntent convertToPrintRenderingIntent(List<IPPValueObj> ippValues) throws IPPInvalidAttributeException {
        PrintRenderingIntent printRenderingIntent =null;
        for (IPPValueObj ippValue : ippValues) {
            if (ippValue.getValue().toString().trim().length() > 0)
                printRenderingIntent = PrintRenderingIntent.getPrintRenderingIntentByName(ippValue.getValue().toString());
        }
        return printRenderingIntent;
    }

    /**
     * Keyword list; blank values skipped.
     */
    public static List<PrintContentOptimize> convertToListPrintContentOptimize(List<IPPValueObj> ippValues) throws IPPInvalidAttributeException {
        List<PrintContentOptimize> printContentOptimize = new ArrayList<>();
        for (IPPValueObj ippValue : ippValues) {
            if (ippValue.getValue().toString().trim().length() > 0)
                printContentOptimize.add(PrintContentOptimize.getPrintContentOptimizeByName(ippValue.getValue().toString()));
        }
        return printContentOptimize;
    }

    /**
     * Uses the same last-non-blank-wins rule as convertToSides.
     */
    public static PrintContentOptimize convertToPrintContentOptimize(List<IPPValueObj> ippValues) throws IPPInvalidAttributeException {
        PrintContentOptimize printContentOptimize =null;
        for (IPPValueObj ippValue : ippValues) {
            if (ippValue.getValue().toString().trim().length() > 0)
                printContentOptimize = PrintContentOptimize.getPrintContentOptimizeByName(ippValue.getValue().toString());
        }
        return printContentOptimize;
    }


    /**
     * Keyword list; blank entries are left out and order is kept.
     */
    public static List<PrintColorMode> convertToListPrintColorMode(List<IPPValueObj> ippValues) throws IPPInvalidAttributeException {
        List<PrintColorMode> printColorMode = new ArrayList<>();
        for (IPPValueObj ippValue : ippValues) {
            if (ippValue.getValue().toString().trim().length() > 0)
                printColorMode.add(PrintColorMode.getPrintColorModeByName(ippValue.getValue().toString()));
        }
        return printColorMode;
    }

    /**
     * The last non-blank value decides; returns null when all values are blank or the list is
     * empty.
     */
    public static PrintColorMode convertToPrintColorMode(List<IPPValueObj> ippValues) throws IPPInvalidAttributeException {
        PrintColorMode printColorMode = null;
        for (IPPValueObj ippValue : ippValues) {
            if (ippValue.getValue().toString().trim().length() > 0)
                printColorMode = PrintColorMode.getPrintColorModeByName(ippValue.getValue().toString());
        }
        return printColorMode;
    }

    /**
     * Single-valued keyword: the last non-blank value decides, and null is returned if there is
     * none.
     */
    public static PdlOverrideSupported convertToPdlOverrideSupported(List<IPPValueObj> ippValues) throws IPPInvalidAttributeException {
        PdlOverrideSupported pdlOverrideSupported = null;
        for (IPPValueObj ippValue : ippValues) {
            if (ippValue.getValue().toString().trim().length() > 0)
                pdlOverrideSupported = PdlOverrideSupported.getPdlOverrideSupportedByName(ippValue.getValue().toString());
        }
        return pdlOverrideSupported;
    }

    /**
     * Keyword list; blank values skipped.
     */
    public static List<PdfVersionsSupported> convertToListPdfVersionsSupported(List<IPPValueObj> ippValues) throws IPPInvalidAttributeException {
        List<PdfVersionsSupported> pdfVersionsSupported = new ArrayList<>();
        for (IPPValueObj ippValue : ippValues) {
            if (ippValue.getValue().toString().trim().length() > 0)
                pdfVersionsSupported.add(PdfVersionsSupported.getPdfVersionsSupportedByName(ippValue.getValue().toString()));
        }
        return pdfVersionsSupported;
    }

    /**
     * The last non-blank value is looked up and returned; returns null for an empty or all-blank
     * list.
     */
    public static MultipleOperationTimeOutAction convertToMultipleOperationTimeOut(List<IPPValueObj> ippValues) throws IPPInvalidAttributeException {
        MultipleOperationTimeOutAction multipleOperationTimeOutAction = null;
        for (IPPValueObj ippValue : ippValues) {
            if (ippValue.getValue().toString().trim().length() > 0)
                multipleOperationTimeOutAction = MultipleOperationTimeOutAction.getMultipleOperationTimeOutActionByName(ippValue.getValue().toString());
        }
        return multipleOperationTimeOutAction;
    }


    /**
     * Keyword list; blank entries skipped, order kept.
     */
    public static List<MultipleDocumentHandling> convertToListMultipleDocumentHandling(List<IPPValueObj> ippValues) throws IPPInvalidAttributeException {
        List<MultipleDocumentHandling> multipleDocumentHandling = new ArrayList<>();
        for (IPPValueObj ippValue : ippValues) {
            if (ippValue.getValue().toString().trim().length() > 0)
                multipleDocumentHandling.add(MultipleDocumentHandling.getMultipleDocumentHandlingByName(ippValue.getValue().toString()));
        }
        return multipleDocumentHandling;
    }

    /**
     * Uses the same last-non-blank-wins rule as convertToSides.
     */
    public static MultipleDocumentHandling convertToMultipleDocumentHandling(List<IPPValueObj> ippValues) throws IPPInvalidAttributeException {
        MultipleDocumentHandling multipleDocumentHandling = null;
        for (IPPValueObj ippValue : ippValues) {
            if (ippValue.getValue().toString().trim().length() > 0)
                multipleDocumentHandling = MultipleDocumentHandling.getMultipleDocumentHandlingByName(ippValue.getValue().toString());
        }
        return multipleDocumentHandling;
    }

    /**
     * Returns the last value cast to IPPRange, or null for an empty list. A value of another type
     * throws ClassCastException.
     */
    public static IPPRange convertToIppRange(List<IPPValueObj> ippValues) throws IPPInvalidAttributeException {
        IPPRange ippRange = null;
        for (IPPValueObj ippValue : ippValues) {
            ippRange = (IPPRange)ippValue.getValue();
        }
        return ippRange;
    }

    /**
     * Keyword list; blank values are skipped.
     */
    public static List<JobPasswordEncryption> convertToListJobPasswordEncryption(List<IPPValueObj> ippValues) throws IPPInvalidAttributeException {
        List<JobPasswordEncryption> jobPasswordEncryption = new ArrayList<>();
        for (IPPValueObj ippValue : ippValues) {
            if (ippValue.getValue().toString().trim().length() > 0)
                jobPasswordEncryption.add(JobPasswordEncryption.getJobPasswordEncryptionByName(ippValue.getValue().toString()));
        }
        return jobPasswordEncryption;
    }

    /**
     * Enum single form. Each value must be an Integer, because the cast unboxes it and throws
     * ClassCastException otherwise. Zero counts as no value and is skipped. Any other number is
     * looked up by its decimal text, so 4 is looked up as "4". The last non-zero value wins;
     * returns null if there is none.
     */
    public static PrinterState convertToPrinterState(List<IPPValueObj> ippValues) throws IPPInvalidAttributeException {
        PrinterState printerState = null;
        for (IPPValueObj ippValue : ippValues) {
            if ((int) ippValue.getValue() != 0x0)
                printerState = PrinterState.getPrinterStateByValue(ippValue.getValue().toString());
        }
        return printerState;
    }

    /**
     * Returns the last value cast to IPPDateTime, or null for an empty list.
     */
    public static IPPDateTime convertToDateTime(List<IPPValueObj> ippValues) throws IPPInvalidAttributeException {
        IPPDateTime ippDateTime =null;
        for (IPPValueObj ippValue : ippValues) {
            ippDateTime = (IPPDateTime)ippValue.getValue();
        }
        return ippDateTime;
    }

    /**
     * Last value wins; returns null for an empty list.
     */
    public static IPPResolution convertToIPPResolution(List<IPPValueObj> ippValues) throws IPPInvalidAttributeException {
        IPPResolution ippResolution =null;
        for (IPPValueObj ippValue : ippValues) {
            ippResolution = (IPPResolution)ippValue.getValue();
        }
        return ippResolution;
    }

    /**
     * Each value must hold an IPPResolution; the objects are added in input order.
     */
    public static List<IPPResolution> convertToListIPPResolution(List<IPPValueObj> ippValues) throws IPPInvalidAttributeException {
        List<IPPResolution> ippResolution =new ArrayList<>();
        for (IPPValueObj ippValue : ippValues) {
            ippResolution.add((IPPResolution)ippValue.getValue());
        }
        return ippResolution;
    }

    /**
     * Parses each value's text into a URI, in order. Unlike convertToURI, spaces are not encoded
     * first, so a value containing a space makes the URI constructor throw URISyntaxException and
     * no list is returned.
     */
    public static List<URI> convertToListURi(List<IPPValueObj> ippValues) throws URISyntaxException {
        List<URI> uris = new ArrayList<>();
        for (IPPValueObj ippValue : ippValues) {
            uris.add(new URI(ippValue.getValue().toString()));
        }
        return uris;
    }

    /**
     * Replaces each space with %20 before parsing, because java.net.URI rejects a literal space;
     * "a b" becomes "a%20b". Only spaces are encoded, so other characters that URI rejects still
     * throw URISyntaxException. Every value is parsed and the last one is returned; null for an
     * empty list.
     */
    public static URI convertToURI(List<IPPValueObj> ippValues) throws URISyntaxException {
        URI uri =null;
        for (IPPValueObj ippValue : ippValues) {
            String uriString = ippValue.getValue().toString();
            uriString=uriString.replace(" ","%20");
            uri = new URI(uriString);
        }
        return uri;
    }

    /**
     * Zero values are skipped; each other integer is looked up by its text and appended in order.
     */
    public static List<PrintQuality> convertToListPrintQuality(List<IPPValueObj> ippValues) throws IPPInvalidAttributeException {
        List<PrintQuality> printQuality = new ArrayList<>();
        for (IPPValueObj ippValue : ippValues) {
            if ((int) ippValue.getValue() != 0x0)
                printQuality.add(PrintQuality.getPrintQualityByValue(ippValue.getValue().toString()));
        }
        return printQuality;
    }

    /**
     * The last non-zero value wins; returns null if all values are zero or the list is empty.
     */
    public static PrintQuality convertToPrintQuality(List<IPPValueObj> ippValues) throws IPPInvalidAttributeException {
        PrintQuality printQuality =null;
        for (IPPValueObj ippValue : ippValues) {
            if ((int) ippValue.getValue() != 0x0)
                printQuality = (PrintQuality.getPrintQualityByValue(ippValue.getValue().toString()));
        }
        return printQuality;
    }

    /**
     * Keyword list of output bins; blank values skipped.
     */
    public static List<OutputBin> convertToListOutputBin(List<IPPValueObj> ippValues) throws IPPInvalidAttributeException {
        List<OutputBin> outputbin = new ArrayList<>();
        for (IPPValueObj ippValue : ippValues) {
            if (ippValue.getValue().toString().trim().length() > 0)
                outputbin.add(OutputBin.getOutputBinByName(ippValue.getValue().toString()));
        }
        return outputbin;
    }

    /**
     * Uses the same last-non-blank-wins rule as convertToSides.
     */
    public static OutputBin convertToOutputBin(List<IPPValueObj> ippValues) throws IPPInvalidAttributeException {
        OutputBin outputBin = null;
        for (IPPValueObj ippValue : ippValues) {
            if (ippValue.getValue().toString().trim().length() > 0)
                outputBin = OutputBin.getOutputBinByName(ippValue.getValue().toString());
        }
        return outputBin;
    }

    /**
     * Each value must be an Integer. It is narrowed to short before the code lookup, so only its
     * low 16 bits count: 2 stays 2, and 65538 also becomes 2. Whatever getOperationByCode returns
     * is added as returned.
     */
    public static List<IPPOperationTag> convertToOperationTagList(List<IPPValueObj> ippValues) {
        List<IPPOperationTag> ippOperationTag = new ArrayList<>();
        for (IPPValueObj ippValue : ippValues) {
            ippOperationTag.add(IPPOperationTag.getOperationByCode(((Integer) ippValue.getValue()).shortValue()));
        }
        return ippOperationTag;
    }

    /**
     * Unlike convertToOrientation, a zero value is not skipped here; it is looked up as "0".
     */
    public static List<Orientation> convertToOrientationList(List<IPPValueObj> ippValues) throws IPPInvalidAttributeException {
        List<Orientation> orientation = new ArrayList<>();
        for (IPPValueObj ippValue : ippValues) {
            // This list form looks up each value by its text, as convertToOrientation does.
            // Null values are skipped.
            if (ippValue.getValue() != null)
                orientation.add(Orientation.getOrientationByValue(ippValue.getValue().toString()));
        }
        return orientation;
    }

    /**
     * Starts from Orientation.NONE rather than null, so an empty list or one holding only zeros
     * returns NONE. Each non-zero Integer is looked up by its text, and the last one wins.
     */
    public static Orientation convertToOrientation(List<IPPValueObj> ippValues) throws IPPInvalidAttributeException {
        Orientation orientation = Orientation.NONE;
        for (IPPValueObj ippValue : ippValues) {
            if ((int)ippValue.getValue() != 0x0)
                orientation = Orientation.getOrientationByValue(ippValue.getValue().toString());
        }
        return orientation;
    }

    /**
     * Behaves like convertToIppRange but declares no checked exception.
     */
    public static IPPRange convertToRange(List<IPPValueObj> ippValues) {
        IPPRange  ippRange = null;
        for (IPPValueObj ippValue : ippValues) {
            ippRange = (IPPRange) ippValue.getValue();
        }
        return ippRange;
    }

    /**
     * Same rule as convertToOrientation, where zero is skipped and the last non-zero value wins,
     * but the default here is null, not NONE.
     */
    public static LandscapeOrientation convertToLandscape(List<IPPValueObj> ippValues) throws IPPInvalidAttributeException {
        LandscapeOrientation landscapeOrientation = null;
        for (IPPValueObj ippValue : ippValues) {
            if ((int)ippValue.getValue() != 0)
                landscapeOrientation = LandscapeOrientation.getLandscapeOrientationByValue(ippValue.getValue().toString());
        }
        return landscapeOrientation;
    }

    /**
     * Unknown version names are dropped rather than rejected. The lookup runs once as a test and
     * again to fetch the value, so only non-null results are added.
     */
    public static List<IPPVersion> convertToListIppVersions(List<IPPValueObj> ippValues) {
        List<IPPVersion> values = new ArrayList<>();
        for (IPPValueObj ippValue : ippValues) {
            if (IPPVersion.getVersionByName(ippValue.getValue().toString()) != null)
                values.add(IPPVersion.getVersionByName(ippValue.getValue().toString()));
        }
        return values;
    }

    /**
     * Keyword list; blank values skipped, order kept.
     */
    public static List<IPPFeaturesSupported> convertToListIppFeaturesSupported(List<IPPValueObj> ippValues) throws IPPInvalidAttributeException {
        List<IPPFeaturesSupported> values = new ArrayList<>();
        for (IPPValueObj ippValue : ippValues) {
            if (ippValue.getValue().toString().trim().length() > 0)
                values.add(IPPFeaturesSupported.getIPPFeaturesSupportedByName(ippValue.getValue().toString()));
        }
        return values;
    }

    /**
     * Blank values are skipped; the rest are looked up by name and appended.
     */
    public static List<IdentifyActions> convertToListIdentifyActions(List<IPPValueObj> ippValues) throws IPPInvalidAttributeException {
        List<IdentifyActions> values = new ArrayList<>();
        for (IPPValueObj ippValue : ippValues) {
            if (ippValue.getValue().toString().trim().length() > 0)
                values.add(IdentifyActions.getIdentifyActionsByName(ippValue.getValue().toString()));
        }
        return values;
    }

    /**
     * Keeps the raw text of each non-blank value without trimming, so "  x " stays "  x ".
     */
    public static List<String> convertToListString(List<IPPValueObj> ippValues) {
        List<String> values = new ArrayList<>();
        for (IPPValueObj ippValue : ippValues) {
            if (ippValue.getValue().toString().trim().length() > 0)
                values.add(ippValue.getValue().toString());
        }
        return values;
    }

    /**
     * Keyword list; blank values skipped.
     */
    public static List<Compression> convertToListCompression(List<IPPValueObj> ippValues) throws IPPInvalidAttributeException {
        List<Compression> values = new ArrayList<>();
        for (IPPValueObj ippValue : ippValues) {
            if (ippValue.getValue().toString().trim().length() > 0)
                values.add(Compression.getCompressionByName(ippValue.getValue().toString()));
        }
        return values;
    }

    /**
     * Uses the same last-non-blank-wins rule as convertToSides.
     */
    public static Compression convertToCompression(List<IPPValueObj> ippValues) throws IPPInvalidAttributeException {
        Compression compression = null;
        for (IPPValueObj ippValue : ippValues) {
            if (ippValue.getValue().toString().trim().length() > 0)
                compression = Compression.getCompressionByName(ippValue.getValue().toString());
        }
        return compression;
    }

    /**
     * The last non-blank value is looked up and returned; returns null if there is none.
     */
    public static WhichJobs convertToWhichJobs(List<IPPValueObj> ippValues) throws IPPInvalidAttributeException {
        WhichJobs jobs = null;
        for (IPPValueObj ippValue : ippValues) {
            if (ippValue.getValue().toString().trim().length() > 0)
                jobs = WhichJobs.getWhichJobsByName(ippValue.getValue().toString());
        }
        return jobs;
    }

    /**
     * Casts each value to Integer and appends it in input order; a null value is added as null,
     * since the cast allows it.
     */
    public static List<Integer> convertToListInteger(List<IPPValueObj> ippValues) {
        List<Integer> values = new ArrayList<>();
        try {
            for (IPPValueObj ippValue : ippValues) {
                values.add((Integer) ippValue.getValue());
            }
        } catch (Exception e) {

        }
        return values;
    }

    /**
     * Flattens each IPPRange into its minimum followed by its maximum, so n ranges give 2n
     * integers. Ranges 1-5 and 10-20 give [1, 5, 10, 20].
     */
    public static List<Integer> convertRangeToListInteger(List<IPPValueObj> ippValues) {
        List<Integer> values = new ArrayList<>();
        for (IPPValueObj ippValue : ippValues) {
            values.add(((IPPRange) ippValue.getValue()).getMin());
            values.add(((IPPRange) ippValue.getValue()).getMax());
        }
        return values;
    }

    /**
     * Joins the values with commas and no spaces, so "a", "b", "c" gives "a,b,c". The first value
     * is read before the loop so that no separator comes before it. This needs at least one value,
     * because next() on an empty iterator throws NoSuchElementException. Values go through
     * StringBuilder.append(Object), so a null value appears as "null".
     */
    public static String convertToString(List<IPPValueObj> ippValues) {
        Iterator<IPPValueObj> ipIterator = ippValues.iterator();
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(ipIterator.next().getValue());
        while (ipIterator.hasNext()) {
            stringBuilder.append(",");
            stringBuilder.append(ipIterator.next().getValue());
        }
        return stringBuilder.toString();
    }

    /**
     * Reads only the first value and unboxes it as an Integer; later values are ignored. An empty
     * list throws IndexOutOfBoundsException, and a non-Integer value throws ClassCastException.
     */
    public static int convertToInt(List<IPPValueObj> ippValues) {
        return (int) ippValues.get(0).getValue();
    }

    /**
     * Reads only the first value and unboxes it as a Boolean. An empty list throws
     * IndexOutOfBoundsException, and a value of another type throws ClassCastException.
     */
    public static boolean convertToBoolean(List<IPPValueObj> ippValues) {
        return (boolean) ippValues.get(0).getValue();
    }


    /**
     * Applies the zero-skipping, last-non-zero-wins rule of convertToPrinterState to job states.
     */
    public static IPPJobState convertToJobState(List<IPPValueObj> ippValues) throws IPPInvalidAttributeException {
        IPPJobState jobState = null;
        for (IPPValueObj ippValue : ippValues) {
            if ((int) ippValue.getValue() != 0)
                jobState = IPPJobState.getJobStateByValue(ippValue.getValue().toString());
        }
        return jobState;
    }

    /**
     * Gives the same result as convertToListJobStateReasons: blank values are skipped and the
     * others are looked up by name in order.
     */
    public static List<JobStateReasons> convertToJobStateReasons(List<IPPValueObj> ippValues) throws IPPInvalidAttributeException {
        List<JobStateReasons> jobStateReasons = new ArrayList<>();
        for (IPPValueObj ippValue : ippValues) {
            if (ippValue.getValue().toString().trim().length() > 0)
                jobStateReasons.add(JobStateReasons.getJobStateReasonsByName(ippValue.getValue().toString()));
        }
        return jobStateReasons;
    }

    /**
     * Blank reasons are skipped; the others are looked up by name in input order.
     */
    public static List<JobStateReasons> convertToListJobStateReasons(List<IPPValueObj> ippValues) throws IPPInvalidAttributeException {
        List<JobStateReasons> reasons = new ArrayList<>();
        for (IPPValueObj ippValue : ippValues) {
            if (ippValue.getValue().toString().trim().length() > 0)
                reasons.add( JobStateReasons.getJobStateReasonsByName(ippValue.getValue().toString()));
        }
        return reasons;
    }

    /**
     * Wraps one value's Integer in a list of one. If the value is not an Integer, the cast fails,
     * a warning is logged and an empty list is returned.
     */
    public static List<Integer> convertToListInteger(IPPValueObj ippValue) {
        List<Integer> values = new ArrayList<>();
        try {
            values.add((Integer) ippValue.getValue());
        } catch (Exception e) {
            logger.warning("Exception while converting to list integer ");
        }
        return values;
    }


    /**
     * Wraps each integer or range value in an IPPIntOrRange that holds the whole IPPValueObj, not
     * just its content, plus a value tag chosen from the value's type. Values of any other type
     * are dropped, so an integer, a string and a range give two entries.
     */
    public static List<IPPIntOrRange> convertToListIntOrRange(List<IPPValueObj> ippValues) {
        List<IPPIntOrRange> values = new ArrayList<>();
        for(IPPValueObj ippValue :ippValues) {
            IPPValueObjType type = ippValue.getType();
            if(type == IPPValueObjType.INT_VALUE) {

                IPPIntOrRange val = new IPPIntOrRange();
                val.setValue(ippValue);
                // Integers get the INTEGER_INTEGER tag.
                val.setType(IPPValueTag.INTEGER_INTEGER);
                values.add(val);
            } else if(type == IPPValueObjType.RANGE_VALUE) {
                // ranges are tagged with the octetString range-of-integer value tag
                IPPIntOrRange val = new IPPIntOrRange();
                val.setValue(ippValue);
                val.setType(IPPValueTag.OCTETSTRING_RANGEOFINTEGER);
                values.add((val));
            }
        }
        return values;
    }

}
