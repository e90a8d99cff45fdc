/*
 * Part of the native directory client stand-in: what the composite value types (a value made of
 * named fields, such as Back Link or Typed Name) share — their field ids, the field values in that
 * order, and cloning.
 */
package com.novell.service.nds;

import com.novell.service.schema.SchemaComposite;
import com.novell.service.schema.SchemaValue;
import java.util.Enumeration;
import java.util.Vector;

public abstract class NdsCompositeValue extends NdsValue implements SchemaComposite
{
    NdsCompositeValue(String syntaxId, int ndsSyntaxId, int matchingRules)
    {
        super(syntaxId, ndsSyntaxId, matchingRules);
    }

    /** The names of the value's fields, in order. */
    abstract String[] compositeIds();

    public int count()
    {
        return compositeIds().length;
    }

    public Enumeration getValueIds()
    {
        Vector v = new Vector();
        String[] ids = compositeIds();
        for (int i = 0; i < ids.length; i++) {
            v.addElement(ids[i]);
        }
        return v.elements();
    }

    public Enumeration getValues()
    {
        Vector v = new Vector();
        String[] ids = compositeIds();
        for (int i = 0; i < ids.length; i++) {
            SchemaValue s = getValue(ids[i]);
            if (s != null) {
                v.addElement(s);
            }
        }
        return v.elements();
    }
}
