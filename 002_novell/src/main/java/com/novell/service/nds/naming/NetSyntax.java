package com.novell.service.nds.naming;

import com.novell.utility.naming.Syntax;

/**
 * The syntax of directory names: components separated by '.', leaf first (so read right to
 * left), '\' escapes, a typed component "CN=jsmith" uses '=' and several values of one
 * component are joined by '+'; case is ignored.
 */
public class NetSyntax implements Syntax
{
	public String getSeparator()
	{
		return ".";
	}

	public String getEscape()
	{
		return "\\";
	}

	public String getBeginQuote()
	{
		return "\"";
	}

	public String getEndQuote()
	{
		return "\"";
	}

	public String getAvaSeparator()
	{
		return "+";
	}

	public String getTypevalSeparator()
	{
		return "=";
	}

	public String getDirection()
	{
		return "right_to_left";
	}

	public boolean isIgnoreCase()
	{
		return true;
	}
}
