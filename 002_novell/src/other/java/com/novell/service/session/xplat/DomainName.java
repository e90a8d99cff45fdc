/*
 * Converts tree names between a fixed 32-character, underscore-padded form and a trimmed form. For
 * example, pad("MY TREE") gives "MY_TREE" followed by 25 underscores, and strip turns that back
 * into "MY_TREE"; the space is not restored.
 */
package com.novell.service.session.xplat;

public class DomainName {

    public static final int MAX_DOMAIN_NAME_CHARS = 32;

    public static String pad(String treeName) {
        StringBuffer tempbuf = new StringBuffer(treeName);
        int tempLen = tempbuf.length();
        for (int i=0; i < tempLen; i++) {
            if (tempbuf.charAt(i) == ' ') {
		tempbuf.setCharAt(i, '_');
	    }
        }
        // Names already 32 characters or longer get no padding and are not shortened here.
        for (int i=tempLen; i<MAX_DOMAIN_NAME_CHARS; i++) {
            tempbuf.append("_");
        }
        return (tempbuf.toString());
    }

    public static String strip(String treeName) {
	if (treeName != null) {
            StringBuffer tempbuf = new StringBuffer(treeName);
            // Names of 32 or more characters are cut to 31 before trailing underscores are
            // removed.
            if (tempbuf.length() >= MAX_DOMAIN_NAME_CHARS) {
                tempbuf.setLength(MAX_DOMAIN_NAME_CHARS - 1);
	    }
	    int newLen = tempbuf.length();
	    while (newLen > 0 &&
		   tempbuf.charAt(newLen - 1) == '_') {
		newLen--;
	    }
	    tempbuf.setLength(newLen);
	    return tempbuf.toString();
	} else {
	    return null;
	}
    }
}
