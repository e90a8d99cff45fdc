/*
 * Handles the CUPS-Get-Printers IPP request. It first checks that the addressed printer exists,
 * then builds a response for the incoming request and collects one model object into a
 * MarshalComposite for each mDNS-published printer whose printer agent is enabled. A printer whose
 * object cannot be built is logged and skipped, so one failing printer does not fail the whole
 * list. The composite is then marshalled by a marshaler that the injected factory picks,
 * spruceResponse is applied to the response, and the composite's response is returned.
 */
package com.novell.service.iprint.ipp.operations.cups;

import com.novell.service.iprint.auth.http.HTTPRequest;
import com.novell.service.iprint.commons.exceptions.EntityNotFoundException;
import com.novell.service.iprint.commons.exceptions.PrinterOperationException;
import com.novell.service.iprint.communicators.marshaler.MarshalComposite;
import com.novell.service.iprint.communicators.marshaler.exceptions.MarshalerException;
import com.novell.service.iprint.communicators.marshaler.response.IPPResponseMarshalerFactory;
import com.novell.service.iprint.components.model.ipp.IPPModelObject;
import com.novell.service.iprint.gateway.exceptions.HostNotReachableException;
import com.novell.service.iprint.ipp.operations.IPPOperationHandler;
import com.novell.service.iprint.ipp.operations.PrinterOpHandler;
import com.novell.service.iprint.ipp.operations.ippprinter.IPPGetPrinterAttributesHandler;
import com.novell.service.iprint.ipplib.IPPRequest;
import com.novell.service.iprint.ipplib.IPPResponse;
import com.novell.service.iprint.ipplib.exceptions.IPPInvalidAttributeException;
import com.novell.service.iprint.ipplib.exceptions.IPPOperationException;
import com.novell.service.iprint.ipplib.exceptions.IPPRequestMalformedException;
import com.novell.service.iprint.ipplib.exceptions.IPPUnsupportedCharsetException;
import com.novell.service.iprint.ipplib.exceptions.IPPUnsupportedOperationException;
import com.novell.service.iprint.ipplib.exceptions.IPPUnsupportedTypeException;
import com.novell.service.iprint.ipplib.exceptions.IPPUnsupportedVersionException;
import com.novell.service.iprint.ipplib.exceptions.InvalidPrinterOrJobException;

import java.util.Iterator;
import java.util.List;
import java.util.logging.Logger;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 ** Retrieves list of all printers as printer-name attribute. Additional printer attributes can be included in the response.
 */
@Component("cupsGetPrintersHandler") 
public class CupsGetPrintersHandler extends PrinterOpHandler implements IPPOperationHandler {
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * Factory that picks the response marshaler for a composite. Spring injects it, so the field
	 * stays null if the class is created outside the container.
	 */
	@Autowired  
	IPPResponseMarshalerFactory marshaler;
	
	private static Logger logger = Logger.getLogger(IPPGetPrinterAttributesHandler.class.getName()); 
	
    @Override
    public IPPResponse processRequest(String printerName, HTTPRequest httpRequest) throws InvalidPrinterOrJobException, IPPUnsupportedOperationException, IPPUnsupportedVersionException, IPPRequestMalformedException, IPPOperationException, PrinterOperationException { 
    	logger.info("Processing IPP Request for Cups-Get-Printers");
        // The check uses the printer named in the request. The same parameter is reused as the
        // loop variable below, so the request's value is overwritten after this point.
        if (!printerManager.exists(printerName)) {
            throw new InvalidPrinterOrJobException("This Printer " + printerName + " does not exist");
        }
        IPPRequest ippRequest = httpRequest.getIppRequest();

        IPPResponse ippResponse; 
        try {
			// A response type the IPP library cannot handle is reported as a generic operation
			// failure, and the original exception is dropped.
			ippResponse = new IPPResponse(ippRequest);
		} catch (IPPUnsupportedTypeException e2) {
			throw new IPPOperationException("Exception of unsupported type in cups-get-printers");
		}
        
        MarshalComposite marshalComposite = new MarshalComposite(ippRequest, ippResponse);
        List<String> printers =  printerManager.listAllMdnsPublishedPrinterNames();
        Iterator<String> printerNames = null;
        // A null or empty list leaves the iterator null, so the loop is skipped and the response
        // carries no printer objects.
        if(printers != null && !printers.isEmpty()){
        	printerNames = printers.iterator();
        }
        if(printerNames != null){
        	while(printerNames.hasNext()){
        		printerName = printerNames.next();
        		// Printers whose agent is disabled are left out without any log entry.
        		if(printerManager.isPrinterAgentEnabled(printerName)){
        			try {
        				IPPModelObject printerBean = getBean(httpRequest,printerName);
        				marshalComposite.addObject(printerBean);
        			}catch (HostNotReachableException | EntityNotFoundException | IPPInvalidAttributeException | IPPUnsupportedCharsetException exc) {
        				logger.warning("Could not add bean for printer "+printerName+ " in Cups-Get-Printers " + exc.getMessage());
        			}
        		}
        	}
        }
		try {
			// Marshalling runs only after every printer object has been added, because the
			// marshaler is chosen from the composite as it stands. A marshaler failure loses its
			// message and surfaces as a bare IPPOperationException.
			this.marshaler.getResponseMarshaler(marshalComposite).marshal();
		} catch (MarshalerException e) {
			throw new IPPOperationException();
		}
		spruceResponse(ippResponse);
        return marshalComposite.getResponse();
    }
}
