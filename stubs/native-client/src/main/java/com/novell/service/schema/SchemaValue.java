/*
 * Stand-in for the directory client's schema value type: a value of an attribute of a
 * directory schema, compared by the syntax's matching rules.
 */
package com.novell.service.schema;

public interface SchemaValue
{
    /** Matching rules a syntax may support. */
    public static final int EQUALITY = 1, ORDERING = 2, SUBSTRINGS = 4, APPROXIMATE = 8;

    /** Returns the name of the value (a field name inside a composite value, else ""). */
    public String getName();

    /** Returns the name of the value's syntax. */
    public String getSyntaxId();

    /**
     * Orders the value against another of the same syntax.
     * @throws Exception when the syntax has no ordering
     */
    public int compareTo(Object o) throws Exception;

    /**
     * @throws Exception when the syntax has no approximate matching
     */
    public boolean approximate(Object o) throws Exception;

    public boolean supportsMatchingRules(int rules);

    public Object clone();
}
