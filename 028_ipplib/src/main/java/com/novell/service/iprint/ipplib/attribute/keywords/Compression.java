/*
 * Maps compression keywords to constants. getCompressionByName resolves a keyword string, and
 * getValue returns the keyword that KeywordMarshaler exposes.
 */
package com.novell.service.iprint.ipplib.attribute.keywords;

import com.novell.service.iprint.ipplib.attribute.KeywordMarshaler;

public enum Compression implements KeywordMarshaler {

	NONE("none"),
	DEFLATE("deflate"),
	GZIP("gzip"),
	COMPRESS("compress"),
	UNKNOWN("unknown");

	private String value;

	Compression(String value) {
		this.value = value;
	}

    ////////////////////////////////////////////
   	// Static Methods
   	//////////////////////////////////////////// 

    public static Compression getCompressionByName(String svalue) {
        Compression[] values = Compression.values();
        for (Compression compression : values) {
            // Exact, case-sensitive match: "gzip" gives GZIP, while "GZIP" or null gives UNKNOWN,
            // as does "unknown" itself.
            if (compression.getValue().equals(svalue)) {
                return compression;
            }
        }
        return Compression.UNKNOWN;
    }

   	////////////////////////////////////////////
   	// Getters / setters
   	//////////////////////////////////////////// 

	public String getValue() {
		return value;
	}

	/**
	 * Replaces the keyword on this constant, which getValue and the lookup read afterwards.
	 */
	public void setCompression(String value) {
		this.value = value;
	}



}
