/*
 * Builds a CUPS move-job request. The constructors fix the operation tag to CUPS_MOVE_JOB and
 * target either a printer bean or a URI string. Only jobId and jobPrinterUri store values; both
 * write into the extra job operation attributes and return the builder so calls can be chained.
 * Every other setter overridden here throws IPPUnsupportedAttributeException, which stops
 * attributes outside this operation from being stored. The marshaler list holds a single
 * operation-attributes group, so the encoded request has no job-attributes group.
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

public class IPPCUPSMoveJobReqBuilder extends IPPRequestBuilder {

	/**
	 * Targets the printer described by the bean and passes the CUPS_MOVE_JOB tag to the base
	 * constructor as this builder's operation.
	 */
	public IPPCUPSMoveJobReqBuilder(LightweightPrinter lPrinter) {
		super(IPPOperationTag.CUPS_MOVE_JOB, lPrinter);
	}

	/**
	 * Same operation as the bean constructor, but the request is addressed by a URI string, for
	 * callers that hold no LightweightPrinter.
	 */
	public IPPCUPSMoveJobReqBuilder(String targetUri) {
		super(IPPOperationTag.CUPS_MOVE_JOB, targetUri);
	}

	/**
	 * Registers the attribute groups to marshal in order, and index records each group's position.
	 * The operation group gets 0; the post-increment would give 1 to a later group, but none is
	 * added here.
	 */
	protected void addGroupMarshalers() {
		int index = 0;
		// IS_REQUEST is unboxed explicitly with booleanValue() here, while the cancel and create
		// builders pass it as it is.
		attributeGroupMarshalers
				.add(new OperationRequestMarshaler(
						IPPAttributeGroupTag.OPERATION_ATTRIBUTES_TAG,
						index++, IS_REQUEST.booleanValue()));
	}

	/**
	 * Rejects media-col-database by throwing instead of ignoring it, so the caller finds out at
	 * the setter call that the attribute is not accepted. The same pattern repeats in each
	 * throwing setter below.
	 */
	public IPPRequestBuilder mediaColDatabase(boolean isMediaDatabase)
			throws IPPUnsupportedAttributeException {
		throw new IPPUnsupportedAttributeException("media-col-database cannot be part of cups-move-job request");
	}

	public IPPRequestBuilder requestedAttributes(
			List<String> requestedAttributes)
			throws IPPUnsupportedAttributeException {
		throw new IPPUnsupportedAttributeException("requested-attributes cannot be part of cups-move-job request");
	}

	public IPPRequestBuilder limit(int limit)
			throws IPPUnsupportedAttributeException {
		throw new IPPUnsupportedAttributeException("limit cannot be part of cups-move-job request");
	}

	public IPPRequestBuilder message(String message)
			throws IPPUnsupportedAttributeException {
		throw new IPPUnsupportedAttributeException("message cannot be part of cups-move-job request");
	}

	public IPPRequestBuilder documentFormat(String documentFormat)
			throws IPPUnsupportedAttributeException {
		throw new IPPUnsupportedAttributeException("document-format cannot be part of cups-move-job request");
	}

	public IPPRequestBuilder myJobs() throws IPPUnsupportedAttributeException {
		throw new IPPUnsupportedAttributeException("my-jobs cannot be part of cups-move-job request");
	}

	public IPPRequestBuilder jobName(String jobName)
			throws IPPUnsupportedAttributeException {
		throw new IPPUnsupportedAttributeException("job-name cannot be part of cups-move-job request");
	}

	public IPPRequestBuilder whichJobs(String whichJobs)
			throws IPPUnsupportedAttributeException {
		throw new IPPUnsupportedAttributeException("which-jobs cannot be part of cups-move-job request");
	}

	public IPPRequestBuilder ippAttributeFidelity()
			throws IPPUnsupportedAttributeException {
		throw new IPPUnsupportedAttributeException("ipp-attribute-fidelity cannot be part of cups-move-job request");
	}

	public IPPRequestBuilder documentName(String documentName)
			throws IPPUnsupportedAttributeException {
		throw new IPPUnsupportedAttributeException("document-name cannot be part of cups-move-job request");
	}

	public IPPRequestBuilder compression(String compression)
			throws IPPUnsupportedAttributeException {
		throw new IPPUnsupportedAttributeException("compression cannot be part of cups-move-job request");
	}

	public IPPRequestBuilder documentNaturalLanguage(String naturalLanguage)
			throws IPPUnsupportedAttributeException {
		throw new IPPUnsupportedAttributeException("document-natural-language cannot be part of cups-move-job request");
	}

	/**
	 * No document payload can be attached, so the request carries only operation attributes.
	 */
	public IPPRequestBuilder documentData(ByteBuffer data)
			throws IPPUnsupportedAttributeException {
		throw new IPPUnsupportedAttributeException("document-data cannot be part of cups-move-job request");
	}

	public IPPRequestBuilder jobTemplate(IPPJobTemplate jobTemplate)
			throws IPPUnsupportedAttributeException {
		throw new IPPUnsupportedAttributeException("job-template cannot be part of cups-move-job request");
	}

	public IPPRequestBuilder identifyAction(List<String> identifyAction)
			throws IPPUnsupportedAttributeException {
		throw new IPPUnsupportedAttributeException("identify-action cannot be part of cups-move-job request");
	}

	public IPPRequestBuilder jobKOctets(Integer jobKOctets)
			throws IPPUnsupportedAttributeException {
		throw new IPPUnsupportedAttributeException("job-k-octets cannot be part of cups-move-job request");
	}

	
	public IPPRequestBuilder jobImpressions(Integer jobImpressions)
			throws IPPUnsupportedAttributeException {
		throw new IPPUnsupportedAttributeException("job-impressions cannot be part of cups-move-job request");
	}

	public IPPRequestBuilder jobMediaSheets(Integer jobMediaSheets)
			throws IPPUnsupportedAttributeException {
		throw new IPPUnsupportedAttributeException("job-media-sheets cannot be part of cups-move-job request");
	}
	
	 /**
	  * Stores the job-id of the job to move in the extra job operation attributes rather than in a
	  * separate group. A null Integer is passed through unchecked.
	  */
	 public IPPRequestBuilder jobId(Integer jobId) throws IPPUnsupportedAttributeException{
	    	IPPJobsOpAttributes jobOps=opAttributes.getExtraAttributes();
	    	jobOps.setJobId(jobId);
	    	return this;
	 }
	 /**
	  * Sets job-printer-uri, the destination for the move, in the extra attributes next to job-id.
	  * It returns this, so jobId and jobPrinterUri can be chained in either order.
	  */
	 public IPPRequestBuilder jobPrinterUri(String jobPrinterUri) throws IPPUnsupportedAttributeException{
		 IPPJobsOpAttributes jobsOp=opAttributes.getExtraAttributes();
		 jobsOp.setJobPrinterUri(jobPrinterUri);
		 return this;
	 }
	 /**
	  * operation-name is rejected as well; of the job-related setters, only jobId and
	  * jobPrinterUri are accepted by this builder.
	  */
	 public IPPRequestBuilder operationName(String operationName) throws IPPUnsupportedAttributeException{
		 throw new IPPUnsupportedAttributeException("operation-name cannot be part of cups-move-job request");
	 }
	 
	 public IPPRequestBuilder walkupExpiryTime(Integer walkupExpiryTime)throws IPPUnsupportedAttributeException{
		 throw new IPPUnsupportedAttributeException("walkup-expirytime cannot be part of cups-move-job request");
	 }
	 /**
	  * last-document is rejected, which fits with documentData also throwing, since no document
	  * travels with this request.
	  */
	 public IPPRequestBuilder lastDocument(boolean isLastDocument)throws IPPUnsupportedAttributeException{
			throw new IPPUnsupportedAttributeException("last-document cannot be part of cups-move-job request");
	}
}
