/*
 * Hands out one of four Spring-injected converter beans, chosen by a ConverterType value. Every
 * call for the same type returns the same injected instance.
 */
package com.novell.service.iprint.rendering;

import com.novell.service.iprint.rendering.internal.InternalRendererConverter;
import com.novell.service.iprint.rendering.pdf.PDFConverter;
import com.novell.service.iprint.rendering.pdf.Pdf2PdfConverter;
import com.novell.service.iprint.rendering.urf.URFConverter;

import java.util.logging.Logger;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component("converterFactory")
public class ConverterFactory {
    private static Logger logger = Logger.getLogger(ConverterFactory.class.getName());
    @Autowired
    PDFConverter pdfConverter;
    @Autowired
    InternalRendererConverter internalRendererConverter;
    @Autowired
    URFConverter urfConverter;
    @Autowired
    Pdf2PdfConverter pdf2PdfConverter;
    /**
     * Each of the four enum values maps to one field. Any other input, including null, is logged
     * and rejected with an IllegalStateException.
     */
    public Converter getConverter(ConverterType type) throws IllegalStateException {
        if (type == ConverterType.PDF_RENDERER) {
           return  pdfConverter;
        } else if (type == ConverterType.INTERNAL_RENDERER) {
            return internalRendererConverter;
        } else if( type == ConverterType.URF_RENDERER){
            return urfConverter;
        } else if( type == ConverterType.PDF_2_PDF_RENDERER){
            return pdf2PdfConverter;
        }
        logger.warning("Convereter not yet configured");
        throw new IllegalStateException("Converter not yet configured.");

    }
}
