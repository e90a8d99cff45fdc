package com.novell.service.iprint.ipplib.attribute.keywordsOrNames;

import com.novell.service.iprint.ipplib.attribute.KeywordMarshaler;

/**
 * This class represents the value for the media-source attribute.
 * No values are defined yet.
 */
public class MediaSource implements KeywordMarshaler {
	
	/**
	 * As a class it can be instantiated, and getValue always returns null.
	 */
	@Override
	public String getValue() {
		return null;
	}

}
