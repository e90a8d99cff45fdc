package com.novell.service.iprint.ipplib.attribute.keywordsOrNames;

import com.novell.service.iprint.ipplib.attribute.KeywordMarshaler;

/**
 * This class represents the value for the media-front-coating attribute.
 * No values are defined yet.
 */
public enum MediaFrontCoating implements KeywordMarshaler {
	
	/**
	 * No constants exist, so there is never an instance to call getValue on.
	 */
	;
	
	@Override
	public String getValue() {
		return null;
	}

}
