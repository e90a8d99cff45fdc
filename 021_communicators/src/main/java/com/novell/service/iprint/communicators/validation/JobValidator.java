package com.novell.service.iprint.communicators.validation;

import com.novell.service.iprint.commons.exceptions.EntityNotFoundException;
import com.novell.service.iprint.components.model.PrintJob;
import com.novell.service.iprint.components.model.Printer;
import com.novell.service.iprint.components.model.ipp.IPPOperationAttributes;
import com.novell.service.iprint.components.model.ipp.IPPPrinter;
import com.novell.service.iprint.ipplib.exceptions.IPPCompressionException;
import com.novell.service.iprint.ipplib.exceptions.IPPDocumentFormatException;
import com.novell.service.iprint.ipplib.exceptions.InvalidPrinterOrJobException;
import com.novell.service.iprint.services.JobManagementService;
import com.novell.service.iprint.services.PrinterManagementService;

import java.io.Serializable;
import java.util.List;
import java.util.logging.Logger;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * validateJob is synchronized on this shared bean, so concurrent requests are validated one at a
 * time.
 */
@Component(value="jobValidator")
public class JobValidator implements Serializable {
	
	private static final long serialVersionUID = 1L;
	private static Logger logger = Logger.getLogger(JobValidator.class.getName());
	
	@Autowired
	PrinterManagementService printerManager;
	
	@Autowired
	JobManagementService printJobManager;



	/**
     * Printer-level validation of
     * compression and document-format. This is done by matching it with
     * compression-supported and document-format-supported attributes
     * 
     * @param opAttributes
     * @param targetName printer name or job uri
     * @throws IPPDocumentFormatException 
     * @throws IPPCompressionException 
     * @throws InvalidPrinterOrJobException 
     */
    public synchronized void validateJob(IPPOperationAttributes opAttributes,
    		String targetName)
	    throws IPPDocumentFormatException, IPPCompressionException, InvalidPrinterOrJobException {

        /*
         * 1. Get the Document Format for the Request 2. Get the Document
         * Formats Supported 3. If Doc Format not null, then, search for format
         * support. 4. If Format not supported, throw an IPPDocumentFormatException
         * 5. Get compression-attribute for the Request 6. Get
         * compression-supported attribute 7. If Compression not null, then -
         * go and match compression supported. 8. If Compression not supported,
         * throw an IPPCompressionException
         */
    	String docFormat = null;
	    Printer printer = null;
	    IPPPrinter thisPrinter = null;
	    List<String> docFormatSupported;
		// targetName is first tried as a printer name. If that lookup fails, it is treated as a
		// job URI, and the job's printer is used instead.
		try {
			printer = printerManager.find(targetName);
			thisPrinter = printer.getIppPrinter();
		} catch (EntityNotFoundException e) {
			try {
				Integer jobId = printJobManager.getJobIdByJobUri(targetName);
				PrintJob job = printJobManager.find(jobId);
				printer = printerManager.find(job.getPrinterName());
				thisPrinter = printer.getIppPrinter();
			} catch (EntityNotFoundException e1) {
				// Reached only when both the printer lookup and the job lookup fail.
				throw new InvalidPrinterOrJobException("Printer or job " + targetName + " does not exist.");
			}
		}
		
		// A printer that exists but has no IPP printer data is reported the same way as a missing
		// one.
		if (thisPrinter == null) {
			throw new InvalidPrinterOrJobException("Printer or job " + targetName + " does not exist.");
		}
		
		docFormat = opAttributes.getDocumentFormat();
		docFormatSupported = thisPrinter.getDocumentFormatSupported();

		// Document format match
		if (docFormat != null
			&& (docFormatSupported == null 
			|| docFormatSupported.isEmpty() 
			|| !docFormatSupported.contains(docFormat))) {
		
		    logger.warning("Document format "
			    + docFormat
			    + " is not supported for printer "
			    + thisPrinter.getPrinterName());
		    throw new IPPDocumentFormatException(
			    "IPP Request Malformed: Document Format is not supported by the printer.");
		
		}

		// Compression Match
		String compression = null;
        List<String> compressionSupported;
		compressionSupported = thisPrinter.getCompressionSupported();
		
		// Extra attributes may be null. Compression then stays null and its check is skipped.
		if (opAttributes.getExtraAttributes() != null) {
		    compression = opAttributes.getExtraAttributes().getCompression();
		}

		// Same rule as for document format: a null or empty compression-supported list rejects any
		// requested compression.
		if (compression != null
			&& (compressionSupported == null 
			|| compressionSupported.isEmpty() 
			|| !compressionSupported.contains(compression))) {
		    logger.warning("Compression " + compression
			    + " not supported by printer "
			    + thisPrinter.getPrinterName());
		    throw new IPPCompressionException(
			    "IPP Request Malformed: Compression is not supported by the printer.");
		}
    }

}
