/*
 * Maps a detected document format name to the page counter for that format: URF, PDF or JPEG.
 */
package com.novell.service.iprint.auditing.pagecounter;

import com.novell.service.iprint.commons.enums.SupportedAuditingFormat;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component("pageCounterFactory")
public class PageCounterFactory {

	@Autowired
	UrfPageCounter urfPageCounter;
	@Autowired
	PdfPageCounter pdfPageCounter;
	@Autowired
	JpegPageCounter jpegPageCounter;

	/**
	 * Lookup goes through SupportedAuditingFormat.getFormatByName. Any other format returns null,
	 * so the caller must handle a missing counter.
	 */
	public PageCounterService getPageCounterImpl(String fileType) {
		if (SupportedAuditingFormat.getFormatByName(fileType) == SupportedAuditingFormat.URF) {
			return urfPageCounter;
		} else if (SupportedAuditingFormat.getFormatByName(fileType) == SupportedAuditingFormat.PDF) {
			return pdfPageCounter;
		} else if (SupportedAuditingFormat.getFormatByName(fileType) == SupportedAuditingFormat.JPEG) {
			return jpegPageCounter;
		} else {
			return null;
		}
	}
}
