/*
 * Inflates a raw deflate document into a file called decompressed next to the input, then passes
 * that file to the inherited helper, which finds its format, counts its pages and deletes it; I/O
 * failures become a DocumentException.
 */
package com.novell.service.iprint.auditing.pagecounter;

import com.novell.service.iprint.auditing.exceptions.FileFormatNotSupportedException;
import com.novell.service.iprint.commons.utils.exceptions.DocumentException;
import com.novell.service.iprint.components.model.PrintJob;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.logging.Logger;
import java.util.zip.Inflater;
import java.util.zip.InflaterInputStream;

import org.springframework.stereotype.Component;

@Component("deflateDocumentPageCounter")
public class DeflateDocumentPageCounter extends PageCounterCompressionService {

	private static Logger logger = Logger.getLogger(DeflateDocumentPageCounter.class.getName());

	@Override
	public String getPageCountFromCompressedFile(String fileName, PrintJob printJob)
			throws DocumentException, FileFormatNotSupportedException {
		final String INPUT_DEFLATE_FILE = fileName;
		File parentDirectory = new File(INPUT_DEFLATE_FILE);
		// For an input of /jobs/42/doc the output is /jobs/42/decompressed, and an existing file
		// of that name is truncated.
		final String OUTPUT_FILE = parentDirectory.getParent() + "/decompressed";

		// Inflater(true) selects nowrap mode, so the input must be bare deflate data with no zlib
		// header or checksum.
		try (FileInputStream fis = new FileInputStream(INPUT_DEFLATE_FILE);
				InflaterInputStream iis = new InflaterInputStream(fis, new Inflater(true));
				FileOutputStream fos = new FileOutputStream(OUTPUT_FILE);) {
			File outputFile = new File(OUTPUT_FILE);
			if (!outputFile.exists()) {
				outputFile.createNewFile();
			}
			int len = 0;
			// Reads one byte at a time until -1 marks the end of the inflated data.
			while ((len = iis.read()) != -1) {
				fos.write(len);
			}
			return getPageCountFromDecompressedFIleAndDelete(printJob, OUTPUT_FILE);
		} catch (IOException e) {
			logger.info("failed to uncompress document, falling back to direct printer page count");
			throw new DocumentException();
		}
	}
}
