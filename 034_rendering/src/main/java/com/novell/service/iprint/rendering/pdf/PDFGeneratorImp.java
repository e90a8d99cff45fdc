/*
 * Builds a PDF from decoded raster pages by extending PDDocument. setPageCount must be called
 * first to size the page array; otherwise setPageContent throws. Each setPageContent call then
 * adds one page sized to the header's width and height and draws the image across the whole page.
 * savePDF writes the file and always closes the document, so no pages can be added afterwards.
 */
package com.novell.service.iprint.rendering.pdf;

import com.novell.service.iprint.commons.utils.rendering.UrfPageHeader;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.util.logging.Logger;

import org.apache.pdfbox.cos.COSDocument;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.graphics.color.PDCalRGB;
import org.apache.pdfbox.pdmodel.graphics.color.PDColorSpace;
import org.apache.pdfbox.pdmodel.graphics.color.PDDeviceCMYK;
import org.apache.pdfbox.pdmodel.graphics.color.PDDeviceGray;
import org.apache.pdfbox.pdmodel.graphics.color.PDDeviceRGB;
import org.apache.pdfbox.pdmodel.graphics.image.LosslessFactory;
import org.apache.pdfbox.pdmodel.graphics.image.PDImageXObject;

public class PDFGeneratorImp extends PDDocument implements PDFGenerator {
	
	private static Logger logger = Logger.getLogger(PDFGeneratorImp.class.getName());
	private PDPage[] docPage;

	public PDFGeneratorImp() {
		super();
	}
	
	/**
     * Constructor that takes an existing document.
     *
     * @param doc The COSDocument that this document wraps.
     */
	public PDFGeneratorImp(COSDocument doc) {
		super(doc);
	}
	
	@Override
	public void setPageCount(int noOfPages) {
		logger.fine("Setting the Page count to " + noOfPages);
		// pageNo values passed later must lie between 0 and noOfPages - 1, or the array store
		// throws ArrayIndexOutOfBoundsException.
		docPage = new PDPage[noOfPages];
	}


	@Override
	public void setPageContent(int pageNo, UrfPageHeader urfPageHeader, BufferedImage decodedBitmapImage) throws IOException {	
		PDImageXObject pdImage;
		PDPageContentStream contentStream;
		PDColorSpace pdColorSpace;
		
		if (docPage == null) {
			throw new IOException("Document page object not initialized.");
		}
		
		logger.fine("Initializing the Document page object with Width: " + urfPageHeader.getWidth() + " and Height:" + urfPageHeader.getHeight());
		docPage[pageNo] = new PDPage( new PDRectangle(urfPageHeader.getWidth(), urfPageHeader.getHeight()));
		
		logger.fine("Adding the Page to the PDF document");
		// Pages are appended in call order, so the order of the document follows the order of the
		// calls, not pageNo.
		addPage(docPage[pageNo]);
		
		// OVERWRITE replaces any content already on the new page, and false leaves the stream
		// uncompressed.
		contentStream = new PDPageContentStream(this, docPage[pageNo], PDPageContentStream.AppendMode.OVERWRITE, false);
		
		logger.fine("Creating an PDImage object.");
		pdImage = LosslessFactory.createFromImage(this, decodedBitmapImage);
		
		// This replaces the color space that LosslessFactory chose for the image when both have the
		// same number of components.
		pdColorSpace = getPDColoSpaceInstance(urfPageHeader.getColorSpace());
		if (pdColorSpace.getNumberOfComponents() == pdImage.getColorSpace().getNumberOfComponents()) {
			pdImage.setColorSpace(pdColorSpace);
		}

		logger.fine("Saving the decoded Bitmap image inside Document content stream.");
		// The image is scaled to exactly the page rectangle, with its origin at the page's
		// lower-left corner.
		contentStream.drawImage(pdImage, 0, 0, urfPageHeader.getWidth(), urfPageHeader.getHeight());
		contentStream.saveGraphicsState();
		
		contentStream.close();
	}


	@Override
	public void savePDF(String filePath) throws IOException{
		try {
			logger.info("Saving the converted PDF document in file path: " + filePath);
			this.save(filePath);
		}catch (IOException e) {
			logger.warning("Error occured while saving the PDF document. " + e.getMessage());
			// Only the message is carried over, so the original exception's stack trace is not
			// attached to the rethrown exception.
			throw new IOException(e.getMessage());
		}finally {
			close();			
		}
		
	}
		
	@Override
	public void close() throws IOException {
		logger.fine("Closing the PDF document");
		super.close();
	}	
	
	
	/**
	 * Maps the header's color space code: 0 to a calibrated RGB space, 6 to DeviceCMYK, 4 to
	 * DeviceGray, and any other code to DeviceRGB.
	 */
	private PDColorSpace getPDColoSpaceInstance(Integer colorSpace) {
		PDColorSpace colorSpaceInstance = null;
		// Switching on an Integer unboxes it, so a null code throws NullPointerException.
		switch(colorSpace) {
			case 0:
				PDCalRGB calRGB = new PDCalRGB();
				calRGB.setWhitePoint(calRGB.getWhitepoint());
				colorSpaceInstance = calRGB;
				break;
			case 6:
				colorSpaceInstance = PDDeviceCMYK.INSTANCE;
				break;
			case 4:
				colorSpaceInstance = PDDeviceGray.INSTANCE;
				break;
			default:
				colorSpaceInstance = PDDeviceRGB.INSTANCE;
		}
		return colorSpaceInstance;
	}
	
}
