/*
 * Answers an IPP Get-Printer-Attributes request for one named printer. It first refuses the
 * request if the printer agent is disabled. Otherwise it validates the request's operation
 * attributes, fetches the printer's model object, and fills a response built from the request
 * using a marshaler chosen for the combined request, response and printer bean. Marshaling,
 * attribute and type failures become IPPOperationException, and a printer that cannot be found
 * becomes InvalidPrinterOrJobException.
 */
package com.novell.service.iprint.ipp.operations.ippprinter;

import com.novell.service.iprint.auth.http.HTTPRequest;
import com.novell.service.iprint.commons.exceptions.EntityNotFoundException;
import com.novell.service.iprint.communicators.marshaler.MarshalComposite;
import com.novell.service.iprint.communicators.marshaler.exceptions.MarshalerException;
import com.novell.service.iprint.communicators.marshaler.response.IPPResponseMarshalerFactory;
import com.novell.service.iprint.communicators.validation.JobValidator;
import com.novell.service.iprint.components.bean.ipp.IPPRequestBean;
import com.novell.service.iprint.components.model.ipp.IPPModelObject;
import com.novell.service.iprint.gateway.exceptions.HostNotReachableException;
import com.novell.service.iprint.ipp.operations.IPPOperationHandler;
import com.novell.service.iprint.ipp.operations.PrinterOpHandler;
import com.novell.service.iprint.ipplib.IPPRequest;
import com.novell.service.iprint.ipplib.IPPResponse;
import com.novell.service.iprint.ipplib.exceptions.IPPCompressionException;
import com.novell.service.iprint.ipplib.exceptions.IPPDocumentFormatException;
import com.novell.service.iprint.ipplib.exceptions.IPPInvalidAttributeException;
import com.novell.service.iprint.ipplib.exceptions.IPPOperationException;
import com.novell.service.iprint.ipplib.exceptions.IPPRequestMalformedException;
import com.novell.service.iprint.ipplib.exceptions.IPPUnsupportedCharsetException;
import com.novell.service.iprint.ipplib.exceptions.IPPUnsupportedOperationException;
import com.novell.service.iprint.ipplib.exceptions.IPPUnsupportedTypeException;
import com.novell.service.iprint.ipplib.exceptions.IPPUnsupportedVersionException;
import com.novell.service.iprint.ipplib.exceptions.InvalidPrinterOrJobException;
import com.novell.service.iprint.services.PrinterManagementService;

import java.util.logging.Logger;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 
 * IPP request handler for Get-Printer-Attribute operation.
 * 
 *
 */
@Component(value = "ippGetPrinterAttributesHandler")
public class IPPGetPrinterAttributesHandler extends PrinterOpHandler implements IPPOperationHandler  {

	private static final long serialVersionUID = 1L;
	
	private static Logger logger = Logger.getLogger(IPPGetPrinterAttributesHandler.class.getName());
	
	/**
	 * Chooses the response marshaler for a given composite of request, response and model object;
	 * that marshaler writes the printer's attributes into the response.
	 */
	@Autowired
	IPPResponseMarshalerFactory marshaler;
	
	@Autowired
	PrinterManagementService printerManager;
	
	@Autowired
	JobValidator jobValidator;
	
	@Override
	public IPPResponse processRequest(String printerName, HTTPRequest httpRequest) 
			throws IPPOperationException, IPPDocumentFormatException, IPPUnsupportedOperationException, 
			IPPRequestMalformedException, IPPCompressionException, IPPUnsupportedVersionException, 
			InvalidPrinterOrJobException, IPPUnsupportedCharsetException, HostNotReachableException {
		
		logger.info("Processing IPP GPA Request for Printer: " + printerName);
		// A disabled printer agent is refused before the request is parsed, so no validation or
		// lookup runs for it.
		if (printerManager.isPrinterAgentEnabled(printerName)) {
			try {
				IPPRequest ippRequest = httpRequest.getIppRequest();
				IPPRequestBean request = new IPPRequestBean(ippRequest);
				// Validation runs before the printer bean is fetched, so a request with bad
				// operation attributes fails without a printer lookup. It is checked against the
				// same printer name the request is addressed to.
				jobValidator.validateJob(request.getOperationAttributes(), printerName);
				// getBean is inherited from PrinterOpHandler; if the printer is not found, its
				// EntityNotFoundException is handled below.
				IPPModelObject printerBean = getBean(httpRequest,printerName);
				IPPResponse ippResponse = new IPPResponse(ippRequest);
				MarshalComposite marshalComposite = new MarshalComposite(ippRequest, ippResponse, printerBean);	
				// marshal() works on the composite built just above, which was given ippResponse,
				// so the attributes land in that response before spruceResponse adjusts it.
				marshaler.getResponseMarshaler(marshalComposite).marshal();
				spruceResponse(ippResponse);
				return marshalComposite.getResponse();
			} catch (MarshalerException | IPPInvalidAttributeException | IPPUnsupportedTypeException exc) {
				logger.warning("Could not process Get Printer Attributes request for "  + printerName + ". Reason : " + exc.getMessage());
				// All three checked failures are folded into one IPPOperationException, which
				// keeps only the cause's message text.
				throw new IPPOperationException("Could not process Get Printer Attributes request for "  + printerName + exc.getMessage());
			} catch (EntityNotFoundException enfe) {
			// A missing printer is reported as an invalid printer rather than as a generic
			// operation error.
			throw new InvalidPrinterOrJobException("Printer " + printerName + " does not exist.");
			}
		} else {
			throw new IPPOperationException("Printer Agent is disabled for the printer " + printerName);
		}	
	}

}
