/*
 * Builds IPP Identify-Printer requests on top of IPPRequestBuilder, whose constructors set the
 * IDENTIFY_PRINTER operation, a fresh request id, the version, charset, language and printer URI.
 * Among the abstract attribute setters, only identifyAction and message store anything, and both
 * write into the shared opAttributes. Every other one throws IPPUnsupportedAttributeException, so
 * a caller chaining calls finds out at once which attributes this operation rejects. Because
 * jobTemplate and documentData throw, ippJobTemplate stays null and no payload is attached. The
 * base createRequest therefore marshals the single operation-attributes group that
 * addGroupMarshalers registers.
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

public class IPPIdentifyPrinterRequestBuilder  extends IPPRequestBuilder
{

	/**
	 * Takes version, charset, natural language and SSL port from the printer through the base
	 * constructor; lPrinter must not be null, since the base constructor calls methods on it
	 * straight away.
	 */
	@SuppressWarnings("unused")
	protected IPPIdentifyPrinterRequestBuilder(LightweightPrinter lPrinter)
		{
			super(IPPOperationTag.IDENTIFY_PRINTER, lPrinter);
		}

		/**
		 * Variant for a bare URI: the base constructor fills in IPP 1.1, utf-8 and en as defaults
		 * and sets no SSL port; later version, charset or language calls can override these.
		 */
		@SuppressWarnings("unused")
		protected IPPIdentifyPrinterRequestBuilder(String targetUri) 
		{
			super(IPPOperationTag.IDENTIFY_PRINTER, targetUri);
		}
		
		/**
		 * Sets the identify actions on the operation attributes
		 * @param identifyActions
		 * @return
		 */
		public IPPIdentifyPrinterRequestBuilder identifyAction(List<String> identifyActions)
		{
			// A null list is ignored, leaving any earlier value in place; an empty list is not
			// filtered and reaches setIdentifyActions as is. The covariant return type lets
			// chaining continue without a cast.
			if(identifyActions != null){
				opAttributes.setIdentifyActions(identifyActions);
				}
			return this;
		}
	
		/**
		 * Creates group attribute marshalers for operation
		 */
		public void addGroupMarshalers() 
		{
			// Appends to attributeGroupMarshalers without clearing it, and the base createRequest
			// calls this once per createRequest call; the single operation group takes index 0.
			int index = 0;
			attributeGroupMarshalers.add(new OperationRequestMarshaler(IPPAttributeGroupTag.OPERATION_ATTRIBUTES_TAG, index++, IS_REQUEST));
		}

		/**
		 * Throws an IPPUnsupportedAttributeException if called
		 * @param isMediaDatabase
		 */
		public IPPRequestBuilder mediaColDatabase(boolean isMediaDatabase) throws IPPUnsupportedAttributeException 
		{
			// Rejects media-col-database; like every throwing setter below, it throws before
			// touching opAttributes, so a refused call leaves the builder unchanged and usable.
			throw new IPPUnsupportedAttributeException("Media col cannot be part of Identify Printer request");
		}
		
		/**
		 * Throws an IPPUnsupportedAttributeException if called
		 * @param requestedAttributes
		 * @return
		 * @throws IPPUnsupportedAttributeException
		 */
		public IPPRequestBuilder requestedAttributes(List<String> requestedAttributes) throws IPPUnsupportedAttributeException
		{
			// requested-attributes, and after it limit, my-jobs and which-jobs, are refused in the
			// same way for this operation.
			throw new IPPUnsupportedAttributeException("requestedAttributes cannot be part of Identify Printer request"); 
		}
		
		public IPPRequestBuilder limit(int limit) throws IPPUnsupportedAttributeException
		{
			throw new IPPUnsupportedAttributeException("limit cannot be part of Identify Printer request"); 
		}
		

		/**
		 * Sets the message on the operation attributes
		 * @param message
		 * @return
		 */
		public IPPRequestBuilder message(String message) throws IPPUnsupportedAttributeException 
		{
			// Null is skipped, keeping any earlier message, while an empty string passes through;
			// despite the throws clause, this override never throws.
			if(message != null){
				opAttributes.setMessage(message);
				}
			return this;
		}
		
		
		/**
		 * Throws an IPPUnsupportedAttributeException if called
		 * @param documentFormat
		 * @return
		 */
		public IPPRequestBuilder documentFormat(String documentFormat) throws IPPUnsupportedAttributeException
		{
			throw new IPPUnsupportedAttributeException("documentFormat cannot be part of Identify Printer request"); 
		}
		
		/**
		 * Throws an IPPUnsupportedAttributeException if called
		 * @return
		 */
		public IPPRequestBuilder myJobs() throws IPPUnsupportedAttributeException
		{
			throw new IPPUnsupportedAttributeException("myJobs cannot be part of Identify Printer request"); 
		}
		
		/**
		 * Throws an IPPUnsupportedAttributeException if called
		 * @return
		 */
		public IPPRequestBuilder jobName(String jobName) throws IPPUnsupportedAttributeException
		{
			throw new IPPUnsupportedAttributeException("jobName cannot be part of Identify Printer request"); 
		
		}
		
		/**
		 * Throws an IPPUnsupportedAttributeException if called
		 * @return
		 */
		public IPPRequestBuilder whichJobs(String whichJobs) throws IPPUnsupportedAttributeException
		{
			throw new IPPUnsupportedAttributeException("whichJobs cannot be part of Identify Printer request"); 
		}
		
		/**
		 * Throws an IPPUnsupportedAttributeException if called
		 * @return
		 */
		public IPPRequestBuilder ippAttributeFidelity() throws IPPUnsupportedAttributeException
		{
			throw new IPPUnsupportedAttributeException("ippAttributeFidelity cannot be part of Identify Printer request"); 
		}
		
		/**
		 * Throws an IPPUnsupportedAttributeException if called
		 * @return
		 */
		public IPPRequestBuilder documentName(String documentName) throws IPPUnsupportedAttributeException
		{
			throw new IPPUnsupportedAttributeException("documentName cannot be part of Identify Printer request"); 
		}
		
		/**
		 * Throws an IPPUnsupportedAttributeException if called
		 * @return
		 */
		public IPPRequestBuilder compression(String compression) throws IPPUnsupportedAttributeException
		{
			throw new IPPUnsupportedAttributeException("compression cannot be part of Identify Printer request"); 
		}
		
		/**
		 * Throws an IPPUnsupportedAttributeException if called
		 * @return
		 */
		
		public IPPRequestBuilder documentNaturalLanguage(String naturalLanguage) throws IPPUnsupportedAttributeException
		{
			throw new IPPUnsupportedAttributeException("documentNaturalLanguage cannot be part of Identify Printer request"); 
		}
		
		/**
		 * Throws an IPPUnsupportedAttributeException if called
		 * @return
		 */
		public IPPRequestBuilder jobKOctets(Integer jobKOctets) throws IPPUnsupportedAttributeException
		{
			throw new IPPUnsupportedAttributeException("jobKOctets cannot be part of Identify Printer request"); 
		}
		
		/**
		 * Throws an IPPUnsupportedAttributeException if called
		 * @return
		 */
		public IPPRequestBuilder jobImpressions(Integer jobImpressions) throws IPPUnsupportedAttributeException
		{
			throw new IPPUnsupportedAttributeException("jobImpressions cannot be part of Identify Printer request"); 
		}
		
		/**
		 * Throws an IPPUnsupportedAttributeException if called
		 * @return
		 */
		public IPPRequestBuilder jobMediaSheets(Integer jobMediaSheets) throws IPPUnsupportedAttributeException
		{
			throw new IPPUnsupportedAttributeException("jobMediaSheets cannot be part of Identify Printer request"); 
		
		}
	
		/**
		 * Throws an IPPUnsupportedAttributeException if called
		 * @return
		 */
		public IPPRequestBuilder documentData(ByteBuffer data) throws IPPUnsupportedAttributeException
		{
			// Refusing document data means this builder never attaches a payload to ippRequest.
			throw new IPPUnsupportedAttributeException("documentData cannot be part of Identify Printer request"); 
		}
		
		
		/**
		 * Throwing here keeps ippJobTemplate null, so the base addBeans registers only
		 * opAttributes and no job attributes group is marshaled.
		 */
		public IPPRequestBuilder jobTemplate(IPPJobTemplate jobTemplate) throws IPPUnsupportedAttributeException
		{
			throw new IPPUnsupportedAttributeException("jobTemplate cannot be part of Identify Printer request"); 
		}
		
		/**
		 * The job-targeting attributes that follow, job-id, job-printer-uri, operation-name,
		 * walkup-expiry-time and last-document, are all refused; each message names the attribute
		 * for the caller.
		 */
		public IPPRequestBuilder jobId(Integer jobId) throws IPPUnsupportedAttributeException
		{
			throw new IPPUnsupportedAttributeException("job-id cannot be part of Identify Printer request"); 
		}

		public IPPRequestBuilder jobPrinterUri(String jobPrinterUri) throws IPPUnsupportedAttributeException
		{
			throw new IPPUnsupportedAttributeException("job-printer-uri cannot be part of Identify Printer request"); 
		
		}
		
		public IPPRequestBuilder operationName(String operationName) throws IPPUnsupportedAttributeException
		{
			throw new IPPUnsupportedAttributeException("operation-name cannot be part of Identify Printer request"); 
		
		}
		
		public IPPRequestBuilder walkupExpiryTime(Integer walkupExpiryTime) throws IPPUnsupportedAttributeException
		{
			throw new IPPUnsupportedAttributeException("walkup-expirytime cannot be part of Identify Printer request"); 
		
		}
		
		public IPPRequestBuilder lastDocument(boolean isLastDocument) throws IPPUnsupportedAttributeException
		{
			throw new IPPUnsupportedAttributeException("last-document cannot be part of identify-printer request");

		}
}
