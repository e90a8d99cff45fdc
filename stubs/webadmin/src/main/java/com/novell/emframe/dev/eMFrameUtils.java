/*
 * Stands in for the host web admin framework (not available here): only the members the printing
 * admin plug-in and its pages call. The host itself is standin.webadmin.Host.
 * Helpers of the plug-ins: string tables, message formatting, URL coding, lists.
 */
package com.novell.emframe.dev;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import javax.servlet.http.HttpServletRequest;

import org.jdom.Document;
import org.jdom.Element;

public class eMFrameUtils
{
	/** The text of key in the string table bundle, in the request's locale; the key itself when missing. */
	public static String getLocalizedString(String bundle, String key, PluginContext context)
	{
		Locale locale = Locale.getDefault();
		if (context != null && context.getHttpServletRequest() != null)
			locale = ((HttpServletRequest) context.getHttpServletRequest()).getLocale();
		try
		{
			return ResourceBundle.getBundle(bundle, locale, Thread.currentThread().getContextClassLoader()).getString(key);
		}
		catch (MissingResourceException e)
		{
			return key;
		}
	}

	public static String formatMessage(String pattern, String[] args)
	{
		return MessageFormat.format(pattern.replace("'", "''"), (Object[]) args);
	}

	public static String urlEncode(String s, TaskContext context)
	{
		return urlEncode(s);
	}

	public static String urlDecode(String s, TaskContext context)
	{
		return urlDecode(s, "UTF-8");
	}

	public static String urlDecode(String s, String charset)
	{
		try
		{
			return s == null ? null : URLDecoder.decode(s, charset);
		}
		catch (UnsupportedEncodingException e)
		{
			throw new IllegalArgumentException(charset);
		}
	}

	/** Names joined by commas, each URL-encoded (the form of the eDir$target parameter). */
	public static String pack(String[] names, TaskContext context)
	{
		StringBuffer buf = new StringBuffer();
		for (int i = 0; i < names.length; i++)
			buf.append(i == 0 ? "" : ",").append(urlEncode(names[i]));
		return buf.toString();
	}

	/** The parts of s between the delimiter characters; null gives an empty array. */
	public static String[] split(String s, String delims)
	{
		ArrayList parts = new ArrayList();
		if (s != null)
			for (StringTokenizer t = new StringTokenizer(s, delims); t.hasMoreTokens(); )
				parts.add(t.nextToken());
		return (String[]) parts.toArray(new String[parts.size()]);
	}

	/** "0aFF" gives { 0x0a, 0xff }; an odd last digit is ignored. */
	public static byte[] hexStringToByteArray(String hex)
	{
		byte[] bytes = new byte[hex.length() / 2];
		for (int i = 0; i < bytes.length; i++)
			bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
		return bytes;
	}

	/** The URL parameters of a plug-in definition (element url-params, "a=1&b=2"). */
	public static Properties getUrlParams(Document definition)
	{
		Properties params = new Properties();
		String text = definition.getRootElement().getChildTextTrim("url-params");
		if (text != null)
			for (StringTokenizer t = new StringTokenizer(text, "&"); t.hasMoreTokens(); )
			{
				String pair = t.nextToken();
				int eq = pair.indexOf('=');
				params.setProperty(eq < 0 ? pair : pair.substring(0, eq), eq < 0 ? "" : urlDecode(pair.substring(eq + 1), "UTF-8"));
			}
		return params;
	}

	/** The display name of a plug-in definition (element display-name, with attribute bundle = string table). */
	public static String getDisplayName(Document definition, TaskContext context)
	{
		Element name = definition.getRootElement().getChild("display-name");
		if (name == null)
			return definition.getRootElement().getChildTextTrim("id");
		String bundle = name.getAttributeValue("bundle");
		return bundle == null ? name.getTextTrim() : getLocalizedString(bundle, name.getTextTrim(), context);
	}

	static String urlEncode(String s)
	{
		try
		{
			return s == null ? null : URLEncoder.encode(s, "UTF-8");
		}
		catch (UnsupportedEncodingException e)
		{
			throw new IllegalStateException(e);
		}
	}
}
