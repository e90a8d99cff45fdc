/*
 * Picks the request validator for an IPP operation, so each operation's request can be checked
 * against its own rules. Spring injects one validator bean into each field. getRequestValidator
 * compares the given operation tag with each supported tag in turn and returns the matching
 * injected field. Any tag without a branch ends in IPPUnsupportedOperationException, so a caller
 * never gets a null validator back.
 */
package com.novell.service.iprint.communicators.validation;

import com.novell.service.iprint.ipplib.enums.IPPOperationTag;
import com.novell.service.iprint.ipplib.exceptions.IPPUnsupportedOperationException;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component(value="validatorFactory")
public class IPPRequestValidatorFactory {
	
	/**
	 * Each field below is filled by Spring injection, so getRequestValidator only works on a
	 * container-managed instance; on an instance built with new, every branch would return null.
	 */
	@Autowired
	private IPPGetPrinterAttributesRequestValidator ippGetPrinterAttributesReqValidator;
	
	@Autowired
	private CupsGetPrintersAttributesValidator cupsPrinterAttributesReqValidator;
	
	@Autowired
	private IPPCreateJobRequestValidator ippCreateJobReqValidator;
	
	@Autowired
	private IPPValidateJobRequestValidator ippValidateJobRequestValidator;
	
	@Autowired 
	private IPPSendDocumentRequestValidator ippSendDocumentRequestValidator;
	
	@Autowired 
	private IPPCloseJobValidator ippCloseJobValidator;
	
	@Autowired 
	private IPPIdentifyPrinterRequestValidator ippIdentifyPrinterRequestValidator;
	
	@Autowired 
	private IPPCancelJobValidator ippCancelJobValidator;
	
	@Autowired 
	private IPPCancelMyJobsValidator ippCancelMyJobsValidator;
	
	@Autowired 
	private IPPGetJobAttributesValidator ippGetJobAttributesValidator;
	
	@Autowired
	private IPPGetJobsValidator ippGetJobsValidator;
	
	@Autowired
	private IPPPrintJobRequestValidator ippPrintJobRequestValidator;
    
	/**
	 * Method factory that returns the Request Validator depending on the type of IPPRequest.
	 * @param operation the IPP operation of the request
	 * @return the validator for the operation
	 * @throws IPPUnsupportedOperationException if no validator exists for the operation
	 */
    public IPPRequestValidator getRequestValidator(IPPOperationTag operation) throws IPPUnsupportedOperationException {
    		    	
        // The tests use reference equality and each returns at once, so their order does not
        // affect the result; a new operation needs both an injected field and a branch here.
        if(operation == IPPOperationTag.GET_PRINTER_ATTRIBUTES) {
            return ippGetPrinterAttributesReqValidator;
        }
        if(operation == IPPOperationTag.GET_JOB_ATTRIBUTES) {
            return ippGetJobAttributesValidator;
        }
        if(operation == IPPOperationTag.GET_JOBS) {
            return ippGetJobsValidator;
        }
        
        if(operation == IPPOperationTag.VALIDATE_JOB) {
            return ippValidateJobRequestValidator;
        
        }
        if(operation == IPPOperationTag.CREATE_JOB) {
            return ippCreateJobReqValidator;
        }
        
        if(operation == IPPOperationTag.SEND_DOCUMENT) {
            return ippSendDocumentRequestValidator;
        }
        if(operation == IPPOperationTag.CANCEL_JOB) {
        	return ippCancelJobValidator;
        }
        if(operation == IPPOperationTag.CANCEL_MY_JOBS) {
        	return ippCancelMyJobsValidator;
        }
        if(operation == IPPOperationTag.PRINT_JOB) {
        	return ippPrintJobRequestValidator;
        }
        
        if(operation == IPPOperationTag.CLOSE_JOB) {
        	return ippCloseJobValidator;
        }
        // CUPS_GET_PRINTERS is the only non-standard operation here, and it shares no validator
        // with GET_PRINTER_ATTRIBUTES.
        if(operation == IPPOperationTag.CUPS_GET_PRINTERS) {
        	return cupsPrinterAttributesReqValidator;
        }
        if(operation == IPPOperationTag.IDENTIFY_PRINTER) {
        	return ippIdentifyPrinterRequestValidator;
        }
         
        // Reached by a null operation or any unlisted tag; string concatenation then shows "null"
        // or the tag's string form in the message.
        throw new IPPUnsupportedOperationException("Operation not supported " + operation);
    }
}
