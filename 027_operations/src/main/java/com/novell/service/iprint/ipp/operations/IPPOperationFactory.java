/*
 * Maps each IPP operation tag to the request handler that serves it, so callers can dispatch an
 * incoming operation without knowing the concrete handler classes. Spring injects one instance per
 * handler type into the fields below, and getOperationHandler picks among them with a chain of
 * identity comparisons. Any tag outside the thirteen handled operations, including null, ends in
 * an UnsupportedOperationException rather than a null return.
 */
package com.novell.service.iprint.ipp.operations;

import com.novell.service.iprint.ipp.operations.cups.CupsGetPrintersHandler;
import com.novell.service.iprint.ipp.operations.ippjob.IPPCancelJobHandler;
import com.novell.service.iprint.ipp.operations.ippjob.IPPCancelMyJobsHandler;
import com.novell.service.iprint.ipp.operations.ippjob.IPPCloseJobHandler;
import com.novell.service.iprint.ipp.operations.ippjob.IPPCreateJobHandler;
import com.novell.service.iprint.ipp.operations.ippjob.IPPGetJobAttributesHandler;
import com.novell.service.iprint.ipp.operations.ippjob.IPPGetJobsHandler;
import com.novell.service.iprint.ipp.operations.ippjob.IPPIdentifyPrinterHandler;
import com.novell.service.iprint.ipp.operations.ippjob.IPPPrintJobHandler;
import com.novell.service.iprint.ipp.operations.ippjob.IPPValidateJobHandler;
import com.novell.service.iprint.ipp.operations.ippprinter.IPPGetPrinterAttributesHandler;
import com.novell.service.iprint.ipp.operations.ippprinter.IPPSendDocumentHandler;
import com.novell.service.iprint.ipp.operations.ippprinter.IPPSetPrinterAttributesHandler;
import com.novell.service.iprint.ipplib.enums.IPPOperationTag;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Registered under the explicit bean name "operationFactory", so lookups or injections by that
 * name must match it exactly.
 */
@Component("operationFactory")
public class IPPOperationFactory {
	
	/**
	 * Each field holds the handler instance that Spring injects at startup, and
	 * getOperationHandler hands out these same instances rather than creating new ones per call.
	 */
	@Autowired
	private IPPGetPrinterAttributesHandler ippGetPrinterAttributesHandler;
	@Autowired
	private IPPSetPrinterAttributesHandler ippSetPrinterAttributesHandler;
	@Autowired
	private IPPValidateJobHandler ippValidateJobHandler;
	@Autowired
	private IPPCreateJobHandler ippCreateJobHandler;
	@Autowired
	private CupsGetPrintersHandler cupsGetPrintersHandler;
	@Autowired
	private IPPSendDocumentHandler ippSendDocumentHandler;
	@Autowired
	private IPPCloseJobHandler ippCloseJobHandler;
	@Autowired
	private IPPCancelJobHandler ippCancelJobHandler;
	@Autowired
	private IPPCancelMyJobsHandler ippCancelMyJobsHandler;
	@Autowired
	private IPPIdentifyPrinterHandler ippIdentifyPrinterHandler;
	@Autowired
	private IPPGetJobAttributesHandler ippGetJobAttributesHandler;
	@Autowired
	private IPPGetJobsHandler ippGetJobsHandler;
	@Autowired
	private IPPPrintJobHandler ippPrintJobHandler;
	

	
	/**
	 * Returns the handler whose operation matches the tag; callers can rely on a non-null result
	 * because every unmatched case throws instead.
	 */
	public IPPOperationHandler getOperationHandler (IPPOperationTag operation) {
		// Enum constants are compared by identity, so a null tag matches no branch and falls
		// through to the final throw, while a new tag needs its own branch here or it will also be
		// rejected.
		if (IPPOperationTag.GET_PRINTER_ATTRIBUTES == operation)
			return ippGetPrinterAttributesHandler;
		else if (IPPOperationTag.SET_PRINTER_ATTRIBUTES == operation)
			return ippSetPrinterAttributesHandler;
		else if (IPPOperationTag.GET_JOB_ATTRIBUTES == operation)
			return ippGetJobAttributesHandler;
		else if (IPPOperationTag.GET_JOBS == operation)
			return ippGetJobsHandler;
		else if (IPPOperationTag.VALIDATE_JOB == operation)
			return ippValidateJobHandler;
		else if (IPPOperationTag.CREATE_JOB == operation)
			return ippCreateJobHandler;
		else if (IPPOperationTag.SEND_DOCUMENT == operation)
			return ippSendDocumentHandler;
		else if (IPPOperationTag.CANCEL_JOB == operation)
			return ippCancelJobHandler;
		else if (IPPOperationTag.CANCEL_MY_JOBS == operation)
			return ippCancelMyJobsHandler;
		else if (IPPOperationTag.PRINT_JOB == operation)
			return ippPrintJobHandler;
		else if (IPPOperationTag.CLOSE_JOB == operation)
			return ippCloseJobHandler;
		else if (IPPOperationTag.CUPS_GET_PRINTERS == operation)
			return cupsGetPrintersHandler;
		else if (IPPOperationTag.IDENTIFY_PRINTER == operation)
			return ippIdentifyPrinterHandler;
		else		
			throw new UnsupportedOperationException ();
	}
}
