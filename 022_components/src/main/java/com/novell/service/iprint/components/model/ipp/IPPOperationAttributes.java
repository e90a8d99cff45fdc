/*
 * Holds the operation-attributes group of an IPP message as typed fields, which are either parsed
 * from an IPPAttributeGroup or filled in through setters. When parsing, the constructor first uses
 * the operation tag to decide whether a job companion (IPPJobsOpAttributes) or an iPrint
 * server-management companion (IPrintServerMgmtOpAttributes) is needed. That companion reads the
 * same group, and then the common attributes (charset, language, URIs, user name and so on) are
 * copied into this object. For output, getIPPBean collects the IPP names of every attribute that
 * has a value here or in a companion, and passes those names with the three objects to
 * IPPDynaObject. Both companion checks read the tag field, so the tag must be stored before they
 * run.
 */
package com.novell.service.iprint.components.model.ipp;

import com.novell.service.iprint.ipplib.IPPAttribute;
import com.novell.service.iprint.ipplib.IPPAttributeGroup;
import com.novell.service.iprint.ipplib.IPPValueObj;
import com.novell.service.iprint.ipplib.attribute.converter.AttributeConversionHelper;
import com.novell.service.iprint.ipplib.enums.IPPOperationTag;
import com.novell.service.iprint.ipplib.enums.IPPVersion;
import com.novell.service.iprint.ipplib.exceptions.IPPInvalidAttributeException;
import com.novell.service.iprint.ipplib.exceptions.IPPOperationException;
import com.novell.service.iprint.ipplib.exceptions.IPPUnsupportedVersionException;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.logging.Logger;

public class IPPOperationAttributes implements IPPModelObject {

	private static Logger logger = Logger.getLogger(IPPOperationAttributes.class.getName());
	/**
	 * These defaults apply to every constructor, so a new object reports version 2.0 and charset
	 * "utf-8" even when nothing was parsed or set.
	 */
	private IPPVersion ippVersion = IPPVersion.VERSION_2_0;
	private IPPOperationTag ippOperationTag;
	private String attributesCharset = "utf-8";
	/**
	 * Taken once, when the object is built, from the JVM default locale as a bare language code,
	 * for example "en". Because it is non-null, getNotNullProperties lists it unless a setter
	 * clears it.
	 */
	private String attributesNaturalLanguage = Locale.getDefault().getLanguage();
	private String printerUri;
	private String jobUri;
	private String requestingUserName;
	private List<String> requestedAttributes;
	private String documentFormat;
	/**
	 * A value of 0 means absent: getNotNullProperties emits "limit" only when it is greater than
	 * zero.
	 */
	private int limit;
	private String message;
	private List<String> identifyActions;

	/**
	 * Stays null unless the tag is one of the job operations or a setter supplies it. Only one of
	 * the two companions is ever created by the constructors.
	 */
	private IPPJobsOpAttributes extraAttributes;
	private IPrintServerMgmtOpAttributes iprintMgmtOpAttributes;

	/**
	 * Leaves the tag and both companions null. Callers must set them with setIPPOperation and the
	 * companion setters before getIPPBean can report job or management attributes.
	 */
	public IPPOperationAttributes() {

	}

	/**
	 * Creates empty companions for outbound use. Nothing is read from a group.
	 */
	public IPPOperationAttributes(IPPOperationTag operationTag) {
		// Must come before the checks below, because they test this field and not their argument.
		// With the field still null, both checks would return false.
		ippOperationTag = operationTag;
		if (isJobsOpAttributesRequired(operationTag)) {
			extraAttributes = new IPPJobsOpAttributes();
		}
		if (isiPrintMgmtOpAttributesRequired(operationTag)) {
			iprintMgmtOpAttributes = new IPrintServerMgmtOpAttributes();
		}

	}

	/**
	 * Throws IPPInvalidAttributeException for a malformed printer or job URI, and passes on
	 * whatever the companion constructors throw.
	 */
	public IPPOperationAttributes(IPPOperationTag operation, IPPAttributeGroup operationGroup)
			throws IPPInvalidAttributeException {
		Map<String, IPPAttribute> nameAttributesMap = operationGroup.getAttributes();
		Set<String> attrNames = nameAttributesMap.keySet();
		this.ippOperationTag = operation;
		// Runs before the loop, so a failure in a companion aborts the parse before any common
		// field is overwritten.
		initExtraAttributes(operationGroup);
		// Map keys are unique, so each attribute name is handled once. Names with no case here
		// fall through to the empty default.
		for (String attrName : attrNames) {
			IPPAttribute attribute = nameAttributesMap.get(attrName);
			List<IPPValueObj> ippValues = attribute.getAttrValue();
			switch (attrName) {
			case "attributes-charset":
				// An attribute missing from the group keeps its field default. For example,
				// without "attributes-charset" the charset stays "utf-8".
				this.attributesCharset = AttributeConversionHelper.convertToString(ippValues);
				break;
			case "attributes-natural-language":
				this.attributesNaturalLanguage = AttributeConversionHelper.convertToString(ippValues);
				break;
			case "requesting-user-name":
				this.requestingUserName = AttributeConversionHelper.convertToString(ippValues);
				break;
			case "printer-uri":
				try {
					// The value is parsed as a URI so that a malformed one fails the whole parse,
					// with the URISyntaxException message rewrapped. The field keeps the URI's
					// string form.
					this.printerUri = AttributeConversionHelper.convertToURI(ippValues).toString();
				} catch (URISyntaxException e) {
					throw new IPPInvalidAttributeException(e.getLocalizedMessage());
				}
				break;
			case "job-uri":
				try {
					this.jobUri = AttributeConversionHelper.convertToURI(ippValues).toString();
				} catch (URISyntaxException e) {
					throw new IPPInvalidAttributeException(e.getLocalizedMessage());
				}
				break;
			case "requested-attributes":
				this.requestedAttributes = new ArrayList<String>();
				// Read from the group by name through getIteratedAttributeValues rather than from
				// ippValues, which yields one string per requested attribute.
				this.requestedAttributes = operationGroup.getAttributeByName("requested-attributes")
						.getIteratedAttributeValues();
				break;
			case "document-format":
				this.documentFormat = AttributeConversionHelper.convertToString(ippValues);
				break;
			case "limit":
				// When "limit" is absent the field stays 0, which is later treated as no limit
				// being sent.
				this.limit = AttributeConversionHelper.convertToInt(ippValues);
				break;
			case "message":
				this.message = AttributeConversionHelper.convertToString(ippValues);
				break;
			case "identify-actions":
				// Multi-valued, so all values are kept as a list rather than joined into one
				// string.
				this.identifyActions = AttributeConversionHelper.convertToListString(ippValues);
				break;
			// Job and management attribute names land here and are ignored. They were already read
			// from the same group by IPPJobsOpAttributes or IPrintServerMgmtOpAttributes in
			// initExtraAttributes.
			default:
				
			}
		}

	}

	/**
	 * Only one of the two checks can be true for a given tag. The management object reads its
	 * attributes from the same group.
	 */
	private void initExtraAttributes(IPPAttributeGroup operationGroup) throws IPPInvalidAttributeException {
		if (isJobsOpAttributesRequired(this.ippOperationTag)) {
			this.extraAttributes = new IPPJobsOpAttributes(operationGroup);
		}
		if (isiPrintMgmtOpAttributesRequired(this.ippOperationTag)) {
			this.iprintMgmtOpAttributes = new IPrintServerMgmtOpAttributes(operationGroup);
		}
	}

	/**
	 * Compares the tag field against the job-related tags, which include IDENTIFY_PRINTER and
	 * CUPS_MOVE_JOB. Any other tag, including IPRINT_SERVER_MGMT or null, gives false.
	 */
	private boolean isJobsOpAttributesRequired(IPPOperationTag operationTag) {
		if (this.ippOperationTag == IPPOperationTag.CANCEL_JOB || this.ippOperationTag == IPPOperationTag.CANCEL_MY_JOBS
				|| this.ippOperationTag == IPPOperationTag.CLOSE_JOB || this.ippOperationTag == IPPOperationTag.CREATE_JOB
				|| this.ippOperationTag == IPPOperationTag.GET_JOB_ATTRIBUTES
				|| this.ippOperationTag == IPPOperationTag.GET_JOBS || this.ippOperationTag==IPPOperationTag.HOLD_JOB
				||   this.ippOperationTag == IPPOperationTag.PRINT_JOB || this.ippOperationTag == IPPOperationTag.PRINT_URI
				|| this.ippOperationTag == IPPOperationTag.PURGE_JOBS
				|| this.ippOperationTag == IPPOperationTag.SEND_DOCUMENT
				|| this.ippOperationTag == IPPOperationTag.RELEASE_JOB
				|| this.ippOperationTag == IPPOperationTag.RESTART_JOB || this.ippOperationTag == IPPOperationTag.SEND_URI
				|| this.ippOperationTag == IPPOperationTag.VALIDATE_JOB || this.ippOperationTag ==IPPOperationTag.IDENTIFY_PRINTER
				|| this.ippOperationTag == IPPOperationTag.CUPS_MOVE_JOB){
			return true;
		} else {
			return false;
		}
	}
	/**
	 * True only when the tag field is IPRINT_SERVER_MGMT. The argument is not consulted.
	 */
	private boolean isiPrintMgmtOpAttributesRequired(IPPOperationTag operationTag) {
		if (this.ippOperationTag == IPPOperationTag.IPRINT_SERVER_MGMT) {
			return true;
		} else {
			return false;
		}
	}

	public String getRequestingUserName() {
		return requestingUserName;
	}

	public void setRequestingUserName(String requestingUserName) {
		this.requestingUserName = requestingUserName;
	}

	/**
	 * Shares its field with setIPPVersion, so either setter changes the version that is reported.
	 */
	@Override
	public IPPVersion getIppVersion() {
		return ippVersion;
	}

	@Override
	public void setIppVersion(IPPVersion ippVersion) {
		this.ippVersion = ippVersion;
	}

	public IPPOperationTag getIppOperationTag() {
		return ippOperationTag;
	}

	public String getAttributesCharset() {
		return attributesCharset;
	}

	public void setAttributesCharset(String attributesCharset) {
		this.attributesCharset = attributesCharset;
	}

	/**
	 * Reads the same field as getAttributesNaturalLanguage.
	 */
	public String getNaturalLanguage() {
		return attributesNaturalLanguage;
	}

	public void setNaturalLanguage(String naturalLanguage) {
		this.attributesNaturalLanguage = naturalLanguage;
	}

	public List<String> getRequestedAttributes() {
		return requestedAttributes;
	}

	public void setRequestedAttributes(List<String> requestedAttributes) {
		this.requestedAttributes = requestedAttributes;
	}

	public String getDocumentFormat() {
		return documentFormat;
	}

	public void setDocumentFormat(String documentFormat) {
		this.documentFormat = documentFormat;
	}

	public int getLimit() {
		return limit;
	}

	public void setLimit(int limit) {
		this.limit = limit;
	}

	public IPPJobsOpAttributes getExtraAttributes() {
		return extraAttributes;
	}

	public void setExtraAttributes(IPPJobsOpAttributes extraAttributes) {
		this.extraAttributes = extraAttributes;
	}

	public IPrintServerMgmtOpAttributes getIprintMgmtOpAttributes() {
		return iprintMgmtOpAttributes;
	}

	public void setIprintMgmtOpAttributes(IPrintServerMgmtOpAttributes iprintMgmtOpAttributes) {
		this.iprintMgmtOpAttributes = iprintMgmtOpAttributes;
	}

	/**
	 * Same effect as setIppVersion.
	 */
	public void setIPPVersion(IPPVersion version) {
		this.ippVersion = version;

	}

	/**
	 * Changing the tag after construction does not create or discard companions. They stay as the
	 * constructor left them.
	 */
	public void setIPPOperation(IPPOperationTag ippOperationTag) {
		this.ippOperationTag = ippOperationTag;

	}

	public String getPrinterUri() {
		return printerUri;
	}

	public void setPrinterUri(String printerUri) {
		this.printerUri = printerUri;
	}

	public String getJobUri() {
		return jobUri;
	}

	public void setJobUri(String jobUri) {
		this.jobUri = jobUri;
	}

	public String getAttributesNaturalLanguage() {
		return attributesNaturalLanguage;
	}

	public void setAttributesNaturalLanguage(String attributesNaturalLanguage) {
		this.attributesNaturalLanguage = attributesNaturalLanguage;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public List<String> getIdentifyActions() {
		return identifyActions;
	}

	public void setIdentifyActions(List<String> identifyActions) {
		this.identifyActions = identifyActions;
	}

	/**
	 * Includes the companions through their own toString, and a companion that is absent prints as
	 * "null".
	 */
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("IPPOperationAttributes [ippVersion=");
		builder.append(ippVersion);
		builder.append(", ippOperationTag=");
		builder.append(ippOperationTag);
		builder.append(", attributesCharset=");
		builder.append(attributesCharset);
		builder.append(", attributesNaturalLanguage=");
		builder.append(attributesNaturalLanguage);
		builder.append(", printerUri=");
		builder.append(printerUri);
		builder.append(", jobUri=");
		builder.append(jobUri);
		builder.append(", requestingUserName=");
		builder.append(requestingUserName);
		builder.append(", requestedAttributes=");
		builder.append(requestedAttributes);
		builder.append(", documentFormat=");
		builder.append(documentFormat);
		builder.append(", limit=");
		builder.append(limit);
		builder.append(", message =");
		builder.append(message);
		builder.append(", identifyActions =");
		builder.append(identifyActions);
		builder.append(", extraAttributes=");
		builder.append(extraAttributes);
		builder.append(", iprintMgmtOpAttributes=");
		builder.append(iprintMgmtOpAttributes);
		builder.append("]");
		return builder.toString();
	}
	
	/**
	 * The returned object is whatever IPPDynaObject builds from the collected names and the source
	 * objects. Nothing in this object changes.
	 */
	@Override
	public Object getIPPBean() throws IPPUnsupportedVersionException, IPPOperationException {
		List<String> properties = getNotNullProperties();
		// slots: this, job attributes, iPrint management attributes (null when absent)
		IPPModelObject[] parentBeans = new IPPModelObject[3];
		// Slot 0 always holds this object. Slots 1 and 2 stay null when the matching companion is
		// absent.
		parentBeans[0] = this;
		if (this.getExtraAttributes() != null) {
			parentBeans[1] = this.getExtraAttributes();
		}
		if (this.getIprintMgmtOpAttributes() != null) {
			parentBeans[2] = this.getIprintMgmtOpAttributes();
		}
		IPPDynaObject dynaBean = new IPPDynaObject(properties, parentBeans);

		return dynaBean.getIPPBean();
	}
	/**
	 * Names are added in a fixed order: this object's fields first, then job attributes, then
	 * management attributes. A name is added only when its value is set, so a parsed print request
	 * without "message" produces no "message" entry.
	 */
	private List<String> getNotNullProperties() {
		List<String> properties = new ArrayList<>();
		if (this.attributesCharset != null) {
			properties.add("attributes-charset");
		}
		if (this.attributesNaturalLanguage != null) {
			properties.add("attributes-natural-language");
		}
		if (this.printerUri != null) {
			properties.add("printer-uri");
		}
		if (this.jobUri != null) {
			properties.add("job-uri");
		}
		if (this.requestingUserName != null) {
			properties.add("requesting-user-name");
		}
		if (this.requestedAttributes != null) {
			properties.add("requested-attributes");
		}
		if (this.documentFormat != null) {
			properties.add("document-format");
		}
		// Unlike the reference fields, the int field uses a positive test. For example, a limit of
		// 0 or -1 is omitted, while 5 adds "limit".
		if (this.limit > 0) {
			properties.add("limit");
		}
		if(this.message != null){
			properties.add("message");
		}
		if(this.identifyActions != null){
			properties.add("identify-actions");
		}
		// Reference-typed job values are tested for null. Boolean flags such as last-document,
		// ipp-attribute-fidelity and my-jobs are listed only when true, so a false flag is never
		// sent.
		if (this.extraAttributes != null) {
			if (this.extraAttributes.getDocumentName() != null) {
				properties.add("document-name");
			}
			if (this.extraAttributes.getCompression() != null) {
				properties.add("compression");
			}
			if (this.extraAttributes.getLastDocument()) {
				properties.add("last-document");
			}
			if (this.extraAttributes.getJobName() != null) {
				properties.add("job-name");
			}
			if (this.extraAttributes.getIppAttributeFidelity()) {
				properties.add("ipp-attribute-fidelity");
			}
			if (this.extraAttributes.getJobKOctets() != null) {
				properties.add("job-k-octets");
			}
			if (this.extraAttributes.getJobImpressions() != null) {
				properties.add("job-impressions");
			}
			if (this.extraAttributes.getJobMediaSheets() != null) {
				properties.add("job-media-sheets");
			}
			if (this.extraAttributes.getWhichJobs() != null) {
				properties.add("which-jobs");
			}
			if (this.extraAttributes.getMyJobs()) {
				properties.add("my-jobs");
			}
			if (this.extraAttributes.getJobId()!= null) {
				properties.add("job-id");
			}
			if (this.extraAttributes.getJobPrinterUri()!= null) {
				properties.add("job-printer-uri");
			}
		}
		// Only operation-name and walkup-expirytime are considered from the management companion,
		// each when it is non-null.
		if (null != this.iprintMgmtOpAttributes) {
			if (null != this.iprintMgmtOpAttributes.getOperationName()){
				properties.add("operation-name");
			}
			if (null != this.iprintMgmtOpAttributes.getWalkupExpirytime()){
				properties.add("walkup-expirytime");
			}
		}

		return properties;
	}

}
