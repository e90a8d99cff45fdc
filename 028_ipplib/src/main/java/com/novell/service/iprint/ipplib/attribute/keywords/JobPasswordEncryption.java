/*
 * Maps job password encryption keywords to constants. getJobPasswordEncryptionByName resolves a
 * keyword, and getValue returns it for KeywordMarshaler.
 */
package com.novell.service.iprint.ipplib.attribute.keywords;

import com.novell.service.iprint.ipplib.attribute.KeywordMarshaler;

public enum JobPasswordEncryption implements KeywordMarshaler {

	NONE("none"),
	MD2("md2"),
	MD4("md4"),
	MD5("md5"),
	SHA("sha"),	
	UNKNOWN("unknown");

	private String value;

	JobPasswordEncryption(String value) {
		this.value = value;
	}

    ////////////////////////////////////////////
   	// Static Methods
   	//////////////////////////////////////////// 

    public static JobPasswordEncryption getJobPasswordEncryptionByName(String svalue) {
        JobPasswordEncryption[] values = JobPasswordEncryption.values();
        for (JobPasswordEncryption enc : values) {
            // Exact, case-sensitive match: "md5" gives MD5, but "MD5", "sha-256" or null gives
            // UNKNOWN.
            if (enc.getValue().equals(svalue)) {
                return enc;
            }
        }
        return JobPasswordEncryption.UNKNOWN;
    }

   	////////////////////////////////////////////
   	// Getters / setters
   	//////////////////////////////////////////// 

	public String getValue() {
		return value;
	}

	/**
	 * Replaces the keyword this constant returns from getValue and matches in the lookup.
	 */
	public void setJobPasswordEncryption(String value) {
		this.value = value;
	}


}
