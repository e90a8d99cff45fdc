/*
 * Stand-in for the directory client's composite schema value: a value made of named fields.
 */
package com.novell.service.schema;

import java.util.Enumeration;

public interface SchemaComposite extends SchemaValue
{
    public int count();

    /** Returns the field of the name, or null. */
    public SchemaValue getValue(String name);

    public Enumeration getValueIds();

    public Enumeration getValues();
}
