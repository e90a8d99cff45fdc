package com.novell.admin.ns.fs;

import com.novell.admin.ns.ComponentCreationException;
import com.novell.admin.ns.Syntax;
import com.novell.admin.ns.SyntaxListStrategy;
import com.novell.admin.ns.ValueComponent;
import com.novell.admin.ns.ValueList;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Base of the file system's compound syntaxes whose values are a fixed list of elements.
 * The syntaxes are asked for only when a value is made, because the strategies are built
 * while FSSyntax is still setting its fields.
 */
abstract class FSListStrategy extends SyntaxListStrategy {

    /** The compound syntax the list values carry. */
    protected abstract Syntax listSyntax();

    /** The element syntaxes, in the order the facade reads them. */
    protected abstract Syntax[] elements();

    public ValueComponent createValueComponent() {
        ValueList list = new ValueList(listSyntax());
        Syntax[] syntaxes = elements();
        for (int i = 0; i < syntaxes.length; i++)
            list.initList( syntaxes[i].createValueComponent() );
        return list;
    }

    public ValueComponent createValueComponent(Object value)
    throws ComponentCreationException {
        Syntax[] syntaxes = elements();
        if (!(value instanceof Vector) || ((Vector)value).size() != syntaxes.length)
            throw new ComponentCreationException();
        ValueList returnValue = new ValueList(listSyntax());
        synchronized(value) {
            Enumeration e = ((Vector)value).elements();
            for (int i = 0; i < syntaxes.length; i++)
                returnValue.initList(syntaxes[i].createValueComponent( e.nextElement() ));
        }
        return returnValue;
    }
}
