/*
 * Builds an IPP Get-Jobs request aimed at a printer, given either as a LightweightPrinter or as a
 * URI string. limit, requestedAttributes, whichJobs and myJobs record their values in the
 * inherited opAttributes state, part of it in its extra-attributes object. Most other setters
 * throw IPPUnsupportedAttributeException. The accepting setters narrow their return type to
 * IPPGetJobsReqBuilder so that Get-Jobs calls chain without casts. addGroupMarshalers later
 * encodes that state as a single operation-attributes group.
 */
package com.novell.service.iprint.communicators.builder;

import com.novell.service.iprint.commons.exceptions.EntityNotFoundException;
import com.novell.service.iprint.communicators.marshaler.OperationRequestMarshaler;
import com.novell.service.iprint.components.bean.ipp.LightweightPrinter;
import com.novell.service.iprint.components.model.ipp.IPPJobTemplate;
import com.novell.service.iprint.components.model.ipp.IPPJobsOpAttributes;
import com.novell.service.iprint.ipplib.enums.IPPAttributeGroupTag;
import com.novell.service.iprint.ipplib.enums.IPPOperationTag;
import com.novell.service.iprint.ipplib.exceptions.IPPUnsupportedAttributeException;

import java.nio.ByteBuffer;
import java.util.List;

public class IPPGetJobsReqBuilder extends IPPRequestBuilder {

	/**
	 * The constructor body only delegates, so any EntityNotFoundException can come only from the
	 * superclass constructor.
	 */
	public IPPGetJobsReqBuilder(LightweightPrinter lPrinter) throws EntityNotFoundException {
		super(IPPOperationTag.GET_JOBS,lPrinter);
	}

	public IPPGetJobsReqBuilder(String targetUri) throws EntityNotFoundException {
		super(IPPOperationTag.GET_JOBS, targetUri);
	}

	/**
	 * The value is stored as given with no range check, so zero or a negative limit is passed
	 * straight through to opAttributes.
	 */
	@Override
	public IPPGetJobsReqBuilder limit(int limit) {
		opAttributes.setLimit(limit);
		return this;
	}

	/**
	 * A null or empty list is skipped, leaving any earlier requested-attributes value in place.
	 */
	@Override
	public IPPGetJobsReqBuilder requestedAttributes(List<String> requestedAttributes){
		if(requestedAttributes != null && requestedAttributes.size() > 0)
			opAttributes.setRequestedAttributes(requestedAttributes);
		return this;
	}

	/**
	 * Unlike requestedAttributes, this does no null or empty check, so whichJobs(null) overwrites
	 * an earlier which-jobs value with null on the extra-attributes object.
	 */
	@Override
	public IPPGetJobsReqBuilder whichJobs(String whichJobs) {
		IPPJobsOpAttributes jobOps = opAttributes.getExtraAttributes();
		jobOps.setWhichJobs(whichJobs);
		return this;
	}

	/**
	 * Takes no argument and always stores Boolean.TRUE; this builder offers no call to clear the
	 * flag once it has been set.
	 */
	@Override
	public IPPGetJobsReqBuilder myJobs(){
		IPPJobsOpAttributes jobOps = opAttributes.getExtraAttributes();
		jobOps.setMyJobs(Boolean.TRUE);
		return this;
	}

	/**
	 * This override is public, while the Get-Job-Attributes builder keeps it protected; Java
	 * allows an override to widen access. Only the operation-attributes group is registered, at
	 * index 0.
	 */
	@Override
	public void addGroupMarshalers() {
		int index = 0;
		attributeGroupMarshalers.add(new OperationRequestMarshaler(IPPAttributeGroupTag
				.OPERATION_ATTRIBUTES_TAG,index++, IS_REQUEST));
	}

	/**
	 * Each rejection below throws at once, so an unsupported attribute never reaches opAttributes.
	 */
	@Override
	public IPPRequestBuilder mediaColDatabase(boolean isMediaDatabase) throws IPPUnsupportedAttributeException {
		throw new IPPUnsupportedAttributeException("Media col database cannot be part of get jobs request");
	}

	@Override
	public IPPRequestBuilder documentFormat(String documentFormat) throws IPPUnsupportedAttributeException {
		throw new IPPUnsupportedAttributeException("Document format cannot be part of get jobs request");
	}

	@Override
	public IPPRequestBuilder jobName(String jobName) throws IPPUnsupportedAttributeException {
		throw new IPPUnsupportedAttributeException("jobName cannot be part of get jobs request");
	}

	@Override
	public IPPRequestBuilder ippAttributeFidelity() throws IPPUnsupportedAttributeException {
		throw new IPPUnsupportedAttributeException("ipp-attribute-fidelity cannot be part of get jobs request");
	}

	@Override
	public IPPRequestBuilder documentName(String documentName) throws IPPUnsupportedAttributeException {
		throw new IPPUnsupportedAttributeException("document-name cannot be part of get jobs request");
	}

	@Override
	public IPPRequestBuilder compression(String compression) throws IPPUnsupportedAttributeException {
		throw new IPPUnsupportedAttributeException("compression cannot be part of get jobs request");
	}

	@Override
	public IPPRequestBuilder documentNaturalLanguage(String naturalLanguage) throws IPPUnsupportedAttributeException {
		throw new IPPUnsupportedAttributeException("document-natural-language cannot be part of get jobs request");
	}

	@Override
	public IPPRequestBuilder jobKOctets(Integer jobKOctets) throws IPPUnsupportedAttributeException {
		throw new IPPUnsupportedAttributeException("job-k-octets cannot be part of get jobs request");
	}

	@Override
	public IPPRequestBuilder jobImpressions(Integer jobImpressions) throws IPPUnsupportedAttributeException {
		throw new IPPUnsupportedAttributeException("job-impressions cannot be part of get jobs request");
	}

	@Override
	public IPPRequestBuilder jobMediaSheets(Integer jobMediaSheets) throws IPPUnsupportedAttributeException {
		throw new IPPUnsupportedAttributeException("job-media-sheets cannot be part of get jobs request");
	}

	@Override
	public IPPRequestBuilder message(String message) throws IPPUnsupportedAttributeException {
		throw new IPPUnsupportedAttributeException("message cannot be part of get jobs request");
	}

	@Override
	public IPPRequestBuilder documentData(ByteBuffer data) throws IPPUnsupportedAttributeException {
		throw new IPPUnsupportedAttributeException("document-data cannot be part of get jobs request");
	}

	@Override
	public IPPRequestBuilder jobTemplate(IPPJobTemplate jobTemplate) throws IPPUnsupportedAttributeException {
		throw new IPPUnsupportedAttributeException("job-template cannot be part of get jobs request");
	}

	/**
	 * job-id is refused here, while the Get-Job-Attributes builder stores it on the extra
	 * attributes.
	 */
	@Override
	public IPPRequestBuilder jobId(Integer jobId) throws IPPUnsupportedAttributeException {
		throw new IPPUnsupportedAttributeException("job-id cannot be part of get jobs request");
	}

	@Override
	public IPPRequestBuilder identifyAction(List<String> identifyAction) throws IPPUnsupportedAttributeException {
		return null;
	}

	@Override
	public IPPRequestBuilder jobPrinterUri(String jobPrinterUri) throws IPPUnsupportedAttributeException {
		throw new IPPUnsupportedAttributeException("job-printer-uri cannot be part of get jobs request");
	}

	@Override
	public IPPRequestBuilder operationName(String operationName) throws IPPUnsupportedAttributeException {
		throw new IPPUnsupportedAttributeException("operation-name cannot be part of get jobs request");
	}

	@Override
	public IPPRequestBuilder walkupExpiryTime(Integer walkupExpiryTime) throws IPPUnsupportedAttributeException {
		throw new IPPUnsupportedAttributeException("walkup-expiry-time cannot be part of get jobs request");

	}

	/**
	 * last-document is also refused, so no request built here can mark the final document of a
	 * job.
	 */
	@Override
	public IPPRequestBuilder lastDocument(boolean isLastDocument) throws IPPUnsupportedAttributeException {
		throw new IPPUnsupportedAttributeException("last-document cannot be part of get-jobs request");
	}
}
