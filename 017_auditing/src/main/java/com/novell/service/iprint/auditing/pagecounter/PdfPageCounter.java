/*
 * Counts PDF pages by loading the file with PDFBox and multiplying the page total by the job's
 * requested copies.
 */
package com.novell.service.iprint.auditing.pagecounter;

import com.novell.service.iprint.components.model.PrintJob;

import java.io.File;
import java.io.IOException;
import java.util.logging.Logger;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.springframework.stereotype.Component;

@Component("pdfPageCounter")
public class PdfPageCounter implements PageCounterService {

	private static Logger logger = Logger.getLogger(PdfPageCounter.class.getName());

	public String getPageCount(String fileName, PrintJob printJob) throws IOException {
		int noOfPages = 1;
		// Copies defaults to 1 when any part of the job attribute chain, or the copies value
		// itself, is null.
		int copies = 1;
		if (printJob.getIppJobAttributes() != null && printJob.getIppJobAttributes().getIppJobTemplate() != null
				&& printJob.getIppJobAttributes().getIppJobTemplate().getCopies() != null) {
			copies = printJob.getIppJobAttributes().getIppJobTemplate().getCopies();
		}
		// Try-with-resources closes the document, and a file PDFBox cannot load throws IOException
		// to the caller. For example, 5 pages and 2 copies give "10".
		try (PDDocument document = Loader.loadPDF(new File(fileName));) {
			noOfPages = document.getNumberOfPages() * copies;
		}
		logger.info("no of pages :" + noOfPages);
		return String.valueOf(noOfPages);
	}
}
