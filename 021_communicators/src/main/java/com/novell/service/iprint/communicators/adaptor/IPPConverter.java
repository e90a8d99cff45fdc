/*
 * Turns a parsed IPP response, held as an IPPObject whose attribute groups are keyed by group tag,
 * into model objects: one IPPPrinter, a list of IPPJob, or a single walkup expiry number.
 * convertToIppPrinter walks every tag, reads each attribute name in the group that getFirst
 * returns for that tag, skips attributes without values, and passes each name and value list to
 * fillIppPrinterObject. fillIppPrinterObject picks the AttributeConversionHelper call that fits
 * the attribute's shape and stores the result through the matching IPPPrinter setter.
 * convertToIppJobs reads only the job-attributes groups and wraps each one in an IPPJob, while
 * convertToWalkupExpiryTime scans like the printer conversion but looks for one name. All methods
 * are static and share only the class logger, so no call order is needed and the Spring component
 * instance holds no state.
 */
package com.novell.service.iprint.communicators.adaptor;

import com.novell.service.iprint.components.model.ipp.IPPJob;
import com.novell.service.iprint.components.model.ipp.IPPPrinter;
import com.novell.service.iprint.ipplib.IPPAttribute;
import com.novell.service.iprint.ipplib.IPPAttributeGroup;
import com.novell.service.iprint.ipplib.IPPAttributeGroupMap;
import com.novell.service.iprint.ipplib.IPPObject;
import com.novell.service.iprint.ipplib.IPPValueObj;
import com.novell.service.iprint.ipplib.attribute.converter.AttributeConversionHelper;
import com.novell.service.iprint.ipplib.enums.IPPAttributeGroupTag;
import com.novell.service.iprint.ipplib.exceptions.IPPInvalidAttributeException;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Logger;

import org.springframework.stereotype.Component;

/*
 * This class converts all the IPP printer attributes to corresponding java objects.
 */
@Component("ippResponseToObjectConverter")
public class IPPConverter {
    /**
     * Shared by the static methods here. Per-attribute conversion failures in convertToIppPrinter
     * are logged as warnings, and unrecognised names in fillIppPrinterObject are logged at info
     * level, so a failed or unknown attribute leaves a log line rather than an exception.
     */
    private static Logger logger = Logger.getLogger(IPPConverter.class.getName());

    /**
     * This method contains all the code to convert IPP attributes to java object.
     * 
     * @param ippObject
     * @return IPPPrinter
     */
    public static IPPPrinter convertToIppPrinter(IPPObject ippObject) {
        // A fresh IPPPrinter is built on each call. Any field whose attribute is missing, has no
        // values or fails to convert keeps whatever value the IPPPrinter constructor gives it, so
        // callers must expect unset fields.
        IPPPrinter ippPrinter = new IPPPrinter();
        // ippObject is dereferenced here with no check, so a null argument ends the call with a
        // NullPointerException.
        IPPAttributeGroupMap attrGrpTagMap = ippObject.getAttributeGrpMap();

        Set<IPPAttributeGroupTag> attrGrpTagSet = attrGrpTagMap.keySet();

        // Every group tag present is visited, not only the printer-attributes tag, so attributes
        // from other groups also reach fillIppPrinterObject, where unknown names fall to its
        // default branch. If two tags carry the same attribute name, the one visited later in
        // keySet order overwrites the value set earlier.
        for (IPPAttributeGroupTag attrGrpTag : attrGrpTagSet) {
            // Only the group returned by getFirst for the tag is read. This lookup sits outside
            // the try below, so an exception here is not caught per attribute and ends the whole
            // conversion.
            Map<String, IPPAttribute> nameAttributesMap = attrGrpTagMap.getFirst(attrGrpTag).getAttributes();

            Set<String> attrNames = nameAttributesMap.keySet();

            for (String attrName : attrNames) {
                try {
                    // The key was just taken from this map's keySet, so the lookup is expected to
                    // find it. Because it sits inside the try, a failure while reading the
                    // attribute is logged and skipped like a conversion failure.
                    IPPAttribute attribute = nameAttributesMap.get(attrName);
                    List<IPPValueObj> ippValues = attribute.getAttrValue();
                    // Attributes with a null or empty value list are skipped. This means
                    // fillIppPrinterObject never receives an empty list from this path, and the
                    // setter for that field is never called.
                    if (ippValues != null && !ippValues.isEmpty()) {
                        fillIppPrinterObject(ippPrinter, attrName, ippValues);
                    }
                } catch (URISyntaxException | IPPInvalidAttributeException e) {
                    // The checked exceptions declared by fillIppPrinterObject are logged with the
                    // attribute name, and the loop moves on to the next name. One bad attribute
                    // therefore does not discard the rest of the printer.
                    logger.warning("Exception while converting " + attrName + " " + e.getMessage());
                } catch (Exception e) {
                    // Any other exception, such as a runtime failure inside a converter or setter,
                    // is also logged and skipped. Its different message prefix lets these
                    // unexpected cases be told apart from the declared ones in the log.
                    logger.warning("Needs attention : Exception while converting attribute " + attrName + " " + e.getMessage());
                }
            }
        }
        // This is returned even if every attribute failed, in which case the printer holds only
        // its constructor defaults. The method never returns null.
        return ippPrinter;
    }

    /**
     * This method contains all the code to convert IPP job attributes to java object.
     * 
     * @param ippObject
     * @return List<IPPJob>
     */
    public static List<IPPJob> convertToIppJobs(IPPObject ippObject) {
        // A list is always returned, and it is empty when the response has no job groups, so
        // callers need no null check.
        List<IPPJob> ippJobsList = new LinkedList<IPPJob>();
        IPPAttributeGroupMap attrGrpTagMap = ippObject.getAttributeGrpMap();
        // Unlike the printer conversion, every group under the job-attributes tag is read, not
        // only the first, because each group becomes one job. Attributes under other tags are
        // ignored.
        List<IPPAttributeGroup> attrGrpList = attrGrpTagMap.get(IPPAttributeGroupTag.JOB_ATTRIBUTES_TAG);

        // get may yield null when the tag is absent from the response, and that case falls through
        // to the empty list.
        if (null != attrGrpList) {
            for (IPPAttributeGroup attrGrp : attrGrpList) {
                // Each group is handed whole to the IPPJob constructor, which does the
                // per-attribute work. Jobs keep the order of the groups; for example, three job
                // groups give a three-element list in response order.
                ippJobsList.add(new IPPJob(attrGrp));
            }
        }
        return ippJobsList;
    }

    /**
     * This method will contain the code to convert IPP attribute walkup expiry time.
     * 
     * @param ippObject
     * @return Integer
     */
    public static Integer convertToWalkupExpiryTime(IPPObject ippObject) {
        // This stays null when no non-empty attribute with the walkup name is found, so null means
        // absent rather than zero.
        Integer walkupExpiryTime = null;
        IPPAttributeGroupMap attrGrpTagMap = ippObject.getAttributeGrpMap();

        Set<IPPAttributeGroupTag> attrGrpTagSet = attrGrpTagMap.keySet();

        // All tags are searched because the attribute is not tied to one group here. As in
        // convertToIppPrinter, only the group from getFirst is read for each tag.
        for (IPPAttributeGroupTag attrGrpTag : attrGrpTagSet) {
            Map<String, IPPAttribute> nameAttributesMap = attrGrpTagMap.getFirst(attrGrpTag).getAttributes();

            Set<String> attrNames = nameAttributesMap.keySet();

            for (String attrName : attrNames) {
                IPPAttribute attribute = nameAttributesMap.get(attrName);
                List<IPPValueObj> ippValues = attribute.getAttrValue();
                // The name test ignores case, unlike the exact match of the switch in
                // fillIppPrinterObject, so "Walkup-ExpiryTime" also matches. The value checks come
                // first, so an occurrence with no values is passed over and the search goes on.
                if (ippValues != null && !ippValues.isEmpty() && attrName.equalsIgnoreCase("walkup-expirytime")) {
                    // No try surrounds this call, so any exception from convertToInt reaches the
                    // caller instead of being logged.
                    walkupExpiryTime = AttributeConversionHelper.convertToInt(ippValues);
                    // break leaves only the inner name loop, and the outer loop still visits the
                    // remaining tags. A later tag carrying the same attribute therefore replaces
                    // the value found earlier.
                    break;
                }
            }
        }
        return walkupExpiryTime;
    }

    /**
     * This method contains all the code to convert IPPValueObj to corresponding IPPPrinter object.
     * 
     * @param ippPrinter
     * @param attrName
     * @param ippValues
     */
    public static void fillIppPrinterObject(IPPPrinter ippPrinter, String attrName, List<IPPValueObj> ippValues)
            throws URISyntaxException, IPPInvalidAttributeException {

        // Java's string switch compares with equals, so a name must match a case label exactly,
        // including case, and a null attrName throws NullPointerException before any branch runs.
        // Each branch chooses its converter by the shape its setter takes: one string, a string
        // list, int, boolean, range, collection, resolution or date-time. From
        // convertToIppPrinter, ippValues is never empty. A direct caller that passes an empty list
        // depends on each helper's own handling.
        switch (attrName) {
            // Single-valued attributes such as this one go through convertToString. Multi-valued
            // ones, such as the next case, go through convertToListString so that every value is
            // kept.
            case "charset-configured":
                ippPrinter.setCharsetConfigured(AttributeConversionHelper.convertToString(ippValues));
                break;
            case "charset-supported":
                ippPrinter.setCharsetSupported(AttributeConversionHelper.convertToListString(ippValues));
                break;
            case "color-supported":
                ippPrinter.setColorSupported(AttributeConversionHelper.convertToBoolean(ippValues));
                break;
            case "compression-supported":
                ippPrinter.setCompressionSupported(AttributeConversionHelper.convertToListString(ippValues));
                break;
            // The default copy count is numeric and uses convertToInt, while the supported copies
            // just below are stored as a range through convertToIppRange.
            case "copies-default":
                ippPrinter.setCopiesDefault(AttributeConversionHelper.convertToInt(ippValues));
                break;
            case "copies-supported":
                ippPrinter.setCopiesSupported(AttributeConversionHelper.convertToIppRange(ippValues));
                break;
            case "document-format-default":
                ippPrinter.setDocumentFormatDefault(AttributeConversionHelper.convertToString(ippValues));
                break;
            case "document-format-supported":
                ippPrinter.setDocumentFormatSupported(AttributeConversionHelper.convertToListString(ippValues));
                break;
            case "document-format-preferred":
                ippPrinter.setDocumentFormatPreferred(AttributeConversionHelper.convertToString(ippValues));
                break;
            // The finishings default is stored as a list of strings, not a single value, so every
            // default finishing in the response is kept.
            case "finishings-default":
                ippPrinter.setFinishingsDefault(AttributeConversionHelper.convertToListString(ippValues));
                break;
            case "finishings-supported":
                ippPrinter.setFinishingsSupported(AttributeConversionHelper.convertToListString(ippValues));
                break;
            case "finishing-template-supported":
                ippPrinter.setFinishingTemplateSupported(AttributeConversionHelper.convertToListString(ippValues));
                break;
            // The finishings-col attributes hold collections. The database, ready and supported
            // variants keep every collection as a list, while the default keeps only the one value
            // that convertToFinishingsCol produces.
            case "finishings-col-database":
                ippPrinter.setFinishingsColDatabase(AttributeConversionHelper.convertToListFinishingsCol(ippValues));
                break;
            case "finishings-col-default":
                ippPrinter.setFinishingsColDefault((AttributeConversionHelper.convertToFinishingsCol(ippValues)));
                break;
            case "finishings-col-ready":
                ippPrinter.setFinishingsColReady(AttributeConversionHelper.convertToListFinishingsCol(ippValues));
                break;
            case "finishings-col-supported":
                ippPrinter.setFinishingsColSupported(AttributeConversionHelper.convertToListFinishingsCol(ippValues));
                break;
            case "generated-natural-language-supported":
                ippPrinter.setGeneratedNaturalLanguageSupported(AttributeConversionHelper.convertToListString(ippValues));
                break;
            case "identify-actions-default":
                ippPrinter.setIdentifyActionsDefault(AttributeConversionHelper.convertToListString(ippValues));
                break;
            case "identify-actions-supported":
                ippPrinter.setIdentifyActionsSupported(AttributeConversionHelper.convertToListString(ippValues));
                break;
            case "ipp-features-supported":
                ippPrinter.setIppFeaturesSupported(AttributeConversionHelper.convertToListString(ippValues));
                break;
            // Versions go through their own list converter instead of convertToListString, so the
            // setter receives the type that convertToListIppVersions returns.
            case "ipp-versions-supported":
                ippPrinter.setIppVersionsSupported(AttributeConversionHelper.convertToListIppVersions(ippValues));
                break;
            case "job-creation-attributes-supported":
                ippPrinter.setJobCreationAttributesSupported(AttributeConversionHelper.convertToListString(ippValues));
                break;
            case "job-pages-per-set-supported":
                ippPrinter.setJobPagesPerSetSupported(AttributeConversionHelper.convertToBoolean(ippValues));
                break;
            case "job-password-encryption-supported":
                ippPrinter.setJobPasswordEncryptionSupported(AttributeConversionHelper.convertToListString(ippValues));
                break;
            // This attribute is read as a number through convertToInt rather than as a boolean or
            // keyword.
            case "job-password-supported":
                ippPrinter.setJobPasswordSupported(AttributeConversionHelper.convertToInt(ippValues));
                break;
            // The three jpeg limits are ranges built by convertToIppRange, the same helper used
            // for copies-supported.
            case "jpeg-k-octets-supported":
                ippPrinter.setJpegKOctetsSupported(AttributeConversionHelper.convertToIppRange(ippValues));
                break;
            case "jpeg-x-dimension-supported":
                ippPrinter.setJpegXDimensionSupported((AttributeConversionHelper.convertToIppRange(ippValues)));
                break;
            case "jpeg-y-dimension-supported":
                ippPrinter.setJpegYDimensionSupported(AttributeConversionHelper.convertToIppRange(ippValues));
                break;
            case "landscape-orientation-requested-preferred":
                ippPrinter.setLandscapeOrientationRequestedPreferred(AttributeConversionHelper.convertToString(ippValues));
                break;
            case "orientation-requested-default":
                ippPrinter.setOrientationRequestedDefault(AttributeConversionHelper.convertToString(ippValues));
                break;
            case "orientation-requested-supported":
                ippPrinter.setOrientationRequestedSupported((AttributeConversionHelper.convertToListString(ippValues)));
                break;
            // The marker attributes are stored as separate lists: names, colors and types as
            // strings, and levels as integers. This code does not check that the lists have equal
            // lengths and does not pair their entries.
            case "marker-colors":
                ippPrinter.setMarkerColors(AttributeConversionHelper.convertToListString(ippValues));
                break;
            case "marker-high-levels":
                ippPrinter.setMarkerHighLevels(AttributeConversionHelper.convertToListInteger(ippValues));
                break;
            case "marker-levels":
                ippPrinter.setMarkerLevels(AttributeConversionHelper.convertToListInteger(ippValues));
                break;
            case "marker-low-levels":
                ippPrinter.setMarkerLowLevels(AttributeConversionHelper.convertToListInteger(ippValues));
                break;
            case "marker-names":
                ippPrinter.setMarkerNames(AttributeConversionHelper.convertToListString(ippValues));
                break;
            case "marker-types":
                ippPrinter.setMarkerTypes((AttributeConversionHelper.convertToListString(ippValues)));
                break;
            case "media-bottom-margin-supported":
                ippPrinter.setMediaBottomMarginSupported(AttributeConversionHelper.convertToListInteger(ippValues));
                break;
            case "media-default":
                ippPrinter.setMediaDefault(AttributeConversionHelper.convertToString(ippValues));
                break;
            // The media-col default keeps a single collection, while media-col-ready and
            // media-col-database keep every collection as a list. media-col-supported, further
            // down, is only a string list.
            case "media-col-default":
                ippPrinter.setMediaColDefault(AttributeConversionHelper.convertToMediaCol(ippValues));
                break;
            case "media-col-ready":
                ippPrinter.setMediaColReady(AttributeConversionHelper.convertToListMediaCol(ippValues));
                break;
            case "media-col-database":
                ippPrinter.setMediaColDatabase(AttributeConversionHelper.convertToListMediaCol(ippValues));
                break;
            case "media-left-margin-supported":
                ippPrinter.setMediaLeftMarginSupported(AttributeConversionHelper.convertToListInteger(ippValues));
                break;
            case "media-ready":
                ippPrinter.setMediaReady(AttributeConversionHelper.convertToListString(ippValues));
                break;
            case "media-right-margin-supported":
                ippPrinter.setMediaRightMarginSupported(AttributeConversionHelper.convertToListInteger(ippValues));
                break;
            case "media-top-margin-supported":
                ippPrinter.setMediaTopMarginSupported(AttributeConversionHelper.convertToListInteger(ippValues));
                break;
            case "media-supported":
                ippPrinter.setMediaSupported(AttributeConversionHelper.convertToListString(ippValues));
                break;
            case "media-col-supported":
                ippPrinter.setMediaColSupported(AttributeConversionHelper.convertToListString(ippValues));
                break;
            case "media-source-supported":
                ippPrinter.setMediaSourceSupported(AttributeConversionHelper.convertToListString(ippValues));
                break;
            case "media-type-supported":
                ippPrinter.setMediaTypeSupported(AttributeConversionHelper.convertToListString(ippValues));
                break;
            // Media sizes use their own list converter rather than the string or collection
            // helpers used for the other media attributes.
            case "media-size-supported":
                ippPrinter.setMediaSizeSupported(AttributeConversionHelper.convertToListMediaSize(ippValues));
                break;
            case "multiple-document-handling-default":
                ippPrinter.setMultipleDocumentHandlingDefault((AttributeConversionHelper.convertToString(ippValues)));
                break;
            case "multiple-document-handling-supported":
                ippPrinter.setMultipleDocumentHandlingSupported(AttributeConversionHelper.convertToListString(ippValues));
                break;
            case "multiple-document-jobs-supported":
                ippPrinter.setMultipleDocumentJobsSupported((AttributeConversionHelper.convertToBoolean(ippValues)));
                break;
            case "multiple-operation-time-out":
                ippPrinter.setMultipleOperationTimeOut(AttributeConversionHelper.convertToInt(ippValues));
                break;
            case "multiple-operation-time-out-action":
                ippPrinter.setMultipleOperationTimeOutAction((AttributeConversionHelper.convertToString(ippValues)));
                break;
            case "natural-language-configured":
                ippPrinter.setNaturalLanguageConfigured(AttributeConversionHelper.convertToString(ippValues));
                break;
            case "operations-supported":
                ippPrinter.setOperationsSupported(AttributeConversionHelper.convertToListString(ippValues));
                break;
            case "output-bin-default":
                ippPrinter.setOutputBinDefault(AttributeConversionHelper.convertToString(ippValues));
                break;
            case "output-bin-supported":
                ippPrinter.setOutputBinSupported(AttributeConversionHelper.convertToListString(ippValues));
                break;
            case "overrides-supported":
                ippPrinter.setOverridesSupported(AttributeConversionHelper.convertToListString(ippValues));
                break;
            case "page-ranges-supported":
                ippPrinter.setPageRangesSupported(AttributeConversionHelper.convertToBoolean(ippValues));
                break;
            case "pdf-k-octets-supported":
                // This goes through convertToRange, a different helper from the convertToIppRange
                // used for copies and the jpeg limits, so the setter takes whatever type
                // convertToRange returns.
                ippPrinter.setPdfKOctetsSupported((AttributeConversionHelper.convertToRange(ippValues)));
                break;
            case "pdf-versions-supported":
                ippPrinter.setPdfVersionsSupported(AttributeConversionHelper.convertToListString(ippValues));
                break;
            case "pdl-override-supported":
                ippPrinter.setPdlOverrideSupported(AttributeConversionHelper.convertToString(ippValues));
                break;
            case "print-color-mode-default":
                ippPrinter.setPrintColorModeDefault(AttributeConversionHelper.convertToString(ippValues));
                break;
            case "print-color-mode-supported":
                ippPrinter.setPrintColorModeSupported(AttributeConversionHelper.convertToListString(ippValues));
                break;
            case "print-content-optimize-default":
                ippPrinter.setPrintContentOptimizeDefault(AttributeConversionHelper.convertToString(ippValues));
                break;
            case "print-content-optimize-supported":
                ippPrinter.setPrintContentOptimizeSupported(AttributeConversionHelper.convertToListString(ippValues));
                break;
            case "print-quality-default":
                ippPrinter.setPrintQualityDefault(AttributeConversionHelper.convertToString(ippValues));
                break;
            case "print-quality-supported":
                ippPrinter.setPrintQualitySupported(AttributeConversionHelper.convertToListString(ippValues));
                break;
            case "print-rendering-intent-default":
                ippPrinter.setPrintRenderingIntentDefault(AttributeConversionHelper.convertToString(ippValues));
                break;
            case "print-rendering-intent-supported":
                ippPrinter.setPrintRenderingIntentSupported(AttributeConversionHelper.convertToListString(ippValues));
                break;
            case "print-scaling-default":
                ippPrinter.setPrintScalingDefault(AttributeConversionHelper.convertToString(ippValues));
                break;
            case "print-scaling-supported":
                ippPrinter.setPrintScalingSupported(AttributeConversionHelper.convertToListString(ippValues));
                break;
            // The device id and DNS-SD name are stored through setters ending in Str, which take
            // the value as a plain string from convertToString.
            case "printer-device-id":
                ippPrinter.setPrinterDeviceIdStr(AttributeConversionHelper.convertToString(ippValues));
                break;
            case "printer-dns-sd-name":
                ippPrinter.setPrinterDnsSDNameStr(AttributeConversionHelper.convertToString(ippValues));
                break;
            case "printer-geo-location":
                ippPrinter.setPrinterGeoLocation(AttributeConversionHelper.convertToString(ippValues));
                break;
            case "printer-get-attributes-supported":
                ippPrinter.setPrinterGetAttributesSupported(AttributeConversionHelper.convertToListString(ippValues));
                break;
            case "printer-icons":
                // Icons are first converted to URI objects, a step that can raise
                // URISyntaxException, and are then turned back into strings for the setter. Order
                // is kept; for example, two icon URIs give a two-element string list in the same
                // order.
                List<URI> iconUris = AttributeConversionHelper.convertToListURi(ippValues);
                List<String> icons = new ArrayList<String>();
                for (URI uri : iconUris) {
                    icons.add(uri.toString());
                }
                ippPrinter.setPrinterIcons(icons);
                break;
            case "printer-info":
                ippPrinter.setPrinterInfo(AttributeConversionHelper.convertToString(ippValues));
                break;
            case "printer-input-tray":
                ippPrinter.setPrinterInputTray(AttributeConversionHelper.convertToListString(ippValues));
                break;
            case "printer-kind":
                ippPrinter.setPrinterKind(AttributeConversionHelper.convertToListString(ippValues));
                break;
            case "printer-location":
                ippPrinter.setPrinterLocation(AttributeConversionHelper.convertToString(ippValues));
                break;
            case "printer-make-and-model":
                ippPrinter.setPrinterMakeAndModel(AttributeConversionHelper.convertToString(ippValues));
                break;
            case "printer-name":
                ippPrinter.setPrinterName(AttributeConversionHelper.convertToString(ippValues));
                break;
            case "printer-organization":
                ippPrinter.setPrinterOrganization(AttributeConversionHelper.convertToString(ippValues));
                break;
            case "printer-organizational-unit":
                // The organizational unit is kept as a list, while printer-organization above is a
                // single string.
                ippPrinter.setPrinterOrganizationalUnit(AttributeConversionHelper.convertToListString(ippValues));
                break;
            case "printer-output-tray":
                ippPrinter.setPrinterOutputTray(AttributeConversionHelper.convertToListString(ippValues));
                break;
            case "printer-resolution-default":
                // Resolutions use their own converters: one value for the default and a list for
                // the supported set.
                ippPrinter.setPrinterResolutionDefault(AttributeConversionHelper.convertToIPPResolution(ippValues));
                break;
            case "printer-resolution-supported":
                ippPrinter.setPrinterResolutionSupported(AttributeConversionHelper.convertToListIPPResolution(ippValues));
                break;
            case "printer-strings-languages-supported":
                ippPrinter.setPrinterStringsLanguagesSupported(AttributeConversionHelper.convertToListString(ippValues));
                break;
            case "printer-strings-uri":
                URI uri = AttributeConversionHelper.convertToURI(ippValues);
                // A null URI from the converter is stored as null rather than reaching toString,
                // so an absent value stays null on the printer.
                String uriVal = uri != null ? uri.toString() : null;
                ippPrinter.setPrinterStringsUri(uriVal);
                break;
            case "sides-default":
                ippPrinter.setSidesDefault(AttributeConversionHelper.convertToString(ippValues));
                break;
            case "sides-supported":
                ippPrinter.setSidesSupported(AttributeConversionHelper.convertToListString(ippValues));
                break;
            case "urf-supported":
                ippPrinter.setUrfSupported(AttributeConversionHelper.convertToListString(ippValues));
                break;
            case "uri-authentication-supported":
                ippPrinter.setUriAuthenticationSupported(AttributeConversionHelper.convertToListString(ippValues));
                break;
            case "uri-security-supported":
                ippPrinter.setUriSecuritySupported(AttributeConversionHelper.convertToListString(ippValues));
                break;
            case "which-jobs-supported":
                ippPrinter.setWhichJobsSupported(AttributeConversionHelper.convertToListString(ippValues));
                break;
            case "document-format-varying-attributes":
                ippPrinter.setDocumentFormatVaryingAttributes(AttributeConversionHelper.convertToListString(ippValues));
                break;
            case "job-authorization-uri-supported":
                // This attribute is stored as a boolean through convertToBoolean.
                ippPrinter.setJobAuthorizationUriSupported(AttributeConversionHelper.convertToBoolean(ippValues)); 
                break;
            case "pages-per-minute":
                ippPrinter.setPagesPerMinute(AttributeConversionHelper.convertToInt(ippValues));
                break;
            case "pages-per-minute-color":
                ippPrinter.setPagesPerMinuteColor(AttributeConversionHelper.convertToInt(ippValues));
                break;
            case "printer-charge-info":
                ippPrinter.setPrinterChargeInfo(AttributeConversionHelper.convertToString(ippValues)); 
                break;
            case "printer-charge-info-uri":
                URI infoUri = AttributeConversionHelper.convertToURI(ippValues);
                // This is the same null-preserving URI-to-string step used for
                // printer-strings-uri.
                String infoUriVal = infoUri != null ? infoUri.toString() : null;
                ippPrinter.setPrinterChargeInfoUri(infoUriVal);
                break;
            case "printer-up-time":
                // Plain time attributes are stored as integers through convertToInt, while the
                // date-time variants below go through convertToDateTime.
                ippPrinter.setPrinterUpTime(AttributeConversionHelper.convertToInt(ippValues));
                break;
            case "printer-config-change-time":
                ippPrinter.setPrinterConfigChangeTime(AttributeConversionHelper.convertToInt(ippValues));
                break;
            case "printer-config-change-date-time":
                ippPrinter.setPrinterConfigChangeDateTime((AttributeConversionHelper.convertToDateTime(ippValues)));
                break;
            case "printer-current-time":
                ippPrinter.setPrinterCurrentTime(AttributeConversionHelper.convertToDateTime(ippValues));
                break;
            case "printer-alert":
                ippPrinter.setPrinterAlert(AttributeConversionHelper.convertToListString(ippValues));
                break;
            case "printer-alert-description":
                ippPrinter.setPrinterAlertDescription(AttributeConversionHelper.convertToListString(ippValues)); 
                break;
            case "printer-firmware-name":
                ippPrinter.setPrinterFirmwareName(AttributeConversionHelper.convertToListString(ippValues));
                break;
            case "printer-firmware-string-version":
                ippPrinter.setPrinterFirmwareStringVersion(AttributeConversionHelper.convertToListString(ippValues));
                break;
            case "printer-firmware-version":
                ippPrinter.setPrinterFirmwareVersion(AttributeConversionHelper.convertToListString(ippValues)); 
                break;
            case "printer-is-accepting-jobs":
                ippPrinter.setPrinterIsAcceptingJobs(AttributeConversionHelper.convertToBoolean(ippValues)); 
                break;
            case "printer-more-info":
                ippPrinter.setPrinterMoreInfo(AttributeConversionHelper.convertToString(ippValues));
                break;
            case "printer-settable-attributes-supported":
                ippPrinter.setPrinterSettableAttributesSupported(AttributeConversionHelper.convertToListString(ippValues));
                break;
            case "printer-state":
                // The printer state is stored as a single string through convertToString, not as a
                // number.
                ippPrinter.setPrinterState(AttributeConversionHelper.convertToString(ippValues)); 
                break;
            case "printer-state-change-time":
                ippPrinter.setPrinterStateChangeTime(AttributeConversionHelper.convertToInt(ippValues));
                break;
            case "printer-state-change-date-time":
                ippPrinter.setPrinterStateChangeDateTime(AttributeConversionHelper.convertToDateTime(ippValues));
                break;
            case "printer-state-reasons":
                ippPrinter.setPrinterStateReasons(AttributeConversionHelper.convertToListString(ippValues));
                break;
            case "printer-supply-info-uri":
                URI supplyUri = AttributeConversionHelper.convertToURI(ippValues);
                // This is the same URI-to-string step again, and a null result stores null.
                String supplyUriStr = supplyUri != null ? supplyUri.toString() : null;
                ippPrinter.setPrinterSupplyInfoUri(supplyUriStr);;
                break;
            case "printer-uri-supported":
                // Supported printer URIs are kept as strings directly, without the URI conversion
                // used for the single-URI attributes above, so these values are not parsed here.
                ippPrinter.setPrinterUriSupported(AttributeConversionHelper.convertToListString(ippValues));
                break;
            case "printer-uuid":
                ippPrinter.setPrinterUuid(AttributeConversionHelper.convertToString(ippValues));
                break;
            case "queued-job-count":
                ippPrinter.setQueuedJobCount(AttributeConversionHelper.convertToInt(ippValues));
                break;
            case "job-hold-until-default":
                ippPrinter.setJobHoldUntilDefault(AttributeConversionHelper.convertToString(ippValues));
                break;
            case "baling-type-supported":
                ippPrinter.setBalingTypeSupported(AttributeConversionHelper.convertToListString(ippValues));
                break;
            case "baling-when-supported":
                ippPrinter.setBalingWhenSupported(AttributeConversionHelper.convertToListString(ippValues));
                break;
            case "binding-reference-edge-supported":
                ippPrinter.setBindingReferenceEdgeSupported(AttributeConversionHelper.convertToListString(ippValues));
                break;
            case "binding-type-supported":
                ippPrinter.setBindingTypeSupported(AttributeConversionHelper.convertToListString(ippValues));
                break;
            case "coating-sides-supported":
                ippPrinter.setCoatingSidesSupported(AttributeConversionHelper.convertToListString(ippValues)); 
                break;
            case "coating-type-supported":
                ippPrinter.setCoatingTypeSupported(AttributeConversionHelper.convertToListString(ippValues)); 
                break;
            case "covering-name-supported":
                ippPrinter.setCoveringNameSupported(AttributeConversionHelper.convertToListString(ippValues)); 
                break;
            case "folding-direction-supported":
                ippPrinter.setFoldingDirectionSupported(AttributeConversionHelper.convertToListString(ippValues)); 
                break;
            case "folding-offset-supported":
                // The offset and location attributes for folding, punching, stitching and trimming
                // use convertToListIntOrRange instead of a plain integer or range converter. The
                // edge, type, sides and when attributes around them are plain string lists.
                ippPrinter.setFoldingOffsetSupported(AttributeConversionHelper.convertToListIntOrRange(ippValues)); 
                break;
            case "folding-reference-edge-supported":
                ippPrinter.setFoldingReferenceEdgeSupported(AttributeConversionHelper.convertToListString(ippValues)); 
                break;
            case "laminating-sides-supported":
                ippPrinter.setLaminatingSidesSupported(AttributeConversionHelper.convertToListString(ippValues));
                break;
            case "laminating-type-supported":
                ippPrinter.setLaminatingTypeSupported(AttributeConversionHelper.convertToListString(ippValues));
                break;
            case "punching-locations-supported":
                ippPrinter.setPunchingLocationsSupported(AttributeConversionHelper.convertToListIntOrRange(ippValues));
                break;
            case "punching-offset-supported":
                ippPrinter.setPunchingOffsetSupported(AttributeConversionHelper.convertToListIntOrRange(ippValues));
                break;
            case "punching-reference-edge-supported":
                ippPrinter.setPunchingReferenceEdgeSupported(AttributeConversionHelper.convertToListString(ippValues));
                break;
            case "stitching-locations-supported":
                ippPrinter.setStitchingLocationsSupported(AttributeConversionHelper.convertToListIntOrRange(ippValues));
                break;
            case "stitching-offset-supported":
                ippPrinter.setStitchingOffsetSupported((AttributeConversionHelper.convertToListIntOrRange(ippValues)));
                break;
            case "stitching-reference-edge-supported":
                ippPrinter.setStitchingReferenceEdgeSupported(AttributeConversionHelper.convertToListString(ippValues));
                break;
            case "trimming-offset-supported" :
                ippPrinter.setTrimmingOffsetSupported(AttributeConversionHelper.convertToListIntOrRange(ippValues)); 
                break;
            case "trimming-reference-edge-supported":
                ippPrinter.setTrimmingReferenceEdgeSupported(AttributeConversionHelper.convertToListString(ippValues));
                break;
            case "trimming-type-supported":
                ippPrinter.setTrimmingTypeSupported(AttributeConversionHelper.convertToListString(ippValues));
                break;
            case "trimming-when-supported":
                ippPrinter.setTrimmingwhenSupported(AttributeConversionHelper.convertToListString(ippValues));
                break;

            // Any name without a case, including names from non-printer groups and names that
            // differ only in case, is logged at info level and ignored. The printer is left
            // unchanged and no exception is raised. Supporting a new attribute means adding a case
            // here and a matching IPPPrinter setter.
            default:
                logger.info("No such attribute in RFC " + attrName);
                break;
        }

    }

}
