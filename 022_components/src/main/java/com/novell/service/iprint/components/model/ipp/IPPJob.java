/*
 * Builds a plain job record from one IPP attribute group, with thirteen job fields that stay null
 * until set. The group constructor walks every attribute name, skips attributes that have no
 * values, and passes the rest to fillIppJobObject. That method picks a field by the exact
 * attribute name and converts the value list through AttributeConversionHelper into an Integer,
 * String, URI or string list. A conversion failure on one attribute is logged and leaves only that
 * field unset, so the record can be partly filled. The no-argument constructor and the setters let
 * callers fill the same fields directly.
 */
package com.novell.service.iprint.components.model.ipp;

import com.novell.service.iprint.ipplib.IPPAttribute;
import com.novell.service.iprint.ipplib.IPPAttributeGroup;
import com.novell.service.iprint.ipplib.IPPValueObj;
import com.novell.service.iprint.ipplib.attribute.converter.AttributeConversionHelper;
import com.novell.service.iprint.ipplib.exceptions.IPPInvalidAttributeException;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

public class IPPJob {

	/**
	 * Shared by all instances; in the shown code it only reports attributes whose conversion
	 * fails.
	 */
	private static Logger logger = Logger.getLogger(IPPJob.class.getName());

	private String jobName;
	private Integer jobKOctets;
	private Integer jobId;
	private URI jobURI;
	private Integer timeAtCreation;
	private String	jobState;
	private String jobStateMessage;
	private List<String> jobStateReasons;
	private Integer jobExpiryTime;
	private Integer jobKOctetsProcessed;
	private Integer jobImpressionsCompleted;
	private Integer jobMediaSheetsCompleted;
	private Integer jobMediaSheets;

	public IPPJob() {

	}

	/**
	 * Map iteration order decides when each field is set, but every handled name sets its own
	 * field, so the order does not change the result. Exceptions other than the two caught below
	 * are not handled and leave the constructor; a null group, for instance, fails on the first
	 * line.
	 */
	public IPPJob(IPPAttributeGroup attributeGroup) {
		Map<String, IPPAttribute> nameAttributesMap = attributeGroup.getAttributes();
		Set<String> attrNames = nameAttributesMap.keySet();
		for (String attrName : attrNames) {

			try {
				IPPAttribute attribute = nameAttributesMap.get(attrName);
				List<IPPValueObj> ippValues = attribute.getAttrValue();
				// An attribute with a null or empty value list is skipped, so its field stays null
				// on this freshly built object.
				if(null != ippValues && !ippValues.isEmpty()){
					fillIppJobObject(attrName, ippValues);
				}
			} catch (URISyntaxException | IPPInvalidAttributeException e) {

				// The catch sits inside the loop, so one attribute the helper rejects is logged
				// with its name and the loop goes on with the next attribute.
				logger.log(Level.WARNING,"Exception while converting " + attrName, e);
			}
		}
	}
	public String getJobName() {
		return jobName;
	}
	public void setJobName(String jobName) {
		this.jobName = jobName;
	}
	public Integer getJobKOctets() {
		return jobKOctets;
	}
	public void setJobKOctets(Integer jobKOctets) {
		this.jobKOctets = jobKOctets;
	}
	public Integer getJobId() {
		return jobId;
	}
	public void setJobId(Integer jobId) {
		this.jobId = jobId;
	}
	public URI getJobURI() {
		return jobURI;
	}
	public void setJobURI(URI jobURI) {
		this.jobURI = jobURI;
	}
	public Integer getTimeAtCreation() {
		return timeAtCreation;
	}
	public void setTimeAtCreation(Integer timeAtCreation) {
		this.timeAtCreation = timeAtCreation;
	}
	public String getJobState() {
		return jobState;
	}
	public void setJobState(String jobState) {
		this.jobState = jobState;
	}
	public String getJobStateMessage() {
		return jobStateMessage;
	}
	public void setJobStateMessage(String jobStateMessage) {
		this.jobStateMessage = jobStateMessage;
	}
	public List<String> getJobStateReasons() {
		return jobStateReasons;
	}
	public void setJobStateReasons(List<String> jobStateReasons) {
		this.jobStateReasons = jobStateReasons;
	}
	public Integer getJobExpiryTime() {
		return jobExpiryTime;
	}
	public void setJobExpiryTime(Integer jobExpiryTime) {
		this.jobExpiryTime = jobExpiryTime;
	}

	/**
	 * Matching uses the exact, case-sensitive attribute name; any name without a case falls to the
	 * default branch and is ignored. The checked exceptions come from the helper calls and are
	 * handled by the constructor's loop, not here.
	 */
	private void fillIppJobObject(String attrName, List<IPPValueObj> ippValues) throws URISyntaxException, IPPInvalidAttributeException{
		switch (attrName) {
		case "job-id":
			this.setJobId(AttributeConversionHelper.convertToInt(ippValues));
			break;
		case "job-name":
			this.setJobName(AttributeConversionHelper.convertToString(ippValues));
			break;
		case "job-k-octets":
			this.setJobKOctets(AttributeConversionHelper.convertToInt(ippValues));
			break;
		case "time-at-creation":
			this.setTimeAtCreation(AttributeConversionHelper.convertToInt(ippValues));
			break;
		case "job-state":
			this.setJobState(AttributeConversionHelper.convertToString(ippValues));
			break;
		case "job-state-reasons":
			this.setJobStateReasons(AttributeConversionHelper.convertToListString(ippValues));
			break;
		case "job-state-message":
			this.setJobStateMessage(AttributeConversionHelper.convertToString(ippValues));
			break;
		case "job-uri":
			this.setJobURI(AttributeConversionHelper.convertToURI(ippValues));
			break;
		case "job-expiry-time":
			this.setJobExpiryTime(AttributeConversionHelper.convertToInt(ippValues));
			break;
		case "job-impressions-completed":
			this.setJobImpressionsCompleted(AttributeConversionHelper.convertToInt(ippValues));
			break;
		case "job-media-sheets-completed":
			this.setJobMediaSheetsCompleted(AttributeConversionHelper.convertToInt(ippValues));
			break;
		case "job-k-octets-processed":
			this.setJobKOctetsProcessed(AttributeConversionHelper.convertToInt(ippValues));
			break;
		case "job-media-sheets":
			this.setJobMediaSheets(AttributeConversionHelper.convertToInt(ippValues));
			break;
		default:
			break;
		}
	}

	@Override
	public String toString() {
		// Prints eight of the thirteen fields; jobStateReasons, jobKOctetsProcessed,
		// jobImpressionsCompleted, jobMediaSheetsCompleted and jobMediaSheets do not appear.
		return "IPPJob [jobName=" + jobName + ", jobKOctets=" + jobKOctets
				+ ", jobId=" + jobId + ", jobURI=" + jobURI
				+ ", timeAtCreation=" + timeAtCreation + ", jobState="
				+ jobState + ", jobStateMessage=" + jobStateMessage
				+ ", jobExpiryTime=" + jobExpiryTime + "]";
	}

	public Integer getJobKOctetsProcessed() {
		return jobKOctetsProcessed;
	}

	public void setJobKOctetsProcessed(Integer jobKOctetsProcessed) {
		this.jobKOctetsProcessed = jobKOctetsProcessed;
	}

	public Integer getJobImpressionsCompleted() {
		return jobImpressionsCompleted;
	}

	public void setJobImpressionsCompleted(Integer jobImpressionsCompleted) {
		this.jobImpressionsCompleted = jobImpressionsCompleted;
	}

	public Integer getJobMediaSheetsCompleted() {
		return jobMediaSheetsCompleted;
	}

	public void setJobMediaSheetsCompleted(Integer jobMediaSheetsCompleted) {
		this.jobMediaSheetsCompleted = jobMediaSheetsCompleted;
	}

	public Integer getJobMediaSheets() {
		return jobMediaSheets;
	}

	public void setJobMediaSheets(Integer jobMediaSheets) {
		this.jobMediaSheets = jobMediaSheets;
	}
}
