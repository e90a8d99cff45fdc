package com.novell.admin.ns;

import java.io.Serializable;

/**
 * Defines a top level object for the atomic components of all value types.
 *
 *
 **/
public abstract class ValueComponent implements Serializable
{

    private Syntax syntax;

    protected ValueComponent( Syntax i )
    {
        syntax = i;
    }

    public final Syntax getSyntax()
    {
        return syntax;
    }

    /** Calls equals on the syntax strategy.
     * @param obj the object to be compared
     * @return true or false
     */
    public final boolean equals( Object obj )
    {
        // Identity is checked first, before any strategy is called.
        if( obj == this )
            return true;

        // Dispatches to this value's strategy, so a.equals(b) uses a's syntax; strategies throw
        // AdminError for a type they do not handle.
        if( obj instanceof ValueComponent )
            return
            getSyntax().getStrategy().equals( this, (ValueComponent)obj );
        else
            return false;
    }

    /** Calls compare on the syntax strategy.
     * @param obj the object to be compared
     */
    public final long compareTo( ValueComponent obj )
    {
        // Identity gives 0 without calling the strategy.
        if( obj == this )
            return 0L;
        else
            return getSyntax().getStrategy().compare( this, obj );
    }

    /** Calls toString on the syntax strategy.
     * @return the string value of the ValueComponent
     */
    public final String toString()
    {
        // Delegates to the strategy, so the string form varies by syntax.
        return getSyntax().getStrategy().toString( this );
    }

    /** Calls isWithinBounds on the syntax strategy.
     * @param i the lower bound
     * @param j the upper bound
     * @return true if within bounds otherwise false
     */
    public final boolean isWithinBounds( long i, long j )
    {
        return getSyntax().getStrategy().isWithinBounds( this, i, j );
    }

    /**
     * Generates a key representation of the attribute.
     *
     * @return the key, definition varies by attribute type
     */
    public abstract Object getKey();
}
