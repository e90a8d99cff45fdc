package com.novell.admin.ns.fs;

import com.novell.admin.ns.ComponentCreationException;
import com.novell.admin.ns.IncompatibleComponentException;
import com.novell.admin.ns.Syntax;
import com.novell.admin.ns.SyntaxListStrategy;
import com.novell.admin.ns.ValueComponent;
import com.novell.admin.ns.ValueList;

import java.util.Enumeration;
import java.util.Vector;

/**
 * This class implements the deleted file information compound syntax.
 * The element syntaxes are kept in the order DeletedFileInfoFacade reads them.
 */
public final class DeletedFileInfoStrategy extends SyntaxListStrategy {

    private static Syntax[] elements() {
        return new Syntax[] {
        FSSyntax.SYN_INTEGER,
        FSSyntax.SYN_INTEGER,
        FSSyntax.SYN_INTEGER,
        FSSyntax.SYN_INTEGER,
        FSSyntax.SYN_INTEGER,
        FSSyntax.SYN_STRING,
        FSSyntax.SYN_TIME,
        FSSyntax.SYN_INTEGER,
        FSSyntax.SYN_TIME,
        FSSyntax.SYN_INTEGER,
        FSSyntax.SYN_TIME,
        FSSyntax.SYN_INTEGER,
        FSSyntax.SYN_INTEGER,
        FSSyntax.SYN_INTEGER,
        FSSyntax.SYN_INTEGER,
        FSSyntax.SYN_INTEGER,
        FSSyntax.SYN_TIME,
        FSSyntax.SYN_INTEGER };
    }

    public   DeletedFileInfoStrategy() {
    }

    public ValueComponent createValueComponent() {
        ValueList list = new ValueList(FSSyntax.SYN_DEL_FILE_INFO);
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
        ValueList returnValue = new ValueList(FSSyntax.SYN_DEL_FILE_INFO);
        synchronized(value) {
            Enumeration e = ((Vector)value).elements();
            for (int i = 0; i < syntaxes.length; i++)
                returnValue.initList(syntaxes[i].createValueComponent( e.nextElement() ));
        }
        return returnValue;
    }

    public Object createFacade(ValueComponent vc)
    throws IncompatibleComponentException {
        return new DeletedFileInfoFacade( (ValueList)vc);
    }
}
