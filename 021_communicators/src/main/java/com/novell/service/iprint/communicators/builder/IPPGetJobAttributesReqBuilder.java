/*
 * Builds an IPP Get-Job-Attributes request by recording caller-chosen values in the inherited
 * opAttributes state and rejecting values this operation does not take. Each constructor fixes the
 * operation tag as GET_JOB_ATTRIBUTES and passes either a LightweightPrinter or a target URI to
 * the IPPRequestBuilder superclass. Only requestedAttributes and jobId store anything. Most other
 * setters throw IPPUnsupportedAttributeException the moment they are called, so a chained call
 * sequence stops at the first unsupported attribute. addGroupMarshalers registers a single
 * operation-attributes marshaler, so the encoded request carries one attribute group.
 */
package com.novell.service.iprint.communicators.builder;

import com.novell.service.iprint.communicators.marshaler.OperationRequestMarshaler;
import com.novell.service.iprint.components.bean.ipp.LightweightPrinter;
import com.novell.service.iprint.components.model.ipp.IPPJobTemplate;
import com.novell.service.iprint.ipplib.enums.IPPAttributeGroupTag;
import com.novell.service.iprint.ipplib.enums.IPPOperationTag;
import com.novell.service.iprint.ipplib.exceptions.IPPUnsupportedAttributeException;

import java.nio.ByteBuffer;
import java.util.List;

public class IPPGetJobAttributesReqBuilder extends IPPRequestBuilder {

	/**
	 * The constructors are protected, so only classes in this package or subclasses can create
	 * this builder; the operation tag is fixed here and cannot be chosen by the caller.
	 */
	protected IPPGetJobAttributesReqBuilder(LightweightPrinter lPrinter) {
		super(IPPOperationTag.GET_JOB_ATTRIBUTES,lPrinter);
	}
	
	/**
	 * Same as the printer-based constructor, but the request is addressed by a plain URI string,
	 * which the superclass handles.
	 */
	protected IPPGetJobAttributesReqBuilder(String targetUri)
	{
		super(IPPOperationTag.GET_JOB_ATTRIBUTES,targetUri);
	}

	/**
	 * A null or empty list is ignored, so whatever requested-attributes value opAttributes already
	 * holds stays in place; a non-empty list is handed to setRequestedAttributes as given.
	 */
	@Override
	public IPPRequestBuilder requestedAttributes(List<String> requestedAttributes) throws IPPUnsupportedAttributeException {
		if(requestedAttributes != null && requestedAttributes.size() > 0) {
			opAttributes.setRequestedAttributes(requestedAttributes);
		}
		return this;
	}

	/**
	 * Registers exactly one marshaler, for the operation-attributes group at position 0. The
	 * post-increment passes 0 and leaves the local at 1, which is then discarded. IS_REQUEST is an
	 * inherited flag that tells the marshaler it is encoding a request.
	 */
	@Override
	protected void addGroupMarshalers() {
		int index = 0;
		attributeGroupMarshalers.add(new OperationRequestMarshaler(IPPAttributeGroupTag
				.OPERATION_ATTRIBUTES_TAG,index++, IS_REQUEST));
	}

	/**
	 * The job id is stored on the extra-attributes object returned by getExtraAttributes rather
	 * than on opAttributes directly. For example, jobId(42) records 42, while jobId(null) is
	 * skipped and leaves any earlier id untouched.
	 */
	@Override
	public IPPRequestBuilder jobId(Integer jobId) throws IPPUnsupportedAttributeException {
		if (jobId != null) {
			opAttributes.getExtraAttributes().setJobId(jobId);
		}
		return this;
	}

	/**
	 * From here on, each rejected attribute throws immediately instead of being silently dropped,
	 * so the caller sees the problem at the call site rather than in the encoded request.
	 */
	@Override
	public IPPRequestBuilder mediaColDatabase(boolean isMediaDatabase) throws IPPUnsupportedAttributeException {
		throw new IPPUnsupportedAttributeException("media-col-database cannot be part of get-job-attributes request");
	}

	@Override
	public IPPRequestBuilder limit(int limit) throws IPPUnsupportedAttributeException {
		throw new IPPUnsupportedAttributeException("limit cannot be part of get-job-attributes request");
	}

	@Override
	public IPPRequestBuilder documentFormat(String documentFormat) throws IPPUnsupportedAttributeException {
		throw new IPPUnsupportedAttributeException("document-format cannot be part of get-job-attributes request");
	}

	@Override
	public IPPRequestBuilder myJobs() throws IPPUnsupportedAttributeException {
		throw new IPPUnsupportedAttributeException("my-jobs cannot be part of get-job-attributes request");
	}

	@Override
	public IPPRequestBuilder whichJobs(String whichJobs) throws IPPUnsupportedAttributeException {
		throw new IPPUnsupportedAttributeException("which-jobs cannot be part of get-job-attributes request");
	}

	@Override
	public IPPRequestBuilder jobName(String jobName) throws IPPUnsupportedAttributeException {
		throw new IPPUnsupportedAttributeException("job-name cannot be part of get-job-attributes request");
	}

	@Override
	public IPPRequestBuilder ippAttributeFidelity() throws IPPUnsupportedAttributeException {
		throw new IPPUnsupportedAttributeException("ipp-attribute-fidelity cannot be part of get-job-attributes request");
	}

	@Override
	public IPPRequestBuilder documentName(String documentName) throws IPPUnsupportedAttributeException {
		throw new IPPUnsupportedAttributeException("document-Name cannot be part of get-job-attributes request");
	}

	@Override
	public IPPRequestBuilder compression(String compression) throws IPPUnsupportedAttributeException {
		throw new IPPUnsupportedAttributeException("compression cannot be part of get-job-attributes request");
	}

	@Override
	public IPPRequestBuilder documentNaturalLanguage(String naturalLanguage) throws IPPUnsupportedAttributeException {
		throw new IPPUnsupportedAttributeException("document-natural-language cannot be part of get-job-attributes request");
	}

	@Override
	public IPPRequestBuilder jobKOctets(Integer jobKOctets) throws IPPUnsupportedAttributeException {
		throw new IPPUnsupportedAttributeException("job-k-octets cannot be part of get-job-attributes request");
	}

	@Override
	public IPPRequestBuilder jobImpressions(Integer jobImpressions) throws IPPUnsupportedAttributeException {
		throw new IPPUnsupportedAttributeException("job-impressions cannot be part of get-job-attributes request");
	}

	@Override
	public IPPRequestBuilder jobMediaSheets(Integer jobMediaSheets) throws IPPUnsupportedAttributeException {
		throw new IPPUnsupportedAttributeException("job-media-sheets cannot be part of get-job-attributes request");
	}

	@Override
	public IPPRequestBuilder message(String message) throws IPPUnsupportedAttributeException {
		throw new IPPUnsupportedAttributeException("message cannot be part of get-job-attributes request");
	}

	@Override
	public IPPRequestBuilder documentData(ByteBuffer data) throws IPPUnsupportedAttributeException {
		throw new IPPUnsupportedAttributeException("document-data cannot be part of get-job-attributes request");
	}

	@Override
	public IPPRequestBuilder jobTemplate(IPPJobTemplate jobTemplate) throws IPPUnsupportedAttributeException {
		throw new IPPUnsupportedAttributeException("job-template cannot be part of get-job-attributes request");
	}

	@Override
	public IPPRequestBuilder identifyAction(List<String> identifyAction) throws IPPUnsupportedAttributeException {
		return null;
	}

	/**
	 * The target URI can only be set through a constructor; job-printer-uri is refused like the
	 * other attributes that do not belong to this operation.
	 */
	@Override
	public IPPRequestBuilder jobPrinterUri(String jobPrinterUri) throws IPPUnsupportedAttributeException {
		throw new IPPUnsupportedAttributeException("job-printer-uri cannot be part of get-job-attributes request");
	}

	@Override
	public IPPRequestBuilder operationName(String operationName) throws IPPUnsupportedAttributeException {
		throw new IPPUnsupportedAttributeException("operation-name cannot be part of get-job-attributes request");
	}

	@Override
	public IPPRequestBuilder walkupExpiryTime(Integer walkupExpiryTime) throws IPPUnsupportedAttributeException {
		throw new IPPUnsupportedAttributeException("walkup-expiry-time cannot be part of get-job-attributes request");

	}

	/**
	 * last-document is refused here as well, so this builder cannot mark a request as carrying the
	 * final document of a job.
	 */
	@Override
	public IPPRequestBuilder lastDocument(boolean isLastDocument) throws IPPUnsupportedAttributeException {
		throw new IPPUnsupportedAttributeException("last-document cannot be part of get-job-attributes request");
	}
}
