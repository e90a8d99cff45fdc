/*
 * Holds the job- and document-related operation attributes of an IPP request as typed fields. The
 * group constructor walks every attribute in an IPPAttributeGroup, converts the values of the
 * names it recognises through AttributeConversionHelper, and leaves the other names alone. The
 * no-argument constructor starts empty, for callers that fill the fields through setters.
 * IPPOperationAttributes builds one of these for job-oriented operations and later reads its
 * getters to decide which attribute names to emit, so the values here decide what goes into the
 * outgoing bean.
 */
package com.novell.service.iprint.components.model.ipp;

import com.novell.service.iprint.ipplib.IPPAttribute;
import com.novell.service.iprint.ipplib.IPPAttributeGroup;
import com.novell.service.iprint.ipplib.IPPValueObj;
import com.novell.service.iprint.ipplib.attribute.converter.AttributeConversionHelper;
import com.novell.service.iprint.ipplib.enums.IPPVersion;
import com.novell.service.iprint.ipplib.exceptions.IPPInvalidAttributeException;

import java.util.List;
import java.util.Map;
import java.util.Set;

public class IPPJobsOpAttributes implements IPPModelObject {
	private String documentName;
	private String compression;
	private String documentNaturalLanguage;
	/**
	 * Starts false rather than null because IPPOperationAttributes.getNotNullProperties unboxes
	 * getLastDocument() directly. The same holds for ippAttributeFidelity and myJobs, so none of
	 * the three setters may be given null.
	 */
	private Boolean lastDocument = false;
	private String jobName;
	private Boolean ippAttributeFidelity = false;
	/**
	 * Stays null until parsed or set. Null means the attribute is left out when
	 * IPPOperationAttributes lists the properties to send, and the same applies to jobImpressions,
	 * jobMediaSheets and jobId.
	 */
	private Integer jobKOctets;
	private Integer jobImpressions;
	private Integer jobMediaSheets;
	private String whichJobs;
	private Boolean myJobs = false;
	private Integer jobId;
	
	/**
	 * Filled only from a multi-valued job-ids attribute in the group constructor. There is no
	 * setter, and job-ids is not among the names that IPPOperationAttributes lists.
	 */
	private List<Integer> jobIds;
	
	/**
	 * Not read from the attribute group and not printed by toString; only setFilePath assigns it.
	 */
	private String filePath;
	
	private String jobPrinterUri;

	public IPPJobsOpAttributes() {

	}

	/**
	 * Each attribute's value list is converted by the helper that matches the target field's type.
	 * Map keys are distinct, so each field is assigned at most once per group. Names outside the
	 * switch, such as attributes-charset or printer-uri, which IPPOperationAttributes parses, pass
	 * through with no effect. Any IPPInvalidAttributeException from a helper propagates, and no
	 * object is returned.
	 */
	public IPPJobsOpAttributes(IPPAttributeGroup operationGroup) throws IPPInvalidAttributeException {
		Map<String, IPPAttribute> nameAttributesMap = operationGroup.getAttributes();
		Set<String> attrNames = nameAttributesMap.keySet();
		for (String attrName : attrNames) {
			IPPAttribute attribute = nameAttributesMap.get(attrName);
			List<IPPValueObj> ippValues = attribute.getAttrValue();
			switch (attrName) {
			case "document-name":
				this.documentName = AttributeConversionHelper.convertToString(ippValues);
				break;
			case "compression":
				this.compression = AttributeConversionHelper.convertToString(ippValues);
				break;
			case "document-natural-language":
				this.documentNaturalLanguage = AttributeConversionHelper.convertToString(ippValues);
				break;
			case "last-document":
				this.lastDocument = AttributeConversionHelper.convertToBoolean(ippValues);
				break;
			case "job-name":
				this.jobName = AttributeConversionHelper.convertToString(ippValues);
				break;
			case "ipp-attribute-fidelity":
				this.ippAttributeFidelity = AttributeConversionHelper.convertToBoolean(ippValues);
				break;
			case "job-k-octets":
				this.jobKOctets = AttributeConversionHelper.convertToInt(ippValues);
				break;
			case "job-impressions":
				this.jobImpressions = AttributeConversionHelper.convertToInt(ippValues);
				break;
			case "job-media-sheets":
				this.jobMediaSheets = AttributeConversionHelper.convertToInt(ippValues);
				break;
			case "which-jobs":
				this.whichJobs = AttributeConversionHelper.convertToString(ippValues);
				break;
			case "my-jobs":
				this.myJobs = AttributeConversionHelper.convertToBoolean(ippValues);
				break;
			case "job-id":
				this.jobId = AttributeConversionHelper.convertToInt(ippValues);
				break;
			case "job-ids":
				this.jobIds = AttributeConversionHelper.convertToListInteger(ippValues);
				break;
			// This is the last case, so falling out of the switch needs no break.
			case "job-printer-uri":
				this.jobPrinterUri = AttributeConversionHelper.convertToString(ippValues);
			}
		}

	}

	public String getDocumentName() {
		return documentName;
	}

	public void setDocumentName(String documentName) {
		this.documentName = documentName;
	}

	public String getCompression() {
		return compression;
	}

	public void setCompression(String compression) {
		this.compression = compression;
	}

	public String getDocumentNaturalLanguage() {
		return documentNaturalLanguage;
	}

	public void setDocumentNaturalLanguage(String documentNaturalLanguage) {
		this.documentNaturalLanguage = documentNaturalLanguage;
	}

	public Boolean getLastDocument() {
		return lastDocument;
	}

	public void setLastDocument(Boolean lastDocument) {
		this.lastDocument = lastDocument;
	}

	public String getJobName() {
		return jobName;
	}

	public void setJobName(String jobName) {
		this.jobName = jobName;
	}

	public Boolean getIppAttributeFidelity() {
		return ippAttributeFidelity;
	}

	public void setIppAttributeFidelity(Boolean ippAttributeFidelity) {
		this.ippAttributeFidelity = ippAttributeFidelity;
	}

	public Integer getJobKOctets() {
		return jobKOctets;
	}

	public void setJobKOctets(Integer jobKOctets) {
		this.jobKOctets = jobKOctets;
	}

	public Integer getJobImpressions() {
		return jobImpressions;
	}

	public void setJobImpressions(Integer jobImpressions) {
		this.jobImpressions = jobImpressions;
	}

	public Integer getJobMediaSheets() {
		return jobMediaSheets;
	}

	public void setJobMediaSheets(Integer jobMediaSheets) {
		this.jobMediaSheets = jobMediaSheets;
	}

	public String getWhichJobs() {
		return whichJobs;
	}

	public void setWhichJobs(String whichJobs) {
		this.whichJobs = whichJobs;
	}

	public Boolean getMyJobs() {
		return myJobs;
	}

	public void setMyJobs(Boolean myJobs) {
		this.myJobs = myJobs;
	}

	public Integer getJobId() {
		return jobId;
	}

	public void setJobId(Integer jobId) {
		this.jobId = jobId;
	}

	/**
	 * Returns the stored list reference itself, so changes made through it alter this object.
	 */
	public List<Integer> getJobIds() {
		return jobIds;
	}

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public String getJobPrinterUri() {
		return jobPrinterUri;
	}

	public void setJobPrinterUri(String jobPrinterUri) {
		this.jobPrinterUri = jobPrinterUri;
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("IPPJobsOpAttributes [documentName=");
		builder.append(documentName);
		builder.append(", compression=");
		builder.append(compression);
		builder.append(", documentNaturalLanguage=");
		builder.append(documentNaturalLanguage);
		builder.append(", lastDocument=");
		builder.append(lastDocument);
		builder.append(", jobName=");
		builder.append(jobName);
		builder.append(", ippAttributeFidelity=");
		builder.append(ippAttributeFidelity);
		builder.append(", jobKOctets=");
		builder.append(jobKOctets);
		builder.append(", jobImpressions=");
		builder.append(jobImpressions);
		builder.append(", jobMediaSheets=");
		builder.append(jobMediaSheets);
		builder.append(", whichJobs=");
		builder.append(whichJobs);
		builder.append(", myJobs=");
		builder.append(myJobs);
		builder.append(", jobId=");
		builder.append(jobId);
		builder.append(", jobIds=");
		builder.append(jobIds);
		builder.append(", jobPrinterUri=");
		builder.append(jobPrinterUri);
		builder.append("]");
		return builder.toString();
	}

	@Override
	public Object getIPPBean() {
		return this;
	}

	@Override
	public IPPVersion getIppVersion() {
		return null;
	}

	@Override
	public void setIppVersion(IPPVersion ippVersion) {

	}

}
