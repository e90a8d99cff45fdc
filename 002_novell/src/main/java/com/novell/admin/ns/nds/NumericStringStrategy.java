package com.novell.admin.ns.nds;

import com.novell.admin.ns.StringStrategy;
import com.novell.admin.ns.Syntax;

/**
 * Class defining the NumericString ValueComponent functionality
 *
 */
final class NumericStringStrategy extends StringStrategy
{
    /**
     * The ten digits and the space are the only allowed characters.
     */
    private static final String validChars = new String("0123456789 ");
    /**
     * Get the current component's Syntax.
     *
     * @return the syntax of the component
     */
    public Syntax getSyntax()
    {
        return NDSSyntax.SYN_NU_STRING;
    }

    /**
     * Signify whether the input string is a valid NumericStringValue.
     *
     * @param stringValue a new string
     *
     * @return <code>true</code> if the string contains only valid characters.
     */
    public boolean isLegalString(String stringValue)
    {
        // The check is delegated to StringStrategy.stringIsValid, with validChars as the allowed
        // set.
        return stringIsValid(validChars, stringValue);
    }
}
