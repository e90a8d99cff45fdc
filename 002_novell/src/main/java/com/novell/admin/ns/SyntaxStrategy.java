package com.novell.admin.ns;

/**
 * Interface for syntax definitions and schema syntax strategies.
 * <p>
 * This interface declares the methods necessary to support the
 * syntax definition of an attribute.
 **/
public interface SyntaxStrategy
{

    /**
     * Returns an object identified as a string representation.
     *
     * @param obj the object
     * @return the string
     **/
    public String toString( ValueComponent obj );

    /**
     * Determines if the two objects are equal.
     *
     * @param obj0 the first object in the calculation
     * @param obj1 the second object in the calculation
     * @return true if the objects are equal; otherwise, false
     **/
    public boolean equals( ValueComponent obj0, ValueComponent obj1 );

    /**
     * This determines if the first object compares more, less
     * or and to the second object, which is an ordinal comparison.
     *
     * @param obj0 the first object in the calculation
     * @param obj1 the second object in the calculation
     * @return negative, zero or positive accordingly on "<, =, >"
     **/
    public long compare( ValueComponent obj0, ValueComponent obj1 );

    /**
     * Determines if the specified object is in a range between the "begin" and
     * "end" value.
     *
     * @param obj the object to check between the "begin" and "end" value
     * @param a the "begin" value for range checking
     * @param b the "end" value for range checking
     * @return true if the object is within the range; otherwise, false
     **/
    public boolean isWithinBounds( ValueComponent obj, long a, long b );

    /**
     * Returns a strategy object of a valid value in the form of component object.
     *
     * @return a strategy object
     **/
    public ValueComponent createValueComponent();

    /**
     * Creates a strategy object of a valid value in the form of a component object.
     *
     * @param obj the strategy object being created
     * @return a strategy object
     *
     * @throws ComponentCreationException
     **/
    public ValueComponent createValueComponent( Object obj )
    throws ComponentCreationException;
}
