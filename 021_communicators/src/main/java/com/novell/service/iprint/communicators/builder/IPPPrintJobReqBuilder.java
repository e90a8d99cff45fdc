/*
 * Builds IPP Print-Job requests. Job operation attributes such as name, fidelity, document name,
 * compression and size hints go into the IPPJobsOpAttributes object that
 * opAttributes.getExtraAttributes() returns, while document-format is set on opAttributes itself.
 * A job template is kept in the inherited ippJobTemplate. Both addBeans and addGroupMarshalers
 * check that field, so the job attributes group appears only when a template was set. Document
 * bytes go straight onto ippRequest, and setters for query, identify and job-targeting attributes
 * throw IPPUnsupportedAttributeException.
 */
package com.novell.service.iprint.communicators.builder;

import com.novell.service.iprint.communicators.marshaler.JobObjectMarshaler;
import com.novell.service.iprint.communicators.marshaler.OperationRequestMarshaler;
import com.novell.service.iprint.components.bean.ipp.LightweightPrinter;
import com.novell.service.iprint.components.model.ipp.IPPJobTemplate;
import com.novell.service.iprint.components.model.ipp.IPPJobsOpAttributes;
import com.novell.service.iprint.ipplib.enums.IPPAttributeGroupTag;
import com.novell.service.iprint.ipplib.enums.IPPOperationTag;
import com.novell.service.iprint.ipplib.exceptions.IPPUnsupportedAttributeException;

import java.nio.ByteBuffer;
import java.util.List;

/**
 * Builder class for PrintJob IPP requests
 *
 */
public class IPPPrintJobReqBuilder extends IPPRequestBuilder
{
	/**
	 * Requires a non-null printer, whose version, charset, language and SSL port the base
	 * constructor copies.
	 */
	protected IPPPrintJobReqBuilder(LightweightPrinter lPrinter)
	{
		super(IPPOperationTag.PRINT_JOB, lPrinter);
	}
	

	/**
	 * URI form: the base constructor defaults to IPP 1.1, utf-8 and en.
	 */
	protected IPPPrintJobReqBuilder(String targetUri) 
	{
		super(IPPOperationTag.PRINT_JOB, targetUri);
	}
	
	public IPPPrintJobReqBuilder jobName(String jobName)
	{
		// Unlike the base setters, this makes no null or empty check; the value goes to setJobName
		// as given, and the same holds for the other job setters below.
		IPPJobsOpAttributes jobOps = opAttributes.getExtraAttributes();
		jobOps.setJobName(jobName);
		return this;
	}
	
	
	public IPPPrintJobReqBuilder ippAttributeFidelity()
	{
		IPPJobsOpAttributes jobOps = opAttributes.getExtraAttributes();
		// Can only switch fidelity on; no call in this builder sets it back to false.
		jobOps.setIppAttributeFidelity(Boolean.TRUE);
		return this;
	}
	
	public IPPPrintJobReqBuilder documentName(String documentName)
	{
		IPPJobsOpAttributes jobOps = opAttributes.getExtraAttributes();
		jobOps.setDocumentName(documentName);
		return this;
	}
	
	public IPPPrintJobReqBuilder compression(String compression)
	{
		IPPJobsOpAttributes jobOps = opAttributes.getExtraAttributes();
		jobOps.setCompression(compression);
		return this;
	}
	
	/**
	 * document-format is stored on opAttributes directly rather than in the extra attributes; the
	 * throws clause comes from the abstract signature, but nothing here throws.
	 */
	public IPPRequestBuilder documentFormat(String documentFormat) throws IPPUnsupportedAttributeException
	{
		opAttributes.setDocumentFormat(documentFormat);
		return this;
	}
	
	public IPPPrintJobReqBuilder documentNaturalLanguage(String naturalLanguage) throws IPPUnsupportedAttributeException
	{
		IPPJobsOpAttributes jobOps = opAttributes.getExtraAttributes();
		jobOps.setDocumentNaturalLanguage(naturalLanguage);
		return this;
	}
	
	/**
	 * Size hints (k-octets, impressions, media sheets) are boxed Integers passed through
	 * unchecked, so null and negative values reach the setters unchanged.
	 */
	public IPPPrintJobReqBuilder jobKOctets(Integer jobKOctets) throws IPPUnsupportedAttributeException
	{
		IPPJobsOpAttributes jobOps = opAttributes.getExtraAttributes();
		jobOps.setJobKOctets(jobKOctets);
		return this;
	}
	
	public IPPPrintJobReqBuilder jobImpressions(Integer jobImpressions) throws IPPUnsupportedAttributeException
	{
		IPPJobsOpAttributes jobOps = opAttributes.getExtraAttributes();
		jobOps.setJobImpressions(jobImpressions);
		return this;
	}
	
	public IPPPrintJobReqBuilder jobMediaSheets(Integer jobMediaSheets) throws IPPUnsupportedAttributeException
	{
		IPPJobsOpAttributes jobOps = opAttributes.getExtraAttributes();
		jobOps.setJobMediaSheets(jobMediaSheets);
		return this;
	}
	
	public IPPPrintJobReqBuilder jobTemplate(IPPJobTemplate jobTemplate)
	{
		if(jobTemplate != null){
			// A null template is ignored and a later call replaces an earlier one, so once a
			// template is set, this method cannot clear it.
			ippJobTemplate = jobTemplate;
			}
		return this;
	}
	
	public IPPPrintJobReqBuilder documentData(ByteBuffer data)
	{
		// A null buffer, or one whose position equals its limit, is ignored, so an empty document
		// attaches nothing; otherwise the buffer is handed over as is, at its current position.
		if(data != null && data.hasRemaining()){
			ippRequest.setData(data); 
			}
		return this;
	}

	protected void addGroupMarshalers() 
	{
		// The operation group always takes index 0; when a template exists, the job group follows
		// at index 1, in the same order that addBeans adds opAttributes and then ippJobTemplate.
		int index = 0;
		//Add the operation request marshaler
		attributeGroupMarshalers.add(new OperationRequestMarshaler(IPPAttributeGroupTag.OPERATION_ATTRIBUTES_TAG, index++, IS_REQUEST));
		
		//If Job object is not null.then add the marshaler for it
		if(ippJobTemplate != null){
			// Uses the same null test as addBeans, so the job marshaler is added only when the
			// template bean is present too.
			attributeGroupMarshalers.add(new JobObjectMarshaler(IPPAttributeGroupTag.JOB_ATTRIBUTES_TAG, index++, IS_REQUEST));
			}
	}
	
	/**
	 * Throws an IPPUnsupportedAttributeException if called
	 * @param isMediaDatabase
	 */
	public IPPRequestBuilder mediaColDatabase(boolean isMediaDatabase) throws IPPUnsupportedAttributeException 
	{
		// Query-style attributes are refused for this operation, and the builder state is
		// untouched when these throw.
		throw new IPPUnsupportedAttributeException("media-col-database cannot be part of print-job request");
	}
	
	/**
	 * Throws an IPPUnsupportedAttributeException if called
	 * @param requestedAttributes
	 * @return
	 * @throws IPPUnsupportedAttributeException
	 */
	public IPPRequestBuilder requestedAttributes(List<String> requestedAttributes) throws IPPUnsupportedAttributeException
	{
		throw new IPPUnsupportedAttributeException("requested-attributes cannot be part of print-job request"); 
	}
	
	public IPPRequestBuilder limit(int limit) throws IPPUnsupportedAttributeException
	{
		throw new IPPUnsupportedAttributeException("limit cannot be part of print-job request"); 
	}
	
	/**
	 * Throws an IPPUnsupportedAttributeException if called
	 * @return
	 */
	public IPPRequestBuilder myJobs() throws IPPUnsupportedAttributeException
	{
		throw new IPPUnsupportedAttributeException("my-jobs cannot be part of print-job request"); 
	}
	
	/**
	 * Throws an IPPUnsupportedAttributeException if called
	 * @return
	 */
	public IPPRequestBuilder whichJobs(String whichJobs) throws IPPUnsupportedAttributeException
	{
		throw new IPPUnsupportedAttributeException("which-jobs cannot be part of print-job request"); 
	
	}
	
	/**
	 * Throws an IPPUnsupportedAttributeException if called
	 * @param message
	 * @return
	 */
	public IPPRequestBuilder message(String message) throws IPPUnsupportedAttributeException 
	{
			// Unlike the identify-printer builder, this one refuses message.
			throw new IPPUnsupportedAttributeException("message cannot be part of print-job request");	
	}
	
	public IPPRequestBuilder jobId(Integer jobId) throws IPPUnsupportedAttributeException
	{
		throw new IPPUnsupportedAttributeException("job-id cannot be part of print-job request"); 
		
	}
	
	/**
	 * Throws an IPPUnsupportedAttributeException if called
	 * @param identifyAction
	 * @return
	 */
	public IPPRequestBuilder identifyAction(List<String> identifyAction) throws IPPUnsupportedAttributeException
	{
		// identify-actions, and the job-targeting attributes that follow it, are refused in the
		// same way.
		throw new IPPUnsupportedAttributeException("identify actions cannot be part of print-job request"); 
		
	}
	
	public IPPRequestBuilder jobPrinterUri(String jobPrinterUri) throws IPPUnsupportedAttributeException
	{
		throw new IPPUnsupportedAttributeException("job-printer-uri cannot be part of print-job request"); 
		
	}
	
	public IPPRequestBuilder operationName(String operationName) throws IPPUnsupportedAttributeException
	{
		throw new IPPUnsupportedAttributeException("operation-name cannot be part of print-job request"); 
		
	}
	
	public IPPRequestBuilder walkupExpiryTime(Integer walkupExpiryTime) throws IPPUnsupportedAttributeException
	{
		throw new IPPUnsupportedAttributeException("walkup-expiry-time cannot be part of print-job request"); 
		
	}
	
	public IPPRequestBuilder lastDocument(boolean isLastDocument) throws IPPUnsupportedAttributeException
	{
		throw new IPPUnsupportedAttributeException("last-document cannot be part of print-job request");

	}


	
}
