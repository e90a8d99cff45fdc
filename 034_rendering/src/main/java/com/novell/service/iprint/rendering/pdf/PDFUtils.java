/*
 * Writes a copy of a PDF that keeps only the requested pages, repeated for the requested number of
 * copies. The range string is split on commas into tokens of the form "n" or "a-b", and the pages
 * are gathered in token order. The whole list is then repeated once per copy, so the copies come
 * out collated. With no range and at most one copy, the file is copied byte for byte.
 */
package com.novell.service.iprint.rendering.pdf;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.multipdf.Splitter;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageTree;

public class PDFUtils {

	private PDFUtils() {
	}

	static void manipulatePdfs(String inputFileName, String outputFileName, String pageRange, int copies)
			throws IOException {
		List<String> pageRanges = parsePageRange(pageRange);
		// Negative copies count as 1.
		if (copies < 0)
			copies = 1;

		if (pageRanges == null || pageRanges.isEmpty()) {
			if (copies > 1) {
				File file = new File(inputFileName);
				PDDocument pdDocument = Loader.loadPDF(file);
				PDDocument finalPdfDoc = new PDDocument();
				try {
					PDPageTree pdDocumentPages = pdDocument.getPages();
					for (int i = 0; i < copies; i++) {
						for (Iterator<PDPage> pdPageIterator = pdDocumentPages.iterator(); pdPageIterator.hasNext();) {
							finalPdfDoc.importPage(pdPageIterator.next());
						}
					}
					pdDocument.save(outputFileName);
					finalPdfDoc.save(outputFileName);
				} finally {
					finalPdfDoc.close();
					pdDocument.close();

				}
			} else {
				Path source = Paths.get(inputFileName);
				Path dest = Paths.get(outputFileName);
				Files.copy(source, dest, StandardCopyOption.REPLACE_EXISTING);
			}
		} else {
			List<PDPage> pages = new ArrayList<PDPage>();
			File file = new File(inputFileName);
			PDDocument document = Loader.loadPDF(file);
			PDDocument finalPdfDoc = new PDDocument();

			try {
				// Example: range "1-3,5" with 2 copies yields pages 1, 2, 3, 5, 1, 2, 3, 5. Page
				// numbers are 1-based, as Splitter expects.
				for (Iterator<String> iterator = pageRanges.iterator(); iterator.hasNext();) {
					Splitter splitter = new Splitter();
					String token = iterator.next();
					int startPage, endPage;
					if (token.contains("-")) {
						// Tokens are not trimmed, so " 5" or an empty token throws
						// NumberFormatException. A token such as "3-" splits into a single
						// element, so split[1] throws ArrayIndexOutOfBoundsException.
						String[] split = token.split("-");
						startPage = Integer.parseInt(split[0]);
						endPage = Integer.parseInt(split[1]);
					} else {
						startPage = Integer.parseInt(token);
						endPage = startPage;
					}
					splitter.setStartPage(startPage);
					splitter.setEndPage(endPage);
					// The default Splitter yields one document per page, and copies of the pages
					// collected from them go to the output.
					List<PDDocument> pdDocuments = splitter.split(document);

					for (Iterator<PDDocument> documentIterator = pdDocuments.iterator(); documentIterator.hasNext();) {
						PDDocument pdDocument = documentIterator.next();
						PDPageTree pdDocumentPages = pdDocument.getPages();
						for (Iterator<PDPage> pdPageIterator = pdDocumentPages.iterator(); pdPageIterator.hasNext();) {
							pages.add(pdPageIterator.next());
						}
					}
				}

				// Pages are imported once per copy, and the output file is replaced if it already
				// exists.
				for (int i = 0; i < copies; i++) {
					for (Iterator<PDPage> pdPageIterator = pages.iterator(); pdPageIterator.hasNext();) {
						finalPdfDoc.importPage(pdPageIterator.next());
					}
				}
				finalPdfDoc.save(outputFileName);
			} finally {
				finalPdfDoc.close();
				document.close();
			}
		}

	}

	/**
	 * Returns an empty list for null or empty input. Trailing empty tokens are dropped by split,
	 * so "1,2," gives ["1", "2"].
	 */
	private static List<String> parsePageRange(String pageRangeStr) {
		List<String> pageRange = new ArrayList<String>();
		if (pageRangeStr != null && !pageRangeStr.isEmpty()) {
			if (pageRangeStr.contains(",")) {
				String[] pageRanges = pageRangeStr.split(",");
				pageRange.addAll(Arrays.asList(pageRanges));
			} else {
				pageRange.add(pageRangeStr);
			}
		}
		return pageRange;
	}

}
