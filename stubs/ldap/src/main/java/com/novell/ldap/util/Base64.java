/*
 * Replaces the outside library com.novell.ldap (not served by any registry): only the members the
 * repository's code calls, written from its callers. Base64 for LDIF values.
 */
package com.novell.ldap.util;

public class Base64
{
	public static String encode(byte[] data)
	{
		return com.unboundid.util.Base64.encode(data);
	}

	/**
	 * Whether the value may be written in LDIF as plain text (RFC 2849 SAFE-STRING, and no
	 * trailing space): ASCII without NUL, LF, CR, not starting with space, colon or less-than.
	 */
	public static boolean isLDIFSafe(String value)
	{
		int length = value.length();
		if (length == 0)
		{
			return true;
		}
		char first = value.charAt(0);
		if (first == ' ' || first == ':' || first == '<' || value.charAt(length - 1) == ' ')
		{
			return false;
		}
		for (int i = 0; i < length; i++)
		{
			char c = value.charAt(i);
			if (c == 0 || c == '\n' || c == '\r' || c > 127)
			{
				return false;
			}
		}
		return true;
	}
}
