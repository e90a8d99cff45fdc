/*
 * Counts pages in a URF raster file. It reads the page total from the 12-byte file header, then
 * walks each page: the copies value in the 32-byte page header adds extra pages, and the page's
 * compressed raster is read past so the next page header lines up. If walking the pages fails, the
 * header total is returned instead.
 */
package com.novell.service.iprint.auditing.pagecounter;

import com.novell.service.iprint.auditing.exceptions.JobAuditException;
import com.novell.service.iprint.commons.utils.rendering.UrfFileHeader;
import com.novell.service.iprint.commons.utils.rendering.UrfPageHeader;
import com.novell.service.iprint.components.model.PrintJob;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.logging.Logger;

import org.springframework.stereotype.Component;

@Component("urfPageCounter")
public class UrfPageCounter implements PageCounterService {

	private static Logger logger = Logger.getLogger(UrfPageCounter.class.getName());

	private final int URF_FILE_HEADER_OCTET_SIZE = 12;
	private final int URF_PAGE_HEADER_OCTET_SIZE = 32;
	/**
	 * A PackBits code byte of -128 marks the rest of the current line as blank, so no pixel data
	 * follows it.
	 */
	private final byte BLANK_PACKBIT_CODE_BYTE = -128;
	private final byte WHITE_PIXEL_BYTE = -1;

	public String getPageCount(String fileName, PrintJob printJob) throws IOException, JobAuditException {
		Path filePath = Paths.get(fileName);
		
		int noOfPages;
		
		try (InputStream in = Files.newInputStream(filePath, StandardOpenOption.READ);
			      DataInputStream rasterBytes = new DataInputStream(in)) {
		    byte[] urfFileHeaderBytes = new byte[URF_FILE_HEADER_OCTET_SIZE];

		    if (rasterBytes.read(urfFileHeaderBytes) == -1) {
				logger.warning("Unable to read the URF file header. Invalid or corrupted URF file.");
				throw new IOException("Unable to read the URF file header. Invalid or corrupted URF file.");
			}
					
		    UrfFileHeader urfFileHeader = new UrfFileHeader(urfFileHeaderBytes);
		    noOfPages = urfFileHeader.getPages();
		    
		    // A header claiming zero or negative pages is treated as an audit failure rather than
		    // as a count.
		    if(noOfPages<=0) {
		    	throw new JobAuditException();
		    }
		    // An I/O failure while walking page headers or raster data is logged, and the header's
		    // page total is kept.
		    try {
		    	noOfPages = getActualPageCount(noOfPages, rasterBytes);
		    }
		    catch (IOException e) {
				logger.warning("no copies exist for urf file");
			}
		}
		return String.valueOf(noOfPages);
	}
	
	/**
	 * Starts from the header total and adds copies minus one for each page. For example, 2 pages
	 * with copies 3 and 1 give 2 + 2 + 0 = 4. Pages whose copies value is zero or less add
	 * nothing.
	 */
	private int getActualPageCount(int pages, DataInputStream rasterBytes) throws IOException {
		int actualPageCount=pages;
		UrfPageHeader urfPageHeader = null;
		for (int page = 0; page < pages && rasterBytes.available() > -1; page++) {
			byte[] urfPageHeaderBytes = null;
			urfPageHeader = null;

			urfPageHeaderBytes = new byte[URF_PAGE_HEADER_OCTET_SIZE];
			if (rasterBytes.read(urfPageHeaderBytes) == -1) {
				logger.warning("Unable to read the URF page header. Invalid or corrupted URF file.");
				throw new IOException("Unable to read the URF page header. Invalid or corrupted URF file.");
			}
			urfPageHeader = new UrfPageHeader(urfPageHeaderBytes);

			int copies = urfPageHeader.getCopies();
			if(copies>0) {
				actualPageCount=actualPageCount + copies-1;
			}

			// The raster must be consumed here, because the next page header starts right after
			// it.
			skipURFPageData(rasterBytes, urfPageHeader);
		}
		return actualPageCount;
	}

	/**
	 * Reads past one page's raster without decoding pixels. Each line group starts with a repeat
	 * byte, where 0 to 255 means 1 to 256 lines. PackBits codes then advance a byte cursor until
	 * it reaches the line size; for example, a width of 100 at 24 bits per pixel gives 3-byte
	 * pixels and a 300-byte line.
	 */
	private void skipURFPageData(DataInputStream rasterBytes, UrfPageHeader urfPageHeader) throws IOException {
		int linesCount = 0;
		int lineRepeatCount = 0;
		long cursorPosition = 0;
		int pixelSize = ((urfPageHeader.getBitsPerPixel()) / 8);
		long lineSize = (long) urfPageHeader.getWidth() * pixelSize;
		byte lineRepeatByte = 0;
		byte packbitCodeByte = 0;

		do {
			lineRepeatByte = rasterBytes.readByte();
			lineRepeatCount = (lineRepeatByte & 0xFF) + 1;
			cursorPosition = 0;

			do {
				packbitCodeByte = rasterBytes.readByte();
				if (packbitCodeByte == BLANK_PACKBIT_CODE_BYTE) {
					cursorPosition = lineSize;
				} else if (packbitCodeByte >= 0 && packbitCodeByte <= 127) {
					int count = packbitCodeByte + 1;
					byte[] pixelBytes = new byte[pixelSize];
					if (rasterBytes.read(pixelBytes) == -1) {
						throw new IOException(
								"Exception occured while processing the URF file. Invalid or corrupted URF file.");
					}
					cursorPosition += (long) count * pixelSize;
				} else if (packbitCodeByte > -128 && packbitCodeByte < 0) {
					int count = (1 - packbitCodeByte) * pixelSize;
					byte[] pixelBytes = new byte[count];
					if (rasterBytes.read(pixelBytes) == -1) {
						throw new IOException(
								"Exception occured while processing the URF file. Invalid or corrupted URF file.");
					}
					cursorPosition += count;
				}
			} while (cursorPosition < lineSize);

			for (int i = 0; i < lineRepeatCount; i++) {
				linesCount++;
			}
		} while (linesCount < urfPageHeader.getHeight() && rasterBytes.available() > 0);
	}
	
}
