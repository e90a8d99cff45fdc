/*
 * Handler for the "compress" compression scheme that never counts pages. Every call throws
 * FileFormatNotSupportedException, so such jobs cannot be counted from their document content.
 */
package com.novell.service.iprint.auditing.pagecounter;

import com.novell.service.iprint.auditing.exceptions.FileFormatNotSupportedException;
import com.novell.service.iprint.components.model.PrintJob;

import java.io.IOException;

import org.springframework.stereotype.Component;

@Component("compressedDocumentPageCounter")
public class CompressedDocumentPageCounter extends PageCounterCompressionService {

	@Override
	public String getPageCountFromCompressedFile(String fileName, PrintJob printJob)
			throws IOException, FileFormatNotSupportedException {
		// No decompression is attempted, and the input file is left untouched.
		throw new FileFormatNotSupportedException();
	}

}
