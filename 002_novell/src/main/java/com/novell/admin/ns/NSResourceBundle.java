/*
 * Maps identifiers "spi1" through "spi14" to a two-element String array holding a message text and
 * a help reference. It also builds a fallback message for identifiers it does not know, and names
 * a fixed help set. How these three members are combined is up to the MessageLinkResourceBundle
 * base class.
 */
package com.novell.admin.ns;

import com.novell.admin.common.util.MessageLinkResourceBundle;

public class NSResourceBundle extends MessageLinkResourceBundle
{
	/**
	 * Returns the shared static table. Its values are String arrays, not Strings, so they must be
	 * fetched with getObject or getStringArray.
	 */
	public Object[][] getContents()
	{
		return contents;
	}

	/**
	 * Builds the result from a fixed prefix, then err, then a fixed closing sentence. For example,
	 * "spi99" yields the prefix, "spi99" and then the suffix. A null err is written as the text
	 * "null".
	 */
	public String getUnknownErrorMessage(String err)
	{
		StringBuffer result = new StringBuffer("Unknown meaning for error number ");
		result.append(err);
		result.append("; Please call a Example Vendor support provider");
		return result.toString();
	}

	/**
	 * Returns the same constant name on every call, regardless of which entry is being looked up.
	 */
	public String getHelpSet()
	{
		return "novellautherrors";
	}

	/**
	 * These are in the format:
	 *		{errorIdentifier, {errorMessage, helpRef}}
	 */
	private static final Object[][] contents =
	{
		{"spi1", new String[] {"A naming exception was thrown.", "naming_exception"}},
		{"spi2", new String[] {"The system could not authenticate you to the Tree. "+
				"Make sure the name and context information are correct, then type password again.",
				"authenticate_failed"}},
		{"spi3", new String[] {"Logout failed.", "logout_failed"}},
		{"spi4", new String[] {"Modify Tokens failed.", "change_password_failed"}},
		{"spi5", new String[] {"Create Tokens failed.", "set_password_failed"}},
		{"spi6", new String[] {"An unexpected exception occured.", ""}},
		{"spi7", new String[] {"Login cancelled.", ""}},
		{"spi8", new String[] {"Logout cancelled.", ""}},
		{"spi9", new String[] {"Modify Tokens cancelled.", ""}},
		{"spi10", new String[] {"Create Tokens cancelled.", ""}},
		{"spi11", new String[] {"Server not found.", ""}},
		{"spi12", new String[] {"User not found.", ""}},
		{"spi13", new String[] {"Object is not a container type.", ""}},
		{"spi14", new String[] {"No object exists.", ""}},
	};
}
