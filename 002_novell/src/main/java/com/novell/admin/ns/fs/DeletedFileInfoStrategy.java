/*
 * Describes the deleted-file-information compound syntax to FSListStrategy. It gives the list
 * syntax, the syntax of each of the eighteen elements in position order, and how to wrap a value
 * in a DeletedFileInfoFacade.
 */
package com.novell.admin.ns.fs;

import com.novell.admin.ns.IncompatibleComponentException;
import com.novell.admin.ns.Syntax;
import com.novell.admin.ns.ValueComponent;
import com.novell.admin.ns.ValueList;

/**
 * This class implements the deleted file information compound syntax.
 * The element syntaxes are kept in the order DeletedFileInfoFacade reads them.
 */
public final class DeletedFileInfoStrategy extends FSListStrategy {

    protected Syntax listSyntax() {
        return FSSyntax.SYN_DEL_FILE_INFO;
    }

    /**
     * Returns a new array on each call. Position i must match element i in DeletedFileInfoFacade,
     * for example SYN_STRING at 5 for the name and SYN_TIME at 6, 8, 10 and 16.
     */
    protected Syntax[] elements() {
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

    public Object createFacade(ValueComponent vc)
    throws IncompatibleComponentException {
        // The cast throws ClassCastException for a component that is not a list. A list of another
        // syntax makes the facade throw IncompatibleComponentException.
        return new DeletedFileInfoFacade( (ValueList)vc);
    }
}
