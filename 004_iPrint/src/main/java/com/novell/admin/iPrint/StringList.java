/*
 * Holds non-empty strings that are unique when case is ignored, and converts them to and from
 * comma-delimited text. The String constructor splits on commas and URL-decodes each token. The
 * multi-part add overloads URL-encode each part and join the parts with commas into a single
 * entry. getList URL-encodes each entry unless told not to, then joins them with a delimiter. The
 * constructors and add overloads all pass through add(String), which drops null, empty and
 * case-insensitive duplicate entries and tracks the longest length.
 */
package com.novell.admin.iPrint;

import com.novell.emframe.dev.TaskContext;
import com.novell.emframe.dev.eMFrameUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.StringTokenizer;

public class StringList extends ArrayList {

	private static final char DELIM = ',';
	/**
	 * Longest entry ever added. remove never lowers it.
	 */
	private int maxStringLength = 0;

	public StringList() {
	}

	/**
	 * StringTokenizer returns no empty tokens, so "a,,b" yields two entries. A token that decodes
	 * to an empty string is dropped by add.
	 */
	public StringList(String delimitedList, TaskContext tcx) {
		if (delimitedList != null && delimitedList.length() > 0) {
			StringTokenizer aList = new StringTokenizer(delimitedList, String.valueOf(DELIM));
			while (aList.hasMoreTokens()) {
				add(eMFrameUtils.urlDecode(aList.nextToken(), tcx));
			}
		}
	}

	public StringList(Collection c) {
		for (Iterator j = c.iterator(); j.hasNext(); ) {
			add((String)j.next());
		}
	}

	/**
	 * Each part is encoded before the raw commas are inserted, so one entry carries several
	 * comma-separated fields.
	 */
	public boolean add(String s1, String s2, String s3, TaskContext tcx) {
		return add(new StringBuffer().append(eMFrameUtils.urlEncode(s1, tcx)).
					 append(DELIM).
					 append(eMFrameUtils.urlEncode(s2, tcx)).
					 append(DELIM).
					 append(eMFrameUtils.urlEncode(s3, tcx)).toString());
	}

	public boolean add(String s1, String s2, String s3, String s4, TaskContext tcx) {
		// Only s4 is defaulted to an empty string; s1 to s3 are encoded as passed.
		if (s4 == null) {
			s4 = "";
		}
		return add(new StringBuffer().append(eMFrameUtils.urlEncode(s1, tcx)).
					 append(DELIM).
					 append(eMFrameUtils.urlEncode(s2, tcx)).
					 append(DELIM).
					 append(eMFrameUtils.urlEncode(s3, tcx)).
					 append(DELIM).
					 append(eMFrameUtils.urlEncode(s4, tcx)).toString());
	}

	public boolean add(String s1, String s2, TaskContext tcx) {
		return add(new StringBuffer().append(eMFrameUtils.urlEncode(s1, tcx)).
					 append(DELIM).
					 append(eMFrameUtils.urlEncode(s2, tcx)).toString());
	}

	public boolean add(String str) {
		boolean added = false;
		if (str != null) {
			int len = str.length();
			// Because contains ignores case, adding "Foo" after "foo" returns false and leaves
			// both the list and maxStringLength unchanged.
			if (len > 0  &&  ! contains(str)) {
				super.add(str);
				added = true;
				if (len > maxStringLength) {
					maxStringLength = len;
				}
			}
		}
		return added;
	}

	public String remove(String value) {
		String curValue = null;
		// Removes only the first case-insensitive match and returns the stored spelling, or null
		// when nothing matches.
		int curIdx = indexOf(value);
		if (curIdx >= 0) {
			curValue = (String)super.remove(curIdx);
		}

		return curValue;
	}

	public boolean contains(String str) {
		return (indexOf(str) >= 0);
	}

	public int indexOf(String str) {
		if (str != null) {
			int size = size();
			for (int i=0; i < size; i++) {
				String value = (String)get(i);
				if (str.equalsIgnoreCase(value)) {
					return i;
				}
			}
		}
		return -1;
	}

	public int lastIndexOf(String str) {
		if (str != null) {
			int size = size();
			for (int i=size-1; i >= 0; i--) {
				String value = (String)get(i);
				if (str.equalsIgnoreCase(value)) {
					return i;
				}
			}
		}
		return -1;
	}

	/**
	 * True when both sizes match and every entry here is found in aList ignoring case; order does
	 * not matter. For example, [a, B] equals [b, A].
	 */
	public boolean equals(StringList aList) {
		boolean same = true;
		if (size() == aList.size()) {
			for (Iterator j = iterator(); j.hasNext(); ) {
				String wsFlaverStr = (String)j.next();
				if (aList.contains(wsFlaverStr) == false) {
					same = false;
					break;
				}
			}
		}
		else {
			same = false;
		}
		return same;
	}

	/**
	 *  Returns a StringList that is URL encoded and comma delimited.
	 */
	public String getList(TaskContext tcx) {
		return getList(DELIM, tcx);
	}

	/**
	 *  Returns a StringList that is optionally URL encoded.
	 */
	public String getList(boolean encode, TaskContext tcx) {
		return getList(DELIM, encode, tcx);
	}

	/**
	 *  Returns a StringList that is encoded and uses the supplied delim.
	 */
	public String getList(char delim, TaskContext tcx) {
		return getList(delim, true, tcx);
	}

	public String getList(char delim, boolean encode, TaskContext tcx) {
		StringBuffer buf = new StringBuffer();
		for (Iterator j = iterator(); j.hasNext(); ) {
			// The delimiter goes before every entry after text has been written, so there is no
			// leading or trailing delimiter.
			if (buf.length() > 0) {
				buf.append(delim);
			}
			String str = (String)j.next();
			if (str != null) {
				if (encode) {
					str = eMFrameUtils.urlEncode(str, tcx);
				}
				buf.append(str);
			}
		}
		return new String(buf);
	}

	public int getMaxStringSize() {
		return maxStringLength;
	}

	/**
	 * Joins the entries with commas without encoding them.
	 */
	public String toString(TaskContext tcx) {
		return getList(false, tcx);
	}
}
