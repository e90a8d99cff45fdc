/*
 * Wraps a parsed IPPRequest as its operation attributes, which are required, and its job template
 * attributes, which are optional. The modify methods are called after construction. They rewrite
 * the requested-attributes list held by the operation attributes, replacing group keywords such as
 * "all", "job-template" or "job-description" with concrete attribute names for the request's IPP
 * version. They edit the list returned by getRequestedAttributes in place, so they rely on it
 * being the live, modifiable list.
 */
package com.novell.service.iprint.components.bean.ipp;

import com.novell.service.iprint.components.model.ipp.IPPJobTemplate;
import com.novell.service.iprint.components.model.ipp.IPPOperationAttributes;
import com.novell.service.iprint.ipplib.IPPAttributeGroup;
import com.novell.service.iprint.ipplib.IPPRequest;
import com.novell.service.iprint.ipplib.enums.IPPAttributeGroupTag;
import com.novell.service.iprint.ipplib.enums.IPPVersion;
import com.novell.service.iprint.ipplib.exceptions.IPPInvalidAttributeException;
import com.novell.service.iprint.ipplib.exceptions.IPPRequestMalformedException;
import com.novell.service.iprint.ipplib.exceptions.IPPUnsupportedVersionException;
import com.novell.service.iprint.ipplib.utils.IPPAttributesMetaData;

import java.util.ArrayList;
import java.util.List;

public class IPPRequestBean {

	/**
	 * The IPP Operation attributes. This has all the information related to the IPP Request.
	 * It cannot be NULL.
	 */
	private IPPOperationAttributes operationAttributes;

	/**
	 * Job Template attributes for the IPP Request produced by the client. This can be NULL.
	 */
	private IPPJobTemplate jobTemplate;

	/**
	 * Only the first group of each tag is read. A request without an operation group is rejected
	 * with IPPRequestMalformedException. jobTemplate stays null unless the first job group exists
	 * and has at least one attribute.
	 */
	public IPPRequestBean(IPPRequest ippRequest)
			throws IPPInvalidAttributeException, IPPRequestMalformedException {

		IPPAttributeGroup opAttributeGrp;

		opAttributeGrp = ippRequest.getFirstIPPAttributeGrpByGrpTag(IPPAttributeGroupTag.OPERATION_ATTRIBUTES_TAG);

		if (opAttributeGrp == null) {
			throw new IPPRequestMalformedException ("No operation attributes");
		} else {
			// create the container for all Operation Attributes for the IPP request
			this.operationAttributes = new IPPOperationAttributes(ippRequest.getOperation(), opAttributeGrp);

			// the job-template is optional
			IPPAttributeGroup jobTemplateGrp = ippRequest.getFirstIPPAttributeGrpByGrpTag(IPPAttributeGroupTag.JOB_ATTRIBUTES_TAG);

			if ( (jobTemplateGrp != null) &&
					(jobTemplateGrp.getAttributes() != null) &&
					(jobTemplateGrp.getAttributes().isEmpty() == false)
				){
				// create the container for all Job Template for the IPP request
				this.jobTemplate = new IPPJobTemplate (jobTemplateGrp.getAttributes());
			}
		}
	}

	public IPPOperationAttributes getOperationAttributes() {
		return this.operationAttributes;
	}

	public IPPJobTemplate getJobTemplate() {
		return this.jobTemplate;
	}


	/**
	 * Expands printer-side keywords and reports whether every attribute was asked for. A null
	 * list, or one containing "all", is replaced by the full list for the version, and the method
	 * returns true; an empty, non-null list is not treated as "all". For example,
	 * ["printer-description", "copies-default"] has its keyword removed and the printer
	 * description set appended, and the method returns false. The metadata lookups may throw
	 * IPPUnsupportedVersionException for the request's version.
	 */
	public boolean modifyRequestedAttributes() throws IPPUnsupportedVersionException{
		boolean isAllRequested = false;

		IPPVersion requestedVersion = this.operationAttributes.getIppVersion();

		// get all the requested-attributes
		if ((this.operationAttributes.getRequestedAttributes() == null) ||
				( (this.operationAttributes.getRequestedAttributes().isEmpty() == false) &&
					(this.operationAttributes.getRequestedAttributes().contains("all")) )) {
			// Set before the list is replaced, so the result reflects what the client asked for
			// rather than what the list now holds.
			isAllRequested = true;

			// media-col-database is left out of the "all" attributes list
			this.operationAttributes.setRequestedAttributes(IPPAttributesMetaData.getInstance().getAllAttributesByVersion(requestedVersion));
			this.operationAttributes.getRequestedAttributes().remove("media-col-database");
		}

		// These keyword checks run whether or not "all" was expanded above. remove drops only the
		// first occurrence of the keyword. Here "job-template" maps to the printer's job template
		// set, not the job's.
		if (this.operationAttributes.getRequestedAttributes().contains("printer-description")) {
			this.operationAttributes.getRequestedAttributes().remove("printer-description");

			this.operationAttributes.getRequestedAttributes().addAll(IPPAttributesMetaData.getInstance().getPrinterDescAttributes(requestedVersion));
		}

		if (this.operationAttributes.getRequestedAttributes().contains("job-template") ) {
			this.operationAttributes.getRequestedAttributes().remove("job-template");

			this.operationAttributes.getRequestedAttributes().addAll(IPPAttributesMetaData.getInstance().getPrinterJobTemplateAttributes(requestedVersion));
		}

		return isAllRequested;
	}

	/**
	 * Get-Job-Attributes variant. A null list is left as is, and no default is substituted. Only
	 * the two job-side keywords are expanded, using the job template and job description sets for
	 * the version.
	 */
	public void modifyRequestedAttributesForGetJobAttributes() throws IPPUnsupportedVersionException{

		IPPVersion requestedVersion = this.operationAttributes.getIppVersion();
		if (this.operationAttributes.getRequestedAttributes() ==  null) {
			return; // nothing to be done
		}

		if (this.operationAttributes.getRequestedAttributes().contains("job-template") ) {
			this.operationAttributes.getRequestedAttributes().remove("job-template");

			this.operationAttributes.getRequestedAttributes().addAll(IPPAttributesMetaData.getInstance().getJobTemplateAttributes(requestedVersion));
		}

		if (this.operationAttributes.getRequestedAttributes().contains("job-description") ) {
			this.operationAttributes.getRequestedAttributes().remove("job-description");

			this.operationAttributes.getRequestedAttributes().addAll(IPPAttributesMetaData.getInstance().getJobDescriptionAttributes(requestedVersion));
		}
	}

	/**
	 * Get-Jobs variant. Unlike the other two methods, it treats an empty list the same as null and
	 * fills in a default list before any keywords are expanded.
	 */
	public void modifyRequestedAttributesForGetJobs() throws IPPUnsupportedVersionException {
		IPPVersion requestedVersion = this.operationAttributes.getIppVersion();
		if ((this.operationAttributes.getRequestedAttributes() == null) ||
			this.operationAttributes.getRequestedAttributes().isEmpty() == true) {

			// The defaults are copied into a new ArrayList, so the removes and adds below change
			// this request's list and not the list held by the metadata singleton.
			List<String> requestedAttributes = new ArrayList<String> (IPPAttributesMetaData.getInstance().getGetJobsAttributes());

			this.operationAttributes.setRequestedAttributes(requestedAttributes);
		}

		// "all" expands to the job template set plus the job description set. Group keywords that
		// arrive through the default list are still expanded by the checks below.
		if (this.operationAttributes.getRequestedAttributes().contains("all") ) {
			this.operationAttributes.getRequestedAttributes().remove("all");

			this.operationAttributes.getRequestedAttributes().addAll(IPPAttributesMetaData.getInstance().getJobTemplateAttributes(requestedVersion));
			this.operationAttributes.getRequestedAttributes().addAll(IPPAttributesMetaData.getInstance().getJobDescriptionAttributes(requestedVersion));
		}

		if (this.operationAttributes.getRequestedAttributes().contains("job-template") ) {
			this.operationAttributes.getRequestedAttributes().remove("job-template");

			this.operationAttributes.getRequestedAttributes().addAll(IPPAttributesMetaData.getInstance().getJobTemplateAttributes(requestedVersion));
		}

		if (this.operationAttributes.getRequestedAttributes().contains("job-description") ) {
			this.operationAttributes.getRequestedAttributes().remove("job-description");

			this.operationAttributes.getRequestedAttributes().addAll(IPPAttributesMetaData.getInstance().getJobDescriptionAttributes(requestedVersion));
		}
	}
}
