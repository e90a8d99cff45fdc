/*
 * Base for compressed-document page counters: subclasses unpack the input to a temporary file and
 * call the shared helper, which detects the unpacked format, rejects unsupported ones, picks a
 * format-specific counter from the injected factory and deletes the file after counting.
 */
package com.novell.service.iprint.auditing.pagecounter;

import com.novell.service.iprint.auditing.exceptions.FileFormatNotSupportedException;
import com.novell.service.iprint.auditing.exceptions.JobAuditException;
import com.novell.service.iprint.commons.utils.DocumentUtility;
import com.novell.service.iprint.commons.utils.exceptions.DocumentException;
import com.novell.service.iprint.components.model.PrintJob;

import java.io.IOException;

import org.springframework.beans.factory.annotation.Autowired;

public abstract class PageCounterCompressionService {

	@Autowired
	private PageCounterFactory pageCounterFactory;
	@Autowired
	private DocumentUtility documentUtility;

	public abstract String getPageCountFromCompressedFile(String filename, PrintJob printJob)
			throws IOException, InterruptedException, FileFormatNotSupportedException, DocumentException;

	/**
	 * The file is deleted only after a count is returned; I/O, interruption and JobAuditException
	 * failures are rethrown as a DocumentException that carries no cause.
	 */
	public String getPageCountFromDecompressedFIleAndDelete(PrintJob printJob, String decompressedFile)
			throws DocumentException, FileFormatNotSupportedException {
		try {
			String uncompressedFileType = documentUtility.getFormatForDocument(decompressedFile);
			if (!documentUtility.validateSupportedFileFormat(uncompressedFileType)) {
				throw new FileFormatNotSupportedException();
			}
			// The detected format string chooses the counter, so the decompressed content, not the
			// compressed input, decides how pages are counted.
			PageCounterService pageCounterService = pageCounterFactory.getPageCounterImpl(uncompressedFileType);
			String noOfPages = pageCounterService.getPageCount(decompressedFile, printJob);
			documentUtility.deleteFile(decompressedFile);
			return noOfPages;
		} catch (IOException | InterruptedException | JobAuditException e) {
			throw new DocumentException();
		}
	}
}
