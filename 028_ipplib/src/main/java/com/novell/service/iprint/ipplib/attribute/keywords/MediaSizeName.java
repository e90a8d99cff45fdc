/*
 * Declares an enum with no constants whose getValue would return null.
 */
package com.novell.service.iprint.ipplib.attribute.keywords;

import com.novell.service.iprint.ipplib.attribute.KeywordMarshaler;

public enum MediaSizeName implements KeywordMarshaler {

	;

	@Override
	public String getValue() {
		return null;
	}

}
