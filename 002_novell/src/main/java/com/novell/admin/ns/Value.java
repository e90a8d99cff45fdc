package com.novell.admin.ns;

import com.novell.admin.common.exceptions.AdminError;

/**
 * Value descendants represent elementary atomic values (rather than atomic syntaxes).
 *
 *
 **/
public abstract class Value extends ValueComponent
{
    
    /**
     * Constructor.
     * 
     * @param i the syntax
     */
    protected Value( Syntax i )
    {
        super( i );
    }
    
    /**
     * Returns a clone of this object.
     * 
     * @return a clone of the object
     */
    public synchronized Object clone()
    {
        try
        {
            // Object.clone throws CloneNotSupportedException unless the subclass implements
            // Cloneable, as StringValue and StreamValue do; that case surfaces as AdminError.
            return super.clone();
        }
        catch( CloneNotSupportedException e )
        {
            throw new AdminError( BAD_CLONE_IMPL, getClass() );
        }
    }
    
    /**
     * Constant for exceptions.
     */
    private static final int BAD_CLONE_IMPL = 1;
}
