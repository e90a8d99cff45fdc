/*
 * Builds an IPP job template from parsed request attributes and checks it against a printer's
 * supported values. The constructors walk an attribute map and pass each named attribute to
 * initializeAttribute, which parses it into a typed field and turns any parse or cast error into
 * IPPRequestMalformedException. validate runs every per-attribute check against an IPPPrinter.
 * Each check copies an unsupported value into a second template supplied by the caller and, when
 * fidelity is false, removes it from this one; validate then rejects finishings and finishings-col
 * appearing together. The fidelity field is shared state read by every check, so a direct call to
 * validateSupportedValues uses whatever fidelity already holds, false by default.
 */
package com.novell.service.iprint.components.model.ipp;

import com.novell.service.iprint.ipplib.IPPAttribute;
import com.novell.service.iprint.ipplib.IPPAttributeGroup;
import com.novell.service.iprint.ipplib.IPPValueObj;
import com.novell.service.iprint.ipplib.attribute.collections.FinishingsCol;
import com.novell.service.iprint.ipplib.attribute.collections.MediaCol;
import com.novell.service.iprint.ipplib.attribute.keywords.MediaColSupported;
import com.novell.service.iprint.ipplib.attribute.types.IPPCollection;
import com.novell.service.iprint.ipplib.attribute.types.IPPRange;
import com.novell.service.iprint.ipplib.attribute.types.IPPResolution;
import com.novell.service.iprint.ipplib.enums.IPPStatusCode;
import com.novell.service.iprint.ipplib.enums.IPPValueTag;
import com.novell.service.iprint.ipplib.enums.IPPVersion;
import com.novell.service.iprint.ipplib.exceptions.IPPBadRequestIdException;
import com.novell.service.iprint.ipplib.exceptions.IPPInvalidAttributeException;
import com.novell.service.iprint.ipplib.exceptions.IPPRequestMalformedException;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.logging.Logger;

import javax.persistence.Id;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;
import javax.persistence.Transient;
import javax.persistence.Version;

@SuppressWarnings("restriction")
public class IPPJobTemplate implements IPPModelObject, Comparable<IPPJobTemplate>, Serializable {

	private static final long serialVersionUID = 7253109689378737765L;

	/**
	 * Static, so it is not part of the serialized state.
	 */
	private static Logger logger = Logger.getLogger(IPPJobTemplate.class.getName());

	/**
	 * Persistence identity; equals, hashCode and toString leave it out, so two templates with
	 * different ids but the same attributes compare equal.
	 */
	@Id
	private String rid;

	/**
	 * JPA optimistic-lock counter maintained by the persistence provider; it is also left out of
	 * equality and hashing.
	 */
	@Version
	private Long versionStr;

	/**
	 * Attributes
	 */

	private IPPVersion ippVersion;

	/**
	 * Requested copy count, checked against the printer's copies-supported range with both ends
	 * inclusive.
	 */
	private Integer copies;

	/**
	 * Each parsed finishing value is stored through toString, so integer enum values are compared
	 * as decimal strings against the printer's list.
	 */
	private List<String> finishings;

	/**
	 * Entries are built from each collection's value map with null type information; this field
	 * may not be set together with finishings.
	 */
	@OneToMany(orphanRemoval = true)
	private List<FinishingsCol> finishingsCol;

	/**
	 * When fidelity is false and the printer does not support it, the value is reset to 1 rather
	 * than cleared.
	 */
	private Integer jobPagesPerSet;

	/**
	 * Single keyword matched by exact string equality against the printer's media-supported list.
	 */
	private String media; // Keyword

	/**
	 * A single collection; it is reported as a whole when any of its member names is not
	 * supported.
	 */
	@OneToOne(orphanRemoval = true)
	private MediaCol mediaCol;

	private String multipleDocumentHandling; // keyword

	/**
	 * Stored through toString, so an integer enum value 4 becomes "4" and is matched as a string
	 * against the printer's list.
	 */
	private String orientationRequested; // keyword | enum

	private String outputBin;

	/**
	 * Not persisted, but it still takes part in equals, hashCode and toString. Parsing guarantees
	 * that each entry starts with pages and carries at least one other attribute.
	 */
	@Transient
	private List<IPPCollection> overrides;

	/**
	 * Parsing guarantees every range is positive with min ≤ max, and that the list is strictly
	 * ascending with no overlap.
	 */
	@OneToMany(orphanRemoval = true)
	private List<IPPRange> pageRanges;

	private String printColorMode; // keyword

	private String printContentOptimize; // keyword

	/**
	 * Stored through toString like orientationRequested, so enum values are compared as strings.
	 */
	private String printQuality; // keyword | enum

	private String printRenderingIntent; // keyword

	private String printScaling; // keyword

	/**
	 * Matched with List.contains, so the check relies on IPPResolution's equals.
	 */
	@OneToOne(orphanRemoval = true)
	private IPPResolution printerResolution;

	private String sides; // keyword

	private String jobHoldUntil;

	private String jobSheets;

	/**
	 * Set by validate. When false, each check removes the unsupported values it finds from this
	 * template. It is not part of equality or hashing.
	 */
	private boolean fidelity;

	
	/**
	 * Required by JPA; every attribute starts null and fidelity starts false.
	 */
	public IPPJobTemplate() {
	}

	/**
	 * Parses entries in the map's iteration order. The first failing attribute aborts construction
	 * with IPPRequestMalformedException. Names that are not recognised are logged and skipped.
	 */
	public IPPJobTemplate(final Map<String, IPPAttribute> attrMap) throws IPPRequestMalformedException {
		for (Map.Entry<String, IPPAttribute> entry : attrMap.entrySet()) {
			logger.info(" Parsing attribute:" + entry.getKey());
			final IPPAttribute attribute = entry.getValue();
			// The value list is passed on unchecked; null or empty lists are rejected by the
			// helpers that initializeAttribute calls.
			final List<IPPValueObj> ippValues = attribute.getAttrValue();
			initializeAttribute(entry.getKey(), ippValues);
		}

	}

	/**
	 * Delegates to the map constructor with the group's attributes, so parsing rules and failures
	 * are identical.
	 */
	public IPPJobTemplate(final IPPAttributeGroup attrGroup) throws IPPRequestMalformedException {
		this(attrGroup.getAttributes());
	}

	/**
	 * Returns SUCCESSFUL, CLIENT_ATTRIBUTES_UNSUPPORTED, or SUCCESSFUL_IGNORED, and throws when
	 * finishings and finishings-col are both present. The caller's unSupportedAttributes template
	 * collects the offending values.
	 */
	public IPPStatusCode validate(final IPPPrinter ippPrinter, final IPPJobTemplate unSupportedAttributes, final boolean fidelity) throws IPPBadRequestIdException {

		// Must be stored before the checks run, because each check reads this field to decide
		// whether to remove the value it rejects.
		this.fidelity = fidelity;

		final IPPStatusCode status = validateSupportedValues(ippPrinter, unSupportedAttributes);

		// Runs after the supported-value checks, so unSupportedAttributes is already filled when
		// this throws. finishings and finishingsCol are emptied with clear(), which leaves them
		// non-null, so having both still throws.
		validateConflictingValues(ippPrinter, unSupportedAttributes);

		// Example: media unsupported with fidelity false gives CLIENT_ATTRIBUTES_UNSUPPORTED from
		// the checks, mapped here to SUCCESSFUL_IGNORED; with fidelity true the unsupported status
		// is returned unchanged.
		if (status == IPPStatusCode.CLIENT_ATTRIBUTES_UNSUPPORTED && !fidelity) {
			return IPPStatusCode.SUCCESSFUL_IGNORED;
		}
		return status;
	}

	public IPPStatusCode validateSupportedValues(final IPPPrinter ippPrinter, final IPPJobTemplate unSupportedAttributes) {
		// The |= operator does not short-circuit, so every check runs and all unsupported
		// attributes are gathered in one pass. With || the checks after the first failure would be
		// skipped and their values would go unreported.
		boolean result = false;
		result = validateCopiesForSupportedValues(ippPrinter, unSupportedAttributes);
		result |= validateFinishingsForSupportedValues(ippPrinter, unSupportedAttributes);
		result |= validateFinishingsColForSupportedValues(ippPrinter, unSupportedAttributes);
		result |= validateJobPagesPerSetForSupportedValues(ippPrinter, unSupportedAttributes);
		result |= validateMediaForSupportedValues(ippPrinter, unSupportedAttributes);
		result |= validateMediaColForSupportedValues(ippPrinter, unSupportedAttributes);
		result |= validateMultipleDocumentHandlingForSupportedValues(ippPrinter, unSupportedAttributes);
		result |= validateOrientationRequestedForSupportedValues(ippPrinter, unSupportedAttributes);
		result |= validateOutputBinForSupportedValues(ippPrinter, unSupportedAttributes);
		result |= validateOverridesForSupportedValues(ippPrinter, unSupportedAttributes);
		result |= validatePageRangesForSupportedValues(ippPrinter, unSupportedAttributes);
		result |= validatePrintColorModeForSupportedValues(ippPrinter, unSupportedAttributes);
		result |= validatePrintContentOptimizeForSupportedValues(ippPrinter, unSupportedAttributes);
		result |= validatePrintQualityForSupportedValues(ippPrinter, unSupportedAttributes);
		result |= validatePrintRenderingIntentForSupportedValues(ippPrinter, unSupportedAttributes);
		result |= validatePrintScalingForSupportedValues(ippPrinter, unSupportedAttributes);
		result |= validatePrinterResolutionForSupportedValues(ippPrinter, unSupportedAttributes);
		result |= validateSidesForSupportedValues(ippPrinter, unSupportedAttributes);
		
		// These two checks follow the same list-membership pattern as the keyword checks above.
		result |= validateJobHoldUntilValues(ippPrinter, unSupportedAttributes);
		result |= validateJobSheetsValues(ippPrinter, unSupportedAttributes);

		if (result) {
			return IPPStatusCode.CLIENT_ATTRIBUTES_UNSUPPORTED;
		}
		return IPPStatusCode.SUCCESSFUL;
	}

	/**
	 * Presence means non-null: an emptied list still counts as present. unSupportedAttributes and
	 * ippPrinter are not read.
	 */
	public void validateConflictingValues(final IPPPrinter ippPrinter, final IPPJobTemplate unSupportedAttributes) throws IPPBadRequestIdException {
		if(finishings != null && finishingsCol != null)
		{
			logger.severe("Not allowed to have both attributes: finishings and finishings-col");
			throw new IPPBadRequestIdException();
		}
	}

	/**
	 * Maps an IPP attribute name to its field. Single-valued attributes go through getSingleValue;
	 * multi-valued ones have their own setters.
	 */
	private void initializeAttribute(final String attributeName, final List<IPPValueObj> ippValues) throws IPPRequestMalformedException {
		try {			
			switch (attributeName) {
			case "copies":
				// A value of the wrong type raises ClassCastException, which the catch below
				// converts into a malformed-request error.
				copies = (Integer)(getSingleValue(ippValues));
				break;
			case "finishings":
				setFinishingsFromIPPValues(ippValues);
				break;
			case "finishings-col":
				setFinishingsColFromIPPValues(ippValues);
				break;
			case "job-pages-per-set":
				jobPagesPerSet = (Integer)getSingleValue(ippValues);
				break;
			case "media":
				media = (String) getSingleValue(ippValues);
				break;
			case "media-col":
				mediaCol = getMediaColFromIPPValues(ippValues);
				break;
			case "multiple-document-handling":
				multipleDocumentHandling = (String) getSingleValue(ippValues);
				break;
			case "orientation-requested":
				// toString accepts both keyword strings and integer enum values without a cast.
				orientationRequested = getSingleValue(ippValues).toString();
				break;
			case "output-bin":
				outputBin = (String) getSingleValue(ippValues);
				break;
			case "overrides":
				setOverridesFromIPPValues(ippValues);
				break;
			case "page-ranges":
				setPageRangesFromIPPValues(ippValues);
				break;
			case "print-color-mode":
				printColorMode = (String) getSingleValue(ippValues);
				break;
			case "print-content-optimize":
				printContentOptimize = (String) getSingleValue(ippValues);
				break;
			case "print-quality":
				printQuality = getSingleValue(ippValues).toString();
				break;
			case "print-rendering-intent":
				printRenderingIntent = (String) getSingleValue(ippValues);
				break;
			case "print-scaling":
				printScaling = (String) getSingleValue(ippValues);
				break;
			case "printer-resolution":
				printerResolution = (IPPResolution) getSingleValue(ippValues);
				break;
			case "sides":
				sides = (String) getSingleValue(ippValues);
				break;
			case "job-hold-until":
				jobHoldUntil = (String) getSingleValue(ippValues);
				break;
			case "job-sheets":
				jobSheets = (String) getSingleValue(ippValues);
				break;
			default:
				// Unknown attributes are not an error; the template simply ignores them.
				logger.warning("Found a non handeled Attribute" + attributeName.toString());
				break;
			}
		}
		catch (IPPInvalidAttributeException | ClassCastException | IPPRequestMalformedException e) {
			// Casts inside any helper reached from the switch also land here. Only the message is
			// carried into the new exception.
			logger.severe("ERROR while parsing " + attributeName + " " + e.getMessage());
			throw new IPPRequestMalformedException(e.getMessage());
		}
	}

	/**
	 * Accepts exactly one value. A null list, an empty list, or two or more values all throw; for
	 * example, copies sent as [1, 2] is rejected.
	 */
	private Object getSingleValue(final List<IPPValueObj> ippValues) throws IPPRequestMalformedException {
		// Should only be a single value
		if (ippValues != null && ippValues.size() == 1) {
			return ippValues.get(0).getValue();
		} else {
			throw new IPPRequestMalformedException("Value should have single value");
		}
	}

	/**
	 * IPPInvalidAttributeException from the MediaCol constructor propagates to
	 * initializeAttribute, which reports it as malformed.
	 */
	private MediaCol getMediaColFromIPPValues(final List<IPPValueObj> ippValues) throws IPPRequestMalformedException, IPPInvalidAttributeException {
		final IPPCollection collection = (IPPCollection) getSingleValue(ippValues);
		return new MediaCol(collection.getValue(), collection.getTypeInfo());
	}

	/**
	 * Every value must be an IPPRange, otherwise ClassCastException is thrown. The assembled list
	 * is then checked for order and overlap.
	 */
	private void setPageRangesFromIPPValues(final List<IPPValueObj> ippValues) throws IPPRequestMalformedException {
		if (ippValues == null || ippValues.size() == 0) {
			throw new IPPRequestMalformedException("Length should not be zero");
		} else {
			// The field is assigned before the order check, so a rejected list remains set; the
			// constructor throws in that case, so the object is not returned.
			pageRanges = new ArrayList<>();
			for (IPPValueObj value : ippValues) {
				pageRanges.add((IPPRange) value.getValue());
			}
			// Example: [1-3, 5-7] passes; [1-3, 3-5] and [5-7, 1-3] both throw.
			if (!checkPageRangeOverlappingAndAscendingOrder(pageRanges)) {
				logger.warning("Page Range are overlapping or not in ascending order");
				throw new IPPRequestMalformedException("Page Range are overlapping or not in ascending order");
			}
		}
	}

	/**
	 * Each override collection must list pages first, then document-numbers if present, then
	 * document-copies if present, followed by at least one further attribute; key order comes from
	 * the LinkedHashMap.
	 */
	private void setOverridesFromIPPValues(final List<IPPValueObj> ippValues) throws IPPRequestMalformedException {

		// Length should not be zero
		if (ippValues != null && ippValues.size() != 0) {

			overrides = new ArrayList<>();

			for (IPPValueObj value : ippValues) {
				final IPPCollection collection = (IPPCollection) value.getValue();
				final LinkedHashMap<String, Object> valueMap = collection.getValue();
				final Iterator<Map.Entry<String, Object>> iterator = valueMap.entrySet().iterator();

				// For an empty map these ordered checks are skipped, and the final hasNext check
				// rejects it.
				if (iterator.hasNext()) {
					//none-matching Pages value
					if (!iterator.next().getKey().equals("pages")) {
						throw new IPPRequestMalformedException("Pages should be the first entry in 'Overrides'");
					}
				}

				// Example: keys [pages, media, document-numbers] fail here, because
				// document-numbers exists but media comes second.
				if (iterator.hasNext() && valueMap.containsKey("document-numbers")) {
					//none-matching documents numbers value.
					if (!iterator.next().getKey().equals("document-numbers")) {
						throw new IPPRequestMalformedException("document-numbers is present and  should be the second entry in 'Overrides'");
					}
				}

				// Example: [pages, document-copies, sides] passes: document-numbers is absent, so
				// document-copies is expected second and sides supplies the required extra
				// attribute.
				if (iterator.hasNext() && valueMap.containsKey("document-copies")) {
					//none-matching document copies value
					if (!iterator.next().getKey().equals("document-copies")) {
						throw new IPPRequestMalformedException("document-copies is present and should be " + (valueMap.containsKey("document-numbers") ? "third" : "second") + " entry in 'overrides'");
					}
				}

				// Example: [pages, document-numbers] is rejected because nothing follows the
				// positional keys.
				if (!iterator.hasNext()) {
					throw new IPPRequestMalformedException("Overrides must have one or more job template attributes other than pages,document-numbers and document-copies");
				}

				overrides.add(collection);
			}

		} else {
			throw new IPPRequestMalformedException("Length should not be zero");
		}

	}

	private void setFinishingsColFromIPPValues(final List<IPPValueObj> ippValues) throws IPPRequestMalformedException, IPPInvalidAttributeException {
		// The field is replaced by an empty list even when the length check below then throws.
		finishingsCol = new ArrayList<>();
		// Length should not be zero
		if (ippValues != null && ippValues.size() != 0) {
			for (IPPValueObj value : ippValues) {
				final IPPCollection collection = (IPPCollection) value.getValue();
				// Type information is passed as null; only the collection's values are kept.
				finishingsCol.add(new FinishingsCol(collection.getValue(),null));
			}
		} else {
			throw new IPPRequestMalformedException("Length should not be zero");
		}
	}

	/**
	 * Each value is kept through toString, so keywords and integer enums become strings.
	 */
	private void setFinishingsFromIPPValues(final List<IPPValueObj> ippValues) throws IPPRequestMalformedException, IPPInvalidAttributeException {
		// Length should not be zero
		if (ippValues != null && ippValues.size() != 0) {
			finishings = new ArrayList<>();
			for (IPPValueObj value : ippValues) {
				finishings.add(value.getValue().toString());
			}
		} else {
			throw new IPPRequestMalformedException("Length should not be zero");
		}
	}

	/**
	 * Pattern shared by the keyword checks: a null value is not checked. A null or empty supported
	 * list, or no exact match, records the value in unSupportedAttributes, clears it when fidelity
	 * is false, and returns true.
	 */
	private boolean validateSidesForSupportedValues(final IPPPrinter ippPrinter, final IPPJobTemplate unSupportedAttributes) {
		if (sides != null) {
			final List<String> supported = ippPrinter.getSidesSupported();
			if (supported == null || supported.isEmpty() || !supported.contains(sides)) {
				unSupportedAttributes.setSides(sides);
				if (!fidelity) {
					sides = null;
				}
				return true;
			}
		}
		return false;
	}

	/**
	 * Same pattern, but matching relies on IPPResolution equality.
	 */
	private boolean validatePrinterResolutionForSupportedValues(final IPPPrinter ippPrinter, final IPPJobTemplate unSupportedAttributes) {
		if (printerResolution != null) {
			final List<IPPResolution> supported = ippPrinter.getPrinterResolutionSupported();
			if (supported == null || supported.isEmpty() || !supported.contains(printerResolution)) {
				unSupportedAttributes.setPrinterResolution(printerResolution);
				if (!fidelity) {
					printerResolution = null;
				}
				return true;
			}
		}
		return false;
	}

	/**
	 * Same keyword pattern, using print-scaling-supported.
	 */
	private boolean validatePrintScalingForSupportedValues(final IPPPrinter ippPrinter, final IPPJobTemplate unSupportedAttributes) {
		if (printScaling != null) {
			final List<String> supported = ippPrinter.getPrintScalingSupported();
			if (supported == null || supported.isEmpty() || !supported.contains(printScaling)) {
				unSupportedAttributes.setPrintScaling(printScaling);
				if (!fidelity) {
					printScaling = null;
				}
				return true;
			}
		}
		return false;
	}

	/**
	 * Same keyword pattern, using print-rendering-intent-supported.
	 */
	private boolean validatePrintRenderingIntentForSupportedValues(final IPPPrinter ippPrinter, final IPPJobTemplate unSupportedAttributes) {
		if (printRenderingIntent != null) {
			final List<String> supported = ippPrinter.getPrintRenderingIntentSupported();
			if (supported == null || supported.isEmpty() || !supported.contains(printRenderingIntent)) {
				unSupportedAttributes.setPrintRenderingIntent(printRenderingIntent);
				if (!fidelity) {
					printRenderingIntent = null;
				}
				return true;
			}
		}
		return false;
	}

	/**
	 * Compares the string form of the requested quality with the printer's list.
	 */
	private boolean validatePrintQualityForSupportedValues(final IPPPrinter ippPrinter, final IPPJobTemplate unSupportedAttributes) {
		if (printQuality != null) {
			final List<String> supported = ippPrinter.getPrintQualitySupported();
			if (supported == null || supported.isEmpty() || !supported.contains(printQuality)) {
				unSupportedAttributes.setPrintQuality(printQuality);
				if (!fidelity) {
					printQuality = null;
				}
				return true;
			}
		}
		return false;
	}

	/**
	 * Same keyword pattern, using print-content-optimize-supported.
	 */
	private boolean validatePrintContentOptimizeForSupportedValues(final IPPPrinter ippPrinter, final IPPJobTemplate unSupportedAttributes) {
		if (printContentOptimize != null) {
			final List<String> supported = ippPrinter.getPrintContentOptimizeSupported();
			if (supported == null || supported.isEmpty() || !supported.contains(printContentOptimize)) {
				unSupportedAttributes.setPrintContentOptimize(printContentOptimize);
				if (!fidelity) {
					printContentOptimize = null;
				}
				return true;
			}
		}
		return false;
	}

	/**
	 * Same keyword pattern, using print-color-mode-supported.
	 */
	private boolean validatePrintColorModeForSupportedValues(final IPPPrinter ippPrinter, final IPPJobTemplate unSupportedAttributes) {
		if (printColorMode != null) {
			final List<String> supported = ippPrinter.getPrintColorModeSupported();
			if (supported == null || supported.isEmpty() || !supported.contains(printColorMode)) {
				unSupportedAttributes.setPrintColorMode(printColorMode);
				if (!fidelity) {
					printColorMode = null;
				}
				return true;
			}
		}
		return false;
	}

	/**
	 * The printer's page-ranges-supported flag must be exactly true; null or false rejects the
	 * whole list.
	 */
	private boolean validatePageRangesForSupportedValues(final IPPPrinter ippPrinter, final IPPJobTemplate unSupportedAttributes) {
		if (pageRanges != null) {
			final Boolean supported = ippPrinter.getPageRangesSupported();
			if (supported == null || supported != true) {
				unSupportedAttributes.setPageRanges(pageRanges);
				if (!fidelity) {
					pageRanges = null;
				}
				return true;
			}
		}
		return false;
	}

	/**
	 * Returns FALSE for an empty list, any non-positive bound, any min > max, or any range that
	 * does not start after the previous one ends.
	 */
	private Boolean checkPageRangeOverlappingAndAscendingOrder(List<IPPRange> pageRange) {
		int size = pageRange.size();
		if (size == 1) //single range 
		{
			int x1 = pageRange.get(0).getMin();
			int x2 = pageRange.get(0).getMax();
			if (x1 <= 0 || x2 <= 0 || x1 > x2) {
				return Boolean.FALSE;
			}
			return Boolean.TRUE;
		} else if (size == 0) {
			return Boolean.FALSE;
		} else {
			// Only adjacent pairs are compared; since each max must be below the next min, the
			// whole list is strictly ascending. Example: [1-2, 4-6, 9-9] passes; [1-5, 5-8] fails
			// on 5 ≥ 5.
			for (int i = 0; i < pageRange.size() - 1; i++) {
				int x1 = pageRange.get(i).getMin();
				int x2 = pageRange.get(i).getMax();
				int y1 = pageRange.get(i + 1).getMin();
				int y2 = pageRange.get(i + 1).getMax();
				if (x1 <= 0 || x2 <= 0 || y1 <= 0 || y2 <= 0 || x1 > x2 || y1 > y2 || x2 >= y1) {
					return Boolean.FALSE;
				}
			}
		}
		return Boolean.TRUE;
	}

	/**
	 * For each override collection, gathers the keys missing from the printer's
	 * overrides-supported list. A null list makes every key unsupported, including pages.
	 */
	private boolean validateOverridesForSupportedValues(final IPPPrinter ippPrinter, final IPPJobTemplate unSupportedAttributes) {
		if (overrides != null) {
			final List<String> supported = ippPrinter.getOverridesSupported();

			for (IPPCollection overridesCollection : overrides) {
				final List<String> unsupportedAttributeNames = new ArrayList<>();
				for (String overridesKey : overridesCollection.getValue().keySet()) {
					if (supported == null || !supported.contains(overridesKey)) {
						unsupportedAttributeNames.add(overridesKey);
					}
				}

				if (!unsupportedAttributeNames.isEmpty()) {
					// Builds a reduced collection holding only the unsupported keys, with their
					// values and value tags taken from the original.
					final LinkedHashMap<String, Object> unsupportedValuesMap = new LinkedHashMap<>();
					final HashMap<String, IPPValueTag> unsupportedValueTypeMap = new HashMap<>();

					for (String unsupportedAttributeName : unsupportedAttributeNames) {
						unsupportedValuesMap.put(unsupportedAttributeName, overridesCollection.getValue().get(unsupportedAttributeName));
						unsupportedValueTypeMap.put(unsupportedAttributeName, overridesCollection.getTypeInfo().get(unsupportedAttributeName));
					}
					final List<IPPCollection> unsupportedOverrides = new ArrayList<>();
					unsupportedOverrides.add(new IPPCollection(unsupportedValuesMap, unsupportedValueTypeMap));
					// Replaces any overrides already recorded and returns at the first collection
					// that has unsupported keys, so later collections are not reported.
					unSupportedAttributes.setOverrides(unsupportedOverrides);
					return true;
				}
			}
		}
		return false;
	}

	private boolean validateOutputBinForSupportedValues(final IPPPrinter ippPrinter, final IPPJobTemplate unSupportedAttributes) {
		if (outputBin != null) {
			final List<String> supported = ippPrinter.getOutputBinSupported();
			if (supported == null || supported.isEmpty() || !supported.contains(outputBin)) {
				unSupportedAttributes.setOutputBin(outputBin);
				if (!fidelity) {
					outputBin = null;
				}
				return true;
			}
		}
		return false;
	}

	private boolean validateOrientationRequestedForSupportedValues(final IPPPrinter ippPrinter, final IPPJobTemplate unSupportedAttributes) {
		if (orientationRequested != null) {
			final List<String> supported = ippPrinter.getOrientationRequestedSupported();
			if (supported == null || supported.isEmpty() || !supported.contains(orientationRequested)) {
				unSupportedAttributes.setOrientationRequested(orientationRequested);
				if (!fidelity) {
					orientationRequested = null;
				}
				return true;
			}
		}
		return false;
	}

	private boolean validateMultipleDocumentHandlingForSupportedValues(final IPPPrinter ippPrinter, final IPPJobTemplate unSupportedAttributes) {
		if (multipleDocumentHandling != null) {
			final List<String> supported = ippPrinter.getMultipleDocumentHandlingSupported();
			if (supported == null || supported.isEmpty() || !supported.contains(multipleDocumentHandling)) {
				unSupportedAttributes.setMultipleDocumentHandling(multipleDocumentHandling);
				if (!fidelity) {
					multipleDocumentHandling = null;
				}
				return true;
			}
		}
		return false;
	}

	/**
	 * Each member name of media-col is mapped through MediaColSupported, and its value is looked
	 * up in the printer's media-col-supported list.
	 */
	private boolean validateMediaColForSupportedValues(final IPPPrinter ippPrinter, final IPPJobTemplate unSupportedAttributes) {
		boolean supported = true;
		if (mediaCol != null) {
			final List<String> supportedMediaCol = ippPrinter.getMediaColSupported();
			final Map<String, Object> valueMap = mediaCol.getValue();
			for (String mediaColAttribName : valueMap.keySet()) {
				if (supportedMediaCol == null || !supportedMediaCol.contains(MediaColSupported.getMediaColSupportedByName(mediaColAttribName).getValue())) {
					// The whole mediaCol is recorded, not just the member that failed; repeating
					// this for several failing members sets the same value again.
					unSupportedAttributes.setMediaCol(mediaCol);
					supported = false;
				}
			}

			if (!supported) {
				if (!fidelity) {
					// Without fidelity the collection is dropped completely, even the supported
					// members.
					setMediaCol(null);
				}
				return true;
			}
		}
		return false;
	}

	/**
	 * Same keyword pattern, using media-supported.
	 */
	private boolean validateMediaForSupportedValues(final IPPPrinter ippPrinter, final IPPJobTemplate unSupportedAttributes) {
		if (media != null) {
			final List<String> supported = ippPrinter.getMediaSupported();
			if (supported == null || supported.isEmpty() || !supported.contains(media)) {
				unSupportedAttributes.setMedia(media);
				if (!fidelity) {
					media = null;
				}
				return true;
			}
		}
		return false;
	}

	private boolean validateJobPagesPerSetForSupportedValues(final IPPPrinter ippPrinter, final IPPJobTemplate unSupportedAttributes) {
		// Unsupported when the printer reports null or false.
		if (jobPagesPerSet != null && (ippPrinter.getJobPagesPerSetSupported() == null || ippPrinter.getJobPagesPerSetSupported() == Boolean.FALSE)) {
			unSupportedAttributes.setJobPagesPerSet(jobPagesPerSet);
			if (!fidelity) {
				jobPagesPerSet = 1;
			}
			return true;
		}
		return false;
	}

	/**
	 * Returns at the first unsupported entry, so the recorded list holds just that entry. Without
	 * fidelity the whole finishingsCol list is emptied.
	 */
	private boolean validateFinishingsColForSupportedValues(final IPPPrinter ippPrinter, final IPPJobTemplate unSupportedAttributes) {
		if (finishingsCol != null) {
			final List<FinishingsCol> supported = ippPrinter.getFinishingsColSupported();
			final List<FinishingsCol> unsupportedFinishingsCols = new ArrayList<>();

			for (FinishingsCol finishingCol : finishingsCol) {
				if (supported == null || !supported.contains(finishingCol)) {
					unsupportedFinishingsCols.add(finishingCol);
				}
				if (!unsupportedFinishingsCols.isEmpty()) {
					unSupportedAttributes.setFinishingsCol(unsupportedFinishingsCols);
					if (!fidelity) {
						finishingsCol.clear();
					}
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Collects every unsupported finishing. Example: supported [none, staple], requested [staple,
	 * punch] records [punch]. Without fidelity the entire list is emptied, including staple.
	 */
	private boolean validateFinishingsForSupportedValues(final IPPPrinter ippPrinter, final IPPJobTemplate unSupportedAttributes) {
		if (finishings != null) {
			final List<String> supported = ippPrinter.getFinishingsSupported();
			final List<String> unsupportedFinishings = new ArrayList<>();

			for (String finishing : finishings) {
				if (supported == null || !supported.contains(finishing)) {
					unsupportedFinishings.add(finishing);
				}
			}

			if (!unsupportedFinishings.isEmpty()) {
				unSupportedAttributes.setFinishings(unsupportedFinishings);
				if (!fidelity) {
					finishings.clear();
				}
				return true;
			}
		}
		return false;
	}

	/**
	 * Range check with both ends inclusive. Example: supported 1–99 accepts 99 and rejects 100 or
	 * 0. A null range rejects any value.
	 */
	private boolean validateCopiesForSupportedValues(final IPPPrinter ippPrinter, final IPPJobTemplate unSupportedAttributes) {
		if (copies != null) {
			final IPPRange supported = ippPrinter.getCopiesSupported();
			if (supported == null || copies < supported.getMin() || copies > supported.getMax()) {
				unSupportedAttributes.setCopies(copies);
				if (!fidelity) {
					copies = null;
				}
				return true;
			}
		}
		return false;
	}

	/**
	 * Same keyword pattern, using job-hold-until-supported.
	 */
	private boolean validateJobHoldUntilValues(final IPPPrinter ippPrinter, final IPPJobTemplate unSupportedAttributes)
	{
		if (jobHoldUntil != null) {
			final List<String> supported = ippPrinter.getJobHoldUntilSupported();
			if (supported == null || supported.isEmpty() || !supported.contains(jobHoldUntil)) {
				unSupportedAttributes.setJobHoldUntil(jobHoldUntil);
				if (!fidelity) {
					jobHoldUntil = null;
				}
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Same keyword pattern, using job-sheets-supported.
	 */
	private boolean validateJobSheetsValues(final IPPPrinter ippPrinter, final IPPJobTemplate unSupportedAttributes)
	{
		if (jobSheets != null) {
			final List<String> supported = ippPrinter.getJobSheetsSupported();
			if (supported == null || supported.isEmpty() || !supported.contains(jobSheets)) {
				unSupportedAttributes.setJobSheets(jobSheets);
				if (!fidelity) {
					jobSheets = null;
				}
				return true;
			}
		}
		return false;
	}
	
	
	
	
	
	// Getters and Setters

	public Integer getCopies() {
		return copies;
	}

	public void setCopies(Integer copies) {
		this.copies = copies;
	}

	public List<String> getFinishings() {
		// Returns the field itself, so changes the caller makes to the list change this template.
		return finishings;
	}

	public void setFinishings(List<String> finishings) {
		this.finishings = finishings;
	}

	public List<FinishingsCol> getFinishingsCol() {
		return finishingsCol;
	}

	public void setFinishingsCol(List<FinishingsCol> finishingsCol) {
		// Stores the caller's list as given; the validators store freshly built lists into the
		// unsupported template through these setters.
		this.finishingsCol = finishingsCol;
	}

	public Integer getJobPagesPerSet() {
		return jobPagesPerSet;
	}

	public void setJobPagesPerSet(Integer jobPagesPerSet) {
		this.jobPagesPerSet = jobPagesPerSet;
	}

	public String getMedia() {
		return media;
	}

	public void setMedia(String media) {
		this.media = media;
	}

	public MediaCol getMediaCol() {
		return mediaCol;
	}

	public void setMediaCol(MediaCol mediaCol) {
		this.mediaCol = mediaCol;
	}

	public String getMultipleDocumentHandling() {
		return multipleDocumentHandling;
	}

	public void setMultipleDocumentHandling(String multipleDocumentHandling) {
		this.multipleDocumentHandling = multipleDocumentHandling;
	}

	public String getOrientationRequested() {
		return orientationRequested;
	}

	public void setOrientationRequested(String orientationRequested) {
		this.orientationRequested = orientationRequested;
	}

	public String getOutputBin() {
		return outputBin;
	}

	public void setOutputBin(String outputBin) {
		this.outputBin = outputBin;
	}

	public List<IPPCollection> getOverrides() {
		return overrides;
	}

	public void setOverrides(List<IPPCollection> overrides) {
		this.overrides = overrides;
	}

	public List<IPPRange> getPageRanges() {
		return pageRanges;
	}

	public void setPageRanges(List<IPPRange> pageRanges) {
		this.pageRanges = pageRanges;
	}

	public String getPrintColorMode() {
		return printColorMode;
	}

	public void setPrintColorMode(String printColorMode) {
		this.printColorMode = printColorMode;
	}

	public String getPrintContentOptimize() {
		return printContentOptimize;
	}

	public void setPrintContentOptimize(String printContentOptimize) {
		this.printContentOptimize = printContentOptimize;
	}

	public String getPrintQuality() {
		return printQuality;
	}

	public void setPrintQuality(String printQuality) {
		this.printQuality = printQuality;
	}

	public String getPrintRenderingIntent() {
		return printRenderingIntent;
	}

	public void setPrintRenderingIntent(String printRenderingIntent) {
		this.printRenderingIntent = printRenderingIntent;
	}

	public String getPrintScaling() {
		return printScaling;
	}

	public void setPrintScaling(String printScaling) {
		this.printScaling = printScaling;
	}

	public IPPResolution getPrinterResolution() {
		return printerResolution;
	}

	public void setPrinterResolution(IPPResolution printerResolution) {
		this.printerResolution = printerResolution;
	}

	public String getSides() {
		return sides;
	}

	public void setSides(String sides) {
		this.sides = sides;
	}

	@Override
	public Object getIPPBean() {
		// The template serves as its own model bean.
		return this;
	}

	@Override
	public int compareTo(IPPJobTemplate o) {
		// Returns 0 for any argument, so every template ranks equal to every other.
		return 0;
	}

	@Override
	public IPPVersion getIppVersion() {
		return this.ippVersion;
	}

	@Override
	public void setIppVersion(IPPVersion ippVersion) {
		this.ippVersion = ippVersion;		
	}

	public String getRid() {
		return rid;
	}

	public void setRid(String rid) {
		this.rid = rid;
	}

	public Long getVersionStr() {
		return versionStr;
	}

	public void setVersionStr(Long versionStr) {
		this.versionStr = versionStr;
	}

	public boolean isFidelity() {
		return fidelity;
	}

	public void setFidelity(boolean fidelity) {
		this.fidelity = fidelity;
	}

	public String getJobHoldUntil() {
		return jobHoldUntil;
	}

	public void setJobHoldUntil(String jobHoldUntil) {
		this.jobHoldUntil = jobHoldUntil;
	}

	public String getJobSheets() {
		return jobSheets;
	}

	public void setJobSheets(String jobSheets) {
		this.jobSheets = jobSheets;
	}

	@Override
	public int hashCode() {
		// Combines the same attribute fields that equals compares, so equal templates hash alike;
		// rid, versionStr and fidelity are left out.
		final int prime = 31;
		int result = 1;
		result = prime * result + ((copies == null) ? 0 : copies.hashCode());
		result = prime * result + ((finishings == null) ? 0 : finishings.hashCode());
		result = prime * result + ((finishingsCol == null) ? 0 : finishingsCol.hashCode());
		result = prime * result + ((ippVersion == null) ? 0 : ippVersion.hashCode());
		result = prime * result + ((jobPagesPerSet == null) ? 0 : jobPagesPerSet.hashCode());
		result = prime * result + ((media == null) ? 0 : media.hashCode());
		result = prime * result + ((mediaCol == null) ? 0 : mediaCol.hashCode());
		result = prime * result + ((multipleDocumentHandling == null) ? 0 : multipleDocumentHandling.hashCode());
		result = prime * result + ((orientationRequested == null) ? 0 : orientationRequested.hashCode());
		result = prime * result + ((outputBin == null) ? 0 : outputBin.hashCode());
		result = prime * result + ((overrides == null) ? 0 : overrides.hashCode());
		result = prime * result + ((pageRanges == null) ? 0 : pageRanges.hashCode());
		result = prime * result + ((printColorMode == null) ? 0 : printColorMode.hashCode());
		result = prime * result + ((printContentOptimize == null) ? 0 : printContentOptimize.hashCode());
		result = prime * result + ((printQuality == null) ? 0 : printQuality.hashCode());
		result = prime * result + ((printRenderingIntent == null) ? 0 : printRenderingIntent.hashCode());
		result = prime * result + ((printScaling == null) ? 0 : printScaling.hashCode());
		result = prime * result + ((printerResolution == null) ? 0 : printerResolution.hashCode());
		result = prime * result + ((sides == null) ? 0 : sides.hashCode());
		result = prime * result + ((jobHoldUntil == null) ? 0 : jobHoldUntil.hashCode());
		result = prime * result + ((jobSheets == null) ? 0 : jobSheets.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Uses instanceof, so an instance of a subclass can compare equal to this class.
		if (!(obj instanceof IPPJobTemplate)) {
			return false;
		}
		IPPJobTemplate other = (IPPJobTemplate) obj;
		if (copies == null) {
			if (other.copies != null)
				return false;
		} else if (!copies.equals(other.copies))
			return false;
		if (finishings == null) {
			if (other.finishings != null)
				return false;
		} else if (!finishings.equals(other.finishings))
			return false;
		if (finishingsCol == null) {
			if (other.finishingsCol != null)
				return false;
		} else if (!finishingsCol.equals(other.finishingsCol))
			return false;
		// ippVersion is compared by identity rather than with equals.
		if (ippVersion != other.ippVersion)
			return false;
		if (jobPagesPerSet == null) {
			if (other.jobPagesPerSet != null)
				return false;
		} else if (!jobPagesPerSet.equals(other.jobPagesPerSet))
			return false;
		if (!Objects.equals(media, other.media))
			return false;
		if (mediaCol == null) {
			if (other.mediaCol != null)
				return false;
		} else if (!mediaCol.equals(other.mediaCol))
			return false;
		if (!Objects.equals(multipleDocumentHandling, other.multipleDocumentHandling))
			return false;
		if (!Objects.equals(orientationRequested, other.orientationRequested))
			return false;
		if (!Objects.equals(outputBin, other.outputBin))
			return false;
		if (overrides == null) {
			if (other.overrides != null)
				return false;
		} else if (!overrides.equals(other.overrides))
			return false;
		if (pageRanges == null) {
			if (other.pageRanges != null)
				return false;
		} else if (!pageRanges.equals(other.pageRanges))
			return false;
		if (!Objects.equals(printColorMode, other.printColorMode))
			return false;
		if (!Objects.equals(printContentOptimize, other.printContentOptimize))
			return false;
		if (!Objects.equals(printQuality, other.printQuality))
			return false;
		if (!Objects.equals(printRenderingIntent, other.printRenderingIntent))
			return false;
		if (!Objects.equals(printScaling, other.printScaling))
			return false;
		if (printerResolution == null) {
			if (other.printerResolution != null)
				return false;
		} else if (!printerResolution.equals(other.printerResolution))
			return false;
		if (!Objects.equals(sides, other.sides))
			return false;
		if (!Objects.equals(jobHoldUntil, other.jobHoldUntil))
			return false;
		if (!Objects.equals(jobSheets, other.jobSheets))
			return false;
		return true;
	}

	@Override
	public String toString() {
		// Lists only non-null attributes, each followed by ", ".
		StringBuilder builder = new StringBuilder();
		builder.append("IPPJobTemplate [");
		if (ippVersion != null) {
			builder.append("ippVersion=");
			builder.append((ippVersion));
			builder.append(", ");
		}
		if (copies != null) {
			builder.append("copies=");
			builder.append(copies);
			builder.append(", ");
		}
		if (finishings != null) {
			builder.append("finishings=");
			builder.append(finishings);
			builder.append(", ");
		}
		if (finishingsCol != null) {
			builder.append("finishingsCol=");
			builder.append(finishingsCol);
			builder.append(", ");
		}
		if (jobPagesPerSet != null) {
			builder.append("jobPagesPerSet=");
			builder.append(jobPagesPerSet);
			builder.append(", ");
		}
		if (media != null) {
			builder.append("media=");
			builder.append(media);
			builder.append(", ");
		}
		if (mediaCol != null) {
			builder.append("mediaCol=");
			builder.append(mediaCol);
			builder.append(", ");
		}
		if (multipleDocumentHandling != null) {
			builder.append("multipleDocumentHandling=");
			builder.append(multipleDocumentHandling);
			builder.append(", ");
		}
		if (orientationRequested != null) {
			builder.append("orientationRequested=");
			builder.append(orientationRequested);
			builder.append(", ");
		}
		if (outputBin != null) {
			builder.append("outputBin=");
			builder.append(outputBin);
			builder.append(", ");
		}
		if (overrides != null) {
			builder.append("overrides=");
			builder.append(overrides);
			builder.append(", ");
		}
		if (pageRanges != null) {
			builder.append("pageRanges=");
			builder.append(pageRanges);
			builder.append(", ");
		}
		if (printColorMode != null) {
			builder.append("printColorMode=");
			builder.append(printColorMode);
			builder.append(", ");
		}
		if (printContentOptimize != null) {
			builder.append("printContentOptimize=");
			builder.append(printContentOptimize);
			builder.append(", ");
		}
		if (printQuality != null) {
			builder.append("printQuality=");
			builder.append(printQuality);
			builder.append(", ");
		}
		if (printRenderingIntent != null) {
			builder.append("printRenderingIntent=");
			builder.append(printRenderingIntent);
			builder.append(", ");
		}
		if (printScaling != null) {
			builder.append("printScaling=");
			builder.append(printScaling);
			builder.append(", ");
		}
		if (printerResolution != null) {
			builder.append("printerResolution=");
			builder.append(printerResolution);
			builder.append(", ");
		}
		if (sides != null) {
			builder.append("sides=");
			builder.append(sides);
			builder.append(", ");
		}
		if (jobHoldUntil != null) {
			builder.append("jobHoldUntil=");
			builder.append(jobHoldUntil);
			builder.append(", ");
		}
		// jobSheets is appended without a separator. Example: with only copies set, the output is
		// "IPPJobTemplate [copies=2, ]".
		if (jobSheets != null) {
			builder.append("jobSheets=");
			builder.append(jobSheets);
		}
		builder.append("]");
		return builder.toString();
	}
}
