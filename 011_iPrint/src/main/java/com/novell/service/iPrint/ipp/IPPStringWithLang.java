/*
 * Pairs a text value with its language string; clone returns a new instance holding the same two
 * strings.
 */
package com.novell.service.iPrint.ipp;

public class IPPStringWithLang implements Cloneable
{
	String language;
	String text;

	public IPPStringWithLang(String inLang, String inText)
	{
		language = inLang;
		text = inText;
	}

	public Object clone() {
		return new IPPStringWithLang(language, text);
	}

	public String getLang()
	{
		return language;
	}

	public String getText()
	{
		return text;
	}
}
