/*
 * Holds one printer's IPP printer attributes as a mutable bean that JPA can persist and Jackson
 * can bind while skipping unknown JSON properties. id is the key, versionStr is the
 * optimistic-lock version, and range, resolution, date-time and collection values are owned child
 * entities with orphan removal. Callers fill it through the full constructor or the setters, and
 * both store the references they receive, so lists stay shared with the caller. A few members
 * carry logic: setPrinterGeoLocation accepts only URIs with a scheme, the Str setters write into
 * IPPFixedLengthString holders created at field initialisation, and
 * setDocumentFormatVaryingAttributes appends instead of replacing. Read-side helpers answer
 * readiness, AirPrint capability and natural-language matching, and getDynaBean passes the object
 * to an IPPDynaObject. equals and hashCode cover the attribute fields and id but not versionStr,
 * while compareTo orders by make and model alone.
 */
package com.novell.service.iprint.components.model.ipp;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.novell.service.iprint.ipplib.attribute.collections.FinishingsCol;
import com.novell.service.iprint.ipplib.attribute.collections.MediaCol;
import com.novell.service.iprint.ipplib.attribute.collections.MediaSize;
import com.novell.service.iprint.ipplib.attribute.collections.PrinterIccProfiles;
import com.novell.service.iprint.ipplib.attribute.enums.PrinterState;
import com.novell.service.iprint.ipplib.attribute.keywords.IPPFeaturesSupported;
import com.novell.service.iprint.ipplib.attribute.types.IPPDateTime;
import com.novell.service.iprint.ipplib.attribute.types.IPPFixedLengthString;
import com.novell.service.iprint.ipplib.attribute.types.IPPIntOrRange;
import com.novell.service.iprint.ipplib.attribute.types.IPPOctetString;
import com.novell.service.iprint.ipplib.attribute.types.IPPRange;
import com.novell.service.iprint.ipplib.attribute.types.IPPResolution;
import com.novell.service.iprint.ipplib.enums.IPPVersion;
import com.novell.service.iprint.ipplib.exceptions.IPPInvalidAttributeException;
import com.novell.service.iprint.ipplib.exceptions.IPPOperationException;
import com.novell.service.iprint.ipplib.exceptions.IPPUnsupportedVersionException;
import com.novell.service.iprint.ipplib.exceptions.InvalidPrinterOrJobException;

import java.io.Serializable;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.persistence.Id;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;
import javax.persistence.Transient;
import javax.persistence.Version;

/**
 * This class holds all the possible printer attributes which is defined by the iPP specification.
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class IPPPrinter implements IPPModelObject, Comparable<IPPPrinter>, Serializable {

    /**
     * Fixed stream id for Java serialization, so serialized printers stay readable after fields
     * are added or removed as long as this value is kept; changing it makes earlier serialized
     * forms fail with InvalidClassException when read back.
     */
    private static final long serialVersionUID = 8034983848267305360L;

    /**
     * Protocol version of this model object, reached through the IPPModelObject accessors
     * getIppVersion and setIppVersion. equals compares it with != where every other field uses
     * equals, and hashCode and toString treat a null value like any other absent field.
     */
    private IPPVersion ippVersion;

    /**
     * JPA primary key. Neither constructor sets it, so it stays null until setId or the
     * persistence provider fills it. It takes part in equals and hashCode, so two printers with
     * identical attributes but different ids are not equal, and changing the id of a printer
     * already held in a hash-based collection leaves it in the wrong bucket.
     */
    @Id
    private String id;

    /**
     * JPA optimistic-lock version: the provider raises it on each update and checks it when
     * writing, so application code normally only reads it. It is left out of equals, hashCode and
     * toString, so a reloaded copy with a higher version still equals an older copy whose
     * attributes and id match.
     */
    @Version
    private Long versionStr;

    /**
     * Backs two getters, getPrinterStringsLanguageSupported and
     * getPrinterStringsLanguagesSupported, which return this same list; only the plural form has a
     * setter.
     */
    private List<String> printerStringsLanguagesSupported;

    /**
     * This field and the other URI-like strings near it are kept as plain strings; unlike
     * printerGeoLocation, no setter here parses them or checks for a scheme, so any text, null
     * included, is stored as given.
     */
    private String printerChargeInfoUri;

    private String printerStringsUri;

    private String printerSupplyInfoUri;

    private List<String> printerUriSupported;

    private List<String> printerIcons;

    /* job template attributes */
    private String jobHoldUntilDefault;

    private List<String> jobHoldUntilSupported;

    private String jobSheetsDefault;

    private List<String> jobSheetsSupported;

    /**
     * The finishing lists from here down to trimmingwhenSupported are set only by the full
     * constructor or by their own setters, and each is covered by equals, hashCode and toString
     * like the description attributes.
     */
    private List<String> balingTypeSupported;

    private List<String> balingWhenSupported;

    private List<String> bindingReferenceEdgeSupported;

    private List<String> bindingTypeSupported;

    private List<String> coatingSidesSupported;

    private List<String> coatingTypeSupported;

    private List<String> coveringNameSupported;

    private List<String> foldingDirectionSupported;

    /**
     * Stored as separate IPPIntOrRange entities owned by this printer. With orphanRemoval, an
     * element taken out of this list is deleted by the persistence provider when the change is
     * flushed, so element objects must not also sit in another printer's list.
     */
    @OneToMany(orphanRemoval = true)
    private List<IPPIntOrRange> foldingOffsetSupported;

    private List<String> foldingReferenceEdgeSupported;

    private List<String> laminatingSidesSupported;

    private List<String> laminatingTypeSupported;

    /**
     * The punching, stitching and trimming offset and location lists use the same owned
     * IPPIntOrRange mapping as foldingOffsetSupported, while their reference-edge, type and when
     * lists are plain string lists.
     */
    @OneToMany(orphanRemoval = true)
    private List<IPPIntOrRange> punchingLocationsSupported;

    @OneToMany(orphanRemoval = true)
    private List<IPPIntOrRange> punchingOffsetSupported;

    private List<String> punchingReferenceEdgeSupported;

    @OneToMany(orphanRemoval = true)
    private List<IPPIntOrRange> stitchingLocationsSupported;

    @OneToMany(orphanRemoval = true)
    private List<IPPIntOrRange> stitchingOffsetSupported;

    private List<String> stitchingReferenceEdgeSupported;

    @OneToMany(orphanRemoval = true)
    private List<IPPIntOrRange> trimmingOffsetSupported;

    private List<String> trimmingReferenceEdgeSupported;

    private List<String> trimmingTypeSupported;

    private List<String> trimmingwhenSupported;

    /**
     * No-argument constructor, required by JPA and used by Jackson when binding JSON. Every field
     * keeps its initializer: the six Boolean flags start as FALSE, printerDeviceId and
     * printerDnsSdName start as fresh IPPFixedLengthString holders, and all other fields are null.
     */
    public IPPPrinter() {
    }

    /**
     * Constructor which sets all possible printer attributes
     */
    public IPPPrinter(String charsetConfigured, List<String> charsetSupported, Boolean colorSupported,
                    List<String> compressionSupported, Integer copiesDefault, IPPRange copiesSupported,
                    String documentFormatDefault, String documentFormatPreferred, List<String> documentFormatSupported,
                    List<String> documentFormatVaryingAttributes, List<FinishingsCol> finishingsColDatabase,
                    FinishingsCol finishingsColDefault, List<FinishingsCol> finishingsColReady,
                    List<FinishingsCol> finishingsColSupported, List<String> finishingsDefault,
                    List<String> finishingsSupported, List<String> finishingTemplateSupported,
                    List<String> generatedNaturalLanguageSupported, List<String> identifyActionsDefault,
                    List<String> identifyActionsSupported, List<String> ippFeaturesSupported,
                    List<IPPVersion> ippVersionsSupported, Boolean jobAuthorizationUriSupported,
                    List<String> jobCreationAttributesSupported, Boolean jobPagesPerSetSupported,
                    List<String> jobPasswordEncryptionSupported, Integer jobPasswordSupported,
                    IPPRange jpegKOctetsSupported, IPPRange jpegXDimensionSupported, IPPRange jpegYDimensionSupported,
                    String landscapeOrientationRequestedPreferred, List<String> markerColors,
                    List<Integer> markerHighLevels, List<Integer> markerLevels, List<Integer> markerLowLevels,
                    List<String> markerNames, List<String> markerTypes, List<Integer> mediaBottomMarginSupported,
                    List<MediaCol> mediaColDatabase, MediaCol mediaColDefault, List<MediaCol> mediaColReady,
                    List<String> mediaColSupported, String mediaDefault, List<Integer> mediaLeftMarginSupported,
                    List<String> mediaReady, List<Integer> mediaRightMarginSupported, List<MediaSize> mediaSizeSupported,
                    List<String> mediaSourceSupported, List<String> mediaSupported,
                    List<Integer> mediaTopMarginSupported, List<String> mediaTypeSupported,
                    String multipleDocumentHandlingDefault, List<String> multipleDocumentHandlingSupported,
                    Boolean multipleDocumentJobsSupported, Integer multipleOperationTimeOut,
                    String multipleOperationTimeOutAction, String naturalLanguageConfigured,
                    List<String> operationsSupported, String orientationRequestedDefault,
                    List<String> orientationRequestedSupported, String outputBinDefault, List<String> outputBinSupported,
                    List<String> overridesSupported, Boolean pageRangesSupported, Integer pagesPerMinute,
                    Integer pagesPerMinuteColor, IPPRange pdfKOctetsSupported, List<String> pdfVersionsSupported,
                    String pdlOverrideSupported, String printColorModeDefault, List<String> printColorModeSupported,
                    String printContentOptimizeDefault, List<String> printContentOptimizeSupported,
                    String printQualityDefault, List<String> printQualitySupported, String printRenderingIntentDefault,
                    List<String> printRenderingIntentSupported, String printScalingDefault,
                    List<String> printScalingSupported, List<String> printerAlert, List<String> printerAlertDescription,
                    String printerChargeInfo, String printerChargeInfoUri, Integer printerConfigChangeTime,
                    IPPDateTime printerConfigChangeDateTime, IPPDateTime printerCurrentTime,
                    IPPFixedLengthString printerDeviceId, IPPFixedLengthString printerDnsSdName,
                    List<IPPOctetString> printerFinisher, List<String> printerFirmwareName,
                    List<String> printerFirmwareStringVersion, List<String> printerFirmwareVersion,
                    String printerGeoLocation, List<String> printerGetAttributesSupported,
                    List<PrinterIccProfiles> printerIccProfiles, List<String> printerIcons, String printerInfo,
                    List<String> printerInputTray, Boolean printerIsAcceptingJobs, List<String> printerKind,
                    String printerLocation, String printerMakeAndModel, String printerMoreInfo, String printerName,
                    String printerOrganization, List<String> printerOrganizationalUnit, List<String> printerOutputTray,
                    IPPResolution printerResolutionDefault, List<IPPResolution> printerResolutionSupported,
                    List<String> printerSettableAttributesSupported, String printerState,
                    Integer printerStateChangeTime, IPPDateTime printerStateChangeDateTime,
                    List<String> printerStateReasons, List<String> printerStringsLanguagesSupported,
                    String printerStringsUri, String printerSupplyInfoUri, Integer printerUpTime,
                    List<String> printerUriSupported, String printerUuid, Integer queuedJobCount, String sidesDefault,
                    List<String> sidesSupported, List<String> urfSupported, List<String> uriAuthenticationSupported,
                    List<String> uriSecuritySupported, List<String> whichJobsSupported, IPPVersion ippVersion,
                    String jobHoldUntilDefault, List<String> jobHoldUntilSupported, String jobSheetsDefault,
                    List<String> jobSheetsSupported, List<String> balingTypeSupported,
                    List<String> balingWhenSupported, List<String> bindingReferenceEdgeSupported,
                    List<String> bindingTypeSupported, List<String> coatingSidesSupported,
                    List<String> coatingTypeSupported, List<String> coveringNameSupported,
                    List<String> foldingDirectionSupported, List<IPPIntOrRange> foldingOffsetSupported,
                    List<String> foldingReferenceEdgeSupported, List<String> laminatingSidesSupported,
                    List<String> laminatingTypeSupported, List<IPPIntOrRange> punchingLocationsSupported,
                    List<IPPIntOrRange> punchingOffsetSupported, List<String> punchingReferenceEdgeSupported,
                    List<IPPIntOrRange> stitchingLocationsSupported, List<IPPIntOrRange> stitchingOffsetSupported,
                    List<String> stitchingReferenceEdgeSupported, List<IPPIntOrRange> trimmingOffsetSupported,
                    List<String> trimmingReferenceEdgeSupported, List<String> trimmingTypeSupported,
                    List<String> trimmingwhenSupported) {
        // Field initializers run before this body, so these assignments replace them. Passing null
        // for colorSupported, printerIsAcceptingJobs or another Boolean flag leaves null instead
        // of FALSE. Passing null for printerDeviceId or printerDnsSdName removes the holder
        // objects that their getters and Str setters dereference. Lists and value objects are
        // stored by reference, not copied, so later changes by the caller show through this
        // printer's getters, equals and hashCode. id and versionStr are not parameters and stay
        // null.
        this.charsetConfigured = charsetConfigured;
        this.charsetSupported = charsetSupported;
        this.colorSupported = colorSupported;
        this.compressionSupported = compressionSupported;
        this.copiesDefault = copiesDefault;
        this.copiesSupported = copiesSupported;
        this.documentFormatDefault = documentFormatDefault;
        this.documentFormatPreferred = documentFormatPreferred;
        this.documentFormatSupported = documentFormatSupported;
        // Assigned directly, whereas setDocumentFormatVaryingAttributes appends into whatever list
        // is present; a later call to that setter therefore adds entries into the very list the
        // caller passed in here.
        this.documentFormatVaryingAttributes = documentFormatVaryingAttributes;
        this.finishingsColDatabase = finishingsColDatabase;
        this.finishingsColDefault = finishingsColDefault;
        this.finishingsColReady = finishingsColReady;
        this.finishingsColSupported = finishingsColSupported;
        this.finishingsDefault = finishingsDefault;
        this.finishingsSupported = finishingsSupported;
        this.finishingTemplateSupported = finishingTemplateSupported;
        this.generatedNaturalLanguageSupported = generatedNaturalLanguageSupported;
        this.identifyActionsDefault = identifyActionsDefault;
        this.identifyActionsSupported = identifyActionsSupported;
        this.ippFeaturesSupported = ippFeaturesSupported;
        this.ippVersionsSupported = ippVersionsSupported;
        this.jobAuthorizationUriSupported = jobAuthorizationUriSupported;
        this.jobCreationAttributesSupported = jobCreationAttributesSupported;
        this.jobPagesPerSetSupported = jobPagesPerSetSupported;
        this.jobPasswordEncryptionSupported = jobPasswordEncryptionSupported;
        this.jobPasswordSupported = jobPasswordSupported;
        this.jpegKOctetsSupported = jpegKOctetsSupported;
        this.jpegXDimensionSupported = jpegXDimensionSupported;
        this.jpegYDimensionSupported = jpegYDimensionSupported;
        this.landscapeOrientationRequestedPreferred = landscapeOrientationRequestedPreferred;
        this.markerColors = markerColors;
        this.markerHighLevels = markerHighLevels;
        this.markerLevels = markerLevels;
        this.markerLowLevels = markerLowLevels;
        this.markerNames = markerNames;
        this.markerTypes = markerTypes;
        this.mediaBottomMarginSupported = mediaBottomMarginSupported;
        this.mediaColDatabase = mediaColDatabase;
        this.mediaColDefault = mediaColDefault;
        this.mediaColReady = mediaColReady;
        this.mediaColSupported = mediaColSupported;
        this.mediaDefault = mediaDefault;
        this.mediaLeftMarginSupported = mediaLeftMarginSupported;
        this.mediaReady = mediaReady;
        this.mediaRightMarginSupported = mediaRightMarginSupported;
        this.mediaSizeSupported = mediaSizeSupported;
        this.mediaSourceSupported = mediaSourceSupported;
        this.mediaSupported = mediaSupported;
        this.mediaTopMarginSupported = mediaTopMarginSupported;
        this.mediaTypeSupported = mediaTypeSupported;
        this.multipleDocumentHandlingDefault = multipleDocumentHandlingDefault;
        this.multipleDocumentHandlingSupported = multipleDocumentHandlingSupported;
        this.multipleDocumentJobsSupported = multipleDocumentJobsSupported;
        this.multipleOperationTimeOut = multipleOperationTimeOut;
        this.multipleOperationTimeOutAction = multipleOperationTimeOutAction;
        this.naturalLanguageConfigured = naturalLanguageConfigured;
        this.operationsSupported = operationsSupported;
        this.orientationRequestedDefault = orientationRequestedDefault;
        this.orientationRequestedSupported = orientationRequestedSupported;
        this.outputBinDefault = outputBinDefault;
        this.outputBinSupported = outputBinSupported;
        this.overridesSupported = overridesSupported;
        this.pageRangesSupported = pageRangesSupported;
        this.pagesPerMinute = pagesPerMinute;
        this.pagesPerMinuteColor = pagesPerMinuteColor;
        this.pdfKOctetsSupported = pdfKOctetsSupported;
        this.pdfVersionsSupported = pdfVersionsSupported;
        this.pdlOverrideSupported = pdlOverrideSupported;
        this.printColorModeDefault = printColorModeDefault;
        this.printColorModeSupported = printColorModeSupported;
        this.printContentOptimizeDefault = printContentOptimizeDefault;
        this.printContentOptimizeSupported = printContentOptimizeSupported;
        this.printQualityDefault = printQualityDefault;
        this.printQualitySupported = printQualitySupported;
        this.printRenderingIntentDefault = printRenderingIntentDefault;
        this.printRenderingIntentSupported = printRenderingIntentSupported;
        this.printScalingDefault = printScalingDefault;
        this.printScalingSupported = printScalingSupported;
        this.printerAlert = printerAlert;
        this.printerAlertDescription = printerAlertDescription;
        this.printerChargeInfo = printerChargeInfo;
        this.printerChargeInfoUri = printerChargeInfoUri;
        this.printerConfigChangeTime = printerConfigChangeTime;
        this.printerConfigChangeDateTime = printerConfigChangeDateTime;
        this.printerCurrentTime = printerCurrentTime;
        this.printerDeviceId = printerDeviceId;
        this.printerDnsSdName = printerDnsSdName;
        this.printerFinisher = printerFinisher;
        this.printerFirmwareName = printerFirmwareName;
        this.printerFirmwareStringVersion = printerFirmwareStringVersion;
        this.printerFirmwareVersion = printerFirmwareVersion;
        // Assigned as given, without the parse-and-scheme check that setPrinterGeoLocation
        // performs, so this path can store null, an empty string or a value with no scheme.
        this.printerGeoLocation = printerGeoLocation;
        this.printerGetAttributesSupported = printerGetAttributesSupported;
        this.printerIccProfiles = printerIccProfiles;
        this.printerIcons = printerIcons;
        this.printerInfo = printerInfo;
        this.printerInputTray = printerInputTray;
        // A null here, or FALSE, makes isPrinterReady return false whatever printerState holds.
        this.printerIsAcceptingJobs = printerIsAcceptingJobs;
        this.printerKind = printerKind;
        this.printerLocation = printerLocation;
        this.printerMakeAndModel = printerMakeAndModel;
        this.printerMoreInfo = printerMoreInfo;
        this.printerName = printerName;
        this.printerOrganization = printerOrganization;
        this.printerOrganizationalUnit = printerOrganizationalUnit;
        this.printerOutputTray = printerOutputTray;
        this.printerResolutionDefault = printerResolutionDefault;
        this.printerResolutionSupported = printerResolutionSupported;
        this.printerSettableAttributesSupported = printerSettableAttributesSupported;
        // Stored as a plain string; isPrinterReady later needs it to equal the IDLE state string
        // exactly, including letter case.
        this.printerState = printerState;
        this.printerStateChangeTime = printerStateChangeTime;
        this.printerStateChangeDateTime = printerStateChangeDateTime;
        this.printerStateReasons = printerStateReasons;
        this.printerStringsLanguagesSupported = printerStringsLanguagesSupported;
        this.printerStringsUri = printerStringsUri;
        this.printerSupplyInfoUri = printerSupplyInfoUri;
        this.printerUpTime = printerUpTime;
        this.printerUriSupported = printerUriSupported;
        this.printerUuid = printerUuid;
        this.queuedJobCount = queuedJobCount;
        this.sidesDefault = sidesDefault;
        this.sidesSupported = sidesSupported;
        this.urfSupported = urfSupported;
        this.uriAuthenticationSupported = uriAuthenticationSupported;
        this.uriSecuritySupported = uriSecuritySupported;
        this.whichJobsSupported = whichJobsSupported;
        // ippVersion comes after whichJobsSupported and before the job-template parameters. Many
        // neighbouring parameters are String or List<String>, so an argument placed one slot off
        // among them still compiles; argument order has to be checked against this list by hand.
        this.ippVersion = ippVersion;

        // Job-template and finishing attributes; none of these fields has an initializer, so null
        // arguments simply leave them null.
        this.jobHoldUntilDefault = jobHoldUntilDefault;
        this.jobHoldUntilSupported = jobHoldUntilSupported;
        this.jobSheetsDefault = jobSheetsDefault;
        this.jobSheetsSupported = jobSheetsSupported;
        this.balingTypeSupported = balingTypeSupported;
        this.balingWhenSupported = balingWhenSupported;
        this.bindingReferenceEdgeSupported = bindingReferenceEdgeSupported;
        this.bindingTypeSupported = bindingTypeSupported;
        this.coatingSidesSupported = coatingSidesSupported;
        this.coatingTypeSupported = coatingTypeSupported;
        this.coveringNameSupported = coveringNameSupported;
        this.foldingDirectionSupported = foldingDirectionSupported;
        this.foldingOffsetSupported = foldingOffsetSupported;
        this.foldingReferenceEdgeSupported = foldingReferenceEdgeSupported;
        this.laminatingSidesSupported = laminatingSidesSupported;
        this.laminatingTypeSupported = laminatingTypeSupported;
        this.punchingLocationsSupported = punchingLocationsSupported;
        this.punchingOffsetSupported = punchingOffsetSupported;
        this.punchingReferenceEdgeSupported = punchingReferenceEdgeSupported;
        this.stitchingLocationsSupported = stitchingLocationsSupported;
        this.stitchingOffsetSupported = stitchingOffsetSupported;
        this.stitchingReferenceEdgeSupported = stitchingReferenceEdgeSupported;
        this.trimmingOffsetSupported = trimmingOffsetSupported;
        this.trimmingReferenceEdgeSupported = trimmingReferenceEdgeSupported;
        this.trimmingTypeSupported = trimmingTypeSupported;
        this.trimmingwhenSupported = trimmingwhenSupported;
    }

    private List<String> charsetSupported;

    private String charsetConfigured;

    private Integer copiesDefault;

    /**
     * An IPPRange persisted as its own entity and owned one-to-one by this printer. With
     * orphanRemoval, replacing it through setCopiesSupported or the constructor lets the provider
     * delete the previously persisted range on flush.
     */
    @OneToOne(orphanRemoval = true)
    private IPPRange copiesSupported;

    private String documentFormatDefault;

    private List<String> documentFormatSupported;

    private String documentFormatPreferred;

    private List<String> generatedNaturalLanguageSupported;

    private List<String> identifyActionsDefault;

    private List<String> identifyActionsSupported;

    private List<String> ippFeaturesSupported;

    private List<IPPVersion> ippVersionsSupported;

    /**
     * FALSE only for objects built by the no-argument constructor. The full constructor and the
     * setter may store null, which equals, hashCode and toString treat as an absent value,
     * distinct from FALSE.
     */
    private Boolean jobAuthorizationUriSupported = Boolean.FALSE;

    private List<String> jobCreationAttributesSupported;

    private Boolean jobPagesPerSetSupported = Boolean.FALSE;

    private List<String> jobPasswordEncryptionSupported;

    private Integer jobPasswordSupported;

    /**
     * The three JPEG limits and pdfKOctetsSupported share the owned one-to-one IPPRange mapping
     * used by copiesSupported.
     */
    @OneToOne(orphanRemoval = true)
    private IPPRange jpegKOctetsSupported;

    @OneToOne(orphanRemoval = true)
    private IPPRange jpegXDimensionSupported;

    @OneToOne(orphanRemoval = true)
    private IPPRange jpegYDimensionSupported;

    private String landscapeOrientationRequestedPreferred;

    private String orientationRequestedDefault;

    private List<String> orientationRequestedSupported;

    private String multipleDocumentHandlingDefault;

    private List<String> multipleDocumentHandlingSupported;

    private Boolean multipleDocumentJobsSupported = Boolean.FALSE;

    private Integer multipleOperationTimeOut;

    private String multipleOperationTimeOutAction;

    private String naturalLanguageConfigured;

    private List<String> operationsSupported;

    private String outputBinDefault;

    private List<String> outputBinSupported;

    private List<String> overridesSupported;

    private Boolean pageRangesSupported = Boolean.FALSE;

    private Integer pagesPerMinute;

    private Integer pagesPerMinuteColor;

    @OneToOne(orphanRemoval = true)
    private IPPRange pdfKOctetsSupported;

    private List<String> pdfVersionsSupported;

    private String pdlOverrideSupported;

    private String printColorModeDefault;

    private List<String> printColorModeSupported;

    private String printContentOptimizeDefault;

    private List<String> printContentOptimizeSupported;

    private String printQualityDefault;

    private List<String> printQualitySupported;

    private String printRenderingIntentDefault;

    private List<String> printRenderingIntentSupported;

    private String printScalingDefault;

    private List<String> printScalingSupported;

    /**
     * Created eagerly with 1023 so setPrinterDeviceIdStr can write into it without a null check.
     * getPrinterDeviceId returns its toString() text, not the object. setPrinterDeviceId and the
     * full constructor replace the holder, and a null stored that way makes the getter and
     * setPrinterDeviceIdStr throw NullPointerException.
     */
    @OneToOne(orphanRemoval = true)
    private IPPFixedLengthString printerDeviceId = new IPPFixedLengthString(1023);

    /**
     * Same eager-holder pattern as printerDeviceId, built with 63. Both getPrinterDnsSDName and
     * getPrinterDnsSdName read it, and setPrinterDnsSDNameStr writes into it in place.
     */
    @OneToOne(orphanRemoval = true)
    private IPPFixedLengthString printerDnsSdName = new IPPFixedLengthString(63);

    /**
     * Only setPrinterGeoLocation validates this value (non-empty, parsable as a URI, with a
     * scheme); the full constructor stores whatever it is given.
     */
    private String printerGeoLocation;

    private List<String> printerGetAttributesSupported;

    private String printerInfo;

    private List<String> printerInputTray;

    /**
     * Checked together with printerState by isPrinterReady. Because it starts as FALSE, a printer
     * built with the no-argument constructor is not ready until this is set to TRUE.
     */
    private Boolean printerIsAcceptingJobs = Boolean.FALSE;

    private List<String> printerKind;

    private String printerLocation;

    private String printerMakeAndModel;

    private String printerMoreInfo;

    private String printerName;

    private String printerOrganization;

    private List<String> printerOrganizationalUnit;

    private List<String> printerOutputTray;

    @OneToOne(orphanRemoval = true)
    private IPPResolution printerResolutionDefault;

    @OneToMany(orphanRemoval = true)
    private List<IPPResolution> printerResolutionSupported;

    private List<String> printerSettableAttributesSupported;

    /**
     * Held as a string rather than as a PrinterState. isPrinterReady is the only member here that
     * interprets it, by comparing it with PrinterState.IDLE.getPrinterState().
     */
    private String printerState;

    private List<String> printerStateReasons;

    private String printerUuid;

    private Integer queuedJobCount;

    private String sidesDefault;

    private List<String> sidesSupported;

    private List<String> urfSupported;

    private List<String> uriAuthenticationSupported;

    private List<String> uriSecuritySupported;

    private List<String> whichJobsSupported;

    @Transient
    private List<PrinterIccProfiles> printerIccProfiles;

    private List<String> finishingsDefault;

    private List<String> finishingsSupported;

    private Boolean colorSupported = Boolean.FALSE;

    private List<String> compressionSupported;

    private Integer printerStateChangeTime;

    private Integer printerUpTime;

    private Integer printerConfigChangeTime;

    @OneToOne(orphanRemoval = true)
    private IPPDateTime printerConfigChangeDateTime;

    @OneToOne(orphanRemoval = true)
    private IPPDateTime printerCurrentTime;

    private List<String> printerAlert;

    private List<String> printerAlertDescription;

    private List<String> printerFirmwareStringVersion;

    @OneToOne(orphanRemoval = true)
    private IPPDateTime printerStateChangeDateTime;

    private String printerChargeInfo;

    private List<String> printerFirmwareVersion;

    /**
     * MediaSize entries persisted as separate entities owned by this printer with orphan removal;
     * taking one out of the list deletes it when the change is flushed.
     */
    @OneToMany(orphanRemoval = true)
    private List<MediaSize> mediaSizeSupported;

    private List<Integer> mediaBottomMarginSupported;

    private String mediaDefault;

    private List<Integer> mediaLeftMarginSupported;

    private List<String> mediaReady;

    private List<Integer> mediaRightMarginSupported;

    private List<String> mediaSourceSupported;

    private List<String> mediaSupported;

    private List<Integer> mediaTopMarginSupported;

    private List<String> mediaTypeSupported;

    /**
     * Grown by setDocumentFormatVaryingAttributes, which creates an ArrayList on first use and
     * afterwards only appends, so this list accumulates across setter calls.
     */
    private List<String> documentFormatVaryingAttributes;

    private List<String> printerFirmwareName;

    @OneToMany(orphanRemoval = true)
    private List<FinishingsCol> finishingsColDatabase;

    /**
     * Single owned FinishingsCol. The database, ready and supported FinishingsCol lists around it
     * are owned child collections with orphan removal, while finishingsDefault and
     * finishingsSupported are plain string lists.
     */
    @OneToOne(orphanRemoval = true)
    private FinishingsCol finishingsColDefault;

    @OneToMany(orphanRemoval = true)
    private List<FinishingsCol> finishingsColReady;

    @OneToMany(orphanRemoval = true)
    private List<FinishingsCol> finishingsColSupported;

    private List<String> finishingTemplateSupported;

    private List<String> markerColors;

    private List<Integer> markerHighLevels;

    private List<Integer> markerLevels;

    private List<Integer> markerLowLevels;

    private List<String> markerNames;

    private List<String> markerTypes;

    @OneToMany(orphanRemoval = true)
    private List<IPPOctetString> printerFinisher;

    private List<String> mediaColSupported;

    @OneToMany(orphanRemoval = true)
    private List<MediaCol> mediaColDatabase;

    /**
     * Default media collection as a single owned MediaCol entity; mediaColSupported, by contrast,
     * is a plain list of strings.
     */
    @OneToOne(orphanRemoval = true)
    private MediaCol mediaColDefault;

    @OneToMany(orphanRemoval = true)
    private List<MediaCol> mediaColReady;
    
    public String getCharsetConfigured() {
        return charsetConfigured;
    }

    public void setCharsetConfigured(String charsetConfigured) {
        this.charsetConfigured = charsetConfigured;
    }

    public List<String> getCharsetSupported() {
        return charsetSupported;
    }

    /**
     * Like every list setter in this class, stores the caller's list itself. Later edits by the
     * caller change what this printer returns and how it compares in equals and hashCode.
     */
    public void setCharsetSupported(List<String> charsetSupported) {
        this.charsetSupported = charsetSupported;
    }

    public Boolean getColorSupported() {
        return colorSupported;
    }

    public void setColorSupported(Boolean colorSupported) {
        this.colorSupported = colorSupported;
    }

    public List<String> getCompressionSupported() {
        return compressionSupported;
    }

    public void setCompressionSupported(List<String> compressionSupported) {
        this.compressionSupported = compressionSupported;
    }

    public Integer getCopiesDefault() {
        return copiesDefault;
    }

    public void setCopiesDefault(Integer copiesDefault) {
        this.copiesDefault = copiesDefault;
    }

    public IPPRange getCopiesSupported() {
        return copiesSupported;
    }

    public void setCopiesSupported(IPPRange copiesSupported) {
        this.copiesSupported = copiesSupported;
    }

    public String getDocumentFormatDefault() {
        return documentFormatDefault;
    }

    public void setDocumentFormatDefault(String documentFormatDefault) {
        this.documentFormatDefault = documentFormatDefault;
    }

    public List<String> getDocumentFormatSupported() {
        return documentFormatSupported;
    }

    public void setDocumentFormatSupported(List<String> documentFormatSupported) {
        this.documentFormatSupported = documentFormatSupported;
    }

    public String getDocumentFormatPreferred() {
        return documentFormatPreferred;
    }

    public void setDocumentFormatPreferred(String documentFormatPreferred) {
        this.documentFormatPreferred = documentFormatPreferred;
    }

    public List<String> getGeneratedNaturalLanguageSupported() {
        return generatedNaturalLanguageSupported;
    }

    public void setGeneratedNaturalLanguageSupported(List<String> generatedNaturalLanguageSupported) {
        this.generatedNaturalLanguageSupported = generatedNaturalLanguageSupported;
    }

    public List<String> getIdentifyActionsDefault() {
        return identifyActionsDefault;
    }

    public void setIdentifyActionsDefault(List<String> identifyActionsDefault) {
        this.identifyActionsDefault = identifyActionsDefault;
    }

    public List<String> getIdentifyActionsSupported() {
        return identifyActionsSupported;
    }

    public void setIdentifyActionsSupported(List<String> identifyActionsSupported) {
        this.identifyActionsSupported = identifyActionsSupported;
    }

    public List<String> getIppFeaturesSupported() {
        return ippFeaturesSupported;
    }

    public void setIppFeaturesSupported(List<String> ippFeaturesSupported) {
        this.ippFeaturesSupported = ippFeaturesSupported;
    }

    public List<IPPVersion> getIppVersionsSupported() {
        return ippVersionsSupported;
    }

    public void setIppVersionsSupported(List<IPPVersion> ippVersionsSupported) {
        this.ippVersionsSupported = ippVersionsSupported;
    }

    public List<String> getJobCreationAttributesSupported() {
        return jobCreationAttributesSupported;
    }

    public void setJobCreationAttributesSupported(List<String> jobCreationAttributesSupported) {
        this.jobCreationAttributesSupported = jobCreationAttributesSupported;
    }

    public Boolean getJobPagesPerSetSupported() {
        return jobPagesPerSetSupported;
    }

    public void setJobPagesPerSetSupported(Boolean jobPagesPerSetSupported) {
        this.jobPagesPerSetSupported = jobPagesPerSetSupported;
    }

    public List<String> getJobPasswordEncryptionSupported() {
        return jobPasswordEncryptionSupported;
    }

    public void setJobPasswordEncryptionSupported(List<String> jobPasswordEncryptionSupported) {
        this.jobPasswordEncryptionSupported = jobPasswordEncryptionSupported;
    }

    public Integer getJobPasswordSupported() {
        return jobPasswordSupported;
    }

    public void setJobPasswordSupported(Integer jobPasswordSupported) {
        this.jobPasswordSupported = jobPasswordSupported;
    }

    public IPPRange getJpegKOctetsSupported() {
        return jpegKOctetsSupported;
    }

    public void setJpegKOctetsSupported(IPPRange jpegKOctetsSupported) {
        this.jpegKOctetsSupported = jpegKOctetsSupported;
    }

    public IPPRange getJpegXDimensionSupported() {
        return jpegXDimensionSupported;
    }

    public void setJpegXDimensionSupported(IPPRange jpegXDimensionSupported) {
        this.jpegXDimensionSupported = jpegXDimensionSupported;
    }

    public IPPRange getJpegYDimensionSupported() {
        return jpegYDimensionSupported;
    }

    public void setJpegYDimensionSupported(IPPRange jpegYDimensionSupported) {
        this.jpegYDimensionSupported = jpegYDimensionSupported;
    }

    public String getLandscapeOrientationRequestedPreferred() {
        return landscapeOrientationRequestedPreferred;
    }

    public void setLandscapeOrientationRequestedPreferred(String landscapeOrientationRequestedPreferred) {
        this.landscapeOrientationRequestedPreferred = landscapeOrientationRequestedPreferred;
    }

    public String getOrientationRequestedDefault() {
        return orientationRequestedDefault;
    }

    public void setOrientationRequestedDefault(String orientationRequestedDefault) {
        this.orientationRequestedDefault = orientationRequestedDefault;
    }

    public List<String> getOrientationRequestedSupported() {
        return orientationRequestedSupported;
    }

    public void setOrientationRequestedSupported(List<String> orientationRequestedSupported) {
        this.orientationRequestedSupported = orientationRequestedSupported;
    }

    public String getMultipleDocumentHandlingDefault() {
        return multipleDocumentHandlingDefault;
    }

    public void setMultipleDocumentHandlingDefault(String multipleDocumentHandlingDefault) {
        this.multipleDocumentHandlingDefault = multipleDocumentHandlingDefault;
    }

    public List<String> getMultipleDocumentHandlingSupported() {
        return multipleDocumentHandlingSupported;
    }

    public void setMultipleDocumentHandlingSupported(List<String> multipleDocumentHandlingSupported) {
        this.multipleDocumentHandlingSupported = multipleDocumentHandlingSupported;
    }

    public Boolean getMultipleDocumentJobsSupported() {
        return multipleDocumentJobsSupported;
    }

    public void setMultipleDocumentJobsSupported(Boolean multipleDocumentJobsSupported) {
        this.multipleDocumentJobsSupported = multipleDocumentJobsSupported;
    }

    public Integer getMultipleOperationTimeOut() {
        return multipleOperationTimeOut;
    }

    public void setMultipleOperationTimeOut(Integer multipleOperationTimeOut) {
        this.multipleOperationTimeOut = multipleOperationTimeOut;
    }

    public String getMultipleOperationTimeOutAction() {
        return multipleOperationTimeOutAction;
    }

    public void setMultipleOperationTimeOutAction(String multipleOperationTimeOutAction) {
        this.multipleOperationTimeOutAction = multipleOperationTimeOutAction;
    }

    public String getNaturalLanguageConfigured() {
        return naturalLanguageConfigured;
    }

    public void setNaturalLanguageConfigured(String naturalLanguageConfigured) {
        this.naturalLanguageConfigured = naturalLanguageConfigured;
    }

    public List<String> getOperationsSupported() {
        return operationsSupported;
    }

    public void setOperationsSupported(List<String> operationsSupported) {
        this.operationsSupported = operationsSupported;
    }

    public String getOutputBinDefault() {
        return outputBinDefault;
    }

    public void setOutputBinDefault(String outputBinDefault) {
        this.outputBinDefault = outputBinDefault;
    }

    public List<String> getOutputBinSupported() {
        return outputBinSupported;
    }

    public void setOutputBinSupported(List<String> outputBinSupported) {
        this.outputBinSupported = outputBinSupported;
    }

    public List<String> getOverridesSupported() {
        return overridesSupported;
    }

    public void setOverridesSupported(List<String> overridesSupported) {
        this.overridesSupported = overridesSupported;
    }

    public Boolean getPageRangesSupported() {
        return pageRangesSupported;
    }

    public void setPageRangesSupported(Boolean pageRangesSupported) {
        this.pageRangesSupported = pageRangesSupported;
    }

    public IPPRange getPdfKOctetsSupported() {
        return pdfKOctetsSupported;
    }

    public void setPdfKOctetsSupported(IPPRange pdfKOctetsSupported) {
        this.pdfKOctetsSupported = pdfKOctetsSupported;
    }

    public List<String> getPdfVersionsSupported() {
        return pdfVersionsSupported;
    }

    public void setPdfVersionsSupported(List<String> pdfVersionsSupported) {
        this.pdfVersionsSupported = pdfVersionsSupported;
    }

    public String getPdlOverrideSupported() {
        return pdlOverrideSupported;
    }

    public void setPdlOverrideSupported(String pdlOverrideSupported) {
        this.pdlOverrideSupported = pdlOverrideSupported;
    }

    public String getPrintColorModeDefault() {
        return printColorModeDefault;
    }

    public void setPrintColorModeDefault(String printColorModeDefault) {
        this.printColorModeDefault = printColorModeDefault;
    }

    public List<String> getPrintColorModeSupported() {
        return printColorModeSupported;
    }

    public void setPrintColorModeSupported(List<String> printColorModeSupported) {
        this.printColorModeSupported = printColorModeSupported;
    }

    public String getPrintContentOptimizeDefault() {
        return printContentOptimizeDefault;
    }

    public void setPrintContentOptimizeDefault(String printContentOptimizeDefault) {
        this.printContentOptimizeDefault = printContentOptimizeDefault;
    }

    public List<String> getPrintContentOptimizeSupported() {
        return printContentOptimizeSupported;
    }

    public void setPrintContentOptimizeSupported(List<String> printContentOptimizeSupported) {
        this.printContentOptimizeSupported = printContentOptimizeSupported;
    }

    public String getPrintQualityDefault() {
        return printQualityDefault;
    }

    public void setPrintQualityDefault(String printQualityDefault) {
        this.printQualityDefault = printQualityDefault;
    }

    public List<String> getPrintQualitySupported() {
        return printQualitySupported;
    }

    public void setPrintQualitySupported(List<String> printQualitySupported) {
        this.printQualitySupported = printQualitySupported;
    }

    public String getPrintRenderingIntentDefault() {
        return printRenderingIntentDefault;
    }

    public void setPrintRenderingIntentDefault(String printRenderingIntentDefault) {
        this.printRenderingIntentDefault = printRenderingIntentDefault;
    }

    public List<String> getPrintRenderingIntentSupported() {
        return printRenderingIntentSupported;
    }

    public void setPrintRenderingIntentSupported(List<String> printRenderingIntentSupported) {
        this.printRenderingIntentSupported = printRenderingIntentSupported;
    }

    public String getPrintScalingDefault() {
        return printScalingDefault;
    }

    public void setPrintScalingDefault(String printScalingDefault) {
        this.printScalingDefault = printScalingDefault;
    }

    public List<String> getPrintScalingSupported() {
        return printScalingSupported;
    }

    public void setPrintScalingSupported(List<String> printScalingSupported) {
        this.printScalingSupported = printScalingSupported;
    }

    /**
     * Returns the holder's toString() text, so the bean property read through this getter is a
     * String even though setPrinterDeviceId takes an IPPFixedLengthString. Throws
     * NullPointerException if the holder was replaced with null.
     */
    public String getPrinterDeviceId() {
        return printerDeviceId.toString();
    }

    /**
     * Replaces the holder object itself, so a later setPrinterDeviceIdStr writes into the object
     * passed here, and the caller holding that reference sees the change.
     */
    public void setPrinterDeviceId(IPPFixedLengthString printerDeviceId) {
        this.printerDeviceId = printerDeviceId;
    }

    /**
     * Writes into the current holder through setString instead of replacing it. Any
     * IPPInvalidAttributeException raised by setString goes straight to the caller.
     */
    public void setPrinterDeviceIdStr(String printerDeviceId) throws IPPInvalidAttributeException {
        this.printerDeviceId.setString(printerDeviceId);
    }

    /**
     * Returns the same text as getPrinterDnsSdName; the two getters differ only in the letter case
     * of SD in the name.
     */
    public String getPrinterDnsSDName() {
        return printerDnsSdName.toString();
    }

    /**
     * Writes in place into the holder created at field initialisation or given to
     * setPrinterDnsSdName; IPPInvalidAttributeException from setString passes through.
     */
    public void setPrinterDnsSDNameStr(String printerDnsSdName) throws IPPInvalidAttributeException {
        this.printerDnsSdName.setString(printerDnsSdName);
    }

    public String getPrinterGeoLocation() {
        return printerGeoLocation;
    }

    /**
     * Validates before storing: the value must be non-null and non-empty, must parse as a
     * java.net.URI, and that URI must have a scheme. Each failure throws
     * IPPInvalidAttributeException with no message and leaves the previous value in place. For
     * example geo:1.5,2.5 is stored because its scheme is geo, while 1.5,2.5 parses as a relative
     * URI without a scheme and is rejected.
     */
    public void setPrinterGeoLocation(String printerGeoLocation) throws IPPInvalidAttributeException {
        // length() > 0 rejects only the empty string. A value made of spaces passes this test and
        // then fails at URI parsing, because a space is not a legal URI character.
        if (printerGeoLocation != null && printerGeoLocation.length() > 0) {

            try {
                // Only syntax is checked: the URI is not resolved or contacted, and the original
                // string, not the parsed URI, is what gets stored.
                URI geoLocation = new URI(printerGeoLocation);
                // A relative reference parses without error but has no scheme, which is why the
                // scheme test is needed in addition to the parse. Both cases raise the same
                // exception type, so callers cannot tell them apart.
                if (geoLocation.getScheme() == null) {
                    throw new IPPInvalidAttributeException();
                } else {
                    this.printerGeoLocation = printerGeoLocation;
                }
            } catch (URISyntaxException e) {
                // The URISyntaxException and its detail are dropped here, so callers learn only
                // that the attribute is invalid, not where parsing failed.
                throw new IPPInvalidAttributeException();
            }
        } else {
            // Null and empty input take this branch, so this setter cannot clear an existing
            // location; only the full constructor can store null.
            throw new IPPInvalidAttributeException();
        }
    }

    public List<String> getPrinterGetAttributesSupported() {
        return printerGetAttributesSupported;
    }

    public void setPrinterGetAttributesSupported(List<String> printerGetAttributesSupported) {
        this.printerGetAttributesSupported = printerGetAttributesSupported;
    }

    public String getPrinterInfo() {
        return printerInfo;
    }

    public void setPrinterInfo(String printerInfo) {
        this.printerInfo = printerInfo;
    }

    public List<String> getPrinterInputTray() {
        return printerInputTray;
    }

    public void setPrinterInputTray(List<String> printerInputTray) {
        this.printerInputTray = printerInputTray;
    }

    public List<String> getPrinterKind() {
        return printerKind;
    }

    public void setPrinterKind(List<String> printerKind) {
        this.printerKind = printerKind;
    }

    public String getPrinterLocation() {
        return printerLocation;
    }

    public void setPrinterLocation(String printerLocation) {
        this.printerLocation = printerLocation;
    }

    public String getPrinterMakeAndModel() {
        return printerMakeAndModel;
    }

    public void setPrinterMakeAndModel(String printerMakeAndModel) {
        this.printerMakeAndModel = printerMakeAndModel;
    }

    public String getPrinterName() {
        return printerName;
    }

    public void setPrinterName(String printerName) {
        this.printerName = printerName;
    }

    public String getPrinterOrganization() {
        return printerOrganization;
    }

    public void setPrinterOrganization(String printerOrganization) {
        this.printerOrganization = printerOrganization;
    }

    public List<String> getPrinterOrganizationalUnit() {
        return printerOrganizationalUnit;
    }

    public void setPrinterOrganizationalUnit(List<String> printerOrganizationalUnit) {
        this.printerOrganizationalUnit = printerOrganizationalUnit;
    }

    public List<String> getPrinterOutputTray() {
        return printerOutputTray;
    }

    public void setPrinterOutputTray(List<String> printerOutputTray) {
        this.printerOutputTray = printerOutputTray;
    }

    public IPPResolution getPrinterResolutionDefault() {
        return printerResolutionDefault;
    }

    public void setPrinterResolutionDefault(IPPResolution printerResolutionDefault) {
        this.printerResolutionDefault = printerResolutionDefault;
    }

    public List<IPPResolution> getPrinterResolutionSupported() {
        return printerResolutionSupported;
    }

    public void setPrinterResolutionSupported(List<IPPResolution> printerResolutionSupported) {
        this.printerResolutionSupported = printerResolutionSupported;
    }

    /**
     * Singular-named alias of getPrinterStringsLanguagesSupported that returns the same list; it
     * has no matching setter.
     */
    public List<String> getPrinterStringsLanguageSupported() {
        return printerStringsLanguagesSupported;
    }

    public String getSidesDefault() {
        return sidesDefault;
    }

    public void setSidesDefault(String sidesDefault) {
        this.sidesDefault = sidesDefault;
    }

    public List<String> getSidesSupported() {
        return sidesSupported;
    }

    public void setSidesSupported(List<String> sidesSupported) {
        this.sidesSupported = sidesSupported;
    }

    public List<String> getUrfSupported() {
        return urfSupported;
    }

    public void setUrfSupported(List<String> urfSupported) {
        this.urfSupported = urfSupported;
    }

    public List<String> getUriAuthenticationSupported() {
        return uriAuthenticationSupported;
    }

    public void setUriAuthenticationSupported(List<String> uriAuthenticationSupported) {
        this.uriAuthenticationSupported = uriAuthenticationSupported;
    }

    public List<String> getUriSecuritySupported() {
        return uriSecuritySupported;
    }

    public void setUriSecuritySupported(List<String> uriSecuritySupported) {
        this.uriSecuritySupported = uriSecuritySupported;
    }

    public List<String> getWhichJobsSupported() {
        return whichJobsSupported;
    }

    public void setWhichJobsSupported(List<String> whichJobsSupported) {
        this.whichJobsSupported = whichJobsSupported;
    }

    public List<String> getDocumentFormatVaryingAttributes() {
        return documentFormatVaryingAttributes;
    }

    /**
     * Appends instead of replacing. The first call creates an ArrayList if the field is null, and
     * each call adds every element of the argument without checking for duplicates. Starting from
     * null, calling it with [a, b] and then with [b, c] leaves [a, b, b, c]. A null argument
     * throws NullPointerException from the loop, after the empty list may already have been
     * created.
     */
    public void setDocumentFormatVaryingAttributes(List<String> documentFormatVaryingAttributes) {
        // If the field already holds a list from the full constructor, that list is reused, so the
        // elements are added to the caller's own list; an unmodifiable list there throws
        // UnsupportedOperationException on add.
        if (this.documentFormatVaryingAttributes == null) {
            this.documentFormatVaryingAttributes = new ArrayList<String>();
        }
        for (String str : documentFormatVaryingAttributes) {
            this.documentFormatVaryingAttributes.add(str);
        }
    }

    public Boolean getJobAuthorizationUriSupported() {
        return jobAuthorizationUriSupported;
    }

    public void setJobAuthorizationUriSupported(Boolean jobAuthorizationUriSupported) {
        this.jobAuthorizationUriSupported = jobAuthorizationUriSupported;
    }

    public Integer getPagesPerMinute() {
        return pagesPerMinute;
    }

    public void setPagesPerMinute(Integer pagesPerMinute) {
        this.pagesPerMinute = pagesPerMinute;
    }

    public Integer getPagesPerMinuteColor() {
        return pagesPerMinuteColor;
    }

    public void setPagesPerMinuteColor(Integer pagesPerMinuteColor) {
        this.pagesPerMinuteColor = pagesPerMinuteColor;
    }

    public String getPrinterChargeInfo() {
        return printerChargeInfo;
    }

    public void setPrinterChargeInfo(String printerChargeInfo) {
        this.printerChargeInfo = printerChargeInfo;
    }

    public Integer getPrinterUpTime() {
        return printerUpTime;
    }

    public void setPrinterUpTime(Integer printerUpTime) {
        this.printerUpTime = printerUpTime;
    }

    public Integer getPrinterConfigChangeTime() {
        return printerConfigChangeTime;
    }

    public void setPrinterConfigChangeTime(Integer printerConfigChangeTime) {
        this.printerConfigChangeTime = printerConfigChangeTime;
    }

    public IPPDateTime getPrinterConfigChangeDateTime() {
        return printerConfigChangeDateTime;
    }

    public void setPrinterConfigChangeDateTime(IPPDateTime printerConfigChangeDateTime) {
        this.printerConfigChangeDateTime = printerConfigChangeDateTime;
    }

    public IPPDateTime getPrinterCurrentTime() {
        return printerCurrentTime;
    }

    public void setPrinterCurrentTime(IPPDateTime printerCurrentTime) {
        this.printerCurrentTime = printerCurrentTime;
    }

    public List<String> getPrinterAlert() {
        return printerAlert;
    }

    public void setPrinterAlert(List<String> printerAlert) {
        this.printerAlert = printerAlert;
    }

    public List<String> getPrinterAlertDescription() {
        return printerAlertDescription;
    }

    public void setPrinterAlertDescription(List<String> printerAlertDescription) {
        this.printerAlertDescription = printerAlertDescription;
    }

    public List<String> getPrinterFirmwareName() {
        return printerFirmwareName;
    }

    public void setPrinterFirmwareName(List<String> printerFirmwareName) {
        this.printerFirmwareName = printerFirmwareName;
    }

    public List<String> getPrinterFirmwareStringVersion() {
        return printerFirmwareStringVersion;
    }

    public void setPrinterFirmwareStringVersion(List<String> printerFirmwareStringVersion) {
        this.printerFirmwareStringVersion = printerFirmwareStringVersion;
    }

    public List<String> getPrinterFirmwareVersion() {
        return printerFirmwareVersion;
    }

    public void setPrinterFirmwareVersion(List<String> printerFirmwareVersion) {
        this.printerFirmwareVersion = printerFirmwareVersion;
    }

    public Boolean getPrinterIsAcceptingJobs() {
        return printerIsAcceptingJobs;
    }

    /**
     * Accepts null, which isPrinterReady treats the same as FALSE, although equals treats null and
     * FALSE as different values.
     */
    public void setPrinterIsAcceptingJobs(Boolean printerIsAcceptingJobs) {
        this.printerIsAcceptingJobs = printerIsAcceptingJobs;
    }

    public String getPrinterMoreInfo() {
        return printerMoreInfo;
    }

    public void setPrinterMoreInfo(String printerMoreInfo) {
        this.printerMoreInfo = printerMoreInfo;
    }

    public List<String> getPrinterSettableAttributesSupported() {
        return printerSettableAttributesSupported;
    }

    public void setPrinterSettableAttributesSupported(List<String> printerSettableAttributesSupported) {
        this.printerSettableAttributesSupported = printerSettableAttributesSupported;
    }

    public String getPrinterState() {
        return printerState;
    }

    public void setPrinterState(String printerState) {
        this.printerState = printerState;
    }

    public Integer getPrinterStateChangeTime() {
        return printerStateChangeTime;
    }

    public void setPrinterStateChangeTime(Integer printerStateChangeTime) {
        this.printerStateChangeTime = printerStateChangeTime;
    }

    public IPPDateTime getPrinterStateChangeDateTime() {
        return printerStateChangeDateTime;
    }

    public void setPrinterStateChangeDateTime(IPPDateTime printerStateChangeDateTime) {
        this.printerStateChangeDateTime = printerStateChangeDateTime;
    }

    public List<String> getPrinterStateReasons() {
        return printerStateReasons;
    }

    public void setPrinterStateReasons(List<String> printerStateReasons) {
        this.printerStateReasons = printerStateReasons;
    }

    public String getPrinterUuid() {
        return printerUuid;
    }

    public void setPrinterUuid(String printerUuid) {
        this.printerUuid = printerUuid;
    }

    public Integer getQueuedJobCount() {
        return queuedJobCount;
    }

    public void setQueuedJobCount(Integer queuedJobCount) {
        this.queuedJobCount = queuedJobCount;
    }

    public List<Integer> getMediaBottomMarginSupported() {
        return mediaBottomMarginSupported;
    }

    public void setMediaBottomMarginSupported(List<Integer> mediaBottomMarginSupported) {
        this.mediaBottomMarginSupported = mediaBottomMarginSupported;
    }

    public List<MediaCol> getMediaColDatabase() {
        return mediaColDatabase;
    }

    public void setMediaColDatabase(List<MediaCol> mediaColDatabase) {
        this.mediaColDatabase = mediaColDatabase;
    }

    public MediaCol getMediaColDefault() {
        return mediaColDefault;
    }

    public void setMediaColDefault(MediaCol mediaColDefault) {
        this.mediaColDefault = mediaColDefault;
    }

    public List<MediaCol> getMediaColReady() {
        return mediaColReady;
    }

    public void setMediaColReady(List<MediaCol> mediaColReady) {
        this.mediaColReady = mediaColReady;
    }

    public List<String> getMediaColSupported() {
        return mediaColSupported;
    }

    public void setMediaColSupported(List<String> mediaColSupported) {
        this.mediaColSupported = mediaColSupported;
    }

    public String getMediaDefault() {
        return mediaDefault;
    }

    public void setMediaDefault(String mediaDefault) {
        this.mediaDefault = mediaDefault;
    }

    public List<Integer> getMediaLeftMarginSupported() {
        return mediaLeftMarginSupported;
    }

    public void setMediaLeftMarginSupported(List<Integer> mediaLeftMarginSupported) {
        this.mediaLeftMarginSupported = mediaLeftMarginSupported;
    }

    public List<String> getMediaReady() {
        return mediaReady;
    }

    public void setMediaReady(List<String> mediaReady) {
        this.mediaReady = mediaReady;
    }

    public List<Integer> getMediaRightMarginSupported() {
        return mediaRightMarginSupported;
    }

    public void setMediaRightMarginSupported(List<Integer> mediaRightMarginSupported) {
        this.mediaRightMarginSupported = mediaRightMarginSupported;
    }

    public List<MediaSize> getMediaSizeSupported() {
        return mediaSizeSupported;
    }

    public void setMediaSizeSupported(List<MediaSize> mediaSizeSupported) {
        this.mediaSizeSupported = mediaSizeSupported;
    }

    public List<String> getMediaSourceSupported() {
        return mediaSourceSupported;
    }

    public void setMediaSourceSupported(List<String> mediaSourceSupported) {
        this.mediaSourceSupported = mediaSourceSupported;
    }

    public List<String> getMediaSupported() {
        return mediaSupported;
    }

    public void setMediaSupported(List<String> mediaSupported) {
        this.mediaSupported = mediaSupported;
    }

    public List<Integer> getMediaTopMarginSupported() {
        return mediaTopMarginSupported;
    }

    public void setMediaTopMarginSupported(List<Integer> mediaTopMarginSupported) {
        this.mediaTopMarginSupported = mediaTopMarginSupported;
    }

    public List<String> getMediaTypeSupported() {
        return mediaTypeSupported;
    }

    public void setMediaTypeSupported(List<String> mediaTypeSupported) {
        this.mediaTypeSupported = mediaTypeSupported;
    }

    /**
     * Returns the same text as getPrinterDnsSDName. Both read the holder's toString(), and both
     * throw NullPointerException if setPrinterDnsSdName stored null.
     */
    public String getPrinterDnsSdName() {
        return printerDnsSdName.toString();
    }

    /**
     * Replaces the holder object. Unlike setPrinterDnsSDNameStr, it takes the IPPFixedLengthString
     * itself and does not go through setString.
     */
    public void setPrinterDnsSdName(IPPFixedLengthString printerDnsSdName) {
        this.printerDnsSdName = printerDnsSdName;
    }

    public List<PrinterIccProfiles> getPrinterIccProfiles() {
        return printerIccProfiles;
    }

    public void setPrinterIccProfiles(List<PrinterIccProfiles> printerIccProfiles) {
        this.printerIccProfiles = printerIccProfiles;
    }

    public List<FinishingsCol> getFinishingsColDatabase() {
        return finishingsColDatabase;
    }

    public void setFinishingsColDatabase(List<FinishingsCol> finishingsColDatabase) {
        this.finishingsColDatabase = finishingsColDatabase;
    }

    public FinishingsCol getFinishingsColDefault() {
        return finishingsColDefault;
    }

    public void setFinishingsColDefault(FinishingsCol finishingsColDefault) {
        this.finishingsColDefault = finishingsColDefault;
    }

    public List<FinishingsCol> getFinishingsColReady() {
        return finishingsColReady;
    }

    public void setFinishingsColReady(List<FinishingsCol> finishingsColReady) {
        this.finishingsColReady = finishingsColReady;
    }

    public List<FinishingsCol> getFinishingsColSupported() {
        return finishingsColSupported;
    }

    public void setFinishingsColSupported(List<FinishingsCol> finishingsColSupported) {
        this.finishingsColSupported = finishingsColSupported;
    }

    public List<String> getFinishingTemplateSupported() {
        return finishingTemplateSupported;
    }

    public void setFinishingTemplateSupported(List<String> finishingTemplateSupported) {
        this.finishingTemplateSupported = finishingTemplateSupported;
    }

    public List<String> getFinishingsDefault() {
        return finishingsDefault;
    }

    public void setFinishingsDefault(List<String> finishingsDefault) {
        this.finishingsDefault = finishingsDefault;
    }

    public List<String> getFinishingsSupported() {
        return finishingsSupported;
    }

    public void setFinishingsSupported(List<String> finishingsSupported) {
        this.finishingsSupported = finishingsSupported;
    }

    public List<String> getMarkerColors() {
        return markerColors;
    }

    public void setMarkerColors(List<String> markerColors) {
        this.markerColors = markerColors;
    }

    public List<Integer> getMarkerHighLevels() {
        return markerHighLevels;
    }

    public void setMarkerHighLevels(List<Integer> markerHighLevels) {
        this.markerHighLevels = markerHighLevels;
    }

    public List<Integer> getMarkerLevels() {
        return markerLevels;
    }

    public void setMarkerLevels(List<Integer> markerLevels) {
        this.markerLevels = markerLevels;
    }

    public List<Integer> getMarkerLowLevels() {
        return markerLowLevels;
    }

    public void setMarkerLowLevels(List<Integer> markerLowLevels) {
        this.markerLowLevels = markerLowLevels;
    }

    public List<String> getMarkerNames() {
        return markerNames;
    }

    public void setMarkerNames(List<String> markerNames) {
        this.markerNames = markerNames;
    }

    public List<String> getMarkerTypes() {
        return markerTypes;
    }

    public void setMarkerTypes(List<String> markerTypes) {
        this.markerTypes = markerTypes;
    }

    public List<IPPOctetString> getPrinterFinisher() {
        return printerFinisher;
    }

    public void setPrinterFinisher(List<IPPOctetString> printerFinisher) {
        this.printerFinisher = printerFinisher;
    }

    /**
     * Implements the IPPModelObject accessor by returning the per-object ippVersion field, not a
     * value derived from the other attributes.
     */
    @Override
    public IPPVersion getIppVersion() {
        return ippVersion;
    }

    @Override
    public void setIppVersion(IPPVersion ippVersion) {
        this.ippVersion = ippVersion;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Exposed so the persistence provider and serializers can read and write the version.
     * Application code that sets it to a stale value can make the next update fail the
     * optimistic-lock check.
     */
    public Long getVersionStr() {
        return versionStr;
    }

    public void setVersionStr(Long versionStr) {
        this.versionStr = versionStr;
    }

    public List<String> getPrinterStringsLanguagesSupported() {
        return printerStringsLanguagesSupported;
    }

    public void setPrinterStringsLanguagesSupported(List<String> printerStringsLanguagesSupported) {
        this.printerStringsLanguagesSupported = printerStringsLanguagesSupported;
    }

    public String getPrinterChargeInfoUri() {
        return printerChargeInfoUri;
    }

    public void setPrinterChargeInfoUri(String printerChargeInfoUri) {
        this.printerChargeInfoUri = printerChargeInfoUri;
    }

    public String getPrinterStringsUri() {
        return printerStringsUri;
    }

    public void setPrinterStringsUri(String printerStringsUri) {
        this.printerStringsUri = printerStringsUri;
    }

    public String getPrinterSupplyInfoUri() {
        return printerSupplyInfoUri;
    }

    public void setPrinterSupplyInfoUri(String printerSupplyInfoUri) {
        this.printerSupplyInfoUri = printerSupplyInfoUri;
    }

    public List<String> getPrinterUriSupported() {
        return printerUriSupported;
    }

    public void setPrinterUriSupported(List<String> printerUriSupported) {
        this.printerUriSupported = printerUriSupported;
    }

    public List<String> getPrinterIcons() {
        return printerIcons;
    }

    public void setPrinterIcons(List<String> printerIcons) {
        this.printerIcons = printerIcons;
    }

    public String getJobHoldUntilDefault() {
        return jobHoldUntilDefault;
    }

    public void setJobHoldUntilDefault(String jobHoldUntilDefault) {
        this.jobHoldUntilDefault = jobHoldUntilDefault;
    }

    public List<String> getJobHoldUntilSupported() {
        return jobHoldUntilSupported;
    }

    public void setJobHoldUntilSupported(List<String> jobHoldUntilSupported) {
        this.jobHoldUntilSupported = jobHoldUntilSupported;
    }

    public String getJobSheetsDefault() {
        return jobSheetsDefault;
    }

    public void setJobSheetsDefault(String jobSheetsDefault) {
        this.jobSheetsDefault = jobSheetsDefault;
    }

    public List<String> getJobSheetsSupported() {
        return jobSheetsSupported;
    }

    public void setJobSheetsSupported(List<String> jobSheetsSupported) {
        this.jobSheetsSupported = jobSheetsSupported;
    }

    public List<String> getBalingTypeSupported() {
        return balingTypeSupported;
    }

    public void setBalingTypeSupported(List<String> balingTypeSupported) {
        this.balingTypeSupported = balingTypeSupported;
    }

    public List<String> getBalingWhenSupported() {
        return balingWhenSupported;
    }

    public void setBalingWhenSupported(List<String> balingWhenSupported) {
        this.balingWhenSupported = balingWhenSupported;
    }

    public List<String> getBindingReferenceEdgeSupported() {
        return bindingReferenceEdgeSupported;
    }

    public void setBindingReferenceEdgeSupported(List<String> bindingReferenceEdgeSupported) {
        this.bindingReferenceEdgeSupported = bindingReferenceEdgeSupported;
    }

    public List<String> getBindingTypeSupported() {
        return bindingTypeSupported;
    }

    public void setBindingTypeSupported(List<String> bindingTypeSupported) {
        this.bindingTypeSupported = bindingTypeSupported;
    }

    public List<String> getCoatingSidesSupported() {
        return coatingSidesSupported;
    }

    public void setCoatingSidesSupported(List<String> coatingSidesSupported) {
        this.coatingSidesSupported = coatingSidesSupported;
    }

    public List<String> getCoatingTypeSupported() {
        return coatingTypeSupported;
    }

    public void setCoatingTypeSupported(List<String> coatingTypeSupported) {
        this.coatingTypeSupported = coatingTypeSupported;
    }

    public List<String> getCoveringNameSupported() {
        return coveringNameSupported;
    }

    public void setCoveringNameSupported(List<String> coveringNameSupported) {
        this.coveringNameSupported = coveringNameSupported;
    }

    public List<String> getFoldingDirectionSupported() {
        return foldingDirectionSupported;
    }

    public void setFoldingDirectionSupported(List<String> foldingDirectionSupported) {
        this.foldingDirectionSupported = foldingDirectionSupported;
    }

    public List<String> getFoldingReferenceEdgeSupported() {
        return foldingReferenceEdgeSupported;
    }

    public void setFoldingReferenceEdgeSupported(List<String> foldingReferenceEdgeSupported) {
        this.foldingReferenceEdgeSupported = foldingReferenceEdgeSupported;
    }

    public List<String> getLaminatingSidesSupported() {
        return laminatingSidesSupported;
    }

    public void setLaminatingSidesSupported(List<String> laminatingSidesSupported) {
        this.laminatingSidesSupported = laminatingSidesSupported;
    }

    public List<String> getLaminatingTypeSupported() {
        return laminatingTypeSupported;
    }

    public void setLaminatingTypeSupported(List<String> laminatingTypeSupported) {
        this.laminatingTypeSupported = laminatingTypeSupported;
    }

    public List<IPPIntOrRange> getPunchingLocationsSupported() {
        return punchingLocationsSupported;
    }

    public void setPunchingLocationsSupported(List<IPPIntOrRange> punchingLocationsSupported) {
        this.punchingLocationsSupported = punchingLocationsSupported;
    }

    public List<IPPIntOrRange> getPunchingOffsetSupported() {
        return punchingOffsetSupported;
    }

    public void setPunchingOffsetSupported(List<IPPIntOrRange> punchingOffsetSupported) {
        this.punchingOffsetSupported = punchingOffsetSupported;
    }

    public List<String> getPunchingReferenceEdgeSupported() {
        return punchingReferenceEdgeSupported;
    }

    public void setPunchingReferenceEdgeSupported(List<String> punchingReferenceEdgeSupported) {
        this.punchingReferenceEdgeSupported = punchingReferenceEdgeSupported;
    }

    public List<IPPIntOrRange> getStitchingLocationsSupported() {
        return stitchingLocationsSupported;
    }

    public void setStitchingLocationsSupported(List<IPPIntOrRange> stitchingLocationsSupported) {
        this.stitchingLocationsSupported = stitchingLocationsSupported;
    }

    public List<IPPIntOrRange> getStitchingOffsetSupported() {
        return stitchingOffsetSupported;
    }

    public void setStitchingOffsetSupported(List<IPPIntOrRange> stitchingOffsetSupported) {
        this.stitchingOffsetSupported = stitchingOffsetSupported;
    }

    public List<String> getStitchingReferenceEdgeSupported() {
        return stitchingReferenceEdgeSupported;
    }

    public void setStitchingReferenceEdgeSupported(List<String> stitchingReferenceEdgeSupported) {
        this.stitchingReferenceEdgeSupported = stitchingReferenceEdgeSupported;
    }

    public List<IPPIntOrRange> getTrimmingOffsetSupported() {
        return trimmingOffsetSupported;
    }

    public void setTrimmingOffsetSupported(List<IPPIntOrRange> trimmingOffsetSupported) {
        this.trimmingOffsetSupported = trimmingOffsetSupported;
    }

    public List<String> getTrimmingReferenceEdgeSupported() {
        return trimmingReferenceEdgeSupported;
    }

    public void setTrimmingReferenceEdgeSupported(List<String> trimmingReferenceEdgeSupported) {
        this.trimmingReferenceEdgeSupported = trimmingReferenceEdgeSupported;
    }

    public List<String> getTrimmingTypeSupported() {
        return trimmingTypeSupported;
    }

    public void setTrimmingTypeSupported(List<String> trimmingTypeSupported) {
        this.trimmingTypeSupported = trimmingTypeSupported;
    }

    public List<String> getTrimmingwhenSupported() {
        return trimmingwhenSupported;
    }

    public void setTrimmingwhenSupported(List<String> trimmingwhenSupported) {
        this.trimmingwhenSupported = trimmingwhenSupported;
    }

    public List<IPPIntOrRange> getFoldingOffsetSupported() {
        return foldingOffsetSupported;
    }

    public void setFoldingOffsetSupported(List<IPPIntOrRange> foldingOffsetSupported) {
        this.foldingOffsetSupported = foldingOffsetSupported;
    }

    /**
     * Creates a dynamic bean from various properties of printer object .
     *
     * @param requestedProperties
     * @return IPPDynaObject
     * @throws InvalidPrinterOrJobException
     * @throws IPPOperationException
     */
    public synchronized IPPDynaObject getDynaBean(List<String> requestedProperties)
            throws InvalidPrinterOrJobException, IPPOperationException {

        // The whole body runs while holding this printer's monitor, so it does not interleave with
        // getIPPBean or another getDynaBean on the same instance; the plain setters and getters
        // take no lock.
        try {
            IPPModelObject[] ipmo;

            // IPPDynaObject takes an array of IPPModelObject, so the single printer is wrapped in
            // a one-element array rather than passed alone.
            ipmo = new IPPModelObject[1];
            ipmo[0] = this;

            // requestedProperties is handed to IPPDynaObject unchanged; this method neither
            // filters nor checks it.
            return new IPPDynaObject(requestedProperties, ipmo);
        } catch (IPPUnsupportedVersionException e) {
            // Only IPPUnsupportedVersionException is converted here. Its message is appended after
            // the text Error getting bean, and the original exception is not attached as the
            // cause. Any other exception from the IPPDynaObject constructor is not caught by this
            // method.
            throw new InvalidPrinterOrJobException("Error getting bean " + e.getMessage());
        }
    }

    @Override
    public synchronized Object getIPPBean() {
        // Returns this same instance, not a copy, so changes made through the returned object are
        // changes to this printer.
        return this;
    }

    /**
     * Orders printers by printerMakeAndModel ignoring case. A null model sorts before any non-null
     * one, and two null models compare as 0.
     */
    @Override
    public int compareTo(final IPPPrinter ippPrinterToCompare) {
        // A null argument throws NullPointerException.
        final String otherModel = ippPrinterToCompare.getPrinterMakeAndModel();
        // compareTo looks only at printerMakeAndModel, so printers that equals treats as different
        // can compare as 0; a TreeSet or TreeMap keyed this way keeps only one printer per make
        // and model, ignoring case.
        int result;
        if (printerMakeAndModel == null) {
            result = (otherModel == null) ? 0 : -1;
        } else if (otherModel == null) {
            result = 1;
        } else {
            // compareToIgnoreCase compares character by character after case folding, so Model A
            // and MODEL a give 0, while Alpha x against beta y gives a minus b, which is -1,
            // placing Alpha first.
            result = printerMakeAndModel.compareToIgnoreCase(otherModel);
        }
        return result;
    }

    /**
     * Checks this printer object has printerState equal to the idle state and printer is accepting jobs.
     *
     * @return true if printer is ready to take the job otherwise false
     */
    public boolean isPrinterReady() {
        // All three conditions must hold: both fields non-null, printerIsAcceptingJobs TRUE, and
        // printerState exactly equal, including case, to the string PrinterState.IDLE supplies.
        // The null checks come first so the Boolean is never unboxed while null. A printer that
        // accepts jobs but reports another state, or an idle one with the flag FALSE, is not
        // ready.
        return !(printerState == null || printerIsAcceptingJobs == null) && printerIsAcceptingJobs
                        && printerState.equals(PrinterState.IDLE.getPrinterState());
    }

    /*
     * (non-Javadoc)
     *
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode() {
        // Accumulates with 31 as multiplier: for each field, in the fixed order below, the running
        // value is multiplied by 31 and the field's hash is added, 0 for null. With the first two
        // fields null, result goes 1, then 31, then 961. int overflow wraps around as Java
        // defines, and the sum stays valid as a hash.
        final int prime = 31;
        int result = 1;
        // Every field used here can be changed through a setter, and the hash changes with it, so
        // a printer must not be modified while it is a key in a HashMap or an element of a
        // HashSet, or lookups will miss it.
        result = prime * result + ((balingTypeSupported == null) ? 0 : balingTypeSupported.hashCode());
        result = prime * result + ((balingWhenSupported == null) ? 0 : balingWhenSupported.hashCode());
        result = prime * result
                        + ((bindingReferenceEdgeSupported == null) ? 0 : bindingReferenceEdgeSupported.hashCode());
        result = prime * result + ((bindingTypeSupported == null) ? 0 : bindingTypeSupported.hashCode());
        result = prime * result + ((charsetConfigured == null) ? 0 : charsetConfigured.hashCode());
        result = prime * result + ((charsetSupported == null) ? 0 : charsetSupported.hashCode());
        result = prime * result + ((coatingSidesSupported == null) ? 0 : coatingSidesSupported.hashCode());
        result = prime * result + ((coatingTypeSupported == null) ? 0 : coatingTypeSupported.hashCode());
        result = prime * result + ((colorSupported == null) ? 0 : colorSupported.hashCode());
        result = prime * result + ((compressionSupported == null) ? 0 : compressionSupported.hashCode());
        result = prime * result + ((copiesDefault == null) ? 0 : copiesDefault.hashCode());
        // IPPRange, IPPResolution, IPPDateTime, MediaCol, FinishingsCol and the other value types
        // contribute through their own hashCode, so this result is only as content-based as those
        // classes make it.
        result = prime * result + ((copiesSupported == null) ? 0 : copiesSupported.hashCode());
        result = prime * result + ((coveringNameSupported == null) ? 0 : coveringNameSupported.hashCode());
        result = prime * result + ((documentFormatDefault == null) ? 0 : documentFormatDefault.hashCode());
        result = prime * result + ((documentFormatPreferred == null) ? 0 : documentFormatPreferred.hashCode());
        result = prime * result + ((documentFormatSupported == null) ? 0 : documentFormatSupported.hashCode());
        result = prime * result
                        + ((documentFormatVaryingAttributes == null) ? 0 : documentFormatVaryingAttributes.hashCode());
        result = prime * result + ((finishingTemplateSupported == null) ? 0 : finishingTemplateSupported.hashCode());
        result = prime * result + ((finishingsColDatabase == null) ? 0 : finishingsColDatabase.hashCode());
        result = prime * result + ((finishingsColDefault == null) ? 0 : finishingsColDefault.hashCode());
        result = prime * result + ((finishingsColReady == null) ? 0 : finishingsColReady.hashCode());
        result = prime * result + ((finishingsColSupported == null) ? 0 : finishingsColSupported.hashCode());
        result = prime * result + ((finishingsDefault == null) ? 0 : finishingsDefault.hashCode());
        result = prime * result + ((finishingsSupported == null) ? 0 : finishingsSupported.hashCode());
        result = prime * result + ((foldingDirectionSupported == null) ? 0 : foldingDirectionSupported.hashCode());
        result = prime * result + ((foldingOffsetSupported == null) ? 0 : foldingOffsetSupported.hashCode());
        result = prime * result
                        + ((foldingReferenceEdgeSupported == null) ? 0 : foldingReferenceEdgeSupported.hashCode());
        result = prime * result
                        + ((generatedNaturalLanguageSupported == null) ? 0 : generatedNaturalLanguageSupported.hashCode());
        // id is mixed in alongside the attributes, so otherwise identical printers with different
        // ids land in different buckets, in line with equals.
        result = prime * result + ((id == null) ? 0 : id.hashCode());
        result = prime * result + ((identifyActionsDefault == null) ? 0 : identifyActionsDefault.hashCode());
        result = prime * result + ((identifyActionsSupported == null) ? 0 : identifyActionsSupported.hashCode());
        result = prime * result + ((ippFeaturesSupported == null) ? 0 : ippFeaturesSupported.hashCode());
        // ippVersion contributes through its own hashCode here, while equals checks it by
        // reference with !=.
        result = prime * result + ((ippVersion == null) ? 0 : ippVersion.hashCode());
        result = prime * result + ((ippVersionsSupported == null) ? 0 : ippVersionsSupported.hashCode());
        result = prime * result
                        + ((jobAuthorizationUriSupported == null) ? 0 : jobAuthorizationUriSupported.hashCode());
        result = prime * result
                        + ((jobCreationAttributesSupported == null) ? 0 : jobCreationAttributesSupported.hashCode());
        result = prime * result + ((jobHoldUntilDefault == null) ? 0 : jobHoldUntilDefault.hashCode());
        result = prime * result + ((jobHoldUntilSupported == null) ? 0 : jobHoldUntilSupported.hashCode());
        result = prime * result + ((jobPagesPerSetSupported == null) ? 0 : jobPagesPerSetSupported.hashCode());
        result = prime * result
                        + ((jobPasswordEncryptionSupported == null) ? 0 : jobPasswordEncryptionSupported.hashCode());
        result = prime * result + ((jobPasswordSupported == null) ? 0 : jobPasswordSupported.hashCode());
        result = prime * result + ((jobSheetsDefault == null) ? 0 : jobSheetsDefault.hashCode());
        result = prime * result + ((jobSheetsSupported == null) ? 0 : jobSheetsSupported.hashCode());
        result = prime * result + ((jpegKOctetsSupported == null) ? 0 : jpegKOctetsSupported.hashCode());
        result = prime * result + ((jpegXDimensionSupported == null) ? 0 : jpegXDimensionSupported.hashCode());
        result = prime * result + ((jpegYDimensionSupported == null) ? 0 : jpegYDimensionSupported.hashCode());
        result = prime * result + ((laminatingSidesSupported == null) ? 0 : laminatingSidesSupported.hashCode());
        result = prime * result + ((laminatingTypeSupported == null) ? 0 : laminatingTypeSupported.hashCode());
        result = prime * result + ((landscapeOrientationRequestedPreferred == null) ? 0 : landscapeOrientationRequestedPreferred.hashCode());
        result = prime * result + ((markerColors == null) ? 0 : markerColors.hashCode());
        result = prime * result + ((markerHighLevels == null) ? 0 : markerHighLevels.hashCode());
        result = prime * result + ((markerLevels == null) ? 0 : markerLevels.hashCode());
        result = prime * result + ((markerLowLevels == null) ? 0 : markerLowLevels.hashCode());
        result = prime * result + ((markerNames == null) ? 0 : markerNames.hashCode());
        result = prime * result + ((markerTypes == null) ? 0 : markerTypes.hashCode());
        result = prime * result + ((mediaBottomMarginSupported == null) ? 0 : mediaBottomMarginSupported.hashCode());
        result = prime * result + ((mediaColDatabase == null) ? 0 : mediaColDatabase.hashCode());
        result = prime * result + ((mediaColDefault == null) ? 0 : mediaColDefault.hashCode());
        result = prime * result + ((mediaColReady == null) ? 0 : mediaColReady.hashCode());
        result = prime * result + ((mediaColSupported == null) ? 0 : mediaColSupported.hashCode());
        result = prime * result + ((mediaDefault == null) ? 0 : mediaDefault.hashCode());
        result = prime * result + ((mediaLeftMarginSupported == null) ? 0 : mediaLeftMarginSupported.hashCode());
        result = prime * result + ((mediaReady == null) ? 0 : mediaReady.hashCode());
        result = prime * result + ((mediaRightMarginSupported == null) ? 0 : mediaRightMarginSupported.hashCode());
        result = prime * result + ((mediaSizeSupported == null) ? 0 : mediaSizeSupported.hashCode());
        result = prime * result + ((mediaSourceSupported == null) ? 0 : mediaSourceSupported.hashCode());
        result = prime * result + ((mediaSupported == null) ? 0 : mediaSupported.hashCode());
        result = prime * result + ((mediaTopMarginSupported == null) ? 0 : mediaTopMarginSupported.hashCode());
        result = prime * result + ((mediaTypeSupported == null) ? 0 : mediaTypeSupported.hashCode());
        result = prime * result
                        + ((multipleDocumentHandlingDefault == null) ? 0 : multipleDocumentHandlingDefault.hashCode());
        result = prime * result
                        + ((multipleDocumentHandlingSupported == null) ? 0 : multipleDocumentHandlingSupported.hashCode());
        result = prime * result
                        + ((multipleDocumentJobsSupported == null) ? 0 : multipleDocumentJobsSupported.hashCode());
        result = prime * result + ((multipleOperationTimeOut == null) ? 0 : multipleOperationTimeOut.hashCode());
        result = prime * result
                        + ((multipleOperationTimeOutAction == null) ? 0 : multipleOperationTimeOutAction.hashCode());
        result = prime * result + ((naturalLanguageConfigured == null) ? 0 : naturalLanguageConfigured.hashCode());
        result = prime * result + ((operationsSupported == null) ? 0 : operationsSupported.hashCode());
        result = prime * result
                        + ((orientationRequestedDefault == null) ? 0 : orientationRequestedDefault.hashCode());
        result = prime * result
                        + ((orientationRequestedSupported == null) ? 0 : orientationRequestedSupported.hashCode());
        result = prime * result + ((outputBinDefault == null) ? 0 : outputBinDefault.hashCode());
        result = prime * result + ((outputBinSupported == null) ? 0 : outputBinSupported.hashCode());
        result = prime * result + ((overridesSupported == null) ? 0 : overridesSupported.hashCode());
        result = prime * result + ((pageRangesSupported == null) ? 0 : pageRangesSupported.hashCode());
        result = prime * result + ((pagesPerMinute == null) ? 0 : pagesPerMinute.hashCode());
        result = prime * result + ((pagesPerMinuteColor == null) ? 0 : pagesPerMinuteColor.hashCode());
        result = prime * result + ((pdfKOctetsSupported == null) ? 0 : pdfKOctetsSupported.hashCode());
        result = prime * result + ((pdfVersionsSupported == null) ? 0 : pdfVersionsSupported.hashCode());
        result = prime * result + ((pdlOverrideSupported == null) ? 0 : pdlOverrideSupported.hashCode());
        result = prime * result + ((printColorModeDefault == null) ? 0 : printColorModeDefault.hashCode());
        result = prime * result + ((printColorModeSupported == null) ? 0 : printColorModeSupported.hashCode());
        result = prime * result
                        + ((printContentOptimizeDefault == null) ? 0 : printContentOptimizeDefault.hashCode());
        result = prime * result
                        + ((printContentOptimizeSupported == null) ? 0 : printContentOptimizeSupported.hashCode());
        result = prime * result + ((printQualityDefault == null) ? 0 : printQualityDefault.hashCode());
        result = prime * result + ((printQualitySupported == null) ? 0 : printQualitySupported.hashCode());
        result = prime * result
                        + ((printRenderingIntentDefault == null) ? 0 : printRenderingIntentDefault.hashCode());
        result = prime * result
                        + ((printRenderingIntentSupported == null) ? 0 : printRenderingIntentSupported.hashCode());
        result = prime * result + ((printScalingDefault == null) ? 0 : printScalingDefault.hashCode());
        result = prime * result + ((printScalingSupported == null) ? 0 : printScalingSupported.hashCode());
        result = prime * result + ((printerAlert == null) ? 0 : printerAlert.hashCode());
        result = prime * result + ((printerAlertDescription == null) ? 0 : printerAlertDescription.hashCode());
        result = prime * result + ((printerChargeInfo == null) ? 0 : printerChargeInfo.hashCode());
        result = prime * result + ((printerChargeInfoUri == null) ? 0 : printerChargeInfoUri.hashCode());
        result = prime * result + ((printerConfigChangeDateTime == null) ? 0 : printerConfigChangeDateTime.hashCode());
        result = prime * result + ((printerConfigChangeTime == null) ? 0 : printerConfigChangeTime.hashCode());
        result = prime * result + ((printerCurrentTime == null) ? 0 : printerCurrentTime.hashCode());
        // printerDeviceId and printerDnsSdName hash the holder objects, not the strings their
        // getters return, so these two contributions depend on IPPFixedLengthString.hashCode.
        result = prime * result + ((printerDeviceId == null) ? 0 : printerDeviceId.hashCode());
        result = prime * result + ((printerDnsSdName == null) ? 0 : printerDnsSdName.hashCode());
        result = prime * result + ((printerFinisher == null) ? 0 : printerFinisher.hashCode());
        result = prime * result + ((printerFirmwareName == null) ? 0 : printerFirmwareName.hashCode());
        result = prime * result
                        + ((printerFirmwareStringVersion == null) ? 0 : printerFirmwareStringVersion.hashCode());
        result = prime * result + ((printerFirmwareVersion == null) ? 0 : printerFirmwareVersion.hashCode());
        result = prime * result + ((printerGeoLocation == null) ? 0 : printerGeoLocation.hashCode());
        result = prime * result
                        + ((printerGetAttributesSupported == null) ? 0 : printerGetAttributesSupported.hashCode());
        result = prime * result + ((printerIccProfiles == null) ? 0 : printerIccProfiles.hashCode());
        result = prime * result + ((printerIcons == null) ? 0 : printerIcons.hashCode());
        result = prime * result + ((printerInfo == null) ? 0 : printerInfo.hashCode());
        result = prime * result + ((printerInputTray == null) ? 0 : printerInputTray.hashCode());
        result = prime * result + ((printerIsAcceptingJobs == null) ? 0 : printerIsAcceptingJobs.hashCode());
        result = prime * result + ((printerKind == null) ? 0 : printerKind.hashCode());
        result = prime * result + ((printerLocation == null) ? 0 : printerLocation.hashCode());
        result = prime * result + ((printerMakeAndModel == null) ? 0 : printerMakeAndModel.hashCode());
        result = prime * result + ((printerMoreInfo == null) ? 0 : printerMoreInfo.hashCode());
        result = prime * result + ((printerName == null) ? 0 : printerName.hashCode());
        result = prime * result + ((printerOrganization == null) ? 0 : printerOrganization.hashCode());
        result = prime * result
                        + ((printerOrganizationalUnit == null) ? 0 : printerOrganizationalUnit.hashCode());
        result = prime * result + ((printerOutputTray == null) ? 0 : printerOutputTray.hashCode());
        result = prime * result + ((printerResolutionDefault == null) ? 0 : printerResolutionDefault.hashCode());
        result = prime * result + ((printerResolutionSupported == null) ? 0 : printerResolutionSupported.hashCode());
        result = prime * result
                        + ((printerSettableAttributesSupported == null) ? 0 : printerSettableAttributesSupported.hashCode());
        result = prime * result + ((printerState == null) ? 0 : printerState.hashCode());
        result = prime * result
                        + ((printerStateChangeDateTime == null) ? 0 : printerStateChangeDateTime.hashCode());
        result = prime * result + ((printerStateChangeTime == null) ? 0 : printerStateChangeTime.hashCode());
        result = prime * result + ((printerStateReasons == null) ? 0 : printerStateReasons.hashCode());
        result = prime * result
                        + ((printerStringsLanguagesSupported == null) ? 0 : printerStringsLanguagesSupported.hashCode());
        result = prime * result + ((printerStringsUri == null) ? 0 : printerStringsUri.hashCode());
        result = prime * result + ((printerSupplyInfoUri == null) ? 0 : printerSupplyInfoUri.hashCode());
        result = prime * result + ((printerUpTime == null) ? 0 : printerUpTime.hashCode());
        result = prime * result + ((printerUriSupported == null) ? 0 : printerUriSupported.hashCode());
        result = prime * result + ((printerUuid == null) ? 0 : printerUuid.hashCode());
        result = prime * result + ((punchingLocationsSupported == null) ? 0 : punchingLocationsSupported.hashCode());
        result = prime * result + ((punchingOffsetSupported == null) ? 0 : punchingOffsetSupported.hashCode());
        result = prime * result
                        + ((punchingReferenceEdgeSupported == null) ? 0 : punchingReferenceEdgeSupported.hashCode());
        result = prime * result + ((queuedJobCount == null) ? 0 : queuedJobCount.hashCode());
        result = prime * result + ((sidesDefault == null) ? 0 : sidesDefault.hashCode());
        result = prime * result + ((sidesSupported == null) ? 0 : sidesSupported.hashCode());
        result = prime * result + ((stitchingLocationsSupported == null) ? 0 : stitchingLocationsSupported.hashCode());
        result = prime * result + ((stitchingOffsetSupported == null) ? 0 : stitchingOffsetSupported.hashCode());
        result = prime * result
                        + ((stitchingReferenceEdgeSupported == null) ? 0 : stitchingReferenceEdgeSupported.hashCode());
        result = prime * result + ((trimmingOffsetSupported == null) ? 0 : trimmingOffsetSupported.hashCode());
        result = prime * result
                        + ((trimmingReferenceEdgeSupported == null) ? 0 : trimmingReferenceEdgeSupported.hashCode());
        result = prime * result + ((trimmingTypeSupported == null) ? 0 : trimmingTypeSupported.hashCode());
        result = prime * result + ((trimmingwhenSupported == null) ? 0 : trimmingwhenSupported.hashCode());
        result = prime * result + ((urfSupported == null) ? 0 : urfSupported.hashCode());
        result = prime * result + ((uriAuthenticationSupported == null) ? 0 : uriAuthenticationSupported.hashCode());
        result = prime * result + ((uriSecuritySupported == null) ? 0 : uriSecuritySupported.hashCode());
        result = prime * result + ((whichJobsSupported == null) ? 0 : whichJobsSupported.hashCode());
        // The value depends on both the contents and the order of each list field, since
        // List.hashCode is order-sensitive: a list of the strings a then b contributes 4066 while
        // b then a contributes 4096.
        return result;
    }

    /*
     * (non-Javadoc)
     *
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(final Object obj) {
        // Identity check first: the same instance is equal without comparing the many fields
        // below.
        if (this == obj){
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Uses instanceof rather than getClass(), so an instance of a subclass can compare equal
        // to a plain IPPPrinter when all these fields match.
        if (!(obj instanceof IPPPrinter)) {
            return false;
        }
        // Each block below follows one pattern: both null is a match, one null and the other not
        // is a mismatch, otherwise the field's own equals decides, and the first mismatch returns
        // false without checking the remaining fields.
        final IPPPrinter other = (IPPPrinter) obj;
        // List fields compare with List.equals, which needs the same elements in the same order,
        // so [a, b] and [b, a] are unequal even though they hold the same values.
        if (balingTypeSupported == null) {
            if (other.balingTypeSupported != null) {
                return false;
            }
        } else if (!balingTypeSupported.equals(other.balingTypeSupported)) {
            return false;
        }
        if (balingWhenSupported == null) {
            if (other.balingWhenSupported != null) {
                return false;
            }
        } else if (!balingWhenSupported.equals(other.balingWhenSupported)) {
            return false;
        }
        if (bindingReferenceEdgeSupported == null) {
            if (other.bindingReferenceEdgeSupported != null) {
                return false;
            }
        } else if (!bindingReferenceEdgeSupported.equals(other.bindingReferenceEdgeSupported)) {
            return false;
        }
        if (bindingTypeSupported == null) {
            if (other.bindingTypeSupported != null) {
                return false;
            }
        } else if (!bindingTypeSupported.equals(other.bindingTypeSupported)) {
            return false;
        }
        if (charsetConfigured == null) {
            if (other.charsetConfigured != null) {
                return false;
            }
        } else if (!charsetConfigured.equals(other.charsetConfigured)) {
            return false;
        }
        if (charsetSupported == null) {
            if (other.charsetSupported != null) {
                return false;
            }
        } else if (!charsetSupported.equals(other.charsetSupported)) {
            return false;
        }
        if (coatingSidesSupported == null) {
            if (other.coatingSidesSupported != null) {
                return false;
            }
        } else if (!coatingSidesSupported.equals(other.coatingSidesSupported)) {
            return false;
        }
        if (coatingTypeSupported == null) {
            if (other.coatingTypeSupported != null) {
                return false;
            }
        } else if (!coatingTypeSupported.equals(other.coatingTypeSupported)) {
            return false;
        }
        if (colorSupported == null) {
            if (other.colorSupported != null) {
                return false;
            }
        } else if (!colorSupported.equals(other.colorSupported)) {
            return false;
        }
        if (compressionSupported == null) {
            if (other.compressionSupported != null) {
                return false;
            }
        } else if (!compressionSupported.equals(other.compressionSupported)) {
            return false;
        }
        if (copiesDefault == null) {
            if (other.copiesDefault != null) {
                return false;
            }
        } else if (!copiesDefault.equals(other.copiesDefault)) {
            return false;
        }
        if (copiesSupported == null) {
            if (other.copiesSupported != null) {
                return false;
            }
        } else if (!copiesSupported.equals(other.copiesSupported)) {
            return false;
        }
        if (coveringNameSupported == null) {
            if (other.coveringNameSupported != null) {
                return false;
            }
        } else if (!coveringNameSupported.equals(other.coveringNameSupported)) {
            return false;
        }
        if (documentFormatDefault == null) {
            if (other.documentFormatDefault != null) {
                return false;
            }
        } else if (!documentFormatDefault.equals(other.documentFormatDefault)) {
            return false;
        }
        if (documentFormatPreferred == null) {
            if (other.documentFormatPreferred != null) {
                return false;
            }
        } else if (!documentFormatPreferred.equals(other.documentFormatPreferred)) {
            return false;
        }
        if (documentFormatSupported == null) {
            if (other.documentFormatSupported != null) {
                return false;
            }
        } else if (!documentFormatSupported.equals(other.documentFormatSupported)) {
            return false;
        }
        if (documentFormatVaryingAttributes == null) {
            if (other.documentFormatVaryingAttributes != null) {
                return false;
            }
        } else if (!documentFormatVaryingAttributes.equals(other.documentFormatVaryingAttributes)) {
            return false;
        }
        if (finishingTemplateSupported == null) {
            if (other.finishingTemplateSupported != null) {
                return false;
            }
        } else if (!finishingTemplateSupported.equals(other.finishingTemplateSupported)) {
            return false;
        }
        if (finishingsColDatabase == null) {
            if (other.finishingsColDatabase != null) {
                return false;
            }
        } else if (!finishingsColDatabase.equals(other.finishingsColDatabase)) {
            return false;
        }
        if (finishingsColDefault == null) {
            if (other.finishingsColDefault != null) {
                return false;
            }
        } else if (!finishingsColDefault.equals(other.finishingsColDefault)) {
            return false;
        }
        if (finishingsColReady == null) {
            if (other.finishingsColReady != null) {
                return false;
            }
        } else if (!finishingsColReady.equals(other.finishingsColReady)) {
            return false;
        }
        if (finishingsColSupported == null) {
            if (other.finishingsColSupported != null) {
                return false;
            }
        } else if (!finishingsColSupported.equals(other.finishingsColSupported)) {
            return false;
        }
        if (finishingsDefault == null) {
            if (other.finishingsDefault != null) {
                return false;
            }
        } else if (!finishingsDefault.equals(other.finishingsDefault)) {
            return false;
        }
        if (finishingsSupported == null) {
            if (other.finishingsSupported != null) {
                return false;
            }
        } else if (!finishingsSupported.equals(other.finishingsSupported)) {
            return false;
        }
        if (foldingDirectionSupported == null) {
            if (other.foldingDirectionSupported != null) {
                return false;
            }
        } else if (!foldingDirectionSupported.equals(other.foldingDirectionSupported)) {
            return false;
        }
        if (foldingOffsetSupported == null) {
            if (other.foldingOffsetSupported != null) {
                return false;
            }
        } else if (!foldingOffsetSupported.equals(other.foldingOffsetSupported)) {
            return false;
        }
        if (foldingReferenceEdgeSupported == null) {
            if (other.foldingReferenceEdgeSupported != null) {
                return false;
            }
        } else if (!foldingReferenceEdgeSupported.equals(other.foldingReferenceEdgeSupported)) {
            return false;
        }
        if (generatedNaturalLanguageSupported == null) {
            if (other.generatedNaturalLanguageSupported != null) {
                return false;
            }
        } else if (!generatedNaturalLanguageSupported.equals(other.generatedNaturalLanguageSupported)) {
            return false;
        }
        // id is part of equality, so an unsaved copy with a null id never equals its persisted
        // counterpart whose id has been assigned.
        if (id == null) {
            if (other.id != null) {
                return false;
            }
        } else if (!id.equals(other.id)) {
            return false;
        }
        if (identifyActionsDefault == null) {
            if (other.identifyActionsDefault != null) {
                return false;
            }
        } else if (!identifyActionsDefault.equals(other.identifyActionsDefault)) {
            return false;
        }
        if (identifyActionsSupported == null) {
            if (other.identifyActionsSupported != null) {
                return false;
            }
        } else if (!identifyActionsSupported.equals(other.identifyActionsSupported)) {
            return false;
        }
        if (ippFeaturesSupported == null) {
            if (other.ippFeaturesSupported != null) {
                return false;
            }
        } else if (!ippFeaturesSupported.equals(other.ippFeaturesSupported)) {
            return false;
        }
        // Compared by reference rather than with equals, unlike every other field in this method;
        // both null counts as equal.
        if (ippVersion != other.ippVersion) {
            return false;
        }
        if (ippVersionsSupported == null) {
            if (other.ippVersionsSupported != null) {
                return false;
            }
        } else if (!ippVersionsSupported.equals(other.ippVersionsSupported)) {
            return false;
        }
        if (jobAuthorizationUriSupported == null) {
            if (other.jobAuthorizationUriSupported != null) {
                return false;
            }
        } else if (!jobAuthorizationUriSupported.equals(other.jobAuthorizationUriSupported)) {
            return false;
        }
        if (jobCreationAttributesSupported == null) {
            if (other.jobCreationAttributesSupported != null) {
                return false;
            }
        } else if (!jobCreationAttributesSupported.equals(other.jobCreationAttributesSupported)) {
            return false;
        }
        if (jobHoldUntilDefault == null) {
            if (other.jobHoldUntilDefault != null) {
                return false;
            }
        } else if (!jobHoldUntilDefault.equals(other.jobHoldUntilDefault)) {
            return false;
        }
        if (jobHoldUntilSupported == null) {
            if (other.jobHoldUntilSupported != null) {
                return false;
            }
        } else if (!jobHoldUntilSupported.equals(other.jobHoldUntilSupported)) {
            return false;
        }
        if (jobPagesPerSetSupported == null) {
            if (other.jobPagesPerSetSupported != null) {
                return false;
            }
        } else if (!jobPagesPerSetSupported.equals(other.jobPagesPerSetSupported)) {
            return false;
        }
        if (jobPasswordEncryptionSupported == null) {
            if (other.jobPasswordEncryptionSupported != null) {
                return false;
            }
        } else if (!jobPasswordEncryptionSupported.equals(other.jobPasswordEncryptionSupported)) {
            return false;
        }
        if (jobPasswordSupported == null) {
            if (other.jobPasswordSupported != null) {
                return false;
            }
        } else if (!jobPasswordSupported.equals(other.jobPasswordSupported)) {
            return false;
        }
        if (jobSheetsDefault == null) {
            if (other.jobSheetsDefault != null) {
                return false;
            }
        } else if (!jobSheetsDefault.equals(other.jobSheetsDefault)) {
            return false;
        }
        if (jobSheetsSupported == null) {
            if (other.jobSheetsSupported != null) {
                return false;
            }
        } else if (!jobSheetsSupported.equals(other.jobSheetsSupported)) {
            return false;
        }
        if (jpegKOctetsSupported == null) {
            if (other.jpegKOctetsSupported != null) {
                return false;
            }
        } else if (!jpegKOctetsSupported.equals(other.jpegKOctetsSupported)) {
            return false;
        }
        if (jpegXDimensionSupported == null) {
            if (other.jpegXDimensionSupported != null) {
                return false;
            }
        } else if (!jpegXDimensionSupported.equals(other.jpegXDimensionSupported)) {
            return false;
        }
        if (jpegYDimensionSupported == null) {
            if (other.jpegYDimensionSupported != null) {
                return false;
            }
        } else if (!jpegYDimensionSupported.equals(other.jpegYDimensionSupported)) {
            return false;
        }
        if (laminatingSidesSupported == null) {
            if (other.laminatingSidesSupported != null) {
                return false;
            }
        } else if (!laminatingSidesSupported.equals(other.laminatingSidesSupported)) {
            return false;
        }
        if (laminatingTypeSupported == null) {
            if (other.laminatingTypeSupported != null) {
                return false;
            }
        } else if (!laminatingTypeSupported.equals(other.laminatingTypeSupported)) {
            return false;
        }
        if (landscapeOrientationRequestedPreferred == null) {
            if (other.landscapeOrientationRequestedPreferred != null) {
                return false;
            }
        } else if (!landscapeOrientationRequestedPreferred.equals(other.landscapeOrientationRequestedPreferred)) {
            return false;
        }
        if (markerColors == null) {
            if (other.markerColors != null) {
                return false;
            }
        } else if (!markerColors.equals(other.markerColors)) {
            return false;
        }
        if (markerHighLevels == null) {
            if (other.markerHighLevels != null) {
                return false;
            }
        } else if (!markerHighLevels.equals(other.markerHighLevels)) {
            return false;
        }
        if (markerLevels == null) {
            if (other.markerLevels != null) {
                return false;
            }
        } else if (!markerLevels.equals(other.markerLevels)) {
            return false;
        }
        if (markerLowLevels == null) {
            if (other.markerLowLevels != null) {
                return false;
            }
        } else if (!markerLowLevels.equals(other.markerLowLevels)) {
            return false;
        }
        if (markerNames == null) {
            if (other.markerNames != null) {
                return false;
            }
        } else if (!markerNames.equals(other.markerNames)) {
            return false;
        }
        if (markerTypes == null) {
            if (other.markerTypes != null) {
                return false;
            }
        } else if (!markerTypes.equals(other.markerTypes)) {
            return false;
        }
        if (mediaBottomMarginSupported == null) {
            if (other.mediaBottomMarginSupported != null) {
                return false;
            }
        } else if (!mediaBottomMarginSupported.equals(other.mediaBottomMarginSupported)) {
            return false;
        }
        if (mediaColDatabase == null) {
            if (other.mediaColDatabase != null) {
                return false;
            }
        } else if (!mediaColDatabase.equals(other.mediaColDatabase)) {
            return false;
        }
        if (mediaColDefault == null) {
            if (other.mediaColDefault != null) {
                return false;
            }
        } else if (!mediaColDefault.equals(other.mediaColDefault)) {
            return false;
        }
        if (mediaColReady == null) {
            if (other.mediaColReady != null) {
                return false;
            }
        } else if (!mediaColReady.equals(other.mediaColReady)) {
            return false;
        }
        if (mediaColSupported == null) {
            if (other.mediaColSupported != null) {
                return false;
            }
        } else if (!mediaColSupported.equals(other.mediaColSupported)) {
            return false;
        }
        if (mediaDefault == null) {
            if (other.mediaDefault != null) {
                return false;
            }
        } else if (!mediaDefault.equals(other.mediaDefault)) {
            return false;
        }
        if (mediaLeftMarginSupported == null) {
            if (other.mediaLeftMarginSupported != null) {
                return false;
            }
        } else if (!mediaLeftMarginSupported.equals(other.mediaLeftMarginSupported)) {
            return false;
        }
        if (mediaReady == null) {
            if (other.mediaReady != null) {
                return false;
            }
        } else if (!mediaReady.equals(other.mediaReady)) {
            return false;
        }
        if (mediaRightMarginSupported == null) {
            if (other.mediaRightMarginSupported != null) {
                return false;
            }
        } else if (!mediaRightMarginSupported.equals(other.mediaRightMarginSupported)) {
            return false;
        }
        if (mediaSizeSupported == null) {
            if (other.mediaSizeSupported != null) {
                return false;
            }
        } else if (!mediaSizeSupported.equals(other.mediaSizeSupported)) {
            return false;
        }
        if (mediaSourceSupported == null) {
            if (other.mediaSourceSupported != null) {
                return false;
            }
        } else if (!mediaSourceSupported.equals(other.mediaSourceSupported)) {
            return false;
        }
        if (mediaSupported == null) {
            if (other.mediaSupported != null) {
                return false;
            }
        } else if (!mediaSupported.equals(other.mediaSupported)) {
            return false;
        }
        if (mediaTopMarginSupported == null) {
            if (other.mediaTopMarginSupported != null) {
                return false;
            }
        } else if (!mediaTopMarginSupported.equals(other.mediaTopMarginSupported)) {
            return false;
        }
        if (mediaTypeSupported == null) {
            if (other.mediaTypeSupported != null) {
                return false;
            }
        } else if (!mediaTypeSupported.equals(other.mediaTypeSupported)) {
            return false;
        }
        if (multipleDocumentHandlingDefault == null) {
            if (other.multipleDocumentHandlingDefault != null) {
                return false;
            }
        } else if (!multipleDocumentHandlingDefault.equals(other.multipleDocumentHandlingDefault)) {
            return false;
        }
        if (multipleDocumentHandlingSupported == null) {
            if (other.multipleDocumentHandlingSupported != null) {
                return false;
            }
        } else if (!multipleDocumentHandlingSupported.equals(other.multipleDocumentHandlingSupported)) {
            return false;
        }
        if (multipleDocumentJobsSupported == null) {
            if (other.multipleDocumentJobsSupported != null) {
                return false;
            }
        } else if (!multipleDocumentJobsSupported.equals(other.multipleDocumentJobsSupported)) {
            return false;
        }
        if (multipleOperationTimeOut == null) {
            if (other.multipleOperationTimeOut != null) {
                return false;
            }
        } else if (!multipleOperationTimeOut.equals(other.multipleOperationTimeOut)) {
            return false;
        }
        if (multipleOperationTimeOutAction == null) {
            if (other.multipleOperationTimeOutAction != null) {
                return false;
            }
        } else if (!multipleOperationTimeOutAction.equals(other.multipleOperationTimeOutAction)) {
            return false;
        }
        if (naturalLanguageConfigured == null) {
            if (other.naturalLanguageConfigured != null) {
                return false;
            }
        } else if (!naturalLanguageConfigured.equals(other.naturalLanguageConfigured)) {
            return false;
        }
        if (operationsSupported == null) {
            if (other.operationsSupported != null) {
                return false;
            }
        } else if (!operationsSupported.equals(other.operationsSupported)) {
            return false;
        }
        if (orientationRequestedDefault == null) {
            if (other.orientationRequestedDefault != null) {
                return false;
            }
        } else if (!orientationRequestedDefault.equals(other.orientationRequestedDefault)) {
            return false;
        }
        if (orientationRequestedSupported == null) {
            if (other.orientationRequestedSupported != null) {
                return false;
            }
        } else if (!orientationRequestedSupported.equals(other.orientationRequestedSupported)) {
            return false;
        }
        if (outputBinDefault == null) {
            if (other.outputBinDefault != null) {
                return false;
            }
        } else if (!outputBinDefault.equals(other.outputBinDefault)) {
            return false;
        }
        if (outputBinSupported == null) {
            if (other.outputBinSupported != null) {
                return false;
            }
        } else if (!outputBinSupported.equals(other.outputBinSupported)) {
            return false;
        }
        if (overridesSupported == null) {
            if (other.overridesSupported != null) {
                return false;
            }
        } else if (!overridesSupported.equals(other.overridesSupported)) {
            return false;
        }
        if (pageRangesSupported == null) {
            if (other.pageRangesSupported != null) {
                return false;
            }
        } else if (!pageRangesSupported.equals(other.pageRangesSupported)) {
            return false;
        }
        if (pagesPerMinute == null) {
            if (other.pagesPerMinute != null) {
                return false;
            }
        } else if (!pagesPerMinute.equals(other.pagesPerMinute)) {
            return false;
        }
        if (pagesPerMinuteColor == null) {
            if (other.pagesPerMinuteColor != null) {
                return false;
            }
        } else if (!pagesPerMinuteColor.equals(other.pagesPerMinuteColor)) {
            return false;
        }
        if (pdfKOctetsSupported == null) {
            if (other.pdfKOctetsSupported != null) {
                return false;
            }
        } else if (!pdfKOctetsSupported.equals(other.pdfKOctetsSupported)) {
            return false;
        }
        if (pdfVersionsSupported == null) {
            if (other.pdfVersionsSupported != null) {
                return false;
            }
        } else if (!pdfVersionsSupported.equals(other.pdfVersionsSupported)) {
            return false;
        }
        if (pdlOverrideSupported == null) {
            if (other.pdlOverrideSupported != null) {
                return false;
            }
        } else if (!pdlOverrideSupported.equals(other.pdlOverrideSupported)) {
            return false;
        }
        if (printColorModeDefault == null) {
            if (other.printColorModeDefault != null) {
                return false;
            }
        } else if (!printColorModeDefault.equals(other.printColorModeDefault)) {
            return false;
        }
        if (printColorModeSupported == null) {
            if (other.printColorModeSupported != null) {
                return false;
            }
        } else if (!printColorModeSupported.equals(other.printColorModeSupported)) {
            return false;
        }
        if (printContentOptimizeDefault == null) {
            if (other.printContentOptimizeDefault != null) {
                return false;
            }
        } else if (!printContentOptimizeDefault.equals(other.printContentOptimizeDefault)) {
            return false;
        }
        if (printContentOptimizeSupported == null) {
            if (other.printContentOptimizeSupported != null) {
                return false;
            }
        } else if (!printContentOptimizeSupported.equals(other.printContentOptimizeSupported)) {
            return false;
        }
        if (printQualityDefault == null) {
            if (other.printQualityDefault != null) {
                return false;
            }
        } else if (!printQualityDefault.equals(other.printQualityDefault)) {
            return false;
        }
        if (printQualitySupported == null) {
            if (other.printQualitySupported != null) {
                return false;
            }
        } else if (!printQualitySupported.equals(other.printQualitySupported)) {
            return false;
        }
        if (printRenderingIntentDefault == null) {
            if (other.printRenderingIntentDefault != null) {
                return false;
            }
        } else if (!printRenderingIntentDefault.equals(other.printRenderingIntentDefault)) {
            return false;
        }
        if (printRenderingIntentSupported == null) {
            if (other.printRenderingIntentSupported != null) {
                return false;
            }
        } else if (!printRenderingIntentSupported.equals(other.printRenderingIntentSupported)) {
            return false;
        }
        if (printScalingDefault == null) {
            if (other.printScalingDefault != null) {
                return false;
            }
        } else if (!printScalingDefault.equals(other.printScalingDefault)) {
            return false;
        }
        if (printScalingSupported == null) {
            if (other.printScalingSupported != null) {
                return false;
            }
        } else if (!printScalingSupported.equals(other.printScalingSupported)) {
            return false;
        }
        if (printerAlert == null) {
            if (other.printerAlert != null) {
                return false;
            }
        } else if (!printerAlert.equals(other.printerAlert)) {
            return false;
        }
        if (printerAlertDescription == null) {
            if (other.printerAlertDescription != null) {
                return false;
            }
        } else if (!printerAlertDescription.equals(other.printerAlertDescription)) {
            return false;
        }
        if (printerChargeInfo == null) {
            if (other.printerChargeInfo != null) {
                return false;
            }
        } else if (!printerChargeInfo.equals(other.printerChargeInfo)) {
            return false;
        }
        if (printerChargeInfoUri == null) {
            if (other.printerChargeInfoUri != null) {
                return false;
            }
        } else if (!printerChargeInfoUri.equals(other.printerChargeInfoUri)) {
            return false;
        }
        if (printerConfigChangeDateTime == null) {
            if (other.printerConfigChangeDateTime != null) {
                return false;
            }
        } else if (!printerConfigChangeDateTime.equals(other.printerConfigChangeDateTime)) {
            return false;
        }
        if (printerConfigChangeTime == null) {
            if (other.printerConfigChangeTime != null) {
                return false;
            }
        } else if (!printerConfigChangeTime.equals(other.printerConfigChangeTime)) {
            return false;
        }
        if (printerCurrentTime == null) {
            if (other.printerCurrentTime != null) {
                return false;
            }
        } else if (!printerCurrentTime.equals(other.printerCurrentTime)) {
            return false;
        }
        // Compares the holder objects, not the getter strings. The null branch is reached only
        // after setPrinterDeviceId(null) or a null constructor argument, since the field otherwise
        // starts non-null.
        if (printerDeviceId == null) {
            if (other.printerDeviceId != null) {
                return false;
            }
        } else if (!printerDeviceId.equals(other.printerDeviceId)) {
            return false;
        }
        if (printerDnsSdName == null) {
            if (other.printerDnsSdName != null) {
                return false;
            }
        } else if (!printerDnsSdName.equals(other.printerDnsSdName)) {
            return false;
        }
        if (printerFinisher == null) {
            if (other.printerFinisher != null) {
                return false;
            }
        } else if (!printerFinisher.equals(other.printerFinisher)) {
            return false;
        }
        if (printerFirmwareName == null) {
            if (other.printerFirmwareName != null) {
                return false;
            }
        } else if (!printerFirmwareName.equals(other.printerFirmwareName)) {
            return false;
        }
        if (printerFirmwareStringVersion == null) {
            if (other.printerFirmwareStringVersion != null) {
                return false;
            }
        } else if (!printerFirmwareStringVersion.equals(other.printerFirmwareStringVersion)) {
            return false;
        }
        if (printerFirmwareVersion == null) {
            if (other.printerFirmwareVersion != null) {
                return false;
            }
        } else if (!printerFirmwareVersion.equals(other.printerFirmwareVersion)) {
            return false;
        }
        if (printerGeoLocation == null) {
            if (other.printerGeoLocation != null) {
                return false;
            }
        } else if (!printerGeoLocation.equals(other.printerGeoLocation)) {
            return false;
        }
        if (printerGetAttributesSupported == null) {
            if (other.printerGetAttributesSupported != null) {
                return false;
            }
        } else if (!printerGetAttributesSupported.equals(other.printerGetAttributesSupported)) {
            return false;
        }
        if (printerIccProfiles == null) {
            if (other.printerIccProfiles != null) {
                return false;
            }
        } else if (!printerIccProfiles.equals(other.printerIccProfiles)) {
            return false;
        }
        if (printerIcons == null) {
            if (other.printerIcons != null) {
                return false;
            }
        } else if (!printerIcons.equals(other.printerIcons)) {
            return false;
        }
        if (printerInfo == null) {
            if (other.printerInfo != null) {
                return false;
            }
        } else if (!printerInfo.equals(other.printerInfo)) {
            return false;
        }
        if (printerInputTray == null) {
            if (other.printerInputTray != null) {
                return false;
            }
        } else if (!printerInputTray.equals(other.printerInputTray)) {
            return false;
        }
        // Boolean.equals makes null, FALSE and TRUE three distinct values here, so a printer with
        // null and one with FALSE are unequal even though isPrinterReady treats both as not
        // accepting jobs.
        if (printerIsAcceptingJobs == null) {
            if (other.printerIsAcceptingJobs != null) {
                return false;
            }
        } else if (!printerIsAcceptingJobs.equals(other.printerIsAcceptingJobs)) {
            return false;
        }
        if (printerKind == null) {
            if (other.printerKind != null) {
                return false;
            }
        } else if (!printerKind.equals(other.printerKind)) {
            return false;
        }
        if (printerLocation == null) {
            if (other.printerLocation != null) {
                return false;
            }
        } else if (!printerLocation.equals(other.printerLocation)) {
            return false;
        }
        // Compared case-sensitively here while compareTo ignores case, so two printers whose
        // models differ only in letter case compare as 0 but are not equal.
        if (printerMakeAndModel == null) {
            if (other.printerMakeAndModel != null) {
                return false;
            }
        } else if (!printerMakeAndModel.equals(other.printerMakeAndModel)) {
            return false;
        }
        if (printerMoreInfo == null) {
            if (other.printerMoreInfo != null) {
                return false;
            }
        } else if (!printerMoreInfo.equals(other.printerMoreInfo)) {
            return false;
        }
        if (printerName == null) {
            if (other.printerName != null) {
                return false;
            }
        } else if (!printerName.equals(other.printerName)) {
            return false;
        }
        if (printerOrganization == null) {
            if (other.printerOrganization != null) {
                return false;
            }
        } else if (!printerOrganization.equals(other.printerOrganization)) {
            return false;
        }
        if (printerOrganizationalUnit == null) {
            if (other.printerOrganizationalUnit != null) {
                return false;
            }
        } else if (!printerOrganizationalUnit.equals(other.printerOrganizationalUnit)) {
            return false;
        }
        if (printerOutputTray == null) {
            if (other.printerOutputTray != null) {
                return false;
            }
        } else if (!printerOutputTray.equals(other.printerOutputTray)) {
            return false;
        }
        if (printerResolutionDefault == null) {
            if (other.printerResolutionDefault != null) {
                return false;
            }
        } else if (!printerResolutionDefault.equals(other.printerResolutionDefault)) {
            return false;
        }
        if (printerResolutionSupported == null) {
            if (other.printerResolutionSupported != null) {
                return false;
            }
        } else if (!printerResolutionSupported.equals(other.printerResolutionSupported)) {
            return false;
        }
        if (printerSettableAttributesSupported == null) {
            if (other.printerSettableAttributesSupported != null) {
                return false;
            }
        } else if (!printerSettableAttributesSupported.equals(other.printerSettableAttributesSupported)) {
            return false;
        }
        // Case-sensitive, matching the exact-string state test in isPrinterReady.
        if (printerState == null) {
            if (other.printerState != null) {
                return false;
            }
        } else if (!printerState.equals(other.printerState)) {
            return false;
        }
        if (printerStateChangeDateTime == null) {
            if (other.printerStateChangeDateTime != null) {
                return false;
            }
        } else if (!printerStateChangeDateTime.equals(other.printerStateChangeDateTime)) {
            return false;
        }
        if (printerStateChangeTime == null) {
            if (other.printerStateChangeTime != null) {
                return false;
            }
        } else if (!printerStateChangeTime.equals(other.printerStateChangeTime)) {
            return false;
        }
        if (printerStateReasons == null) {
            if (other.printerStateReasons != null) {
                return false;
            }
        } else if (!printerStateReasons.equals(other.printerStateReasons)) {
            return false;
        }
        if (printerStringsLanguagesSupported == null) {
            if (other.printerStringsLanguagesSupported != null) {
                return false;
            }
        } else if (!printerStringsLanguagesSupported.equals(other.printerStringsLanguagesSupported)) {
            return false;
        }
        if (printerStringsUri == null) {
            if (other.printerStringsUri != null) {
                return false;
            }
        } else if (!printerStringsUri.equals(other.printerStringsUri)) {
            return false;
        }
        if (printerSupplyInfoUri == null) {
            if (other.printerSupplyInfoUri != null) {
                return false;
            }
        } else if (!printerSupplyInfoUri.equals(other.printerSupplyInfoUri)) {
            return false;
        }
        if (printerUpTime == null) {
            if (other.printerUpTime != null) {
                return false;
            }
        } else if (!printerUpTime.equals(other.printerUpTime)) {
            return false;
        }
        if (printerUriSupported == null) {
            if (other.printerUriSupported != null) {
                return false;
            }
        } else if (!printerUriSupported.equals(other.printerUriSupported)) {
            return false;
        }
        if (printerUuid == null) {
            if (other.printerUuid != null) {
                return false;
            }
        } else if (!printerUuid.equals(other.printerUuid)) {
            return false;
        }
        if (punchingLocationsSupported == null) {
            if (other.punchingLocationsSupported != null) {
                return false;
            }
        } else if (!punchingLocationsSupported.equals(other.punchingLocationsSupported)) {
            return false;
        }
        if (punchingOffsetSupported == null) {
            if (other.punchingOffsetSupported != null) {
                return false;
            }
        } else if (!punchingOffsetSupported.equals(other.punchingOffsetSupported)) {
            return false;
        }
        if (punchingReferenceEdgeSupported == null) {
            if (other.punchingReferenceEdgeSupported != null) {
                return false;
            }
        } else if (!punchingReferenceEdgeSupported.equals(other.punchingReferenceEdgeSupported)) {
            return false;
        }
        if (queuedJobCount == null) {
            if (other.queuedJobCount != null) {
                return false;
            }
        } else if (!queuedJobCount.equals(other.queuedJobCount)) {
            return false;
        }
        if (sidesDefault == null) {
            if (other.sidesDefault != null) {
                return false;
            }
        } else if (!sidesDefault.equals(other.sidesDefault)) {
            return false;
        }
        if (sidesSupported == null) {
            if (other.sidesSupported != null) {
                return false;
            }
        } else if (!sidesSupported.equals(other.sidesSupported)) {
            return false;
        }
        if (stitchingLocationsSupported == null) {
            if (other.stitchingLocationsSupported != null) {
                return false;
            }
        } else if (!stitchingLocationsSupported.equals(other.stitchingLocationsSupported)) {
            return false;
        }
        if (stitchingOffsetSupported == null) {
            if (other.stitchingOffsetSupported != null) {
                return false;
            }
        } else if (!stitchingOffsetSupported.equals(other.stitchingOffsetSupported)) {
            return false;
        }
        if (stitchingReferenceEdgeSupported == null) {
            if (other.stitchingReferenceEdgeSupported != null) {
                return false;
            }
        } else if (!stitchingReferenceEdgeSupported.equals(other.stitchingReferenceEdgeSupported)) {
            return false;
        }
        if (trimmingOffsetSupported == null) {
            if (other.trimmingOffsetSupported != null) {
                return false;
            }
        } else if (!trimmingOffsetSupported.equals(other.trimmingOffsetSupported)) {
            return false;
        }
        if (trimmingReferenceEdgeSupported == null) {
            if (other.trimmingReferenceEdgeSupported != null) {
                return false;
            }
        } else if (!trimmingReferenceEdgeSupported.equals(other.trimmingReferenceEdgeSupported)) {
            return false;
        }
        if (trimmingTypeSupported == null) {
            if (other.trimmingTypeSupported != null) {
                return false;
            }
        } else if (!trimmingTypeSupported.equals(other.trimmingTypeSupported)) {
            return false;
        }
        if (trimmingwhenSupported == null) {
            if (other.trimmingwhenSupported != null) {
                return false;
            }
        } else if (!trimmingwhenSupported.equals(other.trimmingwhenSupported)) {
            return false;
        }
        if (urfSupported == null) {
            if (other.urfSupported != null) {
                return false;
            }
        } else if (!urfSupported.equals(other.urfSupported)) {
            return false;
        }
        if (uriAuthenticationSupported == null) {
            if (other.uriAuthenticationSupported != null) {
                return false;
            }
        } else if (!uriAuthenticationSupported.equals(other.uriAuthenticationSupported)) {
            return false;
        }
        if (uriSecuritySupported == null) {
            if (other.uriSecuritySupported != null) {
                return false;
            }
        } else if (!uriSecuritySupported.equals(other.uriSecuritySupported)) {
            return false;
        }
        if (whichJobsSupported == null) {
            if (other.whichJobsSupported != null) {
                return false;
            }
        } else if (!whichJobsSupported.equals(other.whichJobsSupported)) {
            return false;
        }
        // Reached only when every compared field matched. versionStr is never consulted, so a
        // stale copy and a fresh copy of the same row can be equal.
        return true;
    }

    /*
     * (non-Javadoc)
     *
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        // Builds a bracketed list of name=value pairs, appending only non-null fields, each
        // followed by a comma and space except the final trimmingwhenSupported entry. The order is
        // this method's own: id first, then the description attributes in roughly alphabetical
        // order, then ippVersion and the job-template fields, which differs from declaration
        // order.
        final StringBuilder builder = new StringBuilder();
        builder.append("IPPPrinter [");
        // A null id, as on a printer not yet saved, is left out rather than printed as null.
        if (id != null) {
            builder.append("id=");
            builder.append(id);
            builder.append(", ");
        }
        if (charsetConfigured != null) {
            builder.append("charsetConfigured=");
            builder.append(charsetConfigured);
            builder.append(", ");
        }
        if (charsetSupported != null) {
            builder.append("charsetSupported=");
            builder.append(charsetSupported);
            builder.append(", ");
        }
        // Because the Boolean flags default to FALSE, a printer from the no-argument constructor
        // always shows colorSupported=false and the other flag entries, along with printerDeviceId
        // and printerDnsSdName, even when nothing else has been set.
        if (colorSupported != null) {
            builder.append("colorSupported=");
            builder.append(colorSupported);
            builder.append(", ");
        }
        if (compressionSupported != null) {
            builder.append("compressionSupported=");
            builder.append(compressionSupported);
            builder.append(", ");
        }
        if (copiesDefault != null) {
            builder.append("copiesDefault=");
            builder.append(copiesDefault);
            builder.append(", ");
        }
        if (copiesSupported != null) {
            builder.append("copiesSupported=");
            builder.append(copiesSupported);
            builder.append(", ");
        }
        if (documentFormatDefault != null) {
            builder.append("documentFormatDefault=");
            builder.append(documentFormatDefault);
            builder.append(", ");
        }
        if (documentFormatPreferred != null) {
            builder.append("documentFormatPreferred=");
            builder.append(documentFormatPreferred);
            builder.append(", ");
        }
        if (documentFormatSupported != null) {
            builder.append("documentFormatSupported=");
            builder.append(documentFormatSupported);
            builder.append(", ");
        }
        if (documentFormatVaryingAttributes != null) {
            builder.append("documentFormatVaryingAttributes=");
            builder.append(documentFormatVaryingAttributes);
            builder.append(", ");
        }
        if (finishingsColDatabase != null) {
            builder.append("finishingsColDatabase=");
            builder.append(finishingsColDatabase);
            builder.append(", ");
        }
        if (finishingsColDefault != null) {
            builder.append("finishingsColDefault=");
            builder.append(finishingsColDefault);
            builder.append(", ");
        }
        if (finishingsColReady != null) {
            builder.append("finishingsColReady=");
            builder.append(finishingsColReady);
            builder.append(", ");
        }
        if (finishingsColSupported != null) {
            builder.append("finishingsColSupported=");
            builder.append(finishingsColSupported);
            builder.append(", ");
        }
        if (finishingsDefault != null) {
            builder.append("finishingsDefault=");
            builder.append(finishingsDefault);
            builder.append(", ");
        }
        if (finishingsSupported != null) {
            builder.append("finishingsSupported=");
            builder.append(finishingsSupported);
            builder.append(", ");
        }
        if (finishingTemplateSupported != null) {
            builder.append("finishingTemplateSupported=");
            builder.append(finishingTemplateSupported);
            builder.append(", ");
        }
        if (generatedNaturalLanguageSupported != null) {
            builder.append("generatedNaturalLanguageSupported=");
            builder.append(generatedNaturalLanguageSupported);
            builder.append(", ");
        }
        if (identifyActionsDefault != null) {
            builder.append("identifyActionsDefault=");
            builder.append(identifyActionsDefault);
            builder.append(", ");
        }
        if (identifyActionsSupported != null) {
            builder.append("identifyActionsSupported=");
            builder.append(identifyActionsSupported);
            builder.append(", ");
        }
        if (ippFeaturesSupported != null) {
            builder.append("ippFeaturesSupported=");
            builder.append(ippFeaturesSupported);
            builder.append(", ");
        }
        if (ippVersionsSupported != null) {
            builder.append("ippVersionsSupported=");
            builder.append(ippVersionsSupported);
            builder.append(", ");
        }
        if (jobAuthorizationUriSupported != null) {
            builder.append("jobAuthorizationUriSupported=");
            builder.append(jobAuthorizationUriSupported);
            builder.append(", ");
        }
        if (jobCreationAttributesSupported != null) {
            builder.append("jobCreationAttributesSupported=");
            builder.append(jobCreationAttributesSupported);
            builder.append(", ");
        }
        if (jobPagesPerSetSupported != null) {
            builder.append("jobPagesPerSetSupported=");
            builder.append(jobPagesPerSetSupported);
            builder.append(", ");
        }
        if (jobPasswordEncryptionSupported != null) {
            builder.append("jobPasswordEncryptionSupported=");
            builder.append(jobPasswordEncryptionSupported);
            builder.append(", ");
        }
        if (jobPasswordSupported != null) {
            builder.append("jobPasswordSupported=");
            builder.append(jobPasswordSupported);
            builder.append(", ");
        }
        if (jpegKOctetsSupported != null) {
            builder.append("jpegKOctetsSupported=");
            builder.append(jpegKOctetsSupported);
            builder.append(", ");
        }
        if (jpegXDimensionSupported != null) {
            builder.append("jpegXDimensionSupported=");
            builder.append(jpegXDimensionSupported);
            builder.append(", ");
        }
        if (jpegYDimensionSupported != null) {
            builder.append("jpegYDimensionSupported=");
            builder.append(jpegYDimensionSupported);
            builder.append(", ");
        }
        if (landscapeOrientationRequestedPreferred != null) {
            builder.append("landscapeOrientationRequestedPreferred=");
            builder.append(landscapeOrientationRequestedPreferred);
            builder.append(", ");
        }
        if (markerColors != null) {
            builder.append("markerColors=");
            builder.append(markerColors);
            builder.append(", ");
        }
        if (markerHighLevels != null) {
            builder.append("markerHighLevels=");
            builder.append(markerHighLevels);
            builder.append(", ");
        }
        if (markerLevels != null) {
            builder.append("markerLevels=");
            builder.append(markerLevels);
            builder.append(", ");
        }
        if (markerLowLevels != null) {
            builder.append("markerLowLevels=");
            builder.append(markerLowLevels);
            builder.append(", ");
        }
        if (markerNames != null) {
            builder.append("markerNames=");
            builder.append(markerNames);
            builder.append(", ");
        }
        if (markerTypes != null) {
            builder.append("markerTypes=");
            builder.append(markerTypes);
            builder.append(", ");
        }
        if (mediaBottomMarginSupported != null) {
            builder.append("mediaBottomMarginSupported=");
            builder.append(mediaBottomMarginSupported);
            builder.append(", ");
        }
        if (mediaColDatabase != null) {
            builder.append("mediaColDatabase=");
            builder.append(mediaColDatabase);
            builder.append(", ");
        }
        if (mediaColDefault != null) {
            builder.append("mediaColDefault=");
            builder.append(mediaColDefault);
            builder.append(", ");
        }
        if (mediaColReady != null) {
            builder.append("mediaColReady=");
            builder.append(mediaColReady);
            builder.append(", ");
        }
        if (mediaColSupported != null) {
            builder.append("mediaColSupported=");
            builder.append(mediaColSupported);
            builder.append(", ");
        }
        if (mediaDefault != null) {
            builder.append("mediaDefault=");
            builder.append(mediaDefault);
            builder.append(", ");
        }
        if (mediaLeftMarginSupported != null) {
            builder.append("mediaLeftMarginSupported=");
            builder.append(mediaLeftMarginSupported);
            builder.append(", ");
        }
        if (mediaReady != null) {
            builder.append("mediaReady=");
            builder.append(mediaReady);
            builder.append(", ");
        }
        if (mediaRightMarginSupported != null) {
            builder.append("mediaRightMarginSupported=");
            builder.append(mediaRightMarginSupported);
            builder.append(", ");
        }
        if (mediaSizeSupported != null) {
            builder.append("mediaSizeSupported=");
            builder.append(mediaSizeSupported);
            builder.append(", ");
        }
        if (mediaSourceSupported != null) {
            builder.append("mediaSourceSupported=");
            builder.append(mediaSourceSupported);
            builder.append(", ");
        }
        if (mediaSupported != null) {
            builder.append("mediaSupported=");
            builder.append(mediaSupported);
            builder.append(", ");
        }
        if (mediaTopMarginSupported != null) {
            builder.append("mediaTopMarginSupported=");
            builder.append(mediaTopMarginSupported);
            builder.append(", ");
        }
        if (mediaTypeSupported != null) {
            builder.append("mediaTypeSupported=");
            builder.append(mediaTypeSupported);
            builder.append(", ");
        }
        if (multipleDocumentHandlingDefault != null) {
            builder.append("multipleDocumentHandlingDefault=");
            builder.append(multipleDocumentHandlingDefault);
            builder.append(", ");
        }
        if (multipleDocumentHandlingSupported != null) {
            builder.append("multipleDocumentHandlingSupported=");
            builder.append(multipleDocumentHandlingSupported);
            builder.append(", ");
        }
        if (multipleDocumentJobsSupported != null) {
            builder.append("multipleDocumentJobsSupported=");
            builder.append(multipleDocumentJobsSupported);
            builder.append(", ");
        }
        if (multipleOperationTimeOut != null) {
            builder.append("multipleOperationTimeOut=");
            builder.append(multipleOperationTimeOut);
            builder.append(", ");
        }
        if (multipleOperationTimeOutAction != null) {
            builder.append("multipleOperationTimeOutAction=");
            builder.append(multipleOperationTimeOutAction);
            builder.append(", ");
        }
        if (naturalLanguageConfigured != null) {
            builder.append("naturalLanguageConfigured=");
            builder.append(naturalLanguageConfigured);
            builder.append(", ");
        }
        if (operationsSupported != null) {
            builder.append("operationsSupported=");
            builder.append(operationsSupported);
            builder.append(", ");
        }
        if (orientationRequestedDefault != null) {
            builder.append("orientationRequestedDefault=");
            builder.append(orientationRequestedDefault);
            builder.append(", ");
        }
        if (orientationRequestedSupported != null) {
            builder.append("orientationRequestedSupported=");
            builder.append(orientationRequestedSupported);
            builder.append(", ");
        }
        if (outputBinDefault != null) {
            builder.append("outputBinDefault=");
            builder.append(outputBinDefault);
            builder.append(", ");
        }
        if (outputBinSupported != null) {
            builder.append("outputBinSupported=");
            builder.append(outputBinSupported);
            builder.append(", ");
        }
        if (overridesSupported != null) {
            builder.append("overridesSupported=");
            builder.append(overridesSupported);
            builder.append(", ");
        }
        if (pageRangesSupported != null) {
            builder.append("pageRangesSupported=");
            builder.append(pageRangesSupported);
            builder.append(", ");
        }
        if (pagesPerMinute != null) {
            builder.append("pagesPerMinute=");
            builder.append(pagesPerMinute);
            builder.append(", ");
        }
        if (pagesPerMinuteColor != null) {
            builder.append("pagesPerMinuteColor=");
            builder.append(pagesPerMinuteColor);
            builder.append(", ");
        }
        if (pdfKOctetsSupported != null) {
            builder.append("pdfKOctetsSupported=");
            builder.append(pdfKOctetsSupported);
            builder.append(", ");
        }
        if (pdfVersionsSupported != null) {
            builder.append("pdfVersionsSupported=");
            builder.append(pdfVersionsSupported);
            builder.append(", ");
        }
        if (pdlOverrideSupported != null) {
            builder.append("pdlOverrideSupported=");
            builder.append(pdlOverrideSupported);
            builder.append(", ");
        }
        if (printColorModeDefault != null) {
            builder.append("printColorModeDefault=");
            builder.append(printColorModeDefault);
            builder.append(", ");
        }
        if (printColorModeSupported != null) {
            builder.append("printColorModeSupported=");
            builder.append(printColorModeSupported);
            builder.append(", ");
        }
        if (printContentOptimizeDefault != null) {
            builder.append("printContentOptimizeDefault=");
            builder.append(printContentOptimizeDefault);
            builder.append(", ");
        }
        if (printContentOptimizeSupported != null) {
            builder.append("printContentOptimizeSupported=");
            builder.append(printContentOptimizeSupported);
            builder.append(", ");
        }
        if (printQualityDefault != null) {
            builder.append("printQualityDefault=");
            builder.append(printQualityDefault);
            builder.append(", ");
        }
        if (printQualitySupported != null) {
            builder.append("printQualitySupported=");
            builder.append(printQualitySupported);
            builder.append(", ");
        }
        if (printRenderingIntentDefault != null) {
            builder.append("printRenderingIntentDefault=");
            builder.append(printRenderingIntentDefault);
            builder.append(", ");
        }
        if (printRenderingIntentSupported != null) {
            builder.append("printRenderingIntentSupported=");
            builder.append(printRenderingIntentSupported);
            builder.append(", ");
        }
        if (printScalingDefault != null) {
            builder.append("printScalingDefault=");
            builder.append(printScalingDefault);
            builder.append(", ");
        }
        if (printScalingSupported != null) {
            builder.append("printScalingSupported=");
            builder.append(printScalingSupported);
            builder.append(", ");
        }
        if (printerAlert != null) {
            builder.append("printerAlert=");
            builder.append(printerAlert);
            builder.append(", ");
        }
        if (printerAlertDescription != null) {
            builder.append("printerAlertDescription=");
            builder.append(printerAlertDescription);
            builder.append(", ");
        }
        if (printerChargeInfo != null) {
            builder.append("printerChargeInfo=");
            builder.append(printerChargeInfo);
            builder.append(", ");
        }
        if (printerChargeInfoUri != null) {
            builder.append("printerChargeInfoUri=");
            builder.append(printerChargeInfoUri);
            builder.append(", ");
        }
        if (printerConfigChangeTime != null) {
            builder.append("printerConfigChangeTime=");
            builder.append(printerConfigChangeTime);
            builder.append(", ");
        }
        if (printerConfigChangeDateTime != null) {
            builder.append("printerConfigChangeDateTime=");
            builder.append(printerConfigChangeDateTime);
            builder.append(", ");
        }
        if (printerCurrentTime != null) {
            builder.append("printerCurrentTime=");
            builder.append(printerCurrentTime);
            builder.append(", ");
        }
        // Appends the holder object, so this text comes from IPPFixedLengthString.toString, the
        // same text getPrinterDeviceId returns.
        if (printerDeviceId != null) {
            builder.append("printerDeviceId=");
            builder.append(printerDeviceId);
            builder.append(", ");
        }
        if (printerDnsSdName != null) {
            builder.append("printerDnsSdName=");
            builder.append(printerDnsSdName);
            builder.append(", ");
        }
        if (printerFinisher != null) {
            builder.append("printerFinisher=");
            builder.append(printerFinisher);
            builder.append(", ");
        }
        if (printerFirmwareName != null) {
            builder.append("printerFirmwareName=");
            builder.append(printerFirmwareName);
            builder.append(", ");
        }
        if (printerFirmwareStringVersion != null) {
            builder.append("printerFirmwareStringVersion=");
            builder.append(printerFirmwareStringVersion);
            builder.append(", ");
        }
        if (printerFirmwareVersion != null) {
            builder.append("printerFirmwareVersion=");
            builder.append(printerFirmwareVersion);
            builder.append(", ");
        }
        if (printerGeoLocation != null) {
            builder.append("printerGeoLocation=");
            builder.append(printerGeoLocation);
            builder.append(", ");
        }
        if (printerGetAttributesSupported != null) {
            builder.append("printerGetAttributesSupported=");
            builder.append(printerGetAttributesSupported);
            builder.append(", ");
        }
        // Printed even though the field is not persisted, so the text for a reloaded printer can
        // differ from the text for the printer that was saved.
        if (printerIccProfiles != null) {
            builder.append("printerIccProfiles=");
            builder.append(printerIccProfiles);
            builder.append(", ");
        }
        if (printerIcons != null) {
            builder.append("printerIcons=");
            builder.append(printerIcons);
            builder.append(", ");
        }
        if (printerInfo != null) {
            builder.append("printerInfo=");
            builder.append(printerInfo);
            builder.append(", ");
        }
        if (printerInputTray != null) {
            builder.append("printerInputTray=");
            builder.append(printerInputTray);
            builder.append(", ");
        }
        if (printerIsAcceptingJobs != null) {
            builder.append("printerIsAcceptingJobs=");
            builder.append(printerIsAcceptingJobs);
            builder.append(", ");
        }
        if (printerKind != null) {
            builder.append("printerKind=");
            builder.append(printerKind);
            builder.append(", ");
        }
        if (printerLocation != null) {
            builder.append("printerLocation=");
            builder.append(printerLocation);
            builder.append(", ");
        }
        if (printerMakeAndModel != null) {
            builder.append("printerMakeAndModel=");
            builder.append(printerMakeAndModel);
            builder.append(", ");
        }
        if (printerMoreInfo != null) {
            builder.append("printerMoreInfo=");
            builder.append(printerMoreInfo);
            builder.append(", ");
        }
        if (printerName != null) {
            builder.append("printerName=");
            builder.append(printerName);
            builder.append(", ");
        }
        if (printerOrganization != null) {
            builder.append("printerOrganization=");
            builder.append(printerOrganization);
            builder.append(", ");
        }
        if (printerOrganizationalUnit != null) {
            builder.append("printerOrganizationalUnit=");
            builder.append(printerOrganizationalUnit);
            builder.append(", ");
        }
        if (printerOutputTray != null) {
            builder.append("printerOutputTray=");
            builder.append(printerOutputTray);
            builder.append(", ");
        }
        if (printerResolutionDefault != null) {
            builder.append("printerResolutionDefault=");
            builder.append(printerResolutionDefault);
            builder.append(", ");
        }
        if (printerResolutionSupported != null) {
            builder.append("printerResolutionSupported=");
            builder.append(printerResolutionSupported);
            builder.append(", ");
        }
        if (printerSettableAttributesSupported != null) {
            builder.append("printerSettableAttributesSupported=");
            builder.append(printerSettableAttributesSupported);
            builder.append(", ");
        }
        if (printerState != null) {
            builder.append("printerState=");
            builder.append(printerState);
            builder.append(", ");
        }
        if (printerStateChangeTime != null) {
            builder.append("printerStateChangeTime=");
            builder.append(printerStateChangeTime);
            builder.append(", ");
        }
        if (printerStateChangeDateTime != null) {
            builder.append("printerStateChangeDateTime=");
            builder.append(printerStateChangeDateTime);
            builder.append(", ");
        }
        if (printerStateReasons != null) {
            builder.append("printerStateReasons=");
            builder.append(printerStateReasons);
            builder.append(", ");
        }
        if (printerStringsLanguagesSupported != null) {
            builder.append("printerStringsLanguagesSupported=");
            builder.append(printerStringsLanguagesSupported);
            builder.append(", ");
        }
        if (printerStringsUri != null) {
            builder.append("printerStringsUri=");
            builder.append(printerStringsUri);
            builder.append(", ");
        }
        if (printerSupplyInfoUri != null) {
            builder.append("printerSupplyInfoUri=");
            builder.append(printerSupplyInfoUri);
            builder.append(", ");
        }
        if (printerUpTime != null) {
            builder.append("printerUpTime=");
            builder.append(printerUpTime);
            builder.append(", ");
        }
        if (printerUriSupported != null) {
            builder.append("printerUriSupported=");
            builder.append(printerUriSupported);
            builder.append(", ");
        }
        if (printerUuid != null) {
            builder.append("printerUuid=");
            builder.append(printerUuid);
            builder.append(", ");
        }
        if (queuedJobCount != null) {
            builder.append("queuedJobCount=");
            builder.append(queuedJobCount);
            builder.append(", ");
        }
        if (sidesDefault != null) {
            builder.append("sidesDefault=");
            builder.append(sidesDefault);
            builder.append(", ");
        }
        if (sidesSupported != null) {
            builder.append("sidesSupported=");
            builder.append(sidesSupported);
            builder.append(", ");
        }
        if (urfSupported != null) {
            builder.append("urfSupported=");
            builder.append(urfSupported);
            builder.append(", ");
        }
        if (uriAuthenticationSupported != null) {
            builder.append("uriAuthenticationSupported=");
            builder.append(uriAuthenticationSupported);
            builder.append(", ");
        }
        if (uriSecuritySupported != null) {
            builder.append("uriSecuritySupported=");
            builder.append(uriSecuritySupported);
            builder.append(", ");
        }
        if (whichJobsSupported != null) {
            builder.append("whichJobsSupported=");
            builder.append(whichJobsSupported);
            builder.append(", ");
        }
        // ippVersion and the job-template fields follow the description block, matching their
        // position at the end of the full constructor's parameter list.
        if (ippVersion != null) {
            builder.append("ippVersion=");
            builder.append(ippVersion);
            builder.append(", ");
        }
        if (jobHoldUntilDefault != null) {
            builder.append("jobHoldUntilDefault=");
            builder.append(jobHoldUntilDefault);
            builder.append(", ");
        }
        if (jobHoldUntilSupported != null) {
            builder.append("jobHoldUntilSupported=");
            builder.append(jobHoldUntilSupported);
            builder.append(", ");
        }
        if (jobSheetsDefault != null) {
            builder.append("jobSheetsDefault=");
            builder.append(jobSheetsDefault);
            builder.append(", ");
        }
        if (jobSheetsSupported != null) {
            builder.append("jobSheetsSupported=");
            builder.append(jobSheetsSupported);
            builder.append(", ");
        }
        if (balingTypeSupported != null) {
            builder.append("balingTypeSupported=");
            builder.append(balingTypeSupported);
            builder.append(", ");
        }
        if (balingWhenSupported != null) {
            builder.append("balingWhenSupported=");
            builder.append(balingWhenSupported);
            builder.append(", ");
        }
        if (bindingReferenceEdgeSupported != null) {
            builder.append("bindingReferenceEdgeSupported=");
            builder.append(bindingReferenceEdgeSupported);
            builder.append(", ");
        }
        if (bindingTypeSupported != null) {
            builder.append("bindingTypeSupported=");
            builder.append(bindingTypeSupported);
            builder.append(", ");
        }
        if (coatingSidesSupported != null) {
            builder.append("coatingSidesSupported=");
            builder.append(coatingSidesSupported);
            builder.append(", ");
        }
        if (coatingTypeSupported != null) {
            builder.append("coatingTypeSupported=");
            builder.append(coatingTypeSupported);
            builder.append(", ");
        }
        if (coveringNameSupported != null) {
            builder.append("coveringNameSupported=");
            builder.append(coveringNameSupported);
            builder.append(", ");
        }
        if (foldingDirectionSupported != null) {
            builder.append("foldingDirectionSupported=");
            builder.append(foldingDirectionSupported);
            builder.append(", ");
        }
        if (foldingOffsetSupported != null) {
            builder.append("foldingOffsetSupported=");
            builder.append(foldingOffsetSupported);
            builder.append(", ");
        }
        if (foldingReferenceEdgeSupported != null) {
            builder.append("foldingReferenceEdgeSupported=");
            builder.append(foldingReferenceEdgeSupported);
            builder.append(", ");
        }
        if (laminatingSidesSupported != null) {
            builder.append("laminatingSidesSupported=");
            builder.append(laminatingSidesSupported);
            builder.append(", ");
        }
        if (laminatingTypeSupported != null) {
            builder.append("laminatingTypeSupported=");
            builder.append(laminatingTypeSupported);
            builder.append(", ");
        }
        if (punchingLocationsSupported != null) {
            builder.append("punchingLocationsSupported=");
            builder.append(punchingLocationsSupported);
            builder.append(", ");
        }
        if (punchingOffsetSupported != null) {
            builder.append("punchingOffsetSupported=");
            builder.append(punchingOffsetSupported);
            builder.append(", ");
        }
        if (punchingReferenceEdgeSupported != null) {
            builder.append("punchingReferenceEdgeSupported=");
            builder.append(punchingReferenceEdgeSupported);
            builder.append(", ");
        }
        if (stitchingLocationsSupported != null) {
            builder.append("stitchingLocationsSupported=");
            builder.append(stitchingLocationsSupported);
            builder.append(", ");
        }
        if (stitchingOffsetSupported != null) {
            builder.append("stitchingOffsetSupported=");
            builder.append(stitchingOffsetSupported);
            builder.append(", ");
        }
        if (stitchingReferenceEdgeSupported != null) {
            builder.append("stitchingReferenceEdgeSupported=");
            builder.append(stitchingReferenceEdgeSupported);
            builder.append(", ");
        }
        if (trimmingOffsetSupported != null) {
            builder.append("trimmingOffsetSupported=");
            builder.append(trimmingOffsetSupported);
            builder.append(", ");
        }
        if (trimmingReferenceEdgeSupported != null) {
            builder.append("trimmingReferenceEdgeSupported=");
            builder.append(trimmingReferenceEdgeSupported);
            builder.append(", ");
        }
        if (trimmingTypeSupported != null) {
            builder.append("trimmingTypeSupported=");
            builder.append(trimmingTypeSupported);
            builder.append(", ");
        }
        // Last candidate, so it is not followed by a separator; when it is null, the text ends
        // with the comma and space left by the last non-null field before the closing bracket.
        if (trimmingwhenSupported != null) {
            builder.append("trimmingwhenSupported=");
            builder.append(trimmingwhenSupported);
        }
        builder.append("]");
        return builder.toString();
    }

    /**
     * Checks the printer is AirPrint capable otherwise not
     *
     * @return true, if successful
     */
    public boolean isAirPrintPrinter() {
        // True when either test succeeds: an AirPrint feature keyword in ippFeaturesSupported, or
        // any entry at all in urfSupported. When both fail, including when both lists are null,
        // the result is false.
        if (!(hasAirPrintsFeature() || isURFSupported())) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Looks for any of four IPPFeaturesSupported AirPrint constants in ippFeaturesSupported,
     * matching their getValue() strings with exact, case-sensitive List.contains; a keyword for
     * another version, or one differing only in case, does not count.
     */
    private boolean hasAirPrintsFeature(){
        // A null list yields false without calling contains; an empty list also yields false
        // because contains finds nothing.
        if (ippFeaturesSupported != null) {
            if ((ippFeaturesSupported.contains(IPPFeaturesSupported.AIRPRINT_1_3.getValue())
                            || ippFeaturesSupported.contains(IPPFeaturesSupported.AIRPRINT_1_4.getValue()))
                            || ippFeaturesSupported.contains(IPPFeaturesSupported.AIRPRINT_1_5.getValue())
                            || ippFeaturesSupported.contains(IPPFeaturesSupported.AIRPRINT_1_6.getValue())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only presence is checked: any non-empty urfSupported list counts regardless of its entries,
     * so even a single blank string makes isAirPrintPrinter return true.
     */
    private boolean isURFSupported(){
        if (urfSupported == null || urfSupported.isEmpty()) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Checks the naturalLanguageConfigured and requestNaturalLang from the print request are identical.
     *
     * @param requestNaturalLang
     *
     * @return true, if both request attributes 'naturalLanguageConfigured' and 'naturalLanguage' are equal otherwise
     * false
     */
    public boolean isNaturalLanguageConfigured(String requestNaturalLang) {
        // Both values are cut to the part before the first hyphen and compared ignoring case, so a
        // configured en-US matches a request of EN or en-gb, while en does not match eng. A null
        // on either side returns false before getStrippedNaturalLanguage is called, which would
        // otherwise throw on null.
        if (naturalLanguageConfigured != null && requestNaturalLang != null
                        && getStrippedNaturalLanguage(naturalLanguageConfigured)
                                        .equalsIgnoreCase(getStrippedNaturalLanguage(requestNaturalLang))) {
            return true;
        }
        // Reached for a null on either side and for mismatched primary subtags; no exception
        // reaches the caller for null input.
        return false;
    }

    /**
     * Checks if an entry of generatedNaturalLanguageSupported and requestNaturalLang from the print request are
     * identical, to be used to determine if the supplied natural language is supported by the printer object.
     *
     * @param requestNaturalLang
     *
     * @return true, if an entry of 'generatedNaturalLanguageSupported' and 'naturalLanguage' are equal otherwise
     * false
     */
    public boolean isNaturalLanguageSupported(String requestNaturalLang) {
        // Every entry of generatedNaturalLanguageSupported is compared until one matches, so with
        // ["fr", "en"] or ["en", "fr"] a request of "en-US" returns true. A null list, an empty
        // list or a null request all return false.
        if (generatedNaturalLanguageSupported != null && requestNaturalLang != null) {
            Iterator<String> language = generatedNaturalLanguageSupported.iterator();
            while (language.hasNext()) {
                // A null entry in generatedNaturalLanguageSupported reaches
                // getStrippedNaturalLanguage and throws NullPointerException, unless an earlier
                // entry has already matched and returned true.
                if (getStrippedNaturalLanguage(language.next())
                                .equalsIgnoreCase(getStrippedNaturalLanguage(requestNaturalLang))) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns the text before the first hyphen, or the whole string when there is none: en-US
     * gives en, zh-Hant-TW gives zh, and fr gives fr. The argument must be non-null because
     * indexOf is called on it directly.
     */
    private String getStrippedNaturalLanguage(String language) {
        int index = 0;
        String naturalLanguage = null;
        // The test is > 0, not >= 0, so a hyphen at position 0 is not treated as a separator: -x
        // comes back unchanged instead of as an empty string.
        if ((index = language.indexOf('-')) > 0) {
            naturalLanguage = language.substring(0, index);
        } else {
            naturalLanguage = language;
        }
        return naturalLanguage;
    }
}
