/*
 * Builds an IPP Get-Printer-Attributes request on top of the generic request builder. It fixes the
 * operation tag and target printer in the base constructor and fills the inherited opAttributes
 * through the fluent setters that this request supports. Those setters are requested attributes,
 * document format, limit and the media-col-database flag. At marshal time only one
 * operation-attributes group is registered. The job- and document-related setters inherited from
 * the base throw IPPUnsupportedAttributeException, except identifyAction.
 */
package com.novell.service.iprint.communicators.builder;

import com.novell.service.iprint.commons.exceptions.EntityNotFoundException;
import com.novell.service.iprint.communicators.marshaler.OperationRequestMarshaler;
import com.novell.service.iprint.components.bean.ipp.LightweightPrinter;
import com.novell.service.iprint.components.model.ipp.IPPJobTemplate;
import com.novell.service.iprint.ipplib.enums.IPPAttributeGroupTag;
import com.novell.service.iprint.ipplib.enums.IPPOperationTag;
import com.novell.service.iprint.ipplib.exceptions.IPPUnsupportedAttributeException;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public class IPPGetPrinterAttributesReqBuilder extends IPPRequestBuilder {

	/**
	 * Either constructor fixes the operation to GET_PRINTER_ATTRIBUTES; resolving the printer or
	 * URI is left to the base, which can throw EntityNotFoundException.
	 */
	public IPPGetPrinterAttributesReqBuilder(LightweightPrinter pPrinter) throws EntityNotFoundException {
		super(IPPOperationTag.GET_PRINTER_ATTRIBUTES,pPrinter);
	}

	public IPPGetPrinterAttributesReqBuilder(String targetUri) throws EntityNotFoundException {
		super(IPPOperationTag.GET_PRINTER_ATTRIBUTES,targetUri);
	}

	@Override
	public IPPGetPrinterAttributesReqBuilder requestedAttributes(List<String> requestedAttributes){
		// A null or empty list is ignored instead of clearing, so a list set earlier survives; a
		// non-empty list replaces the whole current list, including an entry added by
		// mediaColDatabase.
		if(requestedAttributes != null && requestedAttributes.size() > 0)
			opAttributes.setRequestedAttributes(requestedAttributes);
		return this;
	}

	@Override
	public IPPGetPrinterAttributesReqBuilder documentFormat(String documentFormat) {
		// Null or empty strings are skipped, so an earlier document format is kept.
		if(documentFormat != null && !documentFormat.isEmpty())
			opAttributes.setDocumentFormat(documentFormat);
		return this;
	}
	
	@Override
	public IPPGetPrinterAttributesReqBuilder limit(int limit){
		// The value is stored as given; no range check happens in this builder.
		opAttributes.setLimit(limit);
		return this;
	}

	/**
	 * Call this after requestedAttributes: a later non-empty requestedAttributes call would
	 * overwrite the list and drop media-col-database.
	 */
	@Override
	public IPPGetPrinterAttributesReqBuilder mediaColDatabase(boolean isMediaDatabase) {
		// Passing false does nothing, so it cannot remove an entry already added.
		if(!isMediaDatabase)
			return this;
		// Copying into a fresh list leaves the caller's original list unmodified when the entry is
		// appended.
		List<String> requestedAttributes = new ArrayList<String>();
		if(opAttributes.getRequestedAttributes() != null)
			requestedAttributes.addAll(opAttributes.getRequestedAttributes());
		// Prevents a duplicate, e.g. existing ["printer-name", "media-col-database"] stays two
		// entries, while ["printer-name"] becomes ["printer-name", "media-col-database"].
		if(!requestedAttributes.contains("media-col-database"))
			requestedAttributes.add("media-col-database");
		opAttributes.setRequestedAttributes(requestedAttributes);
		return this;
	}

	@Override
	public void addGroupMarshalers() {
		// Only the operation-attributes group is registered, at index 0; this request carries no
		// job-attribute group.
		int index = 0;
		attributeGroupMarshalers.add(new OperationRequestMarshaler(IPPAttributeGroupTag
				.OPERATION_ATTRIBUTES_TAG,index++, IS_REQUEST));
	}

	/**
	 * This and the following job-related setters reject the call by throwing with the attribute
	 * name in the message, so a caller chaining generic builder calls must avoid them or catch the
	 * exception.
	 */
	@Override
	public IPPRequestBuilder myJobs() throws IPPUnsupportedAttributeException {
		throw new IPPUnsupportedAttributeException("my-jobs cannot be part of get-printer-attributes request");
	}

	@Override
	public IPPRequestBuilder whichJobs(String whichJobs) throws IPPUnsupportedAttributeException {
		throw new IPPUnsupportedAttributeException("which-jobs cannot be part of get-printer-attributes request");
	}

	@Override
	public IPPRequestBuilder jobName(String jobName) throws IPPUnsupportedAttributeException {
		throw new IPPUnsupportedAttributeException("job-name cannot be part of get-printer-attributes request");
	}

	@Override
	public IPPRequestBuilder ippAttributeFidelity() throws IPPUnsupportedAttributeException {
		throw new IPPUnsupportedAttributeException("ipp-attribute-fidelity cannot be part of get-printer-attributes request");
	}

	@Override
	public IPPRequestBuilder documentName(String documentName) throws IPPUnsupportedAttributeException {
		throw new IPPUnsupportedAttributeException("document-name cannot be part of get-printer-attributes request");
	}

	@Override
	public IPPRequestBuilder compression(String compression) throws IPPUnsupportedAttributeException {
		throw new IPPUnsupportedAttributeException("compression cannot be part of get-printer-attributes request");
	}

	@Override
	public IPPRequestBuilder documentNaturalLanguage(String naturalLanguage) throws IPPUnsupportedAttributeException {
		throw new IPPUnsupportedAttributeException("document-natural-language cannot be part of get-printer-attributes request");
	}

	@Override
	public IPPRequestBuilder jobKOctets(Integer jobKOctets) throws IPPUnsupportedAttributeException {
		throw new IPPUnsupportedAttributeException("job-k-octets cannot be part of get-printer-attributes request");
	}

	@Override
	public IPPRequestBuilder jobImpressions(Integer jobImpressions) throws IPPUnsupportedAttributeException {
		throw new IPPUnsupportedAttributeException("job-impressions cannot be part of get-printer-attributes request");
	}

	@Override
	public IPPRequestBuilder jobMediaSheets(Integer jobMediaSheets) throws IPPUnsupportedAttributeException {
		throw new IPPUnsupportedAttributeException("job-media-sheets cannot be part of get-printer-attributes request");
	}

	@Override
	public IPPRequestBuilder message(String message) throws IPPUnsupportedAttributeException {
		throw new IPPUnsupportedAttributeException("message cannot be part of get-printer-attributes request");
	}

	/**
	 * Document bytes are rejected like the other job attributes, because this operation sends only
	 * attributes.
	 */
	@Override
	public IPPRequestBuilder documentData(ByteBuffer data) throws IPPUnsupportedAttributeException {
		throw new IPPUnsupportedAttributeException("document-data cannot be part of get-printer-attributes request");
	}

	@Override
	public IPPRequestBuilder jobTemplate(IPPJobTemplate jobTemplate) throws IPPUnsupportedAttributeException {
		throw new IPPUnsupportedAttributeException("job-template cannot be part of get-printer-attributes request");
	}

	@Override
	public IPPRequestBuilder jobId(Integer jobId) throws IPPUnsupportedAttributeException {
		throw new IPPUnsupportedAttributeException("job-id cannot be part of get-printer-attributes request");
	}

	/**
	 * Unlike its neighbours, this setter neither throws nor returns the builder; it returns null
	 * and leaves opAttributes unchanged, so its result cannot continue a chain.
	 */
	@Override
	public IPPRequestBuilder identifyAction(List<String> identifyAction) throws IPPUnsupportedAttributeException {
		return null;
	}

	@Override
	public IPPRequestBuilder jobPrinterUri(String jobPrinterUri) throws IPPUnsupportedAttributeException {
		throw new IPPUnsupportedAttributeException("job-printer-uri cannot be part of get-printer-attributes request");
	}

	@Override
	public IPPRequestBuilder operationName(String operationName) throws IPPUnsupportedAttributeException {
		throw new IPPUnsupportedAttributeException("operation-name cannot be part of get-printer-attributes request");
	}

	@Override
	public IPPRequestBuilder walkupExpiryTime(Integer walkupExpiryTime) throws IPPUnsupportedAttributeException {
		throw new IPPUnsupportedAttributeException("walkup-expiry-time cannot be part of get-printer-attributes request");

	}

	/**
	 * The flag value is not inspected; both true and false are rejected.
	 */
	@Override
	public IPPRequestBuilder lastDocument(boolean isLastDocument) throws IPPUnsupportedAttributeException {
		throw new IPPUnsupportedAttributeException("last-document cannot be part of get-printer-attributes request");
	}
}
