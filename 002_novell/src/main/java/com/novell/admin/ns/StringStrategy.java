package com.novell.admin.ns;

import com.novell.admin.common.exceptions.AdminError;

/**
 * Implements a string value strategy. String values can be compared
 * and string size bounds mapped to string length. String values and be
 * formatted and parsed in String form. Immutable string instances can
 * also be created.
 *
 *
 * @see com.novell.admin.ns.StringValue
 * @see com.novell.admin.ns.SyntaxValueStrategy
 **/
public abstract class StringStrategy implements SyntaxValueStrategy
{
    /**
     * Compares two string values for equality, case-sensitive.
     *
     * @param a the first string value to compare
     * @param b the second string value to compare
     * @return true if the two are the same; otherwise, false
     **/
    public boolean equals( ValueComponent a, ValueComponent b )
    {
        if( a instanceof StringValue )
        {
            // Warning: Not ensuring that both are StringValue objects...
            if( a.getSyntax() == b.getSyntax() )
            {
                // Goes through toString, which returns getValue().toString(), so the match is
                // exact and case-sensitive.
                StringValue aS = (StringValue)a;
                StringValue bS = (StringValue)b;
                if( (aS.toString()).compareTo(bS.toString()) != 0 )
                    return false;
                else
                    return true;
            }
            else
                return false;
        }
        else
            throw new AdminError( BAD_EQUAL_OBJ, getClass() );
    }

    /**
     * Compares two string values for equality, case-insensitive.
     *
     * @param a the first string value to compare
     * @param b the second string value to compare
     * @return true if the two are the same; otherwise, false
     **/
    protected final boolean equalsIgnoreCase( ValueComponent a, ValueComponent b)
    {
        if( a instanceof StringValue )
        {
            // Values of different syntax objects are never equal, even when their text matches.
            if( a.getSyntax() == b.getSyntax() )
            {
                StringValue aS = (StringValue)a;
                StringValue bS = (StringValue)b;
                // String.equalsIgnoreCase compares char by char, so "ABC" and "abc" match.
                return aS.getValue().equalsIgnoreCase( bS.getValue() );
            }
            else
                return false;
        }
        else
            throw new AdminError( BAD_CI_EQUAL_OBJ, getClass() );
    }

    /**
     * Compares two string values.
     *
     * @param a the first string value to compare
     * @param b the second string value to compare
     * @return the difference
     **/
    public long compare( ValueComponent a, ValueComponent b )
    {
        if( !(a instanceof StringValue) || !(b instanceof StringValue) )
            throw new AdminError( BAD_COMPARE_OBJ, getClass() );

        if( a.getSyntax() != b.getSyntax() )
        {
            // Different syntaxes are ordered by id difference, e.g. ids 5 and 3 give 2.
            return a.getSyntax().getId() - b.getSyntax().getId();
        }
        else
        {
            StringValue aS = (StringValue)a;
            StringValue bS = (StringValue)b;
            // The same syntax orders by String.compareTo: "abc" against "abd" gives -1, and "ab"
            // against "abc" gives -1 by length.
            return aS.getValue().compareTo( bS.getValue() );
        }
    }

    /**
     * Converts a string value object to its string representation.
     *
     * @param obj the string value
     * @return the object converted to a string
     *
     * @see com.novell.admin.ns.StringValue
     */
    public String toString( ValueComponent obj )
    {
        if( obj instanceof StringValue )
            return ((StringValue)obj).getValue().toString();
        else
            throw new AdminError( BAD_TOSTRING_OBJ, getClass() );
    }

    /**
     * Determines if the specified Java object can create a string value.
     * <p>
     * <strong>Uses method(s):</strong>
     * <ul>
     * <li>{@link #isLegalString( String ) isLegalString( obj )}
     * </ul>
     *
     * @param obj the Java object
     * @return true if the object can create a string value; otherwise, false
     **/
    public boolean canCreateValue( Object obj )
    {
        // Only String input is accepted; subclasses narrow it further through isLegalString.
        if( obj instanceof String )
            return this.isLegalString( (String)obj );
        else
            return false;
    }

    /**
     * Creates a string value using the specified Java object.
     * <p>
     * <strong>Uses method(s):</strong>
     * <ul>
     * <li>{@link #getSyntax() getSyntax()}
     * <li>{@link #isLegalString( String ) isLegalString( (String)obj )}
     * </ul>
     *
     * @param obj the Java object used to create a string value
     * @return a string value from the object
     *
     * @throws ComponentCreationException
     **/
    public ValueComponent createValueComponent( Object obj )
    throws ComponentCreationException
    {
        if( obj instanceof String )
        {
            String val = (String)obj;
            // Illegal strings fall through to the exception below, as does any non-String or null
            // argument.
            if( this.isLegalString( val ) )
                return new StringValue( getSyntax(), val );
        }

        throw new ComponentCreationException();
    }

    /**
     * Creates an empty string value.
     *
     * @return an empty string value
     **/
    public ValueComponent createValueComponent()
    {
        // The empty string is used without calling isLegalString, so it is created even where a
        // subclass would reject it.
        return new StringValue( getSyntax(), "" );
    }

    /**
     * Determines if the specified string is valid. This implementation accepts
     * every string. This method is overwritten to impose more restrictive bounds
     * and checking.
     *
     * <p><strong>Example:</strong>
     * <ul>
     * <li>If the string passed in is null or of length 0, then false can be returned!
     * </ul>
     *
     * @param obj the string
     * @return true if the string is valid; otherwise, false
     **/
    public boolean isLegalString( String obj )
    {
        // Subclasses override this to restrict values; the base accepts any string, null included.
        return true;
    }

    /**
     * Maps the length of the string to the bounds of maximum and minimum length.
     *
     * @param a the component used to compare the string
     * @param lower the lower value of the comparison, translated to minimum string length
     * @param upper the upper value of the comparison, translated to maximum string length
     * @return true if the value falls within the bounds; otherwise, false
     **/
    public boolean isWithinBounds( ValueComponent a, long lower, long upper )
    {
        if( a instanceof StringValue )
        {
            // Bounds are inclusive lengths in chars: with lower 1 and upper 3, "ab" passes and ""
            // fails.
            long sLength = ((StringValue)a).getValue().length();
            if( sLength>=lower && sLength<=upper )
            return true;
            else
            return false;
        }
        else
        throw new AdminError( WITHIN_BOUNDS, getClass() );
    }

    // True if every character of str occurs in validChars
    protected boolean stringIsValid( String validChars, String str)
    {
        // Scans from the end, looking up each char in validChars; an empty str is always valid.
        int i = str.length();
        while (i-- > 0)
            if (validChars.indexOf(str.charAt(i)) == -1)
                return false;
        return true;
    }

    /**
     * Returns the syntax being used.
     *
     * @return the syntax
     **/
    public abstract Syntax getSyntax();

    /**
     * Constants for exceptions
     */
    private static final int BAD_EQUAL_OBJ     = 1;
    private static final int BAD_CI_EQUAL_OBJ  = 2;
    private static final int BAD_COMPARE_OBJ   = 3;
    private static final int WITHIN_BOUNDS     = 4;
    private static final int BAD_TOSTRING_OBJ  = 5;
}
