/*
 * Implements KeywordMarshaler as a plain class whose getValue always returns null.
 */
package com.novell.service.iprint.ipplib.attribute.keywords;

import com.novell.service.iprint.ipplib.attribute.KeywordMarshaler;

public class MediaSourceSupported implements KeywordMarshaler {

	@Override
	public String getValue() {
		return null;
	}

}
