/*
 * Builds, once per class load, a lookup table that maps IPP attribute names to a bean property
 * name, a value type and an optional content type, with one table for each IPP version, along with
 * fixed groups of attribute names. The constructor first loads the two string lists, then parses
 * them into the version maps, where the 2.0 map is the 1.1 list followed by the 2.0 list, then
 * fills the group sets. Callers get the single instance through getInstance and use it to build
 * DynaProperty objects, resolve value tags, turn camelCase bean names back into IPP names, or list
 * a group's names filtered to those a version knows. The table and sets are written only during
 * construction; later calls only read them, except that the getJobs set is handed out directly.
 */
package com.novell.service.iprint.ipplib.utils;

import com.novell.service.iprint.ipplib.enums.IPPValueTag;
import com.novell.service.iprint.ipplib.enums.IPPVersion;
import com.novell.service.iprint.ipplib.exceptions.IPPUnsupportedTypeException;
import com.novell.service.iprint.ipplib.exceptions.IPPUnsupportedVersionException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.logging.Logger;

import org.apache.commons.beanutils.DynaProperty;

public class IPPAttributesMetaData {
    /**
     * Created eagerly during static initialization, before the logger field below is assigned, so
     * the constructor runs while logger is still null and must not log.
     */
    private static IPPAttributesMetaData instance = new IPPAttributesMetaData();
    private static Logger logger = Logger.getLogger(IPPAttributesMetaData.class.getName());
    /**
     * Only VERSION_1_1 and VERSION_2_0 are ever put here; each value maps an IPP attribute name to
     * a three-element list holding the bean name, the type token, and the content type token or
     * null.
     */
    private HashMap<IPPVersion, HashMap<String, List<String>>> versionedAttributes = new HashMap();
    /**
     * Both lists are replaced in initVersionedProperties by fixed-size Arrays.asList lists, whose
     * elements are space-separated entries parsed by initDynaPropMetaData.
     */
    private List<String> versionOneDotOne = new ArrayList();
    private List<String> versionTwoDotZero = new ArrayList();
    /**
     * These name-only groups are filled by initGroupAttributes and are independent of the version
     * maps, so a name here may be missing from one or both maps; the version-filtered getters drop
     * such names.
     */
    private Set<String> printerJobTemplateAttributes = new HashSet();
    private Set<String> jobDescriptionAttributes = new HashSet();
    private Set<String> jobTemplateAttributes = new HashSet();
    private Set<String> printerDescriptionAttributes = new HashSet();
    /**
     * Holds only job-uri and job-id, and is returned without version filtering.
     */
    private Set<String> getJobsAttributes = new HashSet();
    /**
     * Indexes into each three-element holder list: 0 is the bean name, 1 the type token, 2 the
     * content type token or null.
     */
    private int NAME = 0;
    private int TYPE = 1;
    private int CONTENT_TYPE = 2;

    public static IPPAttributesMetaData getInstance() {
        return instance;
    }
    
    /**
     * The order matters: initMap reads the lists set by initVersionedProperties, and running it
     * first would parse the empty ArrayLists from the field initializers and leave both version
     * maps empty.
     */
    private IPPAttributesMetaData() {
        this.initVersionedProperties();
        this.initMap();
        this.initGroupAttributes();
    }
    
    private void initMap() {
        this.versionedAttributes.put(IPPVersion.VERSION_1_1, this.initDynaPropMetaData(this.versionOneDotOne));
        // Version 2.0 is a superset: the 1.1 entries go first and the 2.0 entries after, so when a
        // name appears in both lists, as media and job-sheets do, the 2.0 entry is put last and
        // wins.
        List<String> versionTwoZeroComplete = new ArrayList();
        versionTwoZeroComplete.addAll(this.versionOneDotOne);
        versionTwoZeroComplete.addAll(this.versionTwoDotZero);
        this.versionedAttributes.put(IPPVersion.VERSION_2_0, this.initDynaPropMetaData(versionTwoZeroComplete));
        // Writes every 2.0 entry to standard error as bean name, type and content type; an entry
        // without a content type prints the word null in that place.
        HashMap<String, List<String>> hm = this.versionedAttributes.get(IPPVersion.VERSION_2_0);
        Iterator keyIter = hm.keySet().iterator();

        while(keyIter.hasNext()) {
            String key = (String)keyIter.next();
            List<String> props = (List)hm.get(key);
            System.err.println(props.get(this.NAME) + " " + props.get(this.TYPE) + " " + props.get(this.CONTENT_TYPE));
        }

    }
    
    // Each entry is "ipp-name beanName type [contentType]"
    private HashMap<String, List<String>> initDynaPropMetaData(List<String> metaDataArray) {
        // Splits each entry with StringTokenizer on whitespace, so a trailing space, as in the
        // stitching-offset entry, adds no token; an entry with fewer than three tokens makes
        // nextToken throw NoSuchElementException, which aborts building the singleton.
        HashMap<String, List<String>> dynaMap = new HashMap();
        Iterator metaDataIter = metaDataArray.iterator();

        // The outer loop runs only once: the inner loop drains the iterator and the return follows
        // it.
        while(true) {
            while(metaDataIter.hasNext()) {
                String metaData = (String)metaDataIter.next();
                StringTokenizer tokenizer = new StringTokenizer(metaData);
                String propertyName = tokenizer.nextToken();
                String mappedName = tokenizer.nextToken();
                String type = tokenizer.nextToken();
                String contentType;
                // For "charset-supported charsetSupported list string_charset" the type is list
                // and the content type is string_charset; "copies-default copiesDefault int_int"
                // has no fourth token, so its content type stays null. Any tokens after the fourth
                // are ignored.
                if (tokenizer.hasMoreTokens()) {
                    contentType = tokenizer.nextToken();
                } else {
                    contentType = null;
                }

                // The holder always gets three elements, with null in the last slot when there is
                // no content type, so the NAME, TYPE and CONTENT_TYPE indexes are valid for every
                // entry.
                List<String> dynaHolder = new ArrayList();
                dynaHolder.add(mappedName);
                dynaHolder.add(type);
                dynaHolder.add(contentType);
                // A repeated IPP name replaces the earlier holder; in the 2.0 list
                // media-col-supported appears twice, and the later entry, with type list and
                // content type string_keyword, is the one kept.
                dynaMap.put(propertyName, dynaHolder);
            }

            return dynaMap;
        }
    }
    
    /**
     * Returns a fresh ArrayList of the version's attribute names in HashMap order, so callers may
     * change it without touching the table; any version other than 1.1 or 2.0 throws
     * IPPUnsupportedVersionException.
     */
    public List<String> getAllAttributesByVersion(IPPVersion ippVersion) throws IPPUnsupportedVersionException {
        if (this.versionedAttributes.containsKey(ippVersion)) {
            return new ArrayList(((HashMap)this.versionedAttributes.get(ippVersion)).keySet());
        } else {
            throw new IPPUnsupportedVersionException("Invalid version in metadata " + ippVersion.getVerNum());
        }
    }
    
    /**
     * The version must be 1.1 or 2.0, because for any other value get returns null and the
     * containsKey call throws NullPointerException. Returns null when the attribute is unknown, or
     * when the tag lookups throw IPPUnsupportedTypeException, in which case only a warning is
     * logged.
     */
    public DynaProperty getDynaProperty(IPPVersion version, String attribute) {
        if (this.versionedAttributes.get(version).containsKey(attribute)) {
            List<String> dynaValues = (List)this.versionedAttributes.get(version).get(attribute);
            String contentType = null;
            String mappedName = dynaValues.get(this.NAME);
            String type = dynaValues.get(this.TYPE);
            // Always true, since every holder has three elements; contentType is still null for
            // entries that had no fourth token, which sends them down the branch without a content
            // class.
            if (dynaValues.size() == 3) {
                contentType = dynaValues.get(this.CONTENT_TYPE);
            }

            DynaProperty dynaProperty = null;

            try {
                // For charset-supported the property is built from the classes for list and
                // string_charset; for copies-default it is built from the class for int_int and a
                // null content type.
                if (contentType != null) {
                    dynaProperty = new DynaProperty(mappedName, IPPValueTag.getClassTypeByIPPValueTag(IPPValueTag.getValueTagByName(type)), IPPValueTag.getClassTypeByIPPValueTag(IPPValueTag.getValueTagByName(contentType)));
                } else {
                    dynaProperty = new DynaProperty(mappedName, IPPValueTag.getClassTypeByIPPValueTag(IPPValueTag.getValueTagByName(type)), (Class)null);
                }
            } catch (IPPUnsupportedTypeException e) {
                // The bean name is appended directly after the exception text, with no separator
                // between them.
                logger.warning("Got a unsupported property in initialisation " + e.getLocalizedMessage() + mappedName);
            }

            return dynaProperty;
        } else {
            return null;
        }
    }
    
    public IPPValueTag getIPPValueTagOfType(IPPVersion version, String attribute) throws IPPUnsupportedTypeException {
        // Reads the type token directly; an attribute missing from the version's map throws
        // NullPointerException instead of returning null, so callers check doesPropertyExist
        // first.
        return IPPValueTag.getValueTagByName((String)((List)this.versionedAttributes.get(version).get(attribute)).get(this.TYPE));
    }
    
    public IPPValueTag getIPPValueTagOfContentType(IPPVersion version, String attribute) throws IPPUnsupportedTypeException {
        // The content type slot holds null for three-token entries such as copies-default, and
        // that null is what goes to getValueTagByName; for charset-supported the lookup resolves
        // string_charset.
        return IPPValueTag.getValueTagByName((String)((List)this.versionedAttributes.get(version).get(attribute)).get(this.CONTENT_TYPE));
    }
    
    public String getMappedPropertyName(IPPVersion version, String attributeName) {
        // Goes through getDynaProperty, so an unknown attribute or a failed type lookup leaves
        // prop null and getName throws NullPointerException; for printer-name the result is
        // printerName.
        DynaProperty prop = this.getDynaProperty(version, attributeName);
        return prop.getName();
    }
    
    public boolean doesPropertyExist(IPPVersion version, String attributeName) throws IPPUnsupportedVersionException {
        // Copies the whole key set into a new list on every call and scans it linearly; the group
        // getters call this once for each group member.
        return this.getAllAttributesByVersion(version).contains(attributeName);
    }
    
    // Converts a camelCase bean name to its hyphenated IPP attribute name, or null if unknown
    public String getIppAttributeName(String beanAttributeName) {
        char[] chars;
        // Each upper-case letter becomes a hyphen plus its lower-case form, so jobKOctets becomes
        // job-k-octets and printerName becomes printer-name, while a leading capital, as in
        // Copies, gives -copies, which is not in the table. The result comes from the letters
        // alone, not from the table's bean names, so it matches only when the bean name is the
        // exact camelCase form of the IPP name.
        int length = (chars = beanAttributeName.toCharArray()).length;
        StringBuffer buf = new StringBuffer();
        for(int i = 0; i < length; ++i) {
            char c = chars[i];
            if (Character.isUpperCase(c)) {
                buf.append('-');
                buf.append(Character.toLowerCase(c));
            } else {
                buf.append(c);
            }
        }

        try {
            // Only the 2.0 map is checked, and because it also holds every 1.1 name, a name known
            // to either version passes; the catch branch returns null just as an unknown name
            // does.
            if (!this.doesPropertyExist(IPPVersion.VERSION_2_0, buf.toString())) {
                return null;
            } else {
                return buf.toString();
            }
        } catch (IPPUnsupportedVersionException e) {
            return null;
        }
    }

    public boolean isJobTemplateAttribute(String ippAttributeName) {
        // Checks the job-template group only, with no version filter, so a name found only in the
        // 2.0 list, such as finishings-col, returns true whatever version is in use.
        if (this.jobTemplateAttributes.contains(ippAttributeName)) {
            return true;
        }
        return false;
    }

    public boolean isPrinterDescAttribute(String ippAttributeName) {
        // Checks the printer description group without a version filter; printer-driver-installer
        // is in the group but in neither version map, and still returns true.
        if (this.printerDescriptionAttributes.contains(ippAttributeName)) {
            return true;
        }
        return false;
    }

    /**
     * Returns a new set holding only the group members the requested version knows: for
     * VERSION_1_1, media-col, which is only in the 2.0 list, is dropped, while copies stays. An
     * unsupported version throws IPPUnsupportedVersionException from doesPropertyExist.
     */
    public Set<String> getJobTemplateAttributes(IPPVersion reqVersion)throws IPPUnsupportedVersionException {
        Set<String> filtered = new HashSet();
        Iterator iter = jobTemplateAttributes.iterator();
        while(iter.hasNext()) {
            String s = (String)iter.next();
            if(doesPropertyExist(reqVersion, s)) {
                filtered.add(s);
            }
        }
        return filtered;
    }
    /**
     * Filters the printer job-template group the same way: overrides is kept for 2.0 and dropped
     * for 1.1, and copies-default is kept for both.
     */
    public Set<String> getPrinterJobTemplateAttributes(IPPVersion reqVersion) throws IPPUnsupportedVersionException  {
        Set<String> filtered = new HashSet();
        Iterator iter = printerJobTemplateAttributes.iterator();
        while(iter.hasNext()) {
            String s = (String)iter.next();
            if(doesPropertyExist(reqVersion, s)) {
                filtered.add(s);
            }
        }
        return filtered;
    }

    public Set<String> getGetJobsAttributes() {
        // Returns the internal set itself, not a copy and with no version filter, so any change a
        // caller makes is seen by every later caller of the singleton.
        return getJobsAttributes;
    }

    public Set<String> getJobDescriptionAttributes(IPPVersion reqVersion) throws IPPUnsupportedVersionException {
        // job-uuid is only in the 2.0 list, so it is dropped for 1.1, while job-k-octets and
        // job-impressions come from the 1.1 list and remain for both versions.
        Set<String> filtered = new HashSet();
        Iterator iter = jobDescriptionAttributes.iterator();
        while(iter.hasNext()) {
            String s = (String)iter.next();
            if(doesPropertyExist(reqVersion, s)) {
                filtered.add(s);
            }
        }
        return filtered;
    }

    public Set<String> getPrinterDescAttributes(IPPVersion reqVersion) throws IPPUnsupportedVersionException {
        // Group names that appear in neither list, such as printer-driver-installer and
        // printer-message-from-operator, are never returned for any version.
        Set<String> filtered = new HashSet();
        Iterator iter = printerDescriptionAttributes.iterator();
        while (iter.hasNext()) {
            String s = (String) iter.next();
            if (doesPropertyExist(reqVersion, s)) {
                filtered.add(s);
            }
        }
        return filtered;
    }
    
    private void initVersionedProperties() {
        // Each string is one space-separated entry in the form parsed by initDynaPropMetaData;
        // entries with no fourth token have no content type, and list entries carry list in the
        // type slot with the element type in the content slot.
        this.versionOneDotOne = Arrays.asList("charset-configured charsetConfigured string_charset", "charset-supported charsetSupported list string_charset", "generated-natural-language-supported generatedNaturalLanguageSupported list string_naturallang", "color-supported colorSupported int_bool", "compression-supported compressionSupported list string_keyword", "copies-default copiesDefault int_int", "copies-supported copiesSupported rangeofint", "document-format-default documentFormatDefault string_mime", "document-format-supported documentFormatSupported list string_mime", "finishings-default finishingsDefault list int_enum", "finishings-supported finishingsSupported list int_enum", "ipp-versions-supported ippVersionsSupported list string_keyword", "orientation-requested-default orientationRequestedDefault int_enum", "orientation-requested-supported orientationRequestedSupported list int_enum", "multiple-document-handling-default multipleDocumentHandlingDefault string_keyword", "multiple-document-handling-supported multipleDocumentHandlingSupported list string_keyword", "multiple-document-jobs-supported multipleDocumentJobsSupported int_bool", "multiple-operation-time-out multipleOperationTimeOut int_int", "natural-language-configured naturalLanguageConfigured string_naturallang", "operations-supported operationsSupported list int_enum", "page-ranges-supported pageRangesSupported int_bool", "pdl-override-supported pdlOverrideSupported string_keyword", "print-quality-default printQualityDefault int_enum", "print-quality-supported printQualitySupported list int_enum", "printer-info printerInfo string_textnolang", "printer-location printerLocation string_textnolang", "printer-make-and-model printerMakeAndModel string_textnolang", "printer-name printerName string_namenolang", "printer-resolution-default printerResolutionDefault resolution", "printer-resolution-supported printerResolutionSupported list resolution", "sides-default sidesDefault string_keyword", "sides-supported sidesSupported list string_keyword", "uri-authentication-supported uriAuthenticationSupported list string_keyword", "uri-security-supported uriSecuritySupported list string_keyword", "pages-per-minute pagesPerMinute int_int", "pages-per-minute-color pagesPerMinuteColor int_int", "printer-up-time printerUpTime int_int", "printer-current-time printerCurrentTime datetime", "printer-is-accepting-jobs printerIsAcceptingJobs int_bool", "printer-more-info printerMoreInfo string_uri", "printer-state printerState int_enum", "printer-state-reasons printerStateReasons list string_keyword", "printer-uri-supported printerUriSupported list string_uri", "queued-job-count queuedJobCount int_int", "job-uri jobUri string_uri", "job-id jobId int_int", "job-state jobState int_enum", "job-state-reasons jobStateReasons list string_keyword", "job-state-message jobStateMessage string_charset", "number-of-intervening-jobs numberOfInterveningJobs int_int", "status-message statusMessage string_charset", "printer-uri printerUri string_uri", "job-uri jobUri string_uri", "job-id jobId int_int", "job-printer-uri jobPrinterUri string_uri", "job-more-info jobMoreInfo string_uri", "job-name jobName string_namenolang", "job-originating-user-name jobOriginatingUserName string_namenolang", "job-detailed-status-messages jobDetailedStatusMessage list string_textnolang", "job-document-access-errors jobDocumentAccessErrors list string_textnolang", "number-of-documents numberOfDocuments int_int", "output-device-assigned outputDeviceAssigned string_namenolang", "time-at-creation timeAtCreation int_int", "time-at-processing timeAtProcessing int_int", "time-at-completed timeAtCompleted int_int", "job-printer-up-time jobPrinterUpTime int_int", "date-time-at-creation dateTimeAtCreation datetime", "date-time-at-processing dateTimeAtProcessing datetime", "date-time-at-completed dateTimeAtCompleted datetime", "number-of-intervening-jobs numberOfInterveningJobs int_int", "job-message-from-operator jobMessageFromOperator string_textnolang", "job-k-octets-processed jobKOctetsProcessed int_int", "job-impressions-completed jobImpressionsCompleted int_int", "job-media-sheets-completed jobMediaSheetsCompleted int_int", "attributes-charset attributesCharset string_charset", "attributes-natural-language attributesNaturalLanguage string_naturallang", "printer-uri printerUri string_uri", "requesting-user-name requestingUserName string_namenolang", "message message string_textnolang", "requested-attributes requestedAttributes list string_keyword", "limit limit int_int", "job-name jobName string_namenolang", "ipp-attribute-fidelity ippAttributeFidelity int_bool", "document-name documentName string_namenolang", "compression compression string_keyword", "document-format documentFormat string_mime", "document-natural-language documentNaturalLanguage string_naturallang", "job-k-octets jobKOctets int_int", "job-impressions jobImpressions int_int", "job-media-sheets jobMediaSheets int_int", "last-document lastDocument int_bool", "which-jobs whichJobs string_keyword", "my-jobs myJobs int_bool", "job-hold-until jobHoldUntil string_keyword", "job-priority jobPriority int_int", "job-sheets jobSheets string_keyword", "multiple-document-handling multipleDocumentHandling string_keyword", "copies copies int_int", "page-ranges pageRanges list rangeofint", "sides sides string_keyword", "number-up numberUp int_int", "orientation-requested orientationRequested int_enum", "media media string_keyword", "printer-resolution printerResolution resolution", "print-quality printQuality int_enum", "job-pages-per-set jobPagesPerSet int_int", "page-ranges pageRanges list rangeofint", "operation-name operationName string_namenolang", "walkup-expirytime walkupExpirytime int_int");
        // These entries are appended after the 1.1 entries in initMap, so any name repeated here
        // overrides the 1.1 entry in the 2.0 map.
        this.versionTwoDotZero = Arrays.asList("document-format-preferred documentFormatPreferred string_mime", "finishing-template-supported finishingTemplateSupported list string_keyword", "finishings-col-database finishingsColDatabase list begin_collection", "finishings-col-default finishingsColDefault begin_collection", "finishings-col-ready finishingsColReady list begin_collection", "finishings-col-supported finishingsColSupported list begin_collection", "identify-actions-default identifyActionsDefault list string_keyword", "identify-actions-supported identifyActionsSupported list string_keyword", "ipp-features-supported ippFeaturesSupported list string_keyword", "job-creation-attributes-supported jobCreationAttributesSupported list string_keyword", "job-pages-per-set-supported jobPagesPerSetSupported int_bool", "job-password-encryption-supported jobPasswordEncryptionSupported list string_keyword", "job-password-supported jobPasswordSupported int_int", "jpeg-k-octets-supported jpegKOctetsSupported rangeofint", "jpeg-x-dimension-supported jpegXDimensionSupported rangeofint", "jpeg-y-dimension-supported jpegYDimensionSupported rangeofint", "landscape-orientation-requested-preferred landscapeOrientationRequestedPreferred int_enum", "multiple-operation-time-out-action multipleOperationTimeOutAction string_keyword", "output-bin-default outputBinDefault string_keyword", "output-bin-supported outputBinSupported list string_keyword", "overrides-supported overridesSupported list string_keyword", "overrides overrides list begin_collection", "marker-colors markerColors list string_namenolang", "marker-high-levels markerHighLevels list int_int", "marker-levels markerLevels list int_int", "marker-low-levels markerLowLevels list int_int", "marker-names markerNames list string_namenolang", "marker-types markerTypes list string_keyword", "media-bottom-margin-supported mediaBottomMarginSupported list int_int", "media-col-database mediaColDatabase list begin_collection", "media-col-default mediaColDefault begin_collection", "media-col-ready mediaColReady list begin_collection", "media-col-supported mediaColSupported list begin_collection", "media-default mediaDefault string_keyword", "media-left-margin-supported mediaLeftMarginSupported list int_int", "media-ready mediaReady list string_keyword", "media-right-margin-supported mediaRightMarginSupported list int_int", "media-size-supported mediaSizeSupported list begin_collection", "media-source-supported mediaSourceSupported list string_keyword", "media-supported mediaSupported list string_keyword", "job-hold-until-default jobHoldUntilDefault string_keyword", "job-hold-until-supported jobHoldUntilSupported list string_keyword", "job-sheets-default jobSheetsDefault string_keyword", "job-sheets-supported jobSheets list string_keyword", "media-top-margin-supported mediaTopMarginSupported list int_int", "media-type-supported mediaTypeSupported list string_keyword", "media-col-supported mediaColSupported list string_keyword", "pdf-k-octets-supported pdfKOctetsSupported rangeofint", "pdf-versions-supported pdfVersionsSupported list string_keyword", "print-color-mode-default printColorModeDefault string_keyword", "print-color-mode-supported printColorModeSupported list string_keyword", "print-content-optimize-default printContentOptimizeDefault string_keyword", "print-content-optimize-supported printContentOptimizeSupported list string_keyword", "print-rendering-intent-default printRenderingIntentDefault string_keyword", "print-rendering-intent-supported printRenderingIntentSupported list string_keyword", "print-scaling-default printScalingDefault string_keyword", "print-scaling-supported printScalingSupported list string_keyword", "printer-device-id printerDeviceId string_textnolang", "printer-dns-sd-name printerDnsSdName string_namenolang", "printer-geo-location printerGeoLocation string_uri", "printer-get-attributes-supported printerGetAttributesSupported list string_keyword", "printer-icons printerIcons list string_uri", "printer-input-tray printerInputTray list octet_noformat", "printer-kind printerKind list string_keyword", "printer-organization printerOrganization string_textnolang", "printer-organizational-unit printerOrganizationalUnit list string_textnolang", "printer-output-tray printerOutputTray list octet_noformat", "printer-strings-languages-supported printerStringsLanguagesSupported list string_naturallang", "printer-strings-uri printerStringsUri string_uri", "urf-supported urfSupported list string_keyword", "which-jobs-supported whichJobsSupported list string_keyword", "document-format-varying-attributes documentFormatVaryingAttributes list string_keyword", "job-authorization-uri-supported jobAuthorizationUriSupported int_bool", "printer-charge-info printerChargeInfo string_textnolang", "printer-charge-info-uri printerChargeInfoUri string_uri", "printer-config-change-time printerConfigChangeTime int_int", "printer-config-change-date-time printerConfigChangeDateTime datetime", "printer-alert printerAlert list octet_noformat", "printer-alert-description printerAlertDescription list string_textnolang", "printer-firmware-name printerFirmwareName list string_namenolang", "printer-firmware-string-version printerFirmwareStringVersion list string_textnolang", "printer-firmware-version printerFirmwareVersion list octet_noformat", "printer-settable-attributes-supported printerSettableAttributesSupported list string_keyword", "printer-state-change-time printerStateChangeTime int_int", "printer-state-change-date-time printerStateChangeDateTime datetime", "printer-supply-info-uri printerSupplyInfoUri string_uri", "printer-uuid printerUuid string_uri", "job-uuid jobUuid string_uri", "finishings finishings list int_enum", "finishings-col finishingsCol list begin_collection", "baling baling list begin_collection", "baling-type balingType string_keyword", "baling-when balingWhen string_keyword", "binding binding list begin_collection", "binding-reference-edge bindingReferenceEdge string_keyword", "binding-type bindingType string_keyword", "coating coating list begin_collection", "coating-sides coatingSides string_keyword", "coating-type coatingType string_keyword", "covering covering list begin_collection", "covering-name coveringName string_keyword", "stitching stitching list begin_collection", "stitching-offset stitchingOffset int_or_range ", "stitching-reference-edge stitchingReferenceEdge string_keyword", "stitching-locations stitchingLocation list int_or_range", "folding folding list begin_collection", "folding-direction foldingDirection string_keyword", "folding-offset foldingOffset int_or_range", "folding-reference-edge foldingReferenceEdge string_keyword", "laminating laminating list begin_collection", "laminating-sides laminatingSides string_keyword", "laminating-type laminatingType string_keyword", "punching punching list begin_collection", "punching-locations punchingLocation list int_or_range", "punching-offset punchingOffset int_or_range", "punching-reference-edge punchingReferenceEdge string_keyword", "trimming trimming list begin_collection", "trimming-offset trimmingOffset int_or_range", "trimming-reference-edge trimmingReferenceEdge string_keyword", "trimming-type trimmingType string_keyword", "trimming-when trimmingWhen string_keyword", "baling-type-supported balingTypeSupported list string_keyword", "baling-when-supported balingWhenSupported list string_keyword", "binding-reference-edge-supported bindingReferenceEdgeSupported list string_keyword", "binding-type-supported bindingtypeSupported list string_keyword", "coating-sides-supported coatingSidesSupported list string_keyword", "coating-type-supported coatingTypeSupported list string_keyword", "covering-name-supported coveringNameSupported list string_keyword", "finishing-template-supported finishingTemplateSupported list string_keyword", "folding-direction-supported foldingDirectionSupported list string_keyword", "folding-offset-supported foldingOffsetSupported list int_or_range", "folding-reference-edge-supported foldingReferenceEdgeSupported list string_keyword", "laminating-sides-supported laminatingSidesSupported list string_keyword", "laminating-type-supported laminatingTypeSupported list string_keyword", "punching-locations-supported punchingLocationsSupported list int_or_range", "punching-offset-supported punchingOffsetSupported list int_or_range", "punching-reference-edge-supported punchingReferenceEdgeSupported list string_keyword", "stitching-locations-supported stitchingLocationsSupported list int_or_range", "stitching-offset-supported stitchingOffsetSupported list int_or_range", "stitching-reference-edge-supported stitchingReferenceEdgeSupported list string_keyword", "trimming-offset-supported trimmingOffsetSupported list int_or_range", "trimming-reference-edge-supported trimmingReferenceEdgeSupported list string_keyword", "trimming-type-supported trimmingTypeSupported list string_keyword", "trimming-when-supported trimmingwhenSupported list string_keyword", "print-color-mode printColorMode string_keyword", "media media string_keyword", "media-col mediaCol begin_collection", "job-hold-until jobHoldUntil string_keyword", "job-sheets jobSheets string_keyword", "output-bin outputBin string_keyword", "print-content-optimize printContentOptimize string_keyword", "print-rendering-intent printRenderingIntent string_keyword", "print-scaling printScaling string_keyword", "identify-actions identifyActions list string_keyword");
    }
    
    private void initGroupAttributes() {
        // Fills the five name sets by IPP name; nothing here checks the names against the version
        // lists, which happens only when the version-filtered getters run.
        this.printerJobTemplateAttributes.addAll(Arrays.asList("copies-default", "copies-supported", "finishings-default", "finishings-supported", "media-col-default", "media-col-supported", "media-default", "media-supported", "multiple-document-handling-default", "job-hold-until-default", "job-hold-until-supported", "job-sheets-default", "job-sheets-supported", "multiple-document-handling-supported", "orientation-requested-default", "orientation-requested-supported", "output-bin-default", "output-bin-supported", "print-color-mode-default", "print-color-mode-supported", "print-content-optimize-default", "print-content-optimize-supported", "print-quality-default", "print-quality-supported", "print-scaling-default", "print-scaling-supported", "printer-resolution-default", "printer-resolution-supported", "sides-default", "sides-supported", "overrides"));
        this.printerDescriptionAttributes.addAll(Arrays.asList("charset-configured", "charset-supported", "color-supported", "compression-supported", "document-format-default", "document-format-supported", "generated-natural-language-supported", "identify-actions-default", "identify-actions-supported", "ipp-features-supported", "ipp-versions-supported", "job-creation-attributes-supported", "job-impressions-supported", "job-k-octets-supported", "job-media-sheets-supported", "marker-colors", "marker-high-levels", "marker-levels", "marker-low-levels", "marker-names", "marker-types", "media-bottom-margin-supported", "media-col-ready", "media-left-margin-supported", "media-ready", "media-size-supported", "media-source-supported", "media-top-margin-supported", "media-type-supported", "multiple-document-jobs-supported", "multiple-operation-time-out", "natural-language-configured", "operations-supported", "page-ranges-supported", "pages-per-minute", "pages-per-minute-color", "pdf-k-octets-supported", "pdf-versions-supported", "pdl-override-supported", "printer-current-time", "printer-device-id", "printer-dns-sd-name", "printer-driver-installer", "printer-geo-location", "printer-icons", "printer-info", "printer-is-accepting-jobs", "printer-kind", "printer-location", "printer-make-and-model", "printer-message-from-operator", "printer-more-info", "printer-more-info-manufacturer", "printer-name", "printer-state", "printer-state-reasons", "printer-state-message", "printer-supply-info-uri", "printer-up-time", "printer-uri-supported", "printer-uuid", "queued-job-count", "reference-uri-schemes-supported", "urf-supported", "uri-authentication-supported", "uri-security-supported", "baling-type-supported", "baling-when-supported", "binding-reference-edge-supported", "binding-type-supported", "coating-sides-supported", "coating-type-supported", "covering-name-supported", "finishing-template-supported", "folding-direction-supported", "folding-offset-supported", "folding-reference-edge-supported", "laminating-sides-supported", "laminating-type-supported", "punching-locations-supported", "punching-offset-supported", "punching-reference-edge-supported", "stitching-locations-supported", "stitching-offset-supported", "stitching-reference-edge-supported", "trimming-offset-supported", "trimming-reference-edge-supported", "trimming-type-supported", "trimming-when-supported"));
        this.jobDescriptionAttributes.addAll(Arrays.asList("job-uri", "job-id", "job-printer-uri", "job-more-info", "job-name", "job-originating-user-name", "job-state", "job-state-reasons", "job-state-message", "job-detailed-status-messages", "job-document-access-errors", "number-of-documents", "output-device-assigned", "time-at-creation", "time-at-processing", "time-at-completed", "job-printer-up-time", "date-time-at-creation", "date-time-at-processing", "date-time-at-completed", "number-of-intervening-jobs", "job-message-from-operator", "job-k-octets", "job-impressions", "job-media-sheets", "job-k-octets-processed", "job-impressions-completed", "job-media-sheets-completed", "attributes-charset", "attributes-natural-language", "job-uuid"));
        this.jobTemplateAttributes.addAll(Arrays.asList("copies", "finishings", "finishings-col", "baling", "baling-type", "baling-when", "binding", "binding-reference-edge", "binding-type", "coating", "coating-sides", "coating-type", "covering", "covering-name", "folding", "folding-direction", "folding-offset", "stitching", "stitching-reference-edge", "stitching-offset", "stitching-locations", "folding-reference-edge", "laminating", "laminating-sides", "laminating-type", "punching", "punching-locations", "punching-offset", "punching-reference-edge", "trimming", "trimming-offset", "trimming-reference-edge", "trimming-type", "trimming-when", "job-pages-per-set", "media", "media-col", "job-hold-until", "job-sheets", "multiple-document-handling", "orientation-requested", "output-bin", "overrides", "page-ranges", "print-color-mode", "print-content-optimize", "print-quality", "print-rendering-intent", "print-scaling", "printer-resolution", "sides"));
        this.getJobsAttributes.addAll(Arrays.asList("job-uri", "job-id"));
    }
}
