/*
 * Converts between padded and plain tree names, where a padded name is exactly 32 characters.
 * Example: pad turns "MY TREE" into "MY_TREE" followed by 25 underscores.
 */
package com.novell.service.session.xplat;

public class DomainName {
	public final static int MAX_DOMAIN_NAME_CHARS = 32;

	public static String pad(String inStr) {
		StringBuffer longStr = new StringBuffer(inStr);
		int length = longStr.length();
		for (int i=0; i < length; i++) {
			if (longStr.charAt(i) == ' ') {
				longStr.setCharAt(i, '_');
			}
		}
		for(int i=length;i<MAX_DOMAIN_NAME_CHARS;i++) {
			longStr.append("_");
		}
		return longStr.toString();
	}

	public static String strip(String longStr) {
		StringBuffer inStr = new StringBuffer(longStr);
		if (inStr.length() >= MAX_DOMAIN_NAME_CHARS) {
			// Longer input is cut to 31 characters before trailing underscores are removed, so
			// strip never returns more than 31.
			inStr.setLength(MAX_DOMAIN_NAME_CHARS-1);
		}
		int end = inStr.length();
		while((end>0)&&(inStr.charAt(end-1) == '_')) {
			--end;
		}
		inStr.setLength(end);
		return inStr.toString();
	}
}
