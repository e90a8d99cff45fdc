package com.novell.application.console.shell;

import java.util.StringTokenizer;

/**
 * The saved order and the disabled set of the registration items of one scope, kept as lists of
 * unique IDs in the preferences ("snapins.<type>.<key>" and "snapins.disabled.<type>.<key>").
 */
public class SnapinStore
{
	private static final String separator = "|";

	public static String[] getSnapinList(Object snapinType, Object scopeKey)
	{
		return split(Preferences.getValue(key("snapins.", snapinType, scopeKey), ""));
	}

	public static String[] getDisabledSnapinList(Object snapinType, Object scopeKey)
	{
		return split(Preferences.getValue(key("snapins.disabled.", snapinType, scopeKey), ""));
	}

	public static void setSnapinList(Object snapinType, Object scopeKey, String[] list)
	{
		Preferences.setValue(key("snapins.", snapinType, scopeKey), join(list));
	}

	public static void setDisabledSnapinList(Object snapinType, Object scopeKey, String[] list)
	{
		Preferences.setValue(key("snapins.disabled.", snapinType, scopeKey), join(list));
	}

	private static String key(String prefix, Object snapinType, Object scopeKey)
	{
		// the type's text is translated; its hash code is its fixed type code
		return prefix + snapinType.hashCode() + "." + scopeKey;
	}

	private static String[] split(String value)
	{
		StringTokenizer st = new StringTokenizer(value, separator);
		String[] list = new String[st.countTokens()];
		for (int i = 0; i < list.length; i++)
			list[i] = st.nextToken();
		return list;
	}

	private static String join(String[] list)
	{
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < list.length; i++)
		{
			if (i > 0)
				sb.append(separator);
			sb.append(list[i]);
		}
		return sb.toString();
	}
}
