/*
 * Stands in for the host web admin framework (not available here): only the members the compiled
 * pages call. The pages' view of one request: variables (page variables set by the page and its
 * fragments, then request attributes, then request parameters; all strings, "" when undefined),
 * string tables, the framework's paths and string arithmetic. One conduit per request, shared by
 * a page and the fragments it includes.
 */
package com.novell.webaccess.common;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import javax.servlet.http.HttpServletRequest;

public class JSPConduit
{
	/** Where the host's fragments and static files live below the web application. */
	public static final String MODULES = "/portal/modules";

	/** String tables every page can read without loading them. */
	private static final String[] DEFAULT_TABLES = { "DevResources", "FwResources", "iPrintResources" };

	private final HttpServletRequest request;
	private final Map vars = new HashMap();
	private final List tables = new ArrayList();

	private JSPConduit(HttpServletRequest request)
	{
		this.request = request;
		for (int i = 0; i < DEFAULT_TABLES.length; i++)
			stringTable(DEFAULT_TABLES[i]);
	}

	public static JSPConduit getJSPConduit(HttpServletRequest request)
	{
		JSPConduit conduit = (JSPConduit) request.getAttribute(JSPConduit.class.getName());
		if (conduit == null)
		{
			conduit = new JSPConduit(request);
			request.setAttribute(JSPConduit.class.getName(), conduit);
		}
		return conduit;
	}

	private Object lookup(String name)
	{
		Object value = vars.get(name);
		if (value == null)
			value = request.getAttribute(name);
		if (value == null)
			value = request.getParameter(name);
		return value;
	}

	public String var(String name)
	{
		Object value = lookup(name);
		return value == null ? "" : value.toString();
	}

	public void set(String name, String value)
	{
		vars.put(name, value);
	}

	public boolean def(String name)
	{
		return lookup(name) != null;
	}

	public boolean notdef(String name)
	{
		return lookup(name) == null;
	}

	/** Loads a string table; the latest loaded is searched first. */
	public void stringTable(String bundle)
	{
		try
		{
			ResourceBundle table = ResourceBundle.getBundle(bundle, request.getLocale(), Thread.currentThread().getContextClassLoader());
			tables.remove(table);
			tables.add(0, table);
		}
		catch (MissingResourceException e)
		{
			// a table the installation does not have: its keys show as themselves
		}
	}

	/** The text of key in the loaded string tables; the key itself when no table has it. */
	public String string(String key)
	{
		for (int i = 0; i < tables.size(); i++)
		{
			ResourceBundle table = (ResourceBundle) tables.get(i);
			if (table.containsKey(key))
				return table.getString(key);
		}
		return key;
	}

	/** The path, for an include, of a file of the framework or a module ("dev/Bar_inc.jsp"). */
	public String getPath(String path)
	{
		return MODULES + "/" + path;
	}

	public String getModulesUrl()
	{
		return request.getContextPath() + MODULES;
	}

	public String getUrl(String path)
	{
		return getModulesUrl() + "/" + path;
	}

	public void inc(String name)
	{
		set(name, String.valueOf(number(var(name)) + 1));
	}

	public boolean lt(String a, String b)
	{
		return number(a) < number(b);
	}

	public boolean lte(String a, String b)
	{
		return number(a) <= number(b);
	}

	public boolean gt(String a, String b)
	{
		return number(a) > number(b);
	}

	/** The sum when both are numbers, else the two strings joined. */
	public String plus(String a, String b)
	{
		if (isNumber(a) && isNumber(b))
			return String.valueOf(number(a) + number(b));
		return String.valueOf(a) + String.valueOf(b);
	}

	public String minus(String a, String b)
	{
		return String.valueOf(number(a) - number(b));
	}

	public String mod(String a, String b)
	{
		long divisor = number(b);
		return divisor == 0 ? "0" : String.valueOf(number(a) % divisor);
	}

	/** Splits list at the delimiter characters into var.1 ... var.n and var.count; prints nothing. */
	public String listToArray(String list, String delims, String var)
	{
		StringTokenizer t = new StringTokenizer(list == null ? "" : list, delims == null || delims.length() == 0 ? "," : delims);
		int count = 0;
		while (t.hasMoreTokens())
			set(var + "." + (++count), t.nextToken());
		set(var + ".count", String.valueOf(count));
		return "";
	}

	public static String formatMessage(String pattern, String[] args)
	{
		return MessageFormat.format(pattern.replace("'", "''"), (Object[]) args);
	}

	public static String length(String s)
	{
		return String.valueOf(s == null ? 0 : s.length());
	}

	/** Text for display in HTML: markup characters escaped. */
	public static String toDisplay(String s)
	{
		return toHTML(s);
	}

	public static String toHTML(String s)
	{
		if (s == null)
			return "";
		StringBuffer buf = new StringBuffer(s.length());
		for (int i = 0; i < s.length(); i++)
		{
			char c = s.charAt(i);
			switch (c)
			{
				case '<': buf.append("&lt;"); break;
				case '>': buf.append("&gt;"); break;
				case '&': buf.append("&amp;"); break;
				case '"': buf.append("&quot;"); break;
				case '\'': buf.append("&#39;"); break;
				default: buf.append(c);
			}
		}
		return buf.toString();
	}

	public static String toLower(String s)
	{
		return s == null ? "" : s.toLowerCase();
	}

	/** Text for the inside of a quoted JavaScript string. */
	public static String toScript(String s)
	{
		if (s == null)
			return "";
		StringBuffer buf = new StringBuffer(s.length());
		for (int i = 0; i < s.length(); i++)
		{
			char c = s.charAt(i);
			if (c == '\\' || c == '\'' || c == '"' || c == '<' || c == '>' || c == '&' || c < 0x20 || c == 0x2028 || c == 0x2029)
				buf.append(String.format("\\u%04x", new Object[] { Integer.valueOf(c) }));
			else
				buf.append(c);
		}
		return buf.toString();
	}

	public static String urlEncode(String s)
	{
		try
		{
			return s == null ? "" : URLEncoder.encode(s, "UTF-8");
		}
		catch (UnsupportedEncodingException e)
		{
			throw new IllegalStateException(e);
		}
	}

	private static boolean isNumber(String s)
	{
		try
		{
			Long.parseLong(s.trim());
			return true;
		}
		catch (RuntimeException e)
		{
			return false;
		}
	}

	private static long number(String s)
	{
		return isNumber(s) ? Long.parseLong(s.trim()) : 0;
	}
}
