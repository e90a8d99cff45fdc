/*
 * Lists the media keywords as constants, each holding its keyword string. getMediaByName resolves
 * a received keyword to its constant, and getValue returns the keyword for output. The constants
 * cover ISO, JIS and North American sizes in white, colored or transparent stock, plus envelope
 * sizes and a default.
 */
package com.novell.service.iprint.ipplib.attribute.keywordsOrNames;

import com.novell.service.iprint.ipplib.attribute.KeywordMarshaler;
import com.novell.service.iprint.ipplib.exceptions.IPPInvalidAttributeException;

/**
 * This class represents the value for the media attribute.
 */
public enum Media implements KeywordMarshaler {
	
	  DEFAULT("default"),
	  ISO_A4_WHITE("iso-a4-white"),
	  ISO_A4_COLORED("iso-a4-colored"),
	  ISO_A4_TRANSPARENT("iso-a4-transparent"),
	  ISO_A3_WHITE("iso-a3-white"),
	  ISO_A3_COLORED("iso-a3-colored"),
	  ISO_A5_WHITE("iso-a5-white"),
	  ISO_A5_COLORED("iso-a5-colored"),
	  ISO_B4_WHITE("iso-b4-white"),
	  ISO_B4_COLORED("iso-b4-colored"),
	  ISO_B5_WHITE("iso-b5-white"),
	  ISO_B5_COLORED("iso-b5-colored"),
	  JIS_B4_WHITE("jis-b4-white"),
	  JIS_B4_COLORED("jis-b4-colored"),
	  JIS_B5_WHITE("jis-b5-white"),
	  JIS_B5_COLORED("jis-b5-colored"),
	  NA_LETTER_WHITE("na-letter-white"),
	  NA_LETTER_COLORED("na-letter-colored"),
	  NA_LETTER_TRANSPARENT("na-letter-transparent"),
	  NA_LEGAL_WHITE("na-legal-white"),
	  NA_LEGAL_COLORED("na-legal-colored"),
	  ISO_B4_ENVELOPE("iso-b4-envelope"),
	  ISO_B5_ENVELOPE("iso-b5-envelope"),
	  ISO_C3_ENVELOPE("iso-c3-envelope"),
	  ISO_C4_ENVELOPE("iso-c4-envelope"),
	  ISO_C5_ENVELOPE("iso-c5-envelope"),
	  ISO_C6_ENVELOPE("iso-c6-envelope"),
	  ISO_DESIGNATED_LONG_ENVELOPE("iso-designated-long-envelope"),
	  /**
	   * The constant name drops the x, but the keyword keeps it: "na-10x13-envelope".
	   */
	  NA_1013_ENVELOPE("na-10x13-envelope");
	
	private String value;
	
	Media(String value){
		this.value = value;
	}
	
	/**
	 * Linear scan of the 29 constants with a case-sensitive equals, so "ISO-A4-WHITE" does not
	 * match iso-a4-white; no match, null included, throws IPPInvalidAttributeException.
	 */
	public static Media getMediaByName(String svalue) throws IPPInvalidAttributeException{
		for(Media media : values()){
			if(media.getValue().equals(svalue))
				return media;
		}
		throw new IPPInvalidAttributeException(" Media does not support value "+svalue);
	}
	
	/**
	 * Rewrites the keyword of this shared constant for all users and for later getMediaByName
	 * calls.
	 */
	public void setMedia(String value) {
		this.value = value;
	}
	
	@Override
	public String getValue() {
		return this.value;
	}

}
