/*
 * Selects which converter ConverterFactory returns; four kinds exist.
 */
package com.novell.service.iprint.rendering;

public enum ConverterType {

    PDF_RENDERER,INTERNAL_RENDERER,URF_RENDERER, PDF_2_PDF_RENDERER;
}
