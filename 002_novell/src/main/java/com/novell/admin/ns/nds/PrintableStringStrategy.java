package com.novell.admin.ns.nds;

import com.novell.admin.ns.StringStrategy;
import com.novell.admin.ns.Syntax;

// Strategy implemtation and behavior for the SYN_PR_STRING
final class PrintableStringStrategy extends StringStrategy
{
	/**
	 * Set of valid restricted printable characters in a string.
	 */
	private final static String validChars;
	
	static {
		// String containing the set of valid restricted printable characters in a string.
		// Allowed chars are letters, spaces, apostrophe, parens, plus sign, comma, hyphen, dot
		// slash, digits 0-9, colon, equal sign, and question mark.
		String allowedPunctuation = "ABCDEFGHIJKLMNOPQRSTUVWXYZ" + 
									"abcdefghijklmnopqrstuvwxyz" + 
									"0123456789 '()+,-./:=?";
		
		// The set is fixed when the class loads. isLegalString checks strings against exactly
		// these characters, so editing this list changes what SYN_PR_STRING accepts.
		validChars = new String(allowedPunctuation);
	}
	
	/**
	 * Constructor.
	 * 
	 */
	PrintableStringStrategy()
	{
		super();
	}
	
	/** 
	 * This method checks if the given string contains characters which are outside
	 * the defined Printable set of alphabetic, numeric and punctuational characters.
	 *<p>
	 * The allowed punctuation is spaces, apostrophe, parens, plus sign, comma, hyphen, dot,
	 * slash, digits 0-9, colon, equal sign, and question mark.
	 *
	 * @param s the string to check.
	 * @return <code>true</code> if they do not contain unallowable printable character.
	 */
	public boolean isLegalString(String s)
	{
		return stringIsValid(validChars, s);
	}

	/**
	 * @return SYN_PR_STRING
	 */
	public Syntax getSyntax()
	{
		return NDSSyntax.SYN_PR_STRING;		
	}
}
