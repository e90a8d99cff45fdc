/*
 * Builds the iPrint server management request on top of the shared base builder, tagged
 * IPRINT_SERVER_MGMT. Only three setters accept input: message, operationName and
 * walkupExpiryTime. Of these, message goes onto opAttributes directly. The other two go into the
 * nested management attributes from getIprintMgmtOpAttributes. Every other overridden setter
 * throws IPPUnsupportedAttributeException, so job and document values can never reach this
 * request. One operation-attributes group marshaler is registered for encoding.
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

public class IPrintServerManagementReqBuilder extends IPPRequestBuilder {

	/**
	 * Constructors are public here, unlike the protected ones on the send-document builder, so
	 * callers outside this package may build one without the factory.
	 */
	public IPrintServerManagementReqBuilder(LightweightPrinter lPrinter) {
		super(IPPOperationTag.IPRINT_SERVER_MGMT, lPrinter);
	}

	public IPrintServerManagementReqBuilder(String targetUri) {
		super(IPPOperationTag.IPRINT_SERVER_MGMT, targetUri);
	}

	/**
	 * Registers a single operation-attributes group at index 0, passing false as the third
	 * argument where the send-document builder passes IS_REQUEST.
	 */
	@Override
	protected void addGroupMarshalers() {
		int index = 0;
		attributeGroupMarshalers.add(new OperationRequestMarshaler(
				IPPAttributeGroupTag.OPERATION_ATTRIBUTES_TAG, index++, false));
	}

	/**
	 * Rejects media-col-database, along with requested-attributes and limit below, because these
	 * query attributes do not apply to this operation.
	 */
	@Override
	public IPPRequestBuilder mediaColDatabase(boolean isMediaDatabase)
			throws IPPUnsupportedAttributeException {
		throw new IPPUnsupportedAttributeException("Media col cannot be part of IPrint Server Management request");
	}

	@Override
	public IPPRequestBuilder requestedAttributes(
			List<String> requestedAttributes) throws IPPUnsupportedAttributeException {
		throw new IPPUnsupportedAttributeException("requestedAttributes cannot be part of IPrint Server Management request");
	}

	@Override
	public IPPRequestBuilder limit(int limit) throws IPPUnsupportedAttributeException {
		throw new IPPUnsupportedAttributeException("limit cannot be part of IPrint Server Management request");
	}

	/**
	 * A null message is skipped, leaving any earlier message in place; otherwise it is stored
	 * directly on opAttributes.
	 */
	@Override
	public IPPRequestBuilder message(String message) throws IPPUnsupportedAttributeException {
		if(message != null){
			opAttributes.setMessage(message);
        }        
        return this;
	}

	/**
	 * This override and the other job and document setters that follow all throw, so no job
	 * template, data or job identification can be set.
	 */
	@Override
	public IPPRequestBuilder documentFormat(String documentFormat) throws IPPUnsupportedAttributeException {
		throw new IPPUnsupportedAttributeException("documentFormat cannot be part of IPrint Server Management request");
	}

	@Override
	public IPPRequestBuilder myJobs() throws IPPUnsupportedAttributeException {
		throw new IPPUnsupportedAttributeException("myJobs cannot be part of IPrint Server Management request");
	}

	@Override
	public IPPRequestBuilder jobName(String jobName) throws IPPUnsupportedAttributeException {
		throw new IPPUnsupportedAttributeException("jobName cannot be part of IPrint Server Management request");
	}

	@Override
	public IPPRequestBuilder whichJobs(String whichJobs) throws IPPUnsupportedAttributeException {
		throw new IPPUnsupportedAttributeException("whichJobs cannot be part of IPrint Server Management request");
	}

	@Override
	public IPPRequestBuilder ippAttributeFidelity()
			throws IPPUnsupportedAttributeException {
		throw new IPPUnsupportedAttributeException("ippAttributeFidelity cannot be part of IPrint Server Management request");
	}

	@Override
	public IPPRequestBuilder documentName(String documentName)
			throws IPPUnsupportedAttributeException {
		throw new IPPUnsupportedAttributeException("documentName cannot be part of IPrint Server Management request");
	}

	@Override
	public IPPRequestBuilder compression(String compression)
			throws IPPUnsupportedAttributeException {
		throw new IPPUnsupportedAttributeException("compression cannot be part of IPrint Server Management request");
	}

	@Override
	public IPPRequestBuilder documentNaturalLanguage(
			String naturalLanguage) throws IPPUnsupportedAttributeException {
		throw new IPPUnsupportedAttributeException("documentNaturalLanguage cannot be part of IPrint Server Management request");
	}

	@Override
	public IPPRequestBuilder jobKOctets(Integer jobKOctets)
			throws IPPUnsupportedAttributeException {
		throw new IPPUnsupportedAttributeException("jobKOctets cannot be part of IPrint Server Management request");
	}

	@Override
	public IPPRequestBuilder jobImpressions(Integer jobImpressions)
			throws IPPUnsupportedAttributeException {
		throw new IPPUnsupportedAttributeException("jobImpressions cannot be part of IPrint Server Management request");
	}

	@Override
	public IPPRequestBuilder jobMediaSheets(Integer jobMediaSheets)
			throws IPPUnsupportedAttributeException {
		throw new IPPUnsupportedAttributeException("jobMediaSheets cannot be part of IPrint Server Management request");
	}

	/**
	 * Document bytes are refused outright instead of being ignored, so a caller passing data
	 * learns at once that this request carries none.
	 */
	@Override
	public IPPRequestBuilder documentData(ByteBuffer data)
			throws IPPUnsupportedAttributeException {
		throw new IPPUnsupportedAttributeException("documentData cannot be part of IPrint Server Management request");
	}

	@Override
	public IPPRequestBuilder jobTemplate(IPPJobTemplate jobTemplate)
			throws IPPUnsupportedAttributeException {
		throw new IPPUnsupportedAttributeException("jobTemplate cannot be part of IPrint Server Management request");
	}

	@Override
	public IPPRequestBuilder jobId(Integer jobId)
			throws IPPUnsupportedAttributeException {
		throw new IPPUnsupportedAttributeException("job-id cannot be part of IPrint Server Management request");
	}

	@Override
	public IPPRequestBuilder jobPrinterUri(String jobPrinterUri)
			throws IPPUnsupportedAttributeException {
		throw new IPPUnsupportedAttributeException("job-printer-uri cannot be part of IPrint Server Management request");
	}

	@Override
	public IPPRequestBuilder identifyAction(List<String> identifyAction)
			throws IPPUnsupportedAttributeException {
		throw new IPPUnsupportedAttributeException("identify-action cannot be part of IPrint Server Management request");
	}

	/**
	 * Stored in the nested management attributes object, not the extra-attributes object the
	 * send-document builder uses; null leaves an earlier name unchanged.
	 */
	@Override
	public IPPRequestBuilder operationName(String operationName) {
		if(null != operationName){
			opAttributes.getIprintMgmtOpAttributes().setOperationName(operationName);
		}
		return this;
	}

	/**
	 * Same nested object as operationName; a null value is skipped, and any non-null Integer,
	 * including zero or negative, is stored as given.
	 */
	@Override
	public IPPRequestBuilder walkupExpiryTime(Integer walkupExpiryTime)  {
		if(null != walkupExpiryTime){
			opAttributes.getIprintMgmtOpAttributes().setWalkupExpirytime(walkupExpiryTime);
		}
		return this;
	}

    /**
     * Rejected even though it takes a primitive boolean, so both true and false throw
     * IPPUnsupportedAttributeException.
     */
    @Override
    public IPPRequestBuilder lastDocument(boolean isLastDocument) throws IPPUnsupportedAttributeException {
        throw new IPPUnsupportedAttributeException("last document cannot be part of IPrint Server Management request");
    }
}
