/*
 * Maps an IPP operation tag to a new request builder for that operation, bound either to a
 * LightweightPrinter or to a raw target URI string. Both overloads test the same ten operation
 * tags in the same order. Each match constructs and returns a fresh builder, so callers never
 * share builder state between requests. Any other tag, including null, ends in
 * UnsupportedOperationException. The class is registered as a Spring component named
 * "requestBuilderFactory" so other beans can inject it.
 */
package com.novell.service.iprint.communicators.builder;

import com.novell.service.iprint.commons.exceptions.EntityNotFoundException;
import com.novell.service.iprint.components.bean.ipp.LightweightPrinter;
import com.novell.service.iprint.ipplib.enums.IPPOperationTag;

import java.io.Serializable;

import org.springframework.stereotype.Component;

/**
 * This factory class is used for creating appropriate Builder object
 * depending on the requested IPP op operation.
 * @see IPPRequestBuilder
 */
@Component("requestBuilderFactory")
public class IPPRequestBuilderFactory implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Compares the tag by reference against each enum constant in turn and hands the printer
     * unchanged to the matching builder's constructor.
     */
    public IPPRequestBuilder getRequestBuilder(IPPOperationTag operation,
			LightweightPrinter lPrinter) throws EntityNotFoundException  {
	    if (operation == IPPOperationTag.GET_PRINTER_ATTRIBUTES) {
			return new IPPGetPrinterAttributesReqBuilder(lPrinter);
		}
	    if (operation == IPPOperationTag.GET_JOBS) {
			return new IPPGetJobsReqBuilder(lPrinter);
		}
	    if (operation == IPPOperationTag.CREATE_JOB) {
			return new IPPCreateJobReqBuilder(lPrinter);
		}
	    if (operation == IPPOperationTag.SEND_DOCUMENT) {
			return new IPPSendDocumentReqBuilder(lPrinter);
		}
	    if (operation == IPPOperationTag.CANCEL_JOB) {
			return new IPPCancelJobReqBuilder(lPrinter);
		}
	    if (operation == IPPOperationTag.GET_JOB_ATTRIBUTES) {
			return new IPPGetJobAttributesReqBuilder(lPrinter);
		}
	    if (operation == IPPOperationTag.PRINT_JOB) {
			return new IPPPrintJobReqBuilder(lPrinter);
		}
	    if (operation == IPPOperationTag.CUPS_MOVE_JOB) {
			return new IPPCUPSMoveJobReqBuilder(lPrinter);
		}
	    if (operation == IPPOperationTag.IDENTIFY_PRINTER) {
			return new IPPIdentifyPrinterRequestBuilder(lPrinter);
		}
	    if (operation == IPPOperationTag.IPRINT_SERVER_MGMT){
			return new IPrintServerManagementReqBuilder(lPrinter);
		}
	    // Reached for any tag not listed above, or for a null tag, since null fails every == test;
	    // a new operation must get a branch here and in the URI overload.
	    throw new UnsupportedOperationException();
	}
	
	/**
	 * Same dispatch as the printer overload, but the builder addresses the given URI string; the
	 * two branch lists must be kept in step.
	 */
	public IPPRequestBuilder getRequestBuilder(IPPOperationTag operation,
			String targetUri) throws EntityNotFoundException {
	    if (operation == IPPOperationTag.GET_PRINTER_ATTRIBUTES) {
			return new IPPGetPrinterAttributesReqBuilder(targetUri);
		}
	    if (operation == IPPOperationTag.GET_JOBS) {
			return new IPPGetJobsReqBuilder(targetUri);
		}
	    if (operation == IPPOperationTag.CREATE_JOB) {
			return new IPPCreateJobReqBuilder(targetUri);
		}
	    if (operation == IPPOperationTag.SEND_DOCUMENT) {
			return new IPPSendDocumentReqBuilder(targetUri);
		}
	    if (operation == IPPOperationTag.CANCEL_JOB) {
			return new IPPCancelJobReqBuilder(targetUri);
		}
	    if (operation == IPPOperationTag.GET_JOB_ATTRIBUTES) {
			return new IPPGetJobAttributesReqBuilder(targetUri);
		}
	    if (operation == IPPOperationTag.PRINT_JOB) {
			return new IPPPrintJobReqBuilder(targetUri);
		}
	    if (operation == IPPOperationTag.CUPS_MOVE_JOB) {
			return new IPPCUPSMoveJobReqBuilder(targetUri);
		}
	    if (operation == IPPOperationTag.IDENTIFY_PRINTER) {
			return new IPPIdentifyPrinterRequestBuilder(targetUri);
		}
	    if (operation == IPPOperationTag.IPRINT_SERVER_MGMT){
			return new IPrintServerManagementReqBuilder(targetUri);
		}
	    throw new UnsupportedOperationException();
	}
}
