package com.novell.admin.ns;

import com.novell.admin.common.exceptions.AdminError;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.Date;

/**
 * Implement a strategy for manipulating instances of the DateValue class. These
 * can also be translated to Java Date objects. Represented as Time Ticks (milliseconds).
 *
 *
 *
 * @see com.novell.admin.ns.DateValue
 * @see com.novell.admin.ns.SyntaxValueStrategy
 * @see java.util.Date
 **/
public abstract class TimeStrategy implements SyntaxValueStrategy
{
    /**
     * Determines if the two time value objects are the same.
     *
     * @param obj0 the first time value object
     * @param obj1 the second time value object
     * @return true if they are the same; otherwise, false
     *
     * @see com.novell.admin.ns.DateValue
     **/
    public boolean equals
    ( ValueComponent obj0, ValueComponent obj1 )
    {
        // The comparison logic needed here included with Compare()
        if( compare( obj0, obj1 ) != 0L )
            return false;
        else
            return true;
    }

    /**
     * Compares the first time value object with the second and returns the difference
     * in milliseconds.
     *
     * @param obj0 the first time value object
     * @param obj1 the second time value object
     * @return the difference (in milliseconds) between the two
     *
     * @see com.novell.admin.ns.DateValue
     **/
    public long compare( ValueComponent obj0, ValueComponent obj1 )
    {
        if( obj0 instanceof DateValue )
        {
            if( obj0.getSyntax() != obj1.getSyntax() )
            {
                // Different syntaxes are ordered by id difference before any times are compared.
                return obj0.getSyntax().getId() - obj1.getSyntax().getId();
            }
            else
            {
                DateValue val0 = (DateValue)obj0;
                DateValue val1 = (DateValue)obj1;
                // Returns the millisecond difference, e.g. 5000 and 2000 give 3000; equals treats
                // only 0 as equal.
                return val0.getMillis() - val1.getMillis();
            }
        }
        else
        throw new AdminError( BAD_OBJ, getClass() );
    }

    /**
     *
     * Determines if an object is in a representation that can create a time object.
     *
     * @param obj the object
     * @return true if the object is in a class that can translate to a time object; otherwise, false
     *
     * @see com.novell.admin.ns.DateValue
     */
    public boolean canCreateValue( Object obj )
    {
        // Any String passes here; whether it parses shows only in createValueComponent(Object).
        boolean ok = false;

        // Any non-negative number of milliseconds
        if( (obj instanceof Number) && (((Number)obj).longValue() >= 0L) )
            ok = true;
        else if( obj instanceof java.util.Date )
            ok = true;
        else if( obj instanceof String )
            ok = true;
        
        return ok;
    }

    /**
     *
     * Creates a primitive instance of the current time.
     *
     * @return a primitive instance of the current time
     *
     * @see com.novell.admin.ns.DateValue
     */
    public ValueComponent createValueComponent()
    {
        // Holds the current time at the moment of the call.
        return new DateValue( getSyntax(), new Date() );
    }

    /**
     *
     * Creates a time individual value (such as DateValue) with a data object container.
     *
     * @param obj the data container
     * @return a time individual value object with a data container
     *
     * @throws ComponentCreationException
     *
     * @see com.novell.admin.ns.DateValue
     */
    public ValueComponent createValueComponent( Object obj )
    throws ComponentCreationException
    {
        if( obj instanceof java.util.Date )
        {
            //Java date, or subclass thereof.
            Date nObj = (Date)obj;
            // Subclasses of Date are accepted too.
            return new DateValue( getSyntax(), nObj );
        }
        else if( obj instanceof java.lang.Number )
        {
            // Any number, taken as milliseconds
            long nVal = ((Number)obj).longValue();
            // Negative numbers fall through to the exception below; longValue truncates fractions,
            // e.g. 1.9 becomes 1.
            if( nVal>=0L )
                return new DateValue( getSyntax(), nVal );
        }
        else if( obj instanceof String )
        {
            Date sObj;
            try
            {
                // Parsed with the default date format
                sObj = ( DateFormat.getDateInstance()).parse( (String)obj );
                // getDateInstance reads a date only, in the default locale's style, so no time of
                // day is taken from the text.
                return new DateValue( getSyntax(), sObj );
            }
            catch( ParseException e ) //Just throw a more generic exception
            {
                // ParseException is replaced by the generic creation exception.
                throw new ComponentCreationException();
            }
        }

        throw new ComponentCreationException();
    }

    /**
     *
     * Converts a time value object into a string.
     *
     * @param obj the time value object to be converted
     * @return the time value object in string form
     *
     * @see com.novell.admin.ns.DateValue
     */
    public String toString( ValueComponent obj )
    {

        if( obj instanceof DateValue )
        {
            return (((DateValue)obj).getValue()).toString();
        }
        else
            return obj.toString();
    }

    /**
     *
     * Returns the comparison of a time value to the "begin" and "end" values
     *
     * @param obj the time value object for comparison
     * @param i a low-end long value for comparison
     * @param j a high-end long value for comparison
     * @return true if "i" <= "obj" and "j" >= "obj"
     *
     * @see com.novell.admin.ns.DateValue
     */
    public boolean isWithinBounds( ValueComponent obj, long i, long j )
    {
        if( obj instanceof DateValue )
        {
            long l = ((DateValue)obj).getMillis();
            // Both bounds are inclusive: with i 1000 and j 2000, a value of 2000 milliseconds
            // passes.
            if( (i <= l) && (j >= l) )
                return true;
            else
                return false;
        }
        else {
            throw new AdminError( WITHIN_BOUNDS, getClass() );
        }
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
    private static final int BAD_OBJ     = 1;
    protected static final int WITHIN_BOUNDS = 3;
}
