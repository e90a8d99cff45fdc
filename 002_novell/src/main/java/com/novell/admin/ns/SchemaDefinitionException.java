package com.novell.admin.ns;

/**
 * Secondary schema definition exception object.
 *
 * <br><br><table border=0 cellpadding=0 width=100%>
 * <tr><th colspan=2 align=left>Format Constants
 * <tr><td> &nbsp; &nbsp; <td>There are three schema definition error context constants reflecting an
 * invalid action involving an attribute or a class definition.
 * </table>
 **/
public class SchemaDefinitionException extends Exception
{
    /** the attribute is not defined **/
    public static final SchemaDefinitionException ATTRIBUTE_NOT_DEFINED =
    new SchemaDefinitionException( "One or more attributes are not defined." );
    /** the attribute is being used **/
    public static final SchemaDefinitionException ATTRIBUTE_IN_USE =
    new SchemaDefinitionException( "Attribute is being used." );
    /** the class is not defined **/
    public static final SchemaDefinitionException CLASS_NOT_DEFINED =
    new SchemaDefinitionException( "Class is not defined." );

    /**
     * Protected, so the shared constants above are the only instances made here. Each constant's
     * stack trace is captured once, at class initialization, not where it is thrown.
     */
    protected SchemaDefinitionException( String msg )
    {
        super( msg );
    }

    /**
     * Returns an explanation of the exception condition.
     *
     * @return the explanation of the condition
     **/
    public String getExplanation()
    {
        return getMessage();
    }

    /**
     * Returns a string representation of the exception.
     *
     * @return string of the exception
     **/
    public String toString()
    {
        return super.toString();
    }
}
