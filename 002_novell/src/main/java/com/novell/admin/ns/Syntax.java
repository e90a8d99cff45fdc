package com.novell.admin.ns;

import java.io.Serializable;

/**
 * Implements the basic syntax of a value.
 * <p>
 * Every attribute and every value in that attribute references an instance of
 * one of the syntaxes as defined in the schema definition. A syntax has a name,
 * an ID and a strategy that implements the value operations.
 *
 *
 * @see SchemaDefinition
 **/
public abstract class Syntax implements Serializable
{
    private SyntaxStrategy strategy;
    private String         syntaxName;
    private int            syntaxId;

    // Create the syntax with a strategy...

    /**
     * Constructor.
     *
     * @param name name of the syntax
     * @param s the syntax strategy
     * @param i the ID of the syntax
     **/
    protected Syntax( String name, SyntaxStrategy s, int i )
    {
        // All three fields are private with no setters, so a syntax keeps its strategy, name and
        // id for life.
        strategy   = s;
        syntaxName = name;
        syntaxId   = i;
    }

    /**
     * Returns the syntax strategy.
     *
     * @return the syntax strategy
     * @see SyntaxValueStrategy
     **/
    public SyntaxStrategy getStrategy()
    {
        return strategy;
    }

    /**
     * Returns the name of the syntax.
     *
     * @return syntax name
     **/
    public String getName()
    {
        return syntaxName;
    }

    /**
     * Returns the syntax ID.
     *
     * @return syntax ID
     **/
    public int getId()
    {
        // Strategies order values of different syntaxes by the difference of these ids.
        return syntaxId;
    }

    public String toString()
    {
        return syntaxName;
    }

    /**
     * Creates a new default value of this syntax.
     *
     * <p><strong>Uses method(s):</strong><ul>
     * <li> {@link SyntaxStrategy#createValueComponent() SyntaxStrategy.createValueComponent()}
     * </ul>
     *
     * @return new default value
     **/
    public ValueComponent createValueComponent()
    {
        // Delegates to the strategy; which default is made, such as an empty string or the current
        // time, depends on that strategy.
        return strategy.createValueComponent();
    }

    /**
     * Creates a new value of this syntax from the specified object.
     *
     * <p><strong>Uses method(s):</strong><ul>
     * <li> {@link SyntaxStrategy#createValueComponent( Object ) SyntaxStrategy.createValueComponent( value )}
     * </ul>
     *
     * @return new value
     **/
    public ValueComponent createValueComponent( Object value )
    throws ComponentCreationException
    {
        // Throws ComponentCreationException when the strategy rejects the object's type or
        // content.
        return strategy.createValueComponent( value );
    }
}
