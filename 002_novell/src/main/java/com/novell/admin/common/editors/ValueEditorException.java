package com.novell.admin.common.editors;

/**
 * Thrown when a value editor cannot be made for a value.
 */
public class ValueEditorException extends Exception
{
    public ValueEditorException()
    {
        super();
    }

    public ValueEditorException(String s)
    {
        super(s);
    }
}
