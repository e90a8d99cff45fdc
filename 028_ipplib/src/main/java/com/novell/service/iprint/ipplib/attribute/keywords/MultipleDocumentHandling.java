/*
 * Maps multiple-document-handling keywords to constants. getMultipleDocumentHandlingByName returns
 * the constant with the equal keyword or UNKNOWN, and getValue returns that keyword for
 * KeywordMarshaler.
 */
package com.novell.service.iprint.ipplib.attribute.keywords;

import com.novell.service.iprint.ipplib.attribute.KeywordMarshaler;

public enum MultipleDocumentHandling implements KeywordMarshaler {

	SINGLE_DOCUMENT("single-document"),
	SEPARATE_DOCUMENTS_UNCOLLATED_COPIES("separate-documents-uncollated-copies"),
	SEPARATE_DOCUMENTS_COLLATED_COPIES("separate-documents-collated-copies"),
	SINGLE_DOCUMENT_NEW_SHEET("single-document-new-sheet"),
	/**
	 * Holds an empty keyword, so getValue returns an empty string for NONE and only an empty input
	 * selects it in the lookup.
	 */
	NONE(""),
	UNKNOWN("unknown");

	private String value;

	MultipleDocumentHandling(String value) {
		this.value = value;
	}

    ////////////////////////////////////////////
   	// Static Methods
   	//////////////////////////////////////////// 

    public static MultipleDocumentHandling getMultipleDocumentHandlingByName(String svalue) {
        MultipleDocumentHandling[] values = MultipleDocumentHandling.values();
        for (MultipleDocumentHandling md : values) {
            // Exact match: "single-document" gives SINGLE_DOCUMENT, not SINGLE_DOCUMENT_NEW_SHEET,
            // while null gives UNKNOWN.
            if (md.getValue().equals(svalue)) {
                return md;
            }
        }
        return MultipleDocumentHandling.UNKNOWN;
    }

   	////////////////////////////////////////////
   	// Getters / setters
   	//////////////////////////////////////////// 

	public String getValue() {
		return value;
	}

	public void setMultipleDocumentHandling(String value) {
		this.value = value;
	}


}
