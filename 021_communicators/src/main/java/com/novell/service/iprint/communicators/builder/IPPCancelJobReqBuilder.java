/*
 * Builds an IPP Cancel-Job request. The constructors fix the operation tag to CANCEL_JOB for
 * either a printer bean or a target URI. Only message and jobId store values: the message goes on
 * the base operation attributes and the job-id on the extra job attributes. The other setters
 * overridden here all throw IPPUnsupportedAttributeException, including jobPrinterUri, which the
 * move-job builder accepts. Encoding registers one operation-attributes group, so no job template
 * or document data is marshaled.
 */
package com.novell.service.iprint.communicators.builder;

import com.novell.service.iprint.communicators.marshaler.OperationRequestMarshaler;
import com.novell.service.iprint.components.bean.ipp.LightweightPrinter;
import com.novell.service.iprint.components.model.ipp.IPPJobTemplate;
import com.novell.service.iprint.components.model.ipp.IPPJobsOpAttributes;
import com.novell.service.iprint.ipplib.enums.IPPAttributeGroupTag;
import com.novell.service.iprint.ipplib.enums.IPPOperationTag;
import com.novell.service.iprint.ipplib.exceptions.IPPUnsupportedAttributeException;

import java.nio.ByteBuffer;
import java.util.List;

public class IPPCancelJobReqBuilder extends IPPRequestBuilder {
	
	/**
	 * Cancels on the printer described by the bean; the base constructor receives CANCEL_JOB as
	 * the operation tag.
	 */
	public IPPCancelJobReqBuilder(LightweightPrinter lPrinter){
		super(IPPOperationTag.CANCEL_JOB, lPrinter);
	}
	
	 /**
	  * URI-based variant for callers without a LightweightPrinter; the operation tag is the same.
	  */
	 public IPPCancelJobReqBuilder(String targetUri) {
		super(IPPOperationTag.CANCEL_JOB, targetUri);
	}

	
	/**
	 * Overridden with a covariant return type and no throws clause, so a caller holding this
	 * concrete type can chain message without handling IPPUnsupportedAttributeException. The text
	 * is written on opAttributes directly, not on its extra attributes.
	 */
	@Override
	public IPPCancelJobReqBuilder message(String message){
    	opAttributes.setMessage(message);
    	return this;
    }

	/**
	 * Only the operation-attributes group is registered, at index 0. The increment has no effect
	 * because nothing is added after it.
	 */
	@Override
	protected void addGroupMarshalers() {
		int index=0;
		attributeGroupMarshalers.add(new OperationRequestMarshaler(IPPAttributeGroupTag.OPERATION_ATTRIBUTES_TAG, index++, IS_REQUEST));
	
	}

	/**
	 * Each throwing override keeps an attribute that is not part of cancel-job from being stored.
	 * The failure comes at the setter call rather than when the request is encoded.
	 */
	@Override
	public IPPRequestBuilder mediaColDatabase(boolean isMediaDatabase)
			throws IPPUnsupportedAttributeException {
		throw new IPPUnsupportedAttributeException("media-col-database cannot be part of cancel-job request");
	}

	@Override
	public IPPRequestBuilder requestedAttributes(
			List<String> requestedAttributes)
			throws IPPUnsupportedAttributeException {
		throw new IPPUnsupportedAttributeException("requested-attributes cannot be part of cancel-job request");
	}

	@Override
	public IPPRequestBuilder limit(int limit)
			throws IPPUnsupportedAttributeException {
		throw new IPPUnsupportedAttributeException("limit cannot be part of cancel-job request");
	}

	
	@Override
	public IPPRequestBuilder documentFormat(String documentFormat)
			throws IPPUnsupportedAttributeException {
		throw new IPPUnsupportedAttributeException("document-format cannot be part of cancel-job request");
	}

	@Override
	public IPPRequestBuilder myJobs() throws IPPUnsupportedAttributeException {
		throw new IPPUnsupportedAttributeException("my-jobs cannot be part of cancel-job request");
	}

	@Override
	public IPPRequestBuilder whichJobs(String whichJobs)
			throws IPPUnsupportedAttributeException {
		throw new IPPUnsupportedAttributeException("which-jobs cannot be part of cancel-job request");
	}

	
	@Override
	public IPPRequestBuilder jobName(String jobName)
			throws IPPUnsupportedAttributeException {
		throw new IPPUnsupportedAttributeException("job-name cannot be part of cancel-job request");
	}

	@Override
	public IPPRequestBuilder ippAttributeFidelity()
			throws IPPUnsupportedAttributeException {
		throw new IPPUnsupportedAttributeException("ipp-attribute-fidelity cannot be part of cancel-job request");
	}

	@Override
	public IPPRequestBuilder documentName(String documentName)
			throws IPPUnsupportedAttributeException {
		throw new IPPUnsupportedAttributeException("document-name cannot be part of cancel-job request");
	}

	@Override
	public IPPRequestBuilder compression(String compression)
			throws IPPUnsupportedAttributeException {
		throw new IPPUnsupportedAttributeException("Compression cannot be part of cancel-job request");
	}

	@Override
	public IPPRequestBuilder documentNaturalLanguage(String naturalLanguage)
			throws IPPUnsupportedAttributeException {
		throw new IPPUnsupportedAttributeException("document-natural-language cannot be part of cancel-job request");
	}

	@Override
	public IPPRequestBuilder jobKOctets(Integer jobKOctets)
			throws IPPUnsupportedAttributeException {
		throw new IPPUnsupportedAttributeException("job-k-octets cannot be part of cancel-job request");
	}

	@Override
	public IPPRequestBuilder jobImpressions(Integer jobImpressions)
			throws IPPUnsupportedAttributeException {
		throw new IPPUnsupportedAttributeException("job-impressions cannot be part of cancel-job request");
	}

	@Override
	public IPPRequestBuilder jobMediaSheets(Integer jobMediaSheets)
			throws IPPUnsupportedAttributeException {
		throw new IPPUnsupportedAttributeException("job-media-sheets cannot be part of cancel-job request");
	}

	/**
	 * Document data is refused, so a cancel request never carries a payload.
	 */
	@Override
	public IPPRequestBuilder documentData(ByteBuffer data)
			throws IPPUnsupportedAttributeException {
		throw new IPPUnsupportedAttributeException("document-data cannot be part of cancel-job request");
	}

	@Override
	public IPPRequestBuilder jobTemplate(IPPJobTemplate jobTemplate)
			throws IPPUnsupportedAttributeException {
		throw new IPPUnsupportedAttributeException("job-template cannot be part of cancel-job request");
	}

	/**
	 * Stores the id of the job to cancel in the extra job operation attributes. Unlike message, it
	 * returns the base builder type. A null id is stored as given.
	 */
	@Override
	public IPPRequestBuilder jobId(Integer jobId)
			throws IPPUnsupportedAttributeException {
		IPPJobsOpAttributes jobOps=opAttributes.getExtraAttributes();
    	jobOps.setJobId(jobId);
    	return this;
	}

	@Override
	public IPPRequestBuilder identifyAction(List<String> identifyAction)throws IPPUnsupportedAttributeException{
		throw new IPPUnsupportedAttributeException("identify-actions cannot be part of cancel-job request");
	}

	/**
	 * Rejected here, while the move-job builder stores it; this builder identifies the job through
	 * jobId alone.
	 */
	@Override
	public IPPRequestBuilder jobPrinterUri(String jobPrinterUri)throws IPPUnsupportedAttributeException{
		throw new IPPUnsupportedAttributeException("job-printer-uri cannot be part of cancel-job request");
	}
	public IPPRequestBuilder operationName(String operationName) throws IPPUnsupportedAttributeException{
		throw new IPPUnsupportedAttributeException("operation-name cannot be part of cancel-job request");
	}
	
	 public IPPRequestBuilder walkupExpiryTime(Integer walkupExpiryTime)throws IPPUnsupportedAttributeException{
		 throw new IPPUnsupportedAttributeException("walkup-expirytime cannot be part of cancel-job request");
	 }
	 /**
	  * last-document is rejected, consistent with documentData throwing, since no document can be
	  * attached to this request.
	  */
	 public IPPRequestBuilder lastDocument(boolean isLastDocument)throws IPPUnsupportedAttributeException{
			throw new IPPUnsupportedAttributeException("last Document cannot be part of cancel-job request");
		}
	

}
