/*
 * Wraps one print job's description and template objects into a single persisted object and turns
 * them into a dynamic bean for IPP replies. getIPPBean asks getNotNullProperties for the IPP
 * keyword of every field that is set in either part, then passes that list and the two parts to
 * IPPDynaObject. getDynaBean either returns that full view or builds a bean limited to the
 * keywords the caller asked for. Equality and hashing use the version and the two parts, not the
 * persistence id or version counter.
 */
package com.novell.service.iprint.components.model.ipp;

import com.novell.service.iprint.components.model.Printer;
import com.novell.service.iprint.ipplib.enums.IPPVersion;
import com.novell.service.iprint.ipplib.exceptions.IPPOperationException;
import com.novell.service.iprint.ipplib.exceptions.IPPUnsupportedVersionException;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import javax.persistence.Id;
import javax.persistence.OneToOne;
import javax.persistence.Version;

public class IPPJobAttributes implements IPPModelObject, Comparable<IPPJobAttributes>, Serializable{

	private static final long serialVersionUID = -8011457400113431046L;
	private static Logger logger = Logger.getLogger(IPPOperationAttributes.class.getName());
	/**
	 * Persistence id; it is not part of equals or hashCode, so two rows with different ids but the
	 * same content compare equal.
	 */
	@Id
	private String rid;
	/**
	 * JPA optimistic-locking counter that the provider raises on each update; setting it by hand
	 * can cause concurrent-update conflicts.
	 */
	@Version
	private Long versionStr;

	private IPPVersion ippVersion;
	/**
	 * With orphanRemoval, replacing or nulling this reference lets JPA delete the old description
	 * row on flush; the same holds for the template below.
	 */
	@OneToOne(orphanRemoval=true)
	private IPPJobDescription ippJobDescription;
	@OneToOne(orphanRemoval=true)
	private IPPJobTemplate ippJobTemplate;

	/**
	 * JPA needs this no-argument constructor; every field starts as null.
	 */
	public IPPJobAttributes() {

	}

	/**
	 * Stores the given references as they are, with no null checks.
	 */
	public IPPJobAttributes (IPPVersion ippVersion, IPPJobDescription ippJobDescription, IPPJobTemplate ippJobTemplate) {
		this.ippVersion = ippVersion;
		this.ippJobDescription = ippJobDescription;
		this.ippJobTemplate = ippJobTemplate;
	}

	/**
	 * The description is built from the operation attributes and the printer. This constructor
	 * leaves this object's own ippVersion null.
	 */
	public IPPJobAttributes(IPPOperationAttributes ippOperationAttributes, IPPJobTemplate ippJobTemplate,
			Printer printer) {
		this.ippJobDescription = new IPPJobDescription(ippOperationAttributes, printer);
		if(ippJobTemplate != null){
			// Changes the caller's template in place by stamping the request's IPP version on it
			// before keeping it; a null template leaves the field null.
			ippJobTemplate.setIppVersion(ippOperationAttributes.getIppVersion());
			this.ippJobTemplate = ippJobTemplate;
		}
	}

	@Override
	public IPPVersion getIppVersion() {
		return ippVersion;
	}
	@Override
	public void setIppVersion(IPPVersion ippVersion) {
		this.ippVersion = ippVersion;
	}
	public IPPJobDescription getIppJobDescription() {
		return ippJobDescription;
	}
	public void setIppJobDescription(IPPJobDescription ippJobDescription) {
		this.ippJobDescription = ippJobDescription;
	}

	/**
	 * Because every pair compares as 0, a stable sort such as Collections.sort keeps the input
	 * order.
	 */
	@Override
	public int compareTo(IPPJobAttributes ippJobToCompater) {
		// No ordering is defined; all instances compare as equal.
		return 0;
	}
	@Override
	public Object getIPPBean() throws IPPUnsupportedVersionException, IPPOperationException {

		// Keyword names are gathered before the bean parts, which are placed in the array below.
		List<String> properties = getNotNullProperties();
		int index =0;

		// Fixed at two slots: the template takes the first slot when present, and the description
		// takes the next free one. With only a description, slot 0 holds it and slot 1 stays null;
		// with neither part, both slots are null.
		IPPModelObject[] jobBeans = new IPPModelObject[2];

		if(getIppJobTemplate() != null) {
			jobBeans[index++] = getIppJobTemplate();
		}
		if(getIppJobDescription() != null) {
			jobBeans[index] = getIppJobDescription();
		}
		return new IPPDynaObject(properties, jobBeans);
	}
	/**
	 * Keywords come in a fixed order, description fields first and then template fields. A field
	 * is listed only when its getter returns non-null, so an empty string or zero is still listed.
	 */
	private List<String> getNotNullProperties() {
		List<String> properties = new ArrayList<>();

		if(ippJobDescription != null) {
			if(ippJobDescription.getJobUri() != null) {
				properties.add("job-uri");
			}
			if(ippJobDescription.getJobUuid() != null){
				properties.add("job-uuid");
			}
			if(ippJobDescription.getJobId() != null){
				properties.add("job-id");
			}
			if(ippJobDescription.getJobPrinterUri() != null){
				properties.add("job-printer-uri");
			}
			if(ippJobDescription.getJobMoreInfo() != null) {
				properties.add("job-more-info");
			}
			if(ippJobDescription.getJobName() != null){
				properties.add("job-name");
			}
			if(ippJobDescription.getJobOriginatingUserName() != null) {
				properties.add("job-originating-user-name");
			}
			if(ippJobDescription.getJobState() != null){
				properties.add("job-state");
			}
			if(ippJobDescription.getJobStateReasons() != null){
				properties.add("job-state-reasons");
			}
			if(ippJobDescription.getJobStateMessage() != null) {
				properties.add("job-state-message");
			}
			if(ippJobDescription.getJobDetailedStatusMessages() != null){
				properties.add("job-detailed-status-message");
			}
			if(ippJobDescription.getJobDocumentAccessErrors() != null) {
				properties.add("job-document-access-errors");
			}
			if(ippJobDescription.getNumberOfDocuments() != null) {
				properties.add("number-of-documents");
			}
			if(ippJobDescription.getOutputDeviceAssigned() != null){
				properties.add("output-device-assigned");
			}
			if(ippJobDescription.getTimeAtCreation() != null){
				properties.add("time-at-creation");
			}
			if(ippJobDescription.getTimeAtProcessing() != null){
				properties.add("time-at-processing");
			}
			if(ippJobDescription.getTimeAtCompleted() != null){
				properties.add("time-at-completed");
			}
			if(ippJobDescription.getJobPrinterUpTime() != null){
				properties.add("job-printer-up-time");
			}
			if(ippJobDescription.getDateTimeAtCreation() != null){
				properties.add("date-time-at-creation");
			}
			if(ippJobDescription.getDateTimeAtProcessing() != null){
				properties.add("date-time-at-processing");
			}
			if(ippJobDescription.getDateTimeAtCompleted() != null) {
				properties.add("date-time-at-completed");
			}
			if(ippJobDescription.getNumberOfInterveningJobs() != null){
				properties.add("number-of-intervening-jobs");
			}
			if(ippJobDescription.getJobMessageFromOperator() != null){
				properties.add("job-message-from-operator");
			}
			if(ippJobDescription.getJobKOctets() != null){
				properties.add("job-k-octets");
			}
			if(ippJobDescription.getJobImpressions() != null){
				properties.add("job-impressions");
			}
			if(ippJobDescription.getJobImpressionsCompleted() != null){
				properties.add("job-impressions-completed");
			}
			if(ippJobDescription.getAttributesCharSet() != null){
				properties.add("attributes-charset");
			}
			if(ippJobDescription.getAttributesNaturalLanguage() != null){
				properties.add("attributes-natural-language");
			}
			if(ippJobDescription.getJobMediaSheetsCompleted() != null) {
				properties.add("job-media-sheets-completed");
			}
			if(ippJobDescription.getJobKOctetsProcessed() != null) {
				properties.add("job-k-octets-processed");
			}
		}
		// Checked separately from the description, so a null template just adds nothing; if both
		// parts are null the list is empty.
		if(ippJobTemplate != null) {
			if(ippJobTemplate.getCopies() != null){
				properties.add("copies");
			}
			if(ippJobTemplate.getFinishings() != null) {
				properties.add("finishings");
			}
			if(ippJobTemplate.getFinishingsCol() != null){
				properties.add("finishings-col");
			}
			if(ippJobTemplate.getCopies() != null) {
				properties.add("copies");
			}
			if(ippJobTemplate.getJobPagesPerSet() != null) {
				properties.add("job-pages-per-set");
			}
			if(ippJobTemplate.getMedia() != null){
				properties.add("media");
			}
			if(ippJobTemplate.getMediaCol() != null) {
				properties.add("media-col");
			}
			if(ippJobTemplate.getMultipleDocumentHandling() != null) {
				properties.add("multiple-document-handling");
			}
			if(ippJobTemplate.getOrientationRequested() != null){
				properties.add("orientation-requested");
			}
			if(ippJobTemplate.getOutputBin() != null){
				properties.add("output-bin");
			}
			if(ippJobTemplate.getOverrides() != null){
				properties.add("overrides");
			}
			if(ippJobTemplate.getPageRanges() != null){
				properties.add("page-ranges");
			}
			if(ippJobTemplate.getPrintColorMode() != null){
				properties.add("print-color-mode");
			}
			if(ippJobTemplate.getPrintContentOptimize() != null) {
				properties.add("print-content-optimize");
			}
			if(ippJobTemplate.getPrintQuality() != null){
				properties.add("print-quality");
			}
			if(ippJobTemplate.getPrintRenderingIntent() != null) {
				properties.add("print-rendering-intent");
			}
			if(ippJobTemplate.getPrintScaling() != null){
				properties.add("print-scaling");
			}
			if(ippJobTemplate.getPrinterResolution() != null) {
				properties.add("printer-resolution");
			}
			if(ippJobTemplate.getSides() != null){
				properties.add("sides");
			}
		}

		// The returned list is new on each call, so callers may change it freely.
		return properties;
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

	public IPPJobTemplate getIppJobTemplate() {
		return ippJobTemplate;
	}

	public void setIppJobTemplate(IPPJobTemplate ippJobTemplate) {
		this.ippJobTemplate = ippJobTemplate;
	}

	/**
	 * Uses the same three fields as equals, so equal objects always hash alike; a null field adds
	 * 0 before the multiply-by-31 step.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((ippJobDescription == null) ? 0 : ippJobDescription.hashCode());
		result = prime * result + ((ippJobTemplate == null) ? 0 : ippJobTemplate.hashCode());
		result = prime * result + ((ippVersion == null) ? 0 : ippVersion.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (!(obj instanceof IPPJobAttributes)) {
			return false;
		}
		IPPJobAttributes other = (IPPJobAttributes) obj;
		if (ippJobDescription == null) {
			if (other.ippJobDescription != null) {
				return false;
			}
		} else if (!ippJobDescription.equals(other.ippJobDescription)) {
			return false;
		}
		if (ippJobTemplate == null) {
			if (other.ippJobTemplate != null) {
				return false;
			}
		} else if (!ippJobTemplate.equals(other.ippJobTemplate)) {
			return false;
		}
		// Versions are compared by reference with != rather than equals(), so distinct but
		// equal-valued version objects count as different.
		if (ippVersion != other.ippVersion) {
			return false;
		}
		return true;
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("IPPJobAttributes [");
		// A separator follows the version and the description even when nothing comes after. With
		// only the version set the result is "IPPJobAttributes [ippVersion=V, ]".
		if (ippVersion != null) {
			builder.append("ippVersion=");
			builder.append(ippVersion);
			builder.append(", ");
		}
		if (ippJobDescription != null) {
			builder.append("ippJobDescription=");
			builder.append(ippJobDescription);
			builder.append(", ");
		}
		if (ippJobTemplate != null) {
			builder.append("ippJobTemplate=");
			builder.append(ippJobTemplate);
		}
		builder.append("]");
		return builder.toString();
	}

	/**
	 * Holds this instance's lock for the whole call; the setters do not take that lock.
	 */
	public synchronized IPPDynaObject getDynaBean(List<String> requestedProperties)
			throws IPPUnsupportedVersionException, IPPOperationException {

		// Without a property list, or when "all" is requested, expose every non-null property.
		if (requestedProperties == null || (!requestedProperties.isEmpty() && requestedProperties.contains("all"))) {
			// "all" is checked only when the list is non-empty. A null list or ["all", "copies"]
			// returns the full non-null view, while an empty list falls through and gives a bean
			// with no properties.
			return (IPPDynaObject) getIPPBean();
		}

		// The description comes first and then the template, the reverse of getIPPBean. Unlike
		// that method, absent parts are left out, so the array holds 0 to 2 entries and no nulls.
		List<IPPModelObject> ipmo = new ArrayList<>();
		if (getIppJobDescription() != null)
			ipmo.add(getIppJobDescription());
		if (getIppJobTemplate() != null)
			ipmo.add(getIppJobTemplate());
		// Because the array is sized exactly, toArray fills it in place rather than allocating a
		// new one.
		IPPModelObject[] objects = new IPPModelObject[ipmo.size()];
		return new IPPDynaObject(requestedProperties, ipmo.toArray(objects));
	}

}
