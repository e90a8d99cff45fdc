package com.novell.utility.naming;

/**
 * The syntax of the compound names of a naming system: separators, escape and quote
 * characters, direction.
 */
public interface Syntax
{
	public String getSeparator();

	public String getEscape();

	public String getBeginQuote();

	public String getEndQuote();

	/** Separator of the attribute-value assertions of one component ("+"), or null. */
	public String getAvaSeparator();

	/** Separator of an attribute type and its value ("="), or null. */
	public String getTypevalSeparator();

	/** "left_to_right", "right_to_left" or "flat". */
	public String getDirection();

	public boolean isIgnoreCase();
}
