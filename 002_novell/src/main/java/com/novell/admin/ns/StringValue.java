package com.novell.admin.ns;

import com.novell.admin.common.exceptions.AdminError;

/**
 * Encapsulates a string value. The value is stored as an immutable Java String.
 **/
public final class StringValue extends Value implements Cloneable
{

    /** The String value */
    private String value;

    /**
     * Constructor.
     *
     * @param i the syntax
     * @param str the value to create
     **/
    public StringValue( Syntax i, String str )
    {
        super( i );
        // Only a syntax with a StringStrategy is allowed, because isLegalString casts the strategy
        // to that type.
        Object strat = i.getStrategy();
        if ( !(strat instanceof StringStrategy) )
            throw new AdminError( BAD_STRATEGY, getClass() );
        // Stored without an isLegalString check; StringStrategy.createValueComponent(Object) makes
        // that check before constructing.
        value = str;
    }

    /**
     * Returns the value of the string object as a String.
     *
     * @return the value of the string object
     **/
    public String getValue()
    {
        return value;
    }

    /**
     * Checks the string for formatting validity using the syntax strategy,
     * which is a StringStrategy.
     *
     * <p><strong>Uses method(s):</strong><ul>
     * <li>{@link StringStrategy#isLegalString( String ) StringStrategy.isLegalString( str )}
     * </ul>
     *
     * @param str
     *                the string to be checked for validity
     * @return true if the string contains a valid sequence of characters;
     *         otherwise, false
     **/
    public boolean isLegalString( String str )
    {
        return ( (StringStrategy)getSyntax().getStrategy() ).isLegalString( str );
    }

    /**
     * Returns the key of the value, which is the string itself.
     *
     * @return the string value
     */
    public Object getKey()
    {
        // The text itself is the key, so equal strings give equal keys.
        return value;
    }

    /**
     * Constant for exceptions
     */
    private static final int BAD_STRATEGY = 1;

}
