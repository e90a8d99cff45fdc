/*
 * Contract for building a PDF page by page from decoded raster images: set the page count first,
 * fill the pages, then save to a file path.
 */
package com.novell.service.iprint.rendering.pdf;

import com.novell.service.iprint.commons.utils.rendering.UrfPageHeader;

import java.awt.image.BufferedImage;
import java.io.IOException;

public interface PDFGenerator extends AutoCloseable {
	
	public void setPageCount(int pageCount);
	
	public void setPageContent(int pageNo, UrfPageHeader pageHeader, BufferedImage bufferedImage) throws IOException;
	
	public void savePDF(String fileURI) throws IOException;

}
