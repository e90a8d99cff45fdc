/*
 * Handles the IPP Set-Printer-Attributes operation for a named printer by looking it up and
 * running the same secure-printer authentication as the other printer operations. It rejects the
 * request when the printer has no IPP model or its supported operations omit
 * Set-Printer-Attributes. A printer that cannot be found becomes an IPPOperationException.
 */
package com.novell.service.iprint.ipp.operations.ippprinter;

import com.novell.service.iprint.auth.exceptions.AuthenticationException;
import com.novell.service.iprint.auth.exceptions.AuthorizationException;
import com.novell.service.iprint.auth.http.HTTPRequest;
import com.novell.service.iprint.commons.exceptions.EntityNotFoundException;
import com.novell.service.iprint.components.model.Printer;
import com.novell.service.iprint.components.model.ipp.IPPPrinter;
import com.novell.service.iprint.ipp.operations.IPPOperationHandler;
import com.novell.service.iprint.ipp.operations.PrinterOpHandler;
import com.novell.service.iprint.ipplib.IPPResponse;
import com.novell.service.iprint.ipplib.enums.IPPOperationTag;
import com.novell.service.iprint.ipplib.exceptions.IPPAuthenticationException;
import com.novell.service.iprint.ipplib.exceptions.IPPAuthorizationException;
import com.novell.service.iprint.ipplib.exceptions.IPPOperationException;
import com.novell.service.iprint.ipplib.exceptions.IPPUnsupportedOperationException;
import com.novell.service.iprint.services.PrinterManagementService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component(value = "ippSetPrinterAttributesHandler")
public class IPPSetPrinterAttributesHandler extends PrinterOpHandler implements IPPOperationHandler {

	private static final long serialVersionUID = 1L;
	@Autowired
	PrinterManagementService printerManager;

	@Override
	public IPPResponse processRequest(String targetName, HTTPRequest httpRequest)
			throws IPPOperationException, AuthorizationException,
			AuthenticationException, IPPUnsupportedOperationException,
			IPPAuthorizationException, IPPAuthenticationException {

			try {
			// No printer-agent or publication check comes before the lookup. An
			// EntityNotFoundException from find is the only not-found path.
			Printer targetPrinter = printerManager.find(targetName);		
			// Authentication and authorization run only for secure printers and must finish before
			// the supported-operation check.
			if(targetPrinter.isSecure()){
				authenticateAndAuthorize(httpRequest, targetName);
			}
			IPPPrinter ippPrinter = targetPrinter.getIppPrinter();
			// The null test must stay first, since getOperationsSupported is only reached on a
			// non-null IPP printer.
			if(ippPrinter == null || !ippPrinter.getOperationsSupported().contains(IPPOperationTag.SET_PRINTER_ATTRIBUTES.getStringValue()))
			{
			throw new IPPUnsupportedOperationException("Set-Printer-Attributes operation not supported on "+targetName);
			}
			
		} catch (EntityNotFoundException e) {
			// Only the target name is carried into the new exception, and the
			// EntityNotFoundException itself is discarded.
			throw new IPPOperationException("Printer not found" + targetName);
		}
		//TODO: Complete Set Printer Attributes logic
		return null;
	}

}
