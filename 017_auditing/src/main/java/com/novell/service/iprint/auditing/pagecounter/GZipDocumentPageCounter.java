/*
 * Unpacks a gzip document into a file called decompressed beside the input, in 1024-byte chunks,
 * then passes it to the inherited helper that detects its format, counts pages and deletes it. I/O
 * failures, including input that does not start with a valid gzip header, are logged and rethrown
 * as DocumentException.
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
import java.util.zip.GZIPInputStream;

import org.springframework.stereotype.Component;

@Component("gzipDocumentPageCounter")
public class GZipDocumentPageCounter extends PageCounterCompressionService {

	private static Logger logger = Logger.getLogger(GZipDocumentPageCounter.class.getName());

	@Override
	public String getPageCountFromCompressedFile(String fileName, PrintJob printJob) throws DocumentException, FileFormatNotSupportedException 
	{
		final String INPUT_GZIP_GZIP_FILE = fileName;
		File parentDirectory = new File(INPUT_GZIP_GZIP_FILE);
		// The fixed name means any earlier decompressed file in that directory is overwritten.
		final String OUTPUT_FILE = parentDirectory.getParent() + "/decompressed";
		byte[] buffer = new byte[1024];

		try (FileInputStream fis = new FileInputStream(INPUT_GZIP_GZIP_FILE);
				GZIPInputStream gzis = new GZIPInputStream(fis);
				FileOutputStream fos = new FileOutputStream(OUTPUT_FILE);) {
			File outputFile = new File(OUTPUT_FILE);
			if (!outputFile.exists()) {
				outputFile.createNewFile();
			}
			int len;
			// read returns -1 at end of stream, which ends the loop; only len bytes of each chunk
			// are written because the last chunk is usually partial.
			while ((len = gzis.read(buffer)) > 0) {
				fos.write(buffer, 0, len);
			}
			return getPageCountFromDecompressedFIleAndDelete(printJob, OUTPUT_FILE);
		} catch (IOException e) {
			logger.info("failed to uncompress gzip document, falling back to direct printer page count");
			throw new DocumentException();
		}
	}

}
