/*
 * Detects whether a PDF file on disk was made by iOS by loading it with PDFBox and searching its
 * Creator and Producer metadata. isIosGeneratedPdf loads the document, gets the metadata through
 * getDocumentInformation, then closes the document. An IOException while loading or closing gives
 * false instead of being thrown.
 */
package com.novell.service.iprint.rendering.util;

import java.io.File;
import java.io.IOException;
import java.util.logging.Logger;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.cos.COSDictionary;
import org.apache.pdfbox.cos.COSName;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDDocumentInformation;

public class ConverterUtils {

  /**
   * Only the static methods are used, so the class is never instantiated.
   */
  private ConverterUtils() {
  }

  private static final String IOS_PDF_CONTEXT = "Quartz PDFContext";
  private static Logger logger = Logger.getLogger(ConverterUtils.class.getName());

  // File is made by iOS if PRODUCER or CREATOR contains "Quartz PDFContext" (case-insensitive)
  public static boolean isIosGeneratedPdf(final String filePath) {
    boolean isIosGeneratedFile = false;

    final File file = new File(filePath);
    PDDocument document = null;
    try {
      document = Loader.loadPDF(file);

      final PDDocumentInformation info = getDocumentInformation(document);
      if (info != null) {
        final String creator = info.getCreator();
        final String producer = info.getProducer();

        // The marker is lowercased on both sides, so "QUARTZ PDFCONTEXT" also matches.
        if (creator != null
            && creator.toLowerCase().contains(IOS_PDF_CONTEXT.toLowerCase())) {
          logger.info("Creator is: " + creator);
          isIosGeneratedFile = true;
        }

        // Checked even if the creator already matched; either match alone gives true.
        if (producer != null
            && producer.toLowerCase()
                .contains(IOS_PDF_CONTEXT.toLowerCase())) {
          logger.info("Produces is: " + producer);
          isIosGeneratedFile = true;
        }
      }
    } catch (IOException e) {
      logger.warning("Exception while reading pdf " + e.getMessage());
      isIosGeneratedFile = false;
    } finally {
      // The document is still null here when loadPDF threw, so there is nothing to close.
      if (document != null) {
        try {
          document.close();
        } catch (IOException e) {
          // a document that cannot be closed is not reported as iOS-generated
          isIosGeneratedFile = false;
        }
      }
    }
    return isIosGeneratedFile;
  }

  /**
   * Never returns null: if there is no metadata, it builds it from the trailer's Info dictionary.
   */
  private static PDDocumentInformation getDocumentInformation(
      PDDocument document) {
    PDDocumentInformation documentInformation =
        document.getDocumentInformation();
    if (documentInformation == null) {
      COSDictionary trailer = document.getDocument().getTrailer();
      COSDictionary infoDic =
          (COSDictionary) trailer.getDictionaryObject(COSName.INFO);
      // With no Info entry, an empty dictionary is added to the trailer. Its creator and producer
      // are null, so the check gives false.
      if (infoDic == null) {
        infoDic = new COSDictionary();
        trailer.setItem(COSName.INFO, infoDic);
      }
      documentInformation = new PDDocumentInformation(infoDic);
    }
    return documentInformation;
  }

}
