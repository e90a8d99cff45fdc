/*
 * Chooses the handler that can unpack a document for a given compression keyword, using the
 * injected gzip, compress and deflate handlers.
 */
package com.novell.service.iprint.auditing.pagecounter;

import com.novell.service.iprint.ipplib.attribute.keywords.Compression;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component("compressionFactory")
public class PageCounterCompressionFactory {

	@Autowired
	GZipDocumentPageCounter gzipDocumentPageCounter;
	@Autowired
	CompressedDocumentPageCounter compressedDocumentPageCounter;
	@Autowired
	DeflateDocumentPageCounter deflateDocumentPageCounter;

	/**
	 * Names are resolved through Compression.getCompressionByName. Any keyword that matches none
	 * of those three yields null, so callers must check the result before using it.
	 */
	public PageCounterCompressionService getPageCounterCompressionImpl(String compressionType) {
		if (Compression.getCompressionByName(compressionType) == Compression.GZIP) {
			return gzipDocumentPageCounter;
		} else if (Compression.getCompressionByName(compressionType) == Compression.COMPRESS) {
			return compressedDocumentPageCounter;
		} else if (Compression.getCompressionByName(compressionType) == Compression.DEFLATE) {
			return deflateDocumentPageCounter;
		} else {
			return null;
		}
	}

}
